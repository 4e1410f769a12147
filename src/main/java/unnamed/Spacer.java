package unnamed;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * An invisible filler with no size of its own that takes the spare space a layout gives it.
 */
public class Spacer extends Box.Filler {

  public Spacer() {
    super(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
  }
}
