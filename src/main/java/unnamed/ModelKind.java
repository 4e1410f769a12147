package unnamed;

/**
 * The kinds of model: a list of entries or a single set of values.
 */
public final class ModelKind {

  public static final ModelKind LIST = new ModelKind("List");

  public static final ModelKind SINGLE = new ModelKind("Single");

  private final String name;

  private ModelKind(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
