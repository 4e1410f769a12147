/*
 * Defines four fixed unit types, each supplying its slot policies through definedSlots, and maps a
 * unit kind and slot count to one of them in forSlots. Each instance holds a code, a display name,
 * a slot range and an index. getSlots turns definedSlots into a sorted, duplicate-free array once
 * and caches it. Types are compared by identity, so isIndoorUnit, isNotSmallIdu and supportsMode
 * test against the constants, and the private constructor means only these four instances exist.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A model unit type. This is either an indoor unit or a node unit.
 * Unit types are singletons.
 */
public abstract class TerminalType {
	/**
	 * Intelligent Node Unit type.
	 */
	public static final TerminalType INU = new TerminalType("INU", "Intelligent Node Unit", 5, 1, 4) {
		public ComponentPolicy[] definedSlots() {
			return new ComponentPolicy[] {
					ComponentPolicy.INU_SLOT_1, ComponentPolicy.INU_SLOT_2, ComponentPolicy.INU_SLOT_3,
					ComponentPolicy.INU_SLOT_4, ComponentPolicy.INU_SLOT_5, ComponentPolicy.INU_SLOT_6,
					ComponentPolicy.INU_SLOT_7, ComponentPolicy.INU_SLOT_8, ComponentPolicy.INU_SLOT_9,
					ComponentPolicy.INU_SLOT_10
			};
		}
	};
	/**
	 * Expanded Intelligent Node Unit type.
	 */
	public static final TerminalType INU_EXPANDED = new TerminalType("INUe", "Intelligent Node Unit - Expanded", 12, 2, 6) {
		public ComponentPolicy[] definedSlots() {
			return new ComponentPolicy[] {
					ComponentPolicy.INU_EXPANDED_SLOT_1, ComponentPolicy.INU_EXPANDED_SLOT_2, ComponentPolicy.INU_EXPANDED_SLOT_3,
					ComponentPolicy.INU_EXPANDED_SLOT_4, ComponentPolicy.INU_EXPANDED_SLOT_5, ComponentPolicy.INU_EXPANDED_SLOT_6, ComponentPolicy.INU_EXPANDED_SLOT_7,
					ComponentPolicy.INU_EXPANDED_SLOT_8, ComponentPolicy.INU_EXPANDED_SLOT_9, ComponentPolicy.INU_EXPANDED_SLOT_10, ComponentPolicy.INU_EXPANDED_SLOT_11,
					ComponentPolicy.INU_EXPANDED_SLOT_12, ComponentPolicy.INU_EXPANDED_SLOT_13, ComponentPolicy.INU_EXPANDED_SLOT_14, ComponentPolicy.INU_EXPANDED_SLOT_15,
					ComponentPolicy.INU_EXPANDED_SLOT_16, ComponentPolicy.INU_EXPANDED_SLOT_17, ComponentPolicy.INU_EXPANDED_SLOT_18, ComponentPolicy.INU_EXPANDED_SLOT_19,
					ComponentPolicy.INU_EXPANDED_SLOT_20, ComponentPolicy.INU_EXPANDED_SLOT_21, ComponentPolicy.INU_EXPANDED_SLOT_22, ComponentPolicy.INU_EXPANDED_SLOT_23
			};
		}
	};
	/**
	 * Indoor unit with three or four slots.
	 */
	public static final TerminalType IDU_3_4 = new TerminalType("IDU", "Indoor Unit", 4, 1, 1) {
		public ComponentPolicy[] definedSlots() {
			return new ComponentPolicy[] {
					ComponentPolicy.IDU_3_4_SLOT_1, ComponentPolicy.IDU_3_4_SLOT_2, ComponentPolicy.IDU_3_4_SLOT_3,
					ComponentPolicy.IDU_3_4_SLOT_4, ComponentPolicy.IDU_3_4_SLOT_5, ComponentPolicy.IDU_3_4_SLOT_6
			};
		}
	};
	/**
	 * Indoor unit with five slots.
	 */
	public static final TerminalType IDU_5 = new TerminalType("IDU", "Indoor Unit", 5, 1, 1) {
		public ComponentPolicy[] definedSlots() {
			return new ComponentPolicy[] {
					ComponentPolicy.IDU_5_SLOT_1, ComponentPolicy.IDU_5_SLOT_2, ComponentPolicy.IDU_5_SLOT_3,
					ComponentPolicy.IDU_5_SLOT_4, ComponentPolicy.IDU_5_SLOT_5, ComponentPolicy.IDU_5_SLOT_6,
					ComponentPolicy.IDU_5_SLOT_7
			};
		}
	};

