/*
 * Checks two parameter panels against an in-memory ParameterSource. Each panel fetches its values
 * by a SurfaceKey of panel id and key, listens to them, and redraws from its values when one of
 * them fires an UpdateEvent. Value is one fake implementing every value interface the panels read,
 * so a test changes its fields and then calls fire() to push the change. Link assembles every
 * value a ProtectionLinkPanel binds and binds last, so tests adjust the bound values and then fire
 * one of them. Binding with a value missing is expected to throw IllegalArgumentException, and
 * dispose is expected to unregister the panel from its values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.ComponentLookup.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.junit.Test;

public class ParameterPanelsTest {

    /** Any value the application hands in; fire() tells its listeners. */
    static class Value implements DataModel, PairField, StatusField, FlagField, PairReference, ProtectionData {
        /**
         * Raw list of registered UpdateListeners; the binding test checks that the panel itself is
         * entry 0 and that dispose empties the list.
         */
        final List listeners = new ArrayList();
        /**
         * available starts true, so a value counts as present until a test clears it; flag answers
         * both isLoopback and isSet, so one field drives whichever of those the panel asks.
         */
        boolean available = true, flag;
        /**
         * Answers both getText and getStatusText, and may be null.
         */
        String text;
        /**
         * Set only on the protection value in Link, where members 0 and 1 are the two RAC entries.
         */
        PairReference[] members;

        Value(String text) {
            this.text = text;
        }

        public void addUpdateListener(UpdateListener l) { listeners.add(l); }
        public void removeUpdateListener(UpdateListener l) { listeners.remove(l); }
        public boolean isAvailable() { return available; }
        public String getText() { return text; }
        public boolean isLoopback() { return flag; }
        public boolean isSet() { return flag; }
        public String getStatusText() { return text; }
        public PairReference getMember(int index) { return members[index]; }

        /**
         * Gives each listener its own UpdateEvent whose source is this value; the detail test
         * shows a panel takes new text only from its own model's events.
         */
        void fire() {
            for (int i = 0; i < listeners.size(); i++) {
                ((UpdateListener) listeners.get(i)).onChange(new UpdateEvent(this));
            }
        }
    }

    static class Source implements ParameterSource {
        /**
         * Keyed by SurfaceKey; the binding test removes an entry through a fresh SurfaceKey, so
         * lookups rely on SurfaceKey's equals and hashCode, not identity.
         */
        final Map values = new HashMap();
        public Object get(SurfaceKey key) { return values.get(key); }
        /**
         * Fixed at EXTENDED, which the protection delegate shows as "Extended".
         */
        public OperationMode getMode() { return OperationMode.EXTENDED; }
        /**
         * Returns the stored value so the caller keeps a handle to change and fire it.
         */
        Value put(String id, String key, Value v) { values.put(new SurfaceKey(id, key), v); return v; }
    }

    @Test
    public void detailPanelShowsTheModelText() {
        Source params = new Source();
        Value model = params.put(PanelIds.DETAIL, PanelKeys.MODEL, new Value("<b>First</b>"));
        DetailPanel panel = new DetailPanel();
        panel.bind(params);
        JTextPane text = (JTextPane) find(panel, null, JTextPane.class);
        JScrollPane scroll = (JScrollPane) find(panel, null, JScrollPane.class);

        // Nothing is checked before the first event; after it the pane shows the model text as
        // read-only HTML.
        model.fire();
        assertTrue(text.getText().contains("<b>First</b>"));
        assertEquals("text/html", text.getContentType());
        assertFalse(text.isEditable());

        // An unavailable model hides both the pane and its scroll pane and keeps the previous
        // text, so "Second" is not shown yet.
        model.text = "Second";
        model.available = false;
        model.fire();
        assertFalse(text.isVisible() || scroll.isVisible());
        assertTrue(text.getText().contains("First"));

        // Another source's event: visibility follows the model, the text does not.
        model.available = true;
        panel.onChange(new UpdateEvent(new Value("other")));
        assertTrue(text.isVisible() && scroll.isVisible());
        assertTrue(text.getText().contains("First"));
        // Only the model's own event brings in the new text.
        model.fire();
        assertTrue(text.getText().contains("Second"));

        // setActive(false) hides both even though the model is available; setActive(true) shows
        // them again.
        panel.setActive(false);
        assertFalse(text.isVisible() || scroll.isVisible());
        panel.setActive(true);
        assertTrue(text.isVisible() && scroll.isVisible());
    }

    /** Values of a protection link panel, keyed as it reads them. */
    static class Link {
        Source params = new Source();
        /**
         * Index 0 is the primary side and 1 the secondary; pair is read under PAIR, loop under
         * LOW, xpic under STATUS and status under FLAG.
         */
        Value[] pair = new Value[2], loop = new Value[2], xpic = new Value[2], status = new Value[2];
        Value protection, pairStatus;
        ProtectionLinkPanel panel = new ProtectionLinkPanel();

        Link(boolean xpicSet) {
            String[] sides = { PanelKeys.PRIMARY, PanelKeys.SECONDARY };
            // Members 0 and 1 of the protection value, shown as RAC 1 and RAC 2.
            Value[] members = { new Value("Online"), new Value("Standby") };
            for (int i = 0; i < 2; i++) {
                pair[i] = params.put(PanelIds.PAIR, sides[i], new Value("Plug-in " + i));
                loop[i] = params.put(PanelIds.LOW, sides[i], new Value("Off " + i));
                // Only the flag of these values is used; the text stays null.
                xpic[i] = params.put(PanelIds.STATUS, sides[i], new Value(null));
                status[i] = params.put(PanelIds.FLAG, sides[i], new Value("Status " + i));
            }
            // Only the secondary side's status flag follows the argument, and it is set before
            // binding, which is when the XPIC warning reads it.
            xpic[1].flag = xpicSet;
            protection = params.put(PanelIds.PROTECTION, PanelKeys.PROTECTION, new Value(null));
            protection.members = members;
            // Text for the ODU warning; null means no switch message.
            pairStatus = params.put(PanelIds.FLAG, PanelKeys.WARN, new Value(null));
            // Called after every value is in place, since binding with any value missing throws.
            panel.bindFields(params);
        }

        Component child(String name) {
            return find(panel, name, null);
        }
    }

    @Test
    public void protectionLinkPanelShowsBothSidesAndWarnings() {
        Link link = new Link(true);
        link.pairStatus.text = "Switched";
        // An unavailable plug-in makes the secondary side show "Unavailable" instead of its text.
        link.pair[1].available = false;
        // Puts the primary side in loopback with text "IF"; together with the secondary status
        // flag from the constructor, this shows the XPIC warning.
        link.loop[0].text = "IF";
        link.loop[0].flag = true;
        // Firing any one bound value redraws every field, not only the fired one.
        link.status[1].fire();

        List primary = texts(link.child("primaryDelegate"), new ArrayList());
        List secondary = texts(link.child("secondaryDelegate"), new ArrayList());
        assertTrue(primary.toString(), primary.containsAll(Arrays.asList(new String[] {"Plug-in 0", "IF", "Status 0", "Online"})));
        assertTrue(secondary.toString(), secondary.containsAll(Arrays.asList(new String[] {"Unavailable", "Off 1", "Status 1", "Standby"})));
        assertEquals(Arrays.asList(new String[] {"Mode:", "Extended", "RAC 1:", "Online", "RAC 2:", "Standby"}),
                texts(link.child("protectionDelegate"), new ArrayList()));

        assertTrue(link.child("XpicWarningLabel").isVisible());
        WarningLabelPanel odu = (WarningLabelPanel) link.child("OduWarningLabel");
        assertTrue(odu.isVisible());
        // The switch text gains a full stop, and the unavailable note follows after two spaces.
        assertEquals(Arrays.asList(new String[] {"Switched.  Plug-in information currently unavailable."}), texts(odu, new ArrayList()));

        // Disabling reaches the panel, every delegate, both warnings and the labels nested in
        // them.
        link.panel.setEnabledState(false);
        Component[] all = { link.panel, link.child("primaryDelegate"), link.child("secondaryDelegate"),
                link.child("protectionDelegate"), link.child("XpicWarningLabel"), odu,
                find(odu, null, JLabel.class), find((Container) link.child("primaryDelegate"), null, JLabel.class) };
        for (int i = 0; i < all.length; i++) {
            assertFalse(all[i].toString(), all[i].isEnabled());
        }
    }

    @Test
    public void warningsFollowTheirRules() {
        Link link = new Link(false);
        // The secondary side is in loopback, but the status flag is set only on the primary side
        // and only after binding.
        link.loop[1].flag = true;
        link.xpic[0].flag = true;
        link.pairStatus.text = "Switched";
        link.protection.fire();
        // The status flag counts only as it was at binding.
        assertFalse(link.child("XpicWarningLabel").isVisible());
        WarningLabelPanel odu = (WarningLabelPanel) link.child("OduWarningLabel");
        // Both plug-ins are available, so only the switch message appears, with a full stop added.
        assertEquals(Arrays.asList(new String[] {"Switched."}), texts(odu, new ArrayList()));

        // With no switch text, only the unavailable note remains.
        link.pairStatus.text = null;
        link.pair[0].available = false;
        link.pairStatus.fire();
        assertEquals(Arrays.asList(new String[] {"Plug-in information currently unavailable."}), texts(odu, new ArrayList()));

        // No switch text and every plug-in available hides the ODU warning.
        link.pair[0].available = true;
        link.pair[0].fire();
        assertFalse(odu.isVisible());

        // The status flag is set at binding, but no side is in loopback.
        Link xpic = new Link(true);
        xpic.pair[0].fire();
        assertFalse("no side in loopback", xpic.child("XpicWarningLabel").isVisible());
    }

    @Test
    public void bindingNeedsEveryValueAndDisposeStopsListening() {
        // The values of a fully built Link; removing the WARN value leaves exactly one key
        // missing.
        Source params = new Link(false).params;
        params.values.remove(new SurfaceKey(PanelIds.FLAG, PanelKeys.WARN));
        try {
            new ProtectionLinkPanel().bindFields(params);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        Link link = new Link(false);
        // bindFields registers the panel itself as a listener.
        assertSame(link.panel, link.pair[0].listeners.get(0));
        link.panel.dispose();
        // dispose unregisters the panel from both the pair and the protection values.
        assertTrue(link.pair[0].listeners.isEmpty() && link.protection.listeners.isEmpty());

        DetailPanel detail = new DetailPanel();
        try {
            // An empty source lacks the model value, so bind throws.
            detail.bind(new Source());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
