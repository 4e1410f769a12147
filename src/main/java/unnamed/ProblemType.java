/*
 * Defines the fixed set of problem kinds. Each has a display name, an icon file, a description and
 * a Severity. The constructor is private, so only the constants declared here can exist, and they
 * can be compared by identity.
 */
package unnamed;

public class ProblemType extends NamedComponent {

    /**
     * Three kinds are CRITICAL: this one, RADIO_PATH_DOWN and TRAFFIC_AFFECTED.
     */
    public static final ProblemType REPLACEMENT_REQUIRED = new ProblemType( "Replacement Required", "prob_replace.png", "Plug-in needs replacing",
            Severity.CRITICAL );

    public static final ProblemType RADIO_PATH_DOWN = new ProblemType( "Radio path down", "prob_radio.png", "Radio path is down",
                                                                   Severity.CRITICAL );

    /**
     * SYSTEM_FAILURE, CONFIGURATION_PROBLEM and PLUGIN_INCORRECT are MAJOR. SYSTEM_WARNING,
     * DIAGNOSTICS_ACTIVE, PROTECTION_DEGRADED and RING_WRAPPED are WARNING.
     */
    public static final ProblemType SYSTEM_FAILURE = new ProblemType( "System failure", "prob_failure.png", "Failure in the transport system",
                                                                   Severity.MAJOR );

    public static final ProblemType SYSTEM_WARNING = new ProblemType( "System warning", "prob_warning.png", "Problem detected in the transport system",
                                                                   Severity.WARNING );

    public static final ProblemType CONFIGURATION_PROBLEM = new ProblemType( "Configuration problem", "prob_config.png",
                                                                           "Software configuration problem", Severity.MAJOR );

    public static final ProblemType DIAGNOSTICS_ACTIVE = new ProblemType( "Diagnostics Active", "prob_diagnostic.png",
                                                                           "Diagnostic mode or test mode is active", Severity.WARNING );

    public static final ProblemType PLUGIN_INCORRECT = new ProblemType( "Plug-in Incorrect", "prob_mismatch.png",
                                                                           "Plug-in missing, not the expected type, or not ready", Severity.MAJOR );

    /**
     * This is the only kind with INDETERMINATE severity, which ranks lowest under
     * Severity.compareTo.
     */
    public static final ProblemType CHECKING_PLUGIN = new ProblemType( "Checking plug-in", "prob_checking.gif",
                                                                           "Checking the plug-in (can take up to 2 minutes)", Severity.INDETERMINATE );

    public static final ProblemType PROTECTION_DEGRADED = new ProblemType( "Protection degraded", "prob_degraded.png", "Protection degraded", Severity.WARNING );

    public static final ProblemType TRAFFIC_AFFECTED = new ProblemType( "Traffic affected", "prob_radio.gif", "Traffic affected", Severity.CRITICAL );

    public static final ProblemType RING_WRAPPED = new ProblemType( "Ring wrapped", "prob_ringwrap.png", "Ring wrapped", Severity.WARNING );
    /**
     * Fixed at construction. It is the only state this class adds to NamedComponent.
     */
    private final Severity severity;


    private ProblemType( String name, String icon, String description, Severity severity ) {
        super( name, icon, description );
        this.severity = severity;
    }

    /**
     * Each call returns a new array in the order written, so callers can change it without
     * affecting later calls.
     */
    public EquipmentItem[ ] getAll( ) {
        return new EquipmentItem[] { REPLACEMENT_REQUIRED, RADIO_PATH_DOWN, SYSTEM_FAILURE, SYSTEM_WARNING, CONFIGURATION_PROBLEM, DIAGNOSTICS_ACTIVE, PLUGIN_INCORRECT, PROTECTION_DEGRADED, TRAFFIC_AFFECTED };
    }

    /**
     * Kinds can be ranked through Severity.compareTo. For example, TRAFFIC_AFFECTED (CRITICAL)
     * ranks above SYSTEM_WARNING (WARNING).
     */
    public Severity getSeverity( ) {
        return severity;
    }
}
