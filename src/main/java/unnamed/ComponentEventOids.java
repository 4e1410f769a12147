package unnamed;

import wmt.common.framework.EventOID;

/**
 * This class encapsulates the 5 categories of event which can arise for any
 * component:
 * <ul>
 * <li>Replacement Required
 * <li>System Failure
 * <li>System Warning
 * <li>Configuration Problems
 * <li>Diagnostics Active
 * </ul>
 * The component is constructed with a common OID prefix from which the event
 * type OIDs are derived.
 */
public class ComponentEventOids extends EventedComponent {

	/**
	 * The "Replacement Required" OID
	 */
	private final EventOID replacementRequiredOid;

	/**
	 * The "Configuration Problems" OID
	 */
	private final EventOID configurationProblemOid;

	/**
	 * The "Diagnostics Active" OID
	 */
	private final EventOID diagnosticsActiveOid;

	/**
	 * The "System Failures" OID
	 */
	private final EventOID systemFailureOid;

	/**
	 * The "System Warning" OID
	 */
	private final EventOID systemWarningOid;

	/**
	 * Construct a component of the given <code>name</code> which has
	 * associated event OIDs built from the common prefix given by the argument
	 * <code>oidString</code>.
	 * 
	 * @param name
	 *            the name of the component
	 * @param oidString
	 *            the common oid prefix
	 */
	public ComponentEventOids(String name, ComponentConfig config,
			ComponentListener listener, ComponentValidator validator,
			ComponentPolicy policy, String oidString) {
		super(name, config, listener, validator, policy);
		// The prefix is checked before any OID is built from it.
		Assertions.notNull(oidString);
		replacementRequiredOid = new EventOID(oidString + ".1.1");
		configurationProblemOid = new EventOID(oidString + ".2");
		diagnosticsActiveOid = new EventOID(oidString + ".3");
		systemFailureOid = new EventOID(oidString + ".4.1");
		systemWarningOid = new EventOID(oidString + ".4.2");

	}

	/**
	 * Maps each event OID to its problem type.
	 */
	public void registerEventMappings() {
		// Base mappings are registered first, then the five event types of this component, all at
		// index 0.
		super.registerEventMappings();
		addEventMapping(0, ProblemType.REPLACEMENT_REQUIRED,
				createEventMapping(replacementRequiredOid, false));
		addEventMapping(0, ProblemType.CONFIGURATION_PROBLEM,
				createEventMapping(configurationProblemOid, false));
		addEventMapping(0, ProblemType.SYSTEM_FAILURE, createEventMapping(systemFailureOid, false));
		addEventMapping(0, ProblemType.SYSTEM_WARNING, createEventMapping(systemWarningOid, false));
		addEventMapping(0, ProblemType.DIAGNOSTICS_ACTIVE, createEventMapping(diagnosticsActiveOid,
				false));
	}

}
