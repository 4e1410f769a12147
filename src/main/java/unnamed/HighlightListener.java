package unnamed;

/**
 * Hears whether the item of a tree entry is selected and whether the mouse is over it.
 */
public interface HighlightListener {

    void setSelected(boolean selected);

    void setHovered(boolean hovered);
}
