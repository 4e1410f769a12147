/*
 * Tests the protection dialog's panel and the software action panel against hand-written fakes:
 * ProtectionModel and Software record each operation they receive as a string, so a test checks
 * both which controls are enabled and which calls arrived in what order. Controls are found by
 * name and type with ComponentLookup's find. Chooser stands in for the file dialog, returning a
 * preset status and file and noting the folder it opened in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.ComponentLookup.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class ActionPanelsTest {

    /**
     * The info text expected once transfer only is chosen; the radio's tooltip is its first
     * sentence without the full stop.
     */
    static final String TRANSFER_ONLY_TEXT = "Transfers the software pack to the node but will not activate it. This will not affect customer traffic. The software pack can be activated after the transfer has finished.";

    /**
     * Relies on the names the panels give their buttons, such as "protectButton" or
     * "ChangeButton".
     */
    static AbstractButton button(Container root, String name) {
        return (AbstractButton) find(root, name, AbstractButton.class);
    }

    /**
     * The display name is what the panel's label shows and what ProtectionModel writes into its
     * recorded calls.
     */
    static class Item implements ProtectableComponent {
        final String name;
        final ComponentType kind;

        Item(String name, ComponentType kind) {
            this.name = name;
            this.kind = kind;
        }

        public String getDisplayName() {
            return name;
        }

        public ComponentType getKind() {
            return kind;
        }
    }

    /**
     * One object serves as the dialog model and as the action list of every component; the two
     * flags are read on each query, so a test can change them between showComponent calls.
     */
    static class ProtectionModel implements ProtectionDialogModel, ActionList {
        boolean canProtect;
        boolean canBreak;
        JLabel actions;
        final List calls = new ArrayList();

        /**
         * A new label is made on each call and the last one kept, so the test can check that the
         * panel shows only the newest list.
         */
        public Component getComponent() {
            actions = new JLabel("actions");
            return actions;
        }

        public boolean canProtect(ProtectableComponent c) {
            return canProtect;
        }

        public boolean canBreakProtection(ProtectableComponent c) {
            return canBreak;
        }

        public ActionList getActions(ProtectableComponent c) {
            return this;
        }

        public void protect(ProtectableComponent c) {
            calls.add("protect " + c.getDisplayName());
        }

        public void breakProtection(ProtectableComponent c) {
            calls.add("break " + c.getDisplayName());
        }

        public void swapComponents(ProtectableComponent c) {
            calls.add("swap " + c.getDisplayName());
        }
    }

    @Test
    public void protectionPanelShowsSelectionAndReachesDialogOperations() {
        ProtectionModel model = new ProtectionModel();
        model.canProtect = true;
        // The panel is the first child of the dialog's content pane and stays hidden until a
        // component is shown.
        ProtectionDialog dialog = new ProtectionDialog(null, model);
        Container content = dialog.getContentPane();
        ProtectionPanel panel = (ProtectionPanel) content.getComponent(0);
        assertFalse(panel.isVisible());

        // With canProtect true and canBreak false, only Protect is enabled; the east-west kind
        // gives the swap button its east and west text.
        dialog.showComponent(new Item("Ring 1", ComponentType.EAST_WEST));
        assertTrue(panel.isVisible());
        assertEquals("Selected Component", ((TitledBorder) panel.getBorder()).getTitle());
        JLabel info = (JLabel) find(panel, null, JLabel.class);
        assertEquals("Ring 1", info.getText());
        assertSame(ComponentType.EAST_WEST.getSmallIcon(), info.getIcon());
        assertTrue(button(panel, "protectButton").isEnabled());
        assertFalse(button(panel, "disprotectButton").isEnabled());
        assertFalse(button(panel, "swapButton").isEnabled());
        assertFalse(model.actions.getParent().isEnabled());
        assertEquals("Swap east and west", button(panel, "swapButton").getText());
        // The action list sits three containers below the selection panel.
        assertSame(panel, model.actions.getParent().getParent().getParent());
        button(panel, "protectButton").doClick();

        // Break, Swap and the actions go with the break flag; other kinds swap primary and secondary.
        model.canProtect = false;
        // Flipping both flags turns Protect off and Break, Swap and the action list on for the
        // next component shown.
        model.canBreak = true;
        dialog.showComponent(new Item("Link 1", ComponentType.PROTECTED_LINK));
        assertEquals("Swap primary and secondary", button(panel, "swapButton").getText());
        assertFalse(button(panel, "protectButton").isEnabled());
        assertTrue(button(panel, "swapButton").isEnabled());
        assertTrue(model.actions.getParent().isEnabled());
        // setActions replaces the old list rather than adding a second one.
        assertEquals(1, model.actions.getParent().getComponentCount());
        button(panel, "disprotectButton").doClick();
        button(panel, "swapButton").doClick();
        // Each call carries the name of the component shown when its button was clicked: Ring 1
        // for protect, Link 1 after the second showComponent.
        assertEquals("[protect Ring 1, break Link 1, swap Link 1]", model.calls.toString());

        // Showing null hides the panel again.
        dialog.showComponent(null);
        assertFalse(panel.isVisible());
    }

    static class Software implements SoftwareModel {
        File pack;
        boolean packSelected;
        /**
         * Configurable by default, so the run-mode radios and the change button start enabled
         * unless a test turns this off.
         */
        boolean configurable = true;
        boolean canStart;
        boolean canStop;
        /**
         * Stays null until the panel pushes a run mode; the last test relies on that.
         */
        RunMode mode;
        final List calls = new ArrayList();

        public File getPackFile() {
            return pack;
        }

        public void setPackFile(File packFile) {
            pack = packFile;
        }

        public boolean isPackSelected() {
            return packSelected;
        }

        public String getVersionText() {
            return "R2.1";
        }

        public void setRunMode(RunMode mode) {
            this.mode = mode;
        }

        public boolean isConfigurable() {
            return configurable;
        }

        public boolean canStart() {
            return canStart;
        }

        public boolean canStop() {
            return canStop;
        }

        public void start() {
            calls.add("start");
        }

        public void stop() {
            calls.add("stop");
        }
    }

    /** Answers the open dialog with a set status and file, and records the folder it opens in. */
    static class Chooser extends JFileChooser {
        int status;
        File answer;
        File openedIn;

        /**
         * The folder is read before the answer is set, so openedIn tells where the panel pointed
         * the chooser; the returned status decides whether the panel takes the answer.
         */
        public int showOpenDialog(Component parent) {
            openedIn = getCurrentDirectory();
            setSelectedFile(answer);
            return status;
        }
    }

    @Test
    public void softwareActionPanelPushesRunModesAndReachesTheModel() {
        Software model = new Software();
        SoftwareActionPanel panel = new SoftwareActionPanel(new SoftwareManager(model, new Chooser()));
        JTextArea info = (JTextArea) find(panel, null, JTextArea.class);
        AbstractButton transferOnly = button(panel, "preloadOnlyRadio");
        // The panel starts in transfer-and-activate mode with its matching info text.
        assertTrue(button(panel, "loadRadio").isSelected());
        assertTrue(info.getText().startsWith("Transfers the software pack to the node and activates it."));
        assertEquals("Transfers the software pack to the node but will not activate it", transferOnly.getToolTipText());

        // Choosing transfer only pushes TRANSFER_ONLY into the model, swaps the info text and
        // leaves the pack chooser enabled.
        transferOnly.doClick();
        assertEquals(RunMode.TRANSFER_ONLY, model.mode);
        assertEquals(TRANSFER_ONLY_TEXT, info.getText());
        assertFalse(button(panel, "loadRadio").isSelected());
        assertTrue(button(panel, "ChangeButton").isEnabled());

        // In activate only, the change button and the version field are disabled; going back to
        // load enables the change button again.
        button(panel, "activateOnlyRadio").doClick();
        assertEquals(RunMode.ACTIVATE_ONLY, model.mode);
        assertFalse(button(panel, "ChangeButton").isEnabled());
        assertFalse(find(panel, "SoftwareVersionText", JTextField.class).isEnabled());
        button(panel, "loadRadio").doClick();
        assertEquals(RunMode.TRANSFER_AND_ACTIVATE, model.mode);
        assertTrue(button(panel, "ChangeButton").isEnabled());

        // With canStop true and canStart false, only Stop is enabled, so the click on the disabled
        // Start records nothing and the calls read "[stop]".
        model.canStop = true;
        panel.refresh();
        JTextField version = (JTextField) find(panel, "SoftwareVersionText", JTextField.class);
        assertEquals("R2.1", version.getText());
        // The version text is dark grey while no pack is selected and black once packSelected is
        // true.
        assertEquals(Color.darkGray, version.getForeground());
        assertFalse(button(panel, "StartButton").isEnabled());
        assertTrue(button(panel, "StopButton").isEnabled());
        button(panel, "StartButton").doClick();
        button(panel, "StopButton").doClick();
        assertEquals("[stop]", model.calls.toString());
        model.canStart = true;
        model.packSelected = true;
        panel.refresh();
        assertEquals(Color.black, version.getForeground());
        button(panel, "StartButton").doClick();
        assertEquals("[stop, start]", model.calls.toString());
    }

    @Test
    public void selectOpensInThePackFolderAndCancelKeepsThePack() throws Exception {
        // Deleting the unique temp file and making a folder of that name gives the test its own
        // pack folder.
        File folder = File.createTempFile("packs", "");
        folder.delete();
        folder.mkdir();
        File old = new File(folder, "old.pack");
        old.createNewFile();
        Software model = new Software();
        model.pack = old;
        Chooser chooser = new Chooser();
        SoftwareActionPanel panel = new SoftwareActionPanel(new SoftwareManager(model, chooser));

        chooser.answer = new File(folder, "other.pack");
        chooser.status = JFileChooser.CANCEL_OPTION;
        // On cancel, the chooser opens in the current pack's folder and the model keeps the old
        // pack.
        button(panel, "ChangeButton").doClick();
        assertEquals(folder.getCanonicalFile(), chooser.openedIn.getCanonicalFile());
        assertSame(old, model.pack);

        // On approve, the chosen file becomes the model's pack, even though it was never created
        // on disk.
        chooser.status = JFileChooser.APPROVE_OPTION;
        button(panel, "ChangeButton").doClick();
        assertEquals(chooser.answer, model.pack);

        // A pack file that no longer exists leaves the chooser where it was.
        File home = new File(System.getProperty("java.io.tmpdir"));
        chooser.setCurrentDirectory(home);
        model.pack = new File(folder, "gone.pack");
        button(panel, "ChangeButton").doClick();
        assertEquals(home.getCanonicalFile(), chooser.openedIn.getCanonicalFile());
        // The folder can be deleted only once it is empty: old.pack is removed first, and
        // other.pack and gone.pack were never created.
        old.delete();
        folder.delete();
    }

    @Test
    public void nothingButStartAndStopIsEnabledWhileNotConfigurable() {
        Software model = new Software();
        // Not configurable but able to start: only Start and Stop follow the model's flags.
        model.configurable = false;
        model.canStart = true;
        SoftwareActionPanel panel = new SoftwareActionPanel(new SoftwareManager(model, new Chooser()));
        panel.refresh();

        // Every run-mode radio and the change button must be disabled.
        String[] off = { "loadRadio", "preloadOnlyRadio", "activateOnlyRadio", "ChangeButton" };
        for (int i = 0; i < off.length; i++) {
            assertFalse(off[i], button(panel, off[i]).isEnabled());
        }
        assertFalse(find(panel, "SoftwareVersionText", JTextField.class).isEnabled());
        assertTrue(button(panel, "StartButton").isEnabled());
        // Neither building nor refreshing the panel pushes a run mode while it is not
        // configurable.
        assertNull(model.mode);
    }
}
