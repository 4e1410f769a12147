/*
 * Provides an application frame that starts at 600 by 400 centered on the screen with an icon
 * loaded through IconLoader, plus helpers to resize, center and bind Escape to hiding the frame.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * A common main frame component for showing the GUI.
 */
public class MainFrame extends JFrame {
    /**
     * Default constructor.
     */
    public MainFrame() {
        setSizeAndCenter(600, 400, true);
        setIconImage(IconLoader.load(this, "wmt_icon.gif").getImage());
    }
    /**
     * Sets the size and centers the frame if necessary.
     * @param width
     * @param height
     * @param doCenter if true then center the frame
     */
    public void setSizeAndCenter(int width, int height, boolean doCenter) {
        setSize(width, height);
        if (doCenter) {
        	center();
		}
	}

	/**
	 * Centers the frame.
	 */
	public void center() {
		Toolkit tk = Toolkit.getDefaultToolkit();
		// Splits the leftover screen space evenly: a 600 by 400 frame on a 1920 by 1080 screen
		// lands at 660, 340.
		setLocation((tk.getScreenSize().width - getWidth()) / 2, (tk.getScreenSize().height - getHeight()) / 2);
	}

	/**
	 * Sets whether the Escape is used to close the window.
	 * @param doClose if true then Escape key closes the window.
	 */
	public void setEscapeClosesWindow(boolean doClose) {
        final String cKey = "escapeActionKey";
        // The focused-window map makes Escape work whichever child has focus.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        if(doClose) {
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cKey);
            getRootPane().getActionMap().put(cKey, new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                	MainFrame.this.hide();
					}
			});
        } else {
            // Maps the keystroke to null so Escape triggers nothing; the action stays in the
            // action map.
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), null);
        }
    }
}
