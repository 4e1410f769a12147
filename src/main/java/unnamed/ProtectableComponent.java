package unnamed;

/**
 * A component that can be protected, as the embedding application hands it in.
 */
public interface ProtectableComponent {

    String getDisplayName();

    ComponentType getKind();
}
