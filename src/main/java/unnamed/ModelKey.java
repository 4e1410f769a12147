package unnamed;

/**
 * Names a model in a ModelRegistry by the kind of editor that uses it and the kind of model;
 * keys with the same two kinds are equal.
 */
public final class ModelKey {

  private final EditorKind editorKind;

  private final ModelKind modelKind;

  public ModelKey(EditorKind editorKind, ModelKind modelKind) {
    this.editorKind = editorKind;
    this.modelKind = modelKind;
  }

  public boolean equals(Object o) {
    if (!(o instanceof ModelKey)) {
      return false;
    }
    ModelKey other = (ModelKey) o;
    return editorKind == other.editorKind && modelKind == other.modelKind;
  }

  public int hashCode() {
    return 31 * editorKind.hashCode() + modelKind.hashCode();
  }

  public String toString() {
    return editorKind + "/" + modelKind;
  }
}
