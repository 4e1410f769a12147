/*
 * Defines the fixed slot positions of four terminal layouts as constants, each with a ContextId it
 * stands under, the ContextId of the slot it belongs to, and a group. Plug-in slots are built by
 * slot, where the id and the context are the same object. Outdoor units are built by odu, where
 * the id names the ODU and the context names the access slot it belongs to. compareTo orders by
 * context and then uses the id-is-context test to put each slot ahead of its ODU.
 */
package unnamed;

/**
 * A slot position of a terminal: the context id it stands under, the context of the slot it
 * belongs to (an ODU belongs to the slot of its RAC) and its group. Policies sort in slot order,
 * each slot before the ODU that belongs to it.
 */
public final class ComponentPolicy implements ContextKey, Comparable {

    /** Intelligent Node Unit slots. */
    public static final ComponentPolicy INU_SLOT_1 = slot(1, ComponentGroup.CONTROL);
    public static final ComponentPolicy INU_SLOT_2 = slot(2, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_SLOT_3 = slot(3, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_SLOT_4 = slot(4, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_SLOT_5 = slot(5, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_SLOT_6 = slot(6, ComponentGroup.COOLING);
    /**
     * Slots 7 to 10 are the ODUs of access slots 2 to 5, so INU_SLOT_7 has the id odu2 under the
     * context slot2.
     */
    public static final ComponentPolicy INU_SLOT_7 = odu(2);
    public static final ComponentPolicy INU_SLOT_8 = odu(3);
    public static final ComponentPolicy INU_SLOT_9 = odu(4);
    public static final ComponentPolicy INU_SLOT_10 = odu(5);

    /** Expanded Intelligent Node Unit slots. */
    public static final ComponentPolicy INU_EXPANDED_SLOT_1 = slot(1, ComponentGroup.CONTROL);
    public static final ComponentPolicy INU_EXPANDED_SLOT_2 = slot(2, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_3 = slot(3, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_4 = slot(4, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_5 = slot(5, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_6 = slot(6, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_7 = slot(7, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_8 = slot(8, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_9 = slot(9, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_10 = slot(10, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_11 = slot(11, ComponentGroup.ACCESS);
    public static final ComponentPolicy INU_EXPANDED_SLOT_12 = slot(12, ComponentGroup.COOLING);
    /**
     * Slots 13 to 21 are the ODUs of slots 2 to 10; access slot 11 has no ODU.
     */
    public static final ComponentPolicy INU_EXPANDED_SLOT_13 = odu(2);
    public static final ComponentPolicy INU_EXPANDED_SLOT_14 = odu(3);
    public static final ComponentPolicy INU_EXPANDED_SLOT_15 = odu(4);
    public static final ComponentPolicy INU_EXPANDED_SLOT_16 = odu(5);
    public static final ComponentPolicy INU_EXPANDED_SLOT_17 = odu(6);
    public static final ComponentPolicy INU_EXPANDED_SLOT_18 = odu(7);
    public static final ComponentPolicy INU_EXPANDED_SLOT_19 = odu(8);
    public static final ComponentPolicy INU_EXPANDED_SLOT_20 = odu(9);
    public static final ComponentPolicy INU_EXPANDED_SLOT_21 = odu(10);
    /**
     * Slots 22 and 23 each use one shared ContextId as both id and context, so they sort as plain
     * slots, and they go in the hidden group.
     */
    public static final ComponentPolicy INU_EXPANDED_SLOT_22 = new ComponentPolicy(ContextId.IDU, ContextId.IDU, ComponentGroup.HIDDEN);
    public static final ComponentPolicy INU_EXPANDED_SLOT_23 = new ComponentPolicy(ContextId.TERMINAL, ContextId.TERMINAL, ComponentGroup.HIDDEN);

    /** Indoor unit slots, three or four; the fourth can not be detected. */
    public static final ComponentPolicy IDU_3_4_SLOT_1 = slot(1, ComponentGroup.CONTROL);
    public static final ComponentPolicy IDU_3_4_SLOT_2 = slot(2, ComponentGroup.ACCESS);
    public static final ComponentPolicy IDU_3_4_SLOT_3 = slot(3, ComponentGroup.ACCESS);
    public static final ComponentPolicy IDU_3_4_SLOT_4 = slot(4, ComponentGroup.UNDETECTED);
    public static final ComponentPolicy IDU_3_4_SLOT_5 = odu(2);
    public static final ComponentPolicy IDU_3_4_SLOT_6 = odu(3);

    /** Five-slot indoor unit slots. */
    public static final ComponentPolicy IDU_5_SLOT_1 = slot(1, ComponentGroup.CONTROL);
    public static final ComponentPolicy IDU_5_SLOT_2 = slot(2, ComponentGroup.ACCESS);
    public static final ComponentPolicy IDU_5_SLOT_3 = slot(3, ComponentGroup.ACCESS);
    public static final ComponentPolicy IDU_5_SLOT_4 = slot(4, ComponentGroup.ACCESS);
    public static final ComponentPolicy IDU_5_SLOT_5 = slot(5, ComponentGroup.ACCESS);
    public static final ComponentPolicy IDU_5_SLOT_6 = odu(2);
    public static final ComponentPolicy IDU_5_SLOT_7 = odu(3);
    private final ContextId id;

    private final ContextId context;

    private final ComponentGroup group;

    private ComponentPolicy(ContextId id, ContextId context, ComponentGroup group) {
        this.id = id;
        this.context = context;
        this.group = group;
    }

    /**
     * Uses one ContextId object for both id and context, which compareTo's reference test reads as
     * a slot.
     */
    private static ComponentPolicy slot(int number, ComponentGroup group) {
        ContextId slot = ContextId.fromString("slot" + number);
        return new ComponentPolicy(slot, slot, group);
    }

    /**
     * Looks up two ContextIds, oduN and slotN, so the id is a different object from the context
     * and the policy sorts just after slot N.
     */
    private static ComponentPolicy odu(int number) {
        return new ComponentPolicy(ContextId.fromString("odu" + number), ContextId.fromString("slot" + number),
                ComponentGroup.OUTDOOR);
    }

    public String getId() {
        return id.getId();
    }

    /**
     * The context of the slot this position belongs to.
     */
    public ContextKey getContextKey() {
        return context;
    }

    public ComponentGroup getGroup() {
        return group;
    }

    public int compareTo(Object o) {
        ComponentPolicy other = (ComponentPolicy) o;
        // Orders by context alone at first; the group and the terminal layout play no part in the
        // comparison.
        int result = context.compareTo(other.context);
        if (result == 0) {
            // On equal contexts a slot scores 0 and an ODU 1: INU_SLOT_2 against INU_SLOT_7 gives
            // 0 - 1 = -1, so the slot comes first.
            result = (id == context ? 0 : 1) - (other.id == other.context ? 0 : 1);
        }
        return result;
    }

    public String toString() {
        return id.getDisplayName();
    }
}
