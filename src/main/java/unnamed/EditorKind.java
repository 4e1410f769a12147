package unnamed;

/**
 * The kinds of editor that models are registered for.
 */
public final class EditorKind {

  public static final EditorKind LOG = new EditorKind("Log");

  public static final EditorKind PROTECTION = new EditorKind("Protection");

  public static final EditorKind DIAGNOSTICS = new EditorKind("Diagnostics");

  private final String name;

  private EditorKind(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
