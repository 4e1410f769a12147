package unnamed;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The component types, with their icons, groups and event OID ranges.
 */
public final class ComponentType extends NamedComponent {
	/**
	 * NCC's second range runs from "2.0" to "2.999", while the other cards' ranges are both scoped
	 * to their own number.
	 */
	public static final ComponentType NCC = new ComponentType("NCC",
			"comp_ncc_blue.gif", "Node Controller Card",
			ComponentGroup.CONTROL, true, new OidRange("1.2", "1.2.999",
					"2.0", "2.999"));

	public static final ComponentType RAC = new ComponentType("RAC",
			"comp_rac_blue.gif", "Radio Access Card", ComponentGroup.ACCESS,
			false, new OidRange("1.3", "1.3.999", "2.3", "2.3.999"));

	public static final ComponentType DAC = new ComponentType("DAC",
			"comp_dac_blue.gif", "Data Access Card", ComponentGroup.ACCESS,
			false, new OidRange("1.4", "1.4.999", "2.4", "2.4.999"));

	/**
	 * This shares the name "DAC" with DAC, ETHERNET_DAC_12 and SDH_DAC. Only the reference and the
	 * OID range tell them apart, so compare types by identity, not by name.
	 */
	public static final ComponentType ETHERNET_DAC = new ComponentType("DAC",
			"comp_dac_blue.gif", "Ethernet Data Access Card", ComponentGroup.ACCESS, false,
			new OidRange("1.7", "1.7.999", "2.7", "2.7.999"));

	public static final ComponentType ETHERNET_DAC_12 = new ComponentType(
				"DAC", "comp_dac_blue.gif", "Ethernet Data Access Card",
				ComponentGroup.ACCESS, false, new OidRange("1.12", "1.12.999",
						"2.12", "2.12.999"));
	
	public static final ComponentType SDH_DAC = new ComponentType("DAC",
				"comp_dac_blue.gif", "SDH-Multiplex Data Access Card",
				ComponentGroup.ACCESS, false, new OidRange("1.10", "1.10.999",
						"2.10", "2.10.999"));
		
	
	/**
	 * Both OID ranges of the outdoor unit are the same, "8" to "8.999".
	 */
	public static final ComponentType ODU = new ComponentType("ODU",
			"comp_odu_blue.gif", "Outdoor Unit", ComponentGroup.OUTDOOR, true,
			new OidRange("8", "8.999", "8", "8.999"));

	/**
	 * Types built with a null group and OID range, like this one, return null from getGroup and
	 * throw from getOidRange.
	 */
	public static final ComponentType IDU = new ComponentType("IDU",
			"comp_ncc_blue.gif", "IDU", null, false, null);

	public static final ComponentType NPC = new ComponentType("NPC",
			"comp_npc_blue.gif", "Node Protection Card", ComponentGroup.ACCESS,
			false, new OidRange("1.6", "1.6.999", "2.6", "2.6.999"));

	public static final ComponentType FAN = new ComponentType("FAN",
			"comp_fan_blue.gif", "Fan Card", ComponentGroup.COOLING, false,
			new OidRange("1.9", "1.9.999", "2.9", "2.9.999"));

	public static final ComponentType RING = new ComponentType("RING",
			"comp_ring_blue.gif", "Ring", null, false, null);

	public static final ComponentType EAST_WEST = new ComponentType(
			"EAST-WEST", "comp_path_p_blue.gif", "East-West Protected Link",
			null, false, null);

	public static final ComponentType PROTECTED_LINK = new ComponentType(
			"LINK", "comp_path_p_blue.gif", "Protected Link", null, false,
			null);

	public static final ComponentType SUPER_PROTECTED_LINK = new ComponentType(
			"SUPER LINK", "comp_path_p_blue.gif", "Super Protected Link", null,
			false, null);

	public static final ComponentType LINK = new ComponentType("LINK",
			"comp_path_np_blue.gif", "Link", null, false, null);

	public static final ComponentType MULTIPLEXED_TRIBUTARY = new ComponentType(
			"DATA", "comp_dac_blue.gif", "Multiplexed Tributary", null, false,
			null);

