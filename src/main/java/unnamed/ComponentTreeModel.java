package unnamed;

/**
 * The embedding application's model of a terminal's component tree.
 */
public interface ComponentTreeModel {

    boolean isIduShown();

    TerminalType getTerminal();
}
