package unnamed;

/**
 * The status of one component.
 */
public interface Status {

    boolean isOk();

    boolean isWarning();

    String getLabel();

    String getDescription();
}
