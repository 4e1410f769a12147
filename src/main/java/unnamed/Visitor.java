package unnamed;

/**
 * The embedding application's dispatcher of tree items: it takes the clicked items and tells
 * the highlight listeners of each item.
 */
public interface Visitor {

    void addHighlightListener(TreeItem item, HighlightListener listener);

    void dispatch(TreeItem item);
}
