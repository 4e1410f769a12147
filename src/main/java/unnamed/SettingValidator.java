/*
 * Checks modulation settings and options against a license state and the terminal bus
 * configuration, and returns one of three shared result constants. The state is looked up from the
 * protection model for a single bus key, both on initialize and whenever the terminal or
 * protection model changes. A settings change only fires a change so that dependents revalidate;
 * it does not refresh the state.
 */
package unnamed;

public class SettingValidator extends NamedComponent {

    private static final ValidationResult VALID = ValidationResult.ok();

    private static final ValidationResult LICENSE_WARNING = ValidationResult.of(PanelIdsHolder.WARNING,
            new String[]{"This setting may be incompatible with the terminal license."});

    private static final ValidationResult BUS_ERROR = ValidationResult.of(PanelIdsHolder.ERROR,
            new String[]{"This setting is incompatible with the terminal bus configuration."});

    private final ContextKey bus;
    private final TerminalModel terminal;
    private final ProtectionLookup protection;
    private final SettingsModel settings;

    /**
     * Starts as DEFAULT and stays DEFAULT until initialize or a terminal or protection event
     * replaces it.
     */
    private SettingState state = SettingState.DEFAULT;

    public SettingValidator(String name, ContextKey bus, TerminalModel terminal,
                            ProtectionLookup protection, SettingsModel settings) {
        super(name);
        Assertions.notNull(bus, terminal, protection, settings);
        this.bus = bus;
        this.terminal = terminal;
        this.protection = protection;
        this.settings = settings;

        listenTo(this.terminal);
        listenTo((ChangeSource) this.protection);
        listenTo((ChangeSource) this.settings);

        addChild(this.terminal);
        addChild((ModelNode) this.protection);
        addChild((ModelNode) this.settings);
    }

    public ValidationResult validateSetting(ModulationCapacity capacity) {
        if (capacity == null) {
            throw new NullPointerException();
        }
        ValidationResult result;

        ItemSource busTypes = capacity.getBusTypes();
        // A bus mismatch wins over the license: no bus types, or bus types that do not support the
        // current bus configuration, yield BUS_ERROR whatever the state permits.
        if (busTypes != null && busTypes.supports(settings.getBusConfiguration())) {

            // license needs to back this setting
            if (state.permits(capacity)) {
                result = VALID;
            } else {
                result = LICENSE_WARNING;
            }
        } else {
            result = BUS_ERROR;
        }
        return result;
    }

    public ValidationResult validateOption(ModulationType type) {
        if (type == null) {
            throw new NullPointerException();
        }
        ValidationResult result;
        // Options are checked against the license state only; the bus configuration plays no part.
        if (state.permits(type)) {
            result = VALID;
        } else {
            result = LICENSE_WARNING;
        }
        return result;
    }

    public void initialize() {
        super.initialize();
        updateState();
    }

    public void onEvent(UpdateEvent event) {
        super.onEvent(event);
        // The event source is compared by reference with the injected models.
        if (event.getSource() == terminal
                || event.getSource() == protection) {
            updateState();
        } else if (event.getSource() == settings) {
            fireChange();
        } else {
            // An event from any other source trips this assertion only when assertions are
            // enabled; otherwise it is ignored.
            assert false;
        }
    }

    private void updateState() {
        StateHolder holder = null;
        try {
            // Any exception from the lookup leaves holder null, which falls back to DEFAULT below.
            holder = protection.lookup(bus);
        } catch (Exception e) {
        }

        SettingState latest = null;
        if (holder != null) {
            latest = holder.getState();
        }
        if (latest == null) {
            latest = SettingState.DEFAULT;
        }
        // Fires only on an actual state change, so repeated events with the same state cause no
        // revalidation.
        if (!state.equals(latest)) {
            state = latest;
            fireChange();
        }
    }

}
