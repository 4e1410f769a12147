package unnamed;

/**
 * The protection of a link: member 0 is the primary side, member 1 the secondary.
 */
public interface ProtectionData extends UpdateSource {

    PairReference getMember(int index);
}