	public static final ComponentType PROTECTED_MULTIPLEXED_TRIBUTARY = new ComponentType(
			"DATA", "comp_datalink_blue.gif",
			"Protected Multiplexed Tributary", null, false, null);

	public static final ComponentType AUX = new ComponentType("AUX",
			"comp_aux_blue.gif", "Auxiliary Card", ComponentGroup.ACCESS,
			false, new OidRange("1.5", "1.5.999", "2.5", "2.5.999"));

	public static final ComponentType TRIBUTARY = new ComponentType("DATA",
			"comp_dac_blue.gif", "Tributary", null, false, null);

	public static final ComponentType PROTECTED_TRIBUTARY = new ComponentType(
			"DATA", "comp_datalink_blue.gif", "Protected Tributary", null,
			false, null);

	// The types of the card list's items.

	public static final ComponentType GROUP = new ComponentType("GROUP",
			"comp_ncc_blue.gif", "Card Group", null, false, null);

	public static final ComponentType STACK = new ComponentType("STACK",
			"comp_ncc_blue.gif", "Card Stack", null, false, null);

	public static final ComponentType DATA_CARD = new ComponentType("DATA",
			"comp_dac_blue.gif", "Data Card", null, false, null);

	public static final ComponentType DATA_MODULE = new ComponentType("DATA",
			"comp_datalink_blue.gif", "Data Module", null, false, null);

	// The types of the status tree's entries.

	public static final ComponentType RAC_REFERENCE = new ComponentType("RAC",
			"comp_rac_blue.gif", "RAC Reference", null, false, null);

	public static final ComponentType STACKED = new ComponentType("STACKED",
			"comp_fan_blue.gif", "Stacked Card", null, false, null);



	/**
	 * isCard compares by reference against this list, so a new card constant must be added here as
	 * well. IDU, links, rings and tributaries are absent, so isCard is false for them.
	 */
	private static final ComponentType[] cardTypes = { ODU, RAC,
			DAC, ETHERNET_DAC, ETHERNET_DAC_12, SDH_DAC, FAN, NCC, NPC, AUX };

	private String iconFileName;

	private final String code;

	private final ComponentGroup group;

	private final boolean standalone;

	private final OidRange oidRange;

	private ImageIcon scaledIcon;

	private ComponentType(String name, String iconFileName,
			String description, ComponentGroup group, boolean standalone,
			OidRange oidRange) {
		super(name, iconFileName, description);
		this.code = name;
		this.iconFileName = iconFileName;
		this.group = group;
		this.standalone = standalone;
		this.oidRange = oidRange;
	}

	/**
	 * This returns the same list for every instance, built fresh on each call. Unlike cardTypes it
	 * includes IDU and LINK.
	 */
	public EquipmentItem[] getEquipmentItems() {
		return new EquipmentItem[] { NCC, RAC, DAC, ETHERNET_DAC, ETHERNET_DAC_12, SDH_DAC, ODU, IDU, NPC, FAN,
				LINK, AUX };
	}

	public boolean isCard() {
		// XXX: Consider a more advanced hierarchy to avoid this sort of
		// comparison which is not type-safe
		for (int i = 0; i < cardTypes.length; i++) {
			if (this == cardTypes[i])
				return true;
		}
		return false;
	}

	public boolean isStandalone() {
		return standalone;
	}

	public OidRange getOidRange() {
		// This throws rather than returning null, so callers must only ask types built with a
		// range.
		if (oidRange == null) {
			throw new IllegalStateException(getName()
					+ " component does not have an event OID range!");
		}
		return oidRange;
	}

	public ComponentGroup getGroup() {
		return group;
	}

	private void setIconAndName(final String fileName, final String name) {
		icon = IconLoader.load(this, fileName);
		this.name = name;
	}

