/*
 * Extends the inherited event map with three alarm events, each bound to a fixed event OID after
 * the parent's own mappings are registered.
 */
package unnamed;

import wmt.common.framework.EventOID;

public class ProtectionEvents extends EventMapNode
{

    public ProtectionEvents(String name, AppFactory appFactory, ProtectionControl protCtl, NodeCreator svNodeCreator, NodeState root)
    {
        super(name, appFactory, protCtl, svNodeCreator, root);
    }

    public void registerEvents()
    {
        // The parent mappings come first, so these three are added on top of them.
        super.registerEvents();
        mapEvent(0, AlarmStatus.EVENT_7_4_1_5_2, eventFor(OID_7_4_1_5_2, false));
        mapEvent(0, AlarmStatus.EVENT_7_4_1_5_1_2, eventFor(OID_7_4_1_5_1_2, false));
        mapEvent(0, AlarmStatus.EVENT_7_4_1_5_3, eventFor(OID_7_4_1_5_3, false));
    }

    private static final EventOID OID_7_4_1_5_2 = new EventOID("7.4.1.5.2");
    private static final EventOID OID_7_4_1_5_3 = new EventOID("7.4.1.5.3");
    private static final EventOID OID_7_4_1_5_1_2 = new EventOID("7.4.1.5.1.2");

}
