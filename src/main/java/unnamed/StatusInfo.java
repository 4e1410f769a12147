package unnamed;

/**
 * A status table cell: its toString is the label shown, with a longer description.
 */
public interface StatusInfo {

    String getDescription();
}