	/**
	 * Factory method that obtains an appropriate TerminalType based on indoor
	 * nature and the number of slots.
	 * @param isIDU indoor unit if true
	 * @param slotCount number of slots
	 * @return TerminalType
	 */
	public static TerminalType forSlots(boolean isIDU, int slotCount) {
		// Indoor units map 5 slots to IDU_5 and 3 or 4 to IDU_3_4; node units map more than 5 to
		// INU_EXPANDED, so 8 gives INU_EXPANDED and 5 gives INU. The asserts run only with
		// assertions enabled; without them any other indoor count falls to IDU_3_4.
		assert slotCount > 0;
		if (isIDU) {
			if (slotCount == 5) {
				return IDU_5;
			} else {
				assert slotCount == 3 || slotCount == 4 : "Unknown IDU type (" + slotCount + " slots)";
				return IDU_3_4;
			}
		} else {
			if (slotCount > 5) {
				assert slotCount <= 12;
				return INU_EXPANDED;
			} else {
				return INU;
			}
		}
	}

	private final String code;
	private final String displayName;
	private ComponentPolicy[] slotCache;
	private int maxSlots;
	private int minSlots;
	private int index;

	private TerminalType(String code, String name, int defaultSlotCount, int minSlots, int index) {
		Assertions.check(code, name);
		assert defaultSlotCount > 0 && defaultSlotCount > minSlots;
		assert minSlots > 0;
		assert index > 0;
		this.code = code;
		// Appends the code, so the indoor types display as Indoor Unit (IDU).
		displayName = name + " (" + code + ")";
		// The default slot count is kept as the maximum for getSlotRange.
		this.maxSlots = defaultSlotCount;
		this.minSlots = minSlots;
		this.index = index;
	}

	/**
	 * Is this an indoor unit?
	 * @return true if so
	 */
	public boolean isIndoorUnit() {
		// Identity is needed because both indoor types share the code IDU and index 1.
		return this == IDU_3_4 || this == IDU_5;
	}

	/**
	 * Obtain the code for this unit type.
	 * @return code as a String
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Obtain a displayable name for this unit.
	 * @return name
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Create a slot list for this unit type.
	 * @return ComponentPolicy[] n array of slots in this unit.
	 */
	public ComponentPolicy[] getSlots() {
		// Built on the first call, then the same array is returned to every caller, so changing it
		// would change it for all.
		if (slotCache == null) {
			slotCache = sortedUnique(definedSlots());
		}
		return slotCache;
	}

	public abstract ComponentPolicy[] definedSlots();

	/**
	 * Make sure the array is unique.
	 * Checks for duplicates and throws an IllegalArgumentException in case 
	 * @param slots to filter
	 * @throws IllegalArgument if a duplicate is encountered
	 * @return sorted unique array
	 */
	private ComponentPolicy[] sortedUnique(ComponentPolicy[] slots) {
		List soFar = new ArrayList();
		for (int i = 0; i < slots.length; i++) {
			ComponentPolicy c = slots[i];
			// contains uses equals, and a repeated slot throws instead of being dropped; the sort
			// below needs ComponentPolicy to be comparable.
			if (soFar.contains(c)) {
				throw new IllegalArgumentException("Slot " + c + " is already present!");
			} else {
				soFar.add(c);
			}
		}
		Collections.sort(soFar);
		return (ComponentPolicy[])soFar.toArray(new ComponentPolicy[soFar.size()]);
	}

	public String toString() {
		return "TerminalType." + code;
	}

	
	public int getMinSlots() {
		return minSlots;
	}

	public int getSlotRange() {
		// Maximum minus minimum: INU gives 4, INU_EXPANDED 10, IDU_3_4 3 and IDU_5 4.
		return maxSlots - minSlots;
	}
	
	public boolean isNotSmallIdu() {
		return this != IDU_3_4;
	}

	public boolean supportsMode(OperationMode mode) {
		// Extended mode is allowed for every type except IDU_3_4; any other mode only for the two
		// node types.
		if (mode == OperationMode.EXTENDED) {
			return this != IDU_3_4;
		} else {
			return !isIndoorUnit();
		}
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Does one of the slots stand for the IDU itself?
	 */
	public boolean hasIdu() {
		return ContextId.containsContext(getSlots(), ContextId.IDU);
	}
}
