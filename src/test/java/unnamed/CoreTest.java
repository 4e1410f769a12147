/*
 * Checks the main frame, the date chooser and the static tables and lookups of the domain enums:
 * component types, severities, problem types, range levels, terminal types and context ids. It
 * also covers the snapshot accumulator and the list selection delegate. The date chooser is driven
 * from the event thread: it is shown through invokeLater and its buttons are pressed through
 * invokeAndWait, so the test thread stays free whether or not setVisible returns at once.
 * ComponentType's protected mode is static state, so the test that changes it puts it back before
 * it ends.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.ComponentLookup.*;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.junit.Test;

public class CoreTest {

    @Test
    public void mainFrameIsCenteredWithIconAndEscapeHidesIt() throws Exception {
        MainFrame frame = new MainFrame();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        assertEquals(new Dimension(600, 400), frame.getSize());
        // Centred on the screen: on a 1920 pixel wide screen X is (1920 - 600) / 2 = 660.
        assertEquals((screen.width - 600) / 2, frame.getX());
        assertEquals((screen.height - 400) / 2, frame.getY());
        assertNotNull(frame.getIconImage());

        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        frame.setEscapeClosesWindow(true);
        // The binding key is looked up only after setEscapeClosesWindow(true) has put it in the
        // root pane's input map.
        Object key = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(escape);
        frame.setVisible(true);
        Action action = frame.getRootPane().getActionMap().get(key);
        // Runs the bound action directly, without a real key event, and it must hide the frame.
        action.actionPerformed(null);
        assertFalse(frame.isVisible());
        frame.setEscapeClosesWindow(false);
        // Turning the option off removes the binding again rather than leaving a stale action
        // behind.
        assertNull(frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(escape));
        frame.dispose();
    }

    /**
     * Finds the button by name or text in the content pane and presses it on the event thread,
     * waiting until the press has run.
     */
    private static void click(final DateChooser chooser, final String name) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) find(chooser.getContentPane(), name, null)).doClick();
            }
        });
    }

    @Test
    public void dateChooserPicksNavigatesAndRestores() throws Exception {
        Calendar cal = new GregorianCalendar(2026, Calendar.MARCH, 15);
        final DateChooser chooser = new DateChooser(cal);
        // The month label is found by its component name, not its text.
        JLabel month = (JLabel) find(chooser.getContentPane(), "_monthLabel", null);
        assertEquals("Mar 2026", month.getText());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                chooser.setVisible(true);
            }
        });
        // Waits up to 250 × 20 ms, five seconds, for the dialog to appear on screen.
        for (int i = 0; i < 250 && !chooser.isShowing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(chooser.isShowing());
        // March 2026 starts on a Sunday, so cells 31 to 34 are blank: a click there only beeps.
        click(chooser, "dayOfMonthbutton33");
        // The chooser stays open after a blank cell is pressed.
        assertTrue(chooser.isVisible());
        click(chooser, ">");
        // > moves one month, >> one year, << back a year and < back a month.
        assertEquals("Apr 2026", month.getText());
        click(chooser, ">>");
        assertEquals("Apr 2027", month.getText());
        click(chooser, "<<");
        click(chooser, "<");
        click(chooser, "<");
        // Back a year, then back two months, lands one month before the starting month.
        assertEquals("Feb 2026", month.getText());
        // February 2026 starts on a Sunday too: cell 19 holds the 20th.
        click(chooser, "dayOfMonthbutton19");
        // Picking a day closes the chooser and writes the date into the calendar it was given.
        assertFalse(chooser.isVisible());
        assertEquals(new GregorianCalendar(2026, Calendar.FEBRUARY, 20).getTime(), cal.getTime());
        chooser.dispose();

        Calendar other = new GregorianCalendar(2025, Calendar.JULY, 4);
        DateChooser closed = new DateChooser(other);
        click(closed, ">>");
        // Never shown and closed after >>: navigation alone must not change the caller's calendar.
        closed.windowClosing(null);
        assertEquals(new GregorianCalendar(2025, Calendar.JULY, 4).getTime(), other.getTime());
        closed.dispose();
    }

    @Test
    public void componentTypeCardsAndRanges() {
        assertTrue(ComponentType.ODU.isCard());
        assertTrue(ComponentType.SDH_DAC.isCard());
        assertFalse(ComponentType.IDU.isCard());
        assertFalse(ComponentType.LINK.isCard());
        // Each range prints as start-end, with several ranges joined by a comma and a space.
        assertEquals("1.3-1.3.999, 2.3-2.3.999", ComponentType.RAC.getOidRange().toString());
        assertEquals("1.2-1.2.999, 2.0-2.999", ComponentType.NCC.getOidRange().toString());
        try {
            ComponentType.RING.getOidRange();
            fail();
        } catch (IllegalStateException e) {
            // Types with no event OID range throw IllegalStateException instead of returning null.
            assertEquals("RING component does not have an event OID range!", e.getMessage());
        }
    }

    @Test
    public void protectedModeSwapsLinkAndTributaryAndBack() {
        // Protected mode is static and changes the names of LINK and TRIBUTARY for every caller.
        ComponentType.setProtectedMode(true);
        assertEquals("Unit Protected Link", ComponentType.LINK.getName());
        assertEquals("Unit Protected Tributary", ComponentType.TRIBUTARY.getName());
        // Set back to false so later tests see the plain names.
        ComponentType.setProtectedMode(false);
        assertEquals("Link", ComponentType.LINK.getName());
        assertEquals("Tributary", ComponentType.TRIBUTARY.getName());
    }

    @Test
    public void severitiesAndProblemTypes() {
        assertSame(Severity.CRITICAL, Severity.fromLevel(1));
        // Levels run from 1 for CRITICAL to 7 for INDETERMINATE; 0 is rejected with
        // IllegalArgumentException.
        assertSame(Severity.WARNING, Severity.fromLevel(4));
        assertSame(Severity.INDETERMINATE, Severity.fromLevel(7));
        try {
            Severity.fromLevel(0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Severity '0' not supported", e.getMessage());
        }
        List problems = Arrays.asList(ProblemType.RING_WRAPPED.getAll());
        // getAll lists nine problem types and leaves out both CHECKING_PLUGIN and the RING_WRAPPED
        // instance it is called on.
        assertEquals(9, problems.size());
        assertFalse(problems.contains(ProblemType.CHECKING_PLUGIN));
        assertFalse(problems.contains(ProblemType.RING_WRAPPED));
    }

    @Test
    public void rangeLevelFromCode() {
        assertSame(RangeLevel.NONE, RangeLevel.fromCode(0));
        // Codes 0 to 3 are valid, so 4 throws.
        assertSame(RangeLevel.LONG_RANGE, RangeLevel.fromCode(3));
        try {
            RangeLevel.fromCode(4);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void terminalTypes() {
        // The boolean picks the IDU family and the count picks the model: 5 gives IDU_5 and 3
        // gives IDU_3_4, while 8 and 5 give INU_EXPANDED and INU.
        assertSame(TerminalType.IDU_5, TerminalType.forSlots(true, 5));
        assertSame(TerminalType.IDU_3_4, TerminalType.forSlots(true, 3));
        assertSame(TerminalType.INU_EXPANDED, TerminalType.forSlots(false, 8));
        assertSame(TerminalType.INU, TerminalType.forSlots(false, 5));

        ComponentPolicy[] slots = TerminalType.INU.getSlots();
        // The same array comes back on each call, so changes made to it by any caller would be
        // seen by all.
        assertSame(slots, TerminalType.INU.getSlots());
        // INU has ten slots, with no duplicates.
        assertEquals(10, new HashSet(Arrays.asList(slots)).size());
        // Each ODU follows the slot of its RAC.
        assertEquals(Arrays.asList(new ComponentPolicy[] {ComponentPolicy.INU_SLOT_1, ComponentPolicy.INU_SLOT_2,
                ComponentPolicy.INU_SLOT_7, ComponentPolicy.INU_SLOT_3, ComponentPolicy.INU_SLOT_8}),
                Arrays.asList(slots).subList(0, 5));
        assertEquals(23, TerminalType.INU_EXPANDED.getSlots().length);

        // The slot ranges are 4 for INU, 10 for INU_EXPANDED and 3 for IDU_3_4.
        assertEquals(4, TerminalType.INU.getSlotRange());
        assertEquals(10, TerminalType.INU_EXPANDED.getSlotRange());
        assertEquals(3, TerminalType.IDU_3_4.getSlotRange());
        assertTrue(TerminalType.IDU_5.supportsMode(OperationMode.EXTENDED));
        assertFalse(TerminalType.IDU_3_4.supportsMode(OperationMode.EXTENDED));
        assertFalse(TerminalType.IDU_5.supportsMode(OperationMode.STANDARD));
        assertTrue(TerminalType.INU.supportsMode(OperationMode.STANDARD));
        assertTrue(TerminalType.IDU_3_4.isIndoorUnit());
        assertFalse(TerminalType.INU_EXPANDED.isIndoorUnit());
    }

    @Test
    public void contextIds() {
        assertSame(ContextId.SLOT3, ContextId.fromString("RAC3"));
        // Parsing ignores case and takes the slot number after a prefix such as RAC, dac or
        // inuarac.
        assertSame(ContextId.SLOT4, ContextId.fromString("dac4"));
        assertSame(ContextId.SLOT2, ContextId.fromString("inuarac2"));
        assertSame(ContextId.IDU, ContextId.fromString("inu"));
        try {
            ContextId.fromString("Bogus1");
            fail();
        } catch (IllegalArgumentException e) {
            // The message shows the input in lower case, so "Bogus1" appears as bogus1.
            assertEquals("Invalid context string: bogus1", e.getMessage());
        }
        // Context ids compare by number, not as text, so SLOT2 comes before SLOT10, and ODU
        // contexts sort ahead of the slots.
        assertTrue(ContextId.SLOT2.compareTo(ContextId.SLOT10) < 0);
        assertTrue(ContextId.ODU10.compareTo(ContextId.SLOT1) < 0);
        assertTrue(ContextId.sameContext(ContextId.SLOT2, ComponentPolicy.INU_SLOT_2));
        // INU_SLOT_7's context key matches IDU_5_SLOT_2, so different terminal layouts can share a
        // context.
        assertTrue(ContextId.sameContext(ComponentPolicy.INU_SLOT_7.getContextKey(), ComponentPolicy.IDU_5_SLOT_2));
        assertFalse(ContextId.sameContext(ContextId.SLOT2, ComponentPolicy.INU_SLOT_7));
        // Two nulls count as the same context; one null against a context does not.
        assertTrue(ContextId.sameContext(null, null));
        assertFalse(ContextId.sameContext(null, ContextId.SLOT1));
        assertEquals("Slot 12", ContextId.SLOT12.getDisplayName());
        assertEquals("Terminal", ContextId.TERMINAL.getDisplayName());
        // parseOrSelf returns the lower-case id text for a parsable string and the input itself
        // when parsing fails.
        assertEquals("slot3", ContextId.parseOrSelf("rac3"));
        assertEquals("no such", ContextId.parseOrSelf("no such"));
    }

    @Test
    public void snapshotAccumulatesEachNodeOnceSorted() {
        ComponentSnapshot snapshot = new ComponentSnapshot();
        // HashSets give no useful insertion order, so the sorted result comes from the snapshot
        // itself.
        ComponentSnapshot.addComponentsTo(snapshot, new HashSet(Arrays.asList(new Object[] {
                ComponentPolicy.INU_SLOT_7, ComponentPolicy.INU_SLOT_3})));
        ComponentSnapshot.addComponentsTo(snapshot, new HashSet(Arrays.asList(new Object[] {
                ComponentPolicy.INU_SLOT_3, ComponentPolicy.INU_SLOT_1})));
        // INU_SLOT_3 was added twice but appears once; the order 1, 7, 3 matches the INU slot
        // order asserted in terminalTypes.
        assertEquals(Arrays.asList(new Object[] {ComponentPolicy.INU_SLOT_1, ComponentPolicy.INU_SLOT_7,
                ComponentPolicy.INU_SLOT_3}), Arrays.asList(snapshot.getComponents()));
        snapshot.clearComponents();
        assertEquals(0, snapshot.getComponents().length);
    }

    @Test
    public void listSelectionDelegateHandsEventToEachListener() {
        final List heard = new ArrayList();
        ListSelectionDelegate delegate = new ListSelectionDelegate();
        for (int i = 0; i < 2; i++) {
            delegate.addListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    heard.add(e);
                }
            });
        }
        ListSelectionEvent event = new ListSelectionEvent(this, 1, 2, false);
        delegate.fireEvent(event);
        // Both listeners get the very same event object, in the order they were added.
        assertEquals(Arrays.asList(new Object[] {event, event}), heard);
    }
}
