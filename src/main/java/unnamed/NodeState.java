package unnamed;

/**
 * Where a tree entry stands: its slot position and, for a RAC reference, the key of its RAC.
 */
public interface NodeState {

    ComponentPolicy getPolicy();

    NodeKey getRacKey();
}