	/**
	 * This changes the shared LINK and TRIBUTARY constants for every user: both the name and icon
	 * set by setIconAndName and the cache entry returned by getImageIcon. Passing false restores
	 * the values they start with.
	 */
	public static void setProtectedMode(final boolean protectedMode) {
		if (protectedMode) {
			LINK.setIconAndName("comp_path_p_blue.gif",
					"Unit Protected Link");
			TRIBUTARY.setIconAndName("comp_datalink_blue.gif",
					"Unit Protected Tributary");
			registerIcon(LINK, "comp_prot_link.png");
			registerIcon(TRIBUTARY, "comp_prot_dac.png");
		} else {
			LINK.setIconAndName("comp_path_np_blue.gif", "Link");
			TRIBUTARY.setIconAndName("comp_dac_blue.gif", "Tributary");
			registerIcon(LINK, "comp_link.png");
			registerIcon(TRIBUTARY, "comp_dac.png");
		}
	}

	public ImageIcon getImageIcon() {
		return (ImageIcon) iconCache.get(this);
	}

	/**
	 * Returns the registered icon scaled to 70%, cached until another icon is registered.
	 */
	public Icon getScaledIcon() {
		// The icon is scaled from the cached icon at the first call after it is registered, e.g. a
		// 100x40 image gives 70x28.
		if (scaledIcon == null) {
			Image image = getImageIcon().getImage();
			Image scaledInstance = image.getScaledInstance(
					Math.round(image.getWidth(null) * 0.7F),
					Math.round(image.getHeight(null) * 0.7F), Image.SCALE_SMOOTH);
			scaledIcon = new ImageIcon(scaledInstance);
		}

		return scaledIcon;
	}

	/**
	 * Returns the 16-pixel icon of the type, the one named when the type was built.
	 */
	public Icon getSmallIcon() {
		return getIcon();
	}

	/**
	 * Static initializers run in text order. The constants above never touch this map, and the
	 * static block below must stay after this line, or registerIcon would find the map null.
	 */
	private static Map iconCache = new HashMap();

	/**
	 * Register image icon for component type.
	 */
	private static void registerIcon(final ComponentType type,
			final String fileName) {
		// put replaces any earlier entry for the type, which is how setProtectedMode swaps icons;
		// the scaled icon is then made again from the new one.
		iconCache.put(type, IconLoader.load(type, fileName));
		type.scaledIcon = null;
	}

	static {
		registerIcon(LINK, "comp_link.png");
		registerIcon(PROTECTED_LINK, "comp_prot_link.png");
		registerIcon(SUPER_PROTECTED_LINK, "comp_super_prot_link.png");
		registerIcon(TRIBUTARY, "comp_dac.png");
		registerIcon(MULTIPLEXED_TRIBUTARY, "comp_dac.png");
		registerIcon(PROTECTED_TRIBUTARY, "comp_prot_dac.png");
		registerIcon(PROTECTED_MULTIPLEXED_TRIBUTARY, "comp_prot_dac.png");
		registerIcon(RING, "comp_ring.png");
		registerIcon(AUX, "comp_aux.png");
		registerIcon(DAC, "comp_dac.png");
		registerIcon(ETHERNET_DAC, "comp_dac.png");
		registerIcon(ETHERNET_DAC_12, "comp_dac.png");
		registerIcon(SDH_DAC, "comp_dac.png");
		registerIcon(FAN, "comp_fan.png");
		registerIcon(NCC, "comp_ncc.png");
		registerIcon(NPC, "comp_npc.png");
		registerIcon(ODU, "comp_odu.png");
		registerIcon(RAC, "comp_rac.png");
		registerIcon(IDU, "comp_idu.png");
	}

	/**
	 * A simple type is shown as a card of its own, without cards inside it: the cards and the data
	 * items.
	 */
	public boolean isSimple() {
		return isCard() || this == DATA_CARD || this == DATA_MODULE;
	}

	/**
	 * The status tree shows the cards, the references to a RAC and the stacked cards.
	 */
	public boolean isDisplayable() {
		return isCard() || this == RAC_REFERENCE || this == STACKED;
	}

	/**
	 * The name the type was built with, which setProtectedMode does not change.
	 */
	public String getCode() {
		return code;
	}
}
