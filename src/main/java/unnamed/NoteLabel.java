package unnamed;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A note: an icon beside a message that wraps to a few lines.
 */
public class NoteLabel extends JLabel {

  /** The width in pixels that the message wraps at. */
  private static final int WRAP_WIDTH = 360;

  public NoteLabel() {
    setVerticalAlignment(SwingConstants.TOP);
    setVerticalTextPosition(SwingConstants.TOP);
    setIconTextGap(8);
  }

  public void setMessage(String message) {
    setText("<html><body style='width: " + WRAP_WIDTH + "px'>" + message + "</body></html>");
  }
}
