package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Shows one protectable component in a ProtectionPanel. The panel's buttons protect it, break its
 * protection or swap its two sides through the model that the application gives the dialog.
 */
public class ProtectionDialog extends JDialog
{

    private final ProtectionDialogModel model;

    private final ProtectionPanel panel;

    private ProtectableComponent component;

    public ProtectionDialog(Frame owner, ProtectionDialogModel model)
    {
        super(owner, "Protection");
        this.model = model;
        panel = new ProtectionPanel(this);
        panel.hidePanel();
        getContentPane().add(panel);
    }

    /**
     * Shows the component with the buttons the model allows and its actions; null hides the panel.
     * showSelection enables Break, Swap and the actions by its first flag and Protect by its second.
     */
    public void showComponent(ProtectableComponent component)
    {
        this.component = component;
        if (component == null)
        {
            panel.hidePanel();
        }
        else
        {
            panel.showSelection(component, model.canBreakProtection(component), model.canProtect(component));
            panel.setActions(model.getActions(component));
        }
    }

    public static void protect(ProtectionDialog dialog)
    {
        dialog.model.protect(dialog.component);
    }

    public static void breakProtection(ProtectionDialog dialog)
    {
        dialog.model.breakProtection(dialog.component);
    }

    public static void swapComponents(ProtectionDialog dialog)
    {
        dialog.model.swapComponents(dialog.component);
    }
}
