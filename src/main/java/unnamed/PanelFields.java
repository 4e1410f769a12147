package unnamed;

/**
 * A panel that is bound to the values under its fields.
 */
public interface PanelFields {

    SurfaceKey[] getFields();

    void bindFields(ParameterSource source);
}
