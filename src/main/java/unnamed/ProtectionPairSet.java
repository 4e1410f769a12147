/*
 * Keeps an ordered list of protection pairs, each joining two context keys with a type, a context
 * ID and two amounts, and keeps it exclusive with one unit-level protection type: pairs can be
 * inserted only while unit protection is NONE, and unit protection can be set only while the list
 * is empty. Adding, removing or swapping a pair, a changed unit type and a removal through the
 * iterator fire a change with true; clearing the list does not. Events from the unit source fire a
 * change with false. refresh drops every pair once the capabilities stop supporting protection.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProtectionPairSet extends BaseTable implements PairProvider, ProtectionModel, Refreshable {

    private final List pairs = new ArrayList();
    /**
     * Starting amount for both members of a pair created by addPair.
     */
    private static final BigDecimal ZERO = new BigDecimal(0.0);

    private final UnitSource source;
    private final Capabilities capabilities;

    /**
     * NONE is the only value under which pairs may be inserted; clearPairs resets it to NONE.
     */
    private ProtectionType unitProtection = ProtectionType.NONE;

    public ProtectionPairSet(String identifier, UnitSource units, Capabilities capabilities) {
        super(identifier);
        Assertions.notNull(units, capabilities);
        this.source = units;
        this.capabilities = capabilities;
        // Both sources are listened to, but onEvent fires its own change only for events from the
        // unit source.
        listenTo(source);
        listenTo(this.capabilities);
        addChild(source);
    }

    /**
     * Returns the inner iterator, so a removal through it fires a change that a plain list
     * iterator would skip.
     */
    public Iterator iterator() {
        return new PairIterator();
    }

    public ContextKey getPartner(ContextKey key) {
        // Finds the pair that has key as a member and returns that pair's context; throws
        // IllegalArgumentException when no pair contains key.
        return getPairOrThrow(key).getContext();
    }

    public ProtectionType getProtectionType(ContextKey key) {
        Assertions.notNull(key);
        // Looks pairs up by their context, not by member, and reports NONE when no pair matches.
        ProtectionPair pair = findPairByKey(key);
        if (pair == null) {
            return ProtectionType.NONE;
        }
        return pair.getType();
    }

    public void addPair(ContextKey first, ContextKey second, ProtectionType type) {
        // Throws IllegalStateException before any context is allocated when protection is
        // unsupported; allocateUnit returns null once indexes 0 to 4 are all in use for that kind.
        checkSupported();
        insertPair(new ProtectionPair(allocateUnit(type), first, second, type, ZERO, ZERO));
    }

    public void removePair(ContextKey key) {
        Assertions.notNull(key);
        // Matches by pair context, the same lookup getProtectionType uses.
        ProtectionPair pair = findPairByKey(key);
        if (pair == null) {
            throw new IllegalArgumentException("Attempting to remove non-existent pairing " + key);
        }
        pairs.remove(pair);
        fireChange(true);
    }

    public BigDecimal getAmount(ContextKey key) {
        // Checks each pair's first member, then its second, in list order and returns the first
        // hit; a key that is the second member of pair 0 gets that pair's second amount.
        for (Iterator iter = pairs.iterator(); iter.hasNext(); ) {
            ProtectionPair pair = (ProtectionPair) iter.next();
            if (pair.getFirst().equals(key)) {
                return pair.getFirstAmount();
            } else if (pair.getSecond().equals(key)) {
                return pair.getSecondAmount();
            }
        }
        throw new IllegalArgumentException("Can't find protection pair for: " + key);
    }

    /**
     * Updates the amount in place and fires no change, unlike the methods that add, remove or swap
     * pairs.
     */
    public void setAmount(ContextKey key, BigDecimal value) {
        for (Iterator iter = pairs.iterator(); iter.hasNext(); ) {
            ProtectionPair pair = (ProtectionPair) iter.next();
            if (pair.getFirst().equals(key)) {
                pair.setFirstAmount(value);
                return;
            } else if (pair.getSecond().equals(key)) {
                pair.setSecondAmount(value);
                return;
            }
        }
        throw new IllegalArgumentException("Can't find protection pair for: " + key);
    }

    public ComponentPolicy[] getSupportedSettings() {
        return capabilities.getPolicies();
    }

    /**
     * Matches by membership, so either key of a pair finds it; returns null when no pair contains
     * key.
     */
    public ProtectionPair findPair(ContextKey key) {
        for (Iterator iter = pairs.iterator(); iter.hasNext(); ) {
            ProtectionPair pair = (ProtectionPair) iter.next();
            if (pair.containsMember(key)) {
                return pair;
            }
        }
        return null;
    }

    public void swapPair(ContextKey key) {
        Assertions.notNull(key);
        ProtectionPair pair = findPairByKey(key);
        if (pair == null) {
            throw new IllegalArgumentException("Can only modify pairings that already exist.");
        }

        // Members and amounts are swapped together so each amount stays with its key: (A, 5, B, 7)
        // becomes (B, 7, A, 5).
        ContextKey swapped0 = pair.getFirst();
        ContextKey swapped1 = pair.getSecond();
        BigDecimal amount0 = pair.getFirstAmount();
        BigDecimal amount1 = pair.getSecondAmount();
        pair.setFirst(swapped1);
        pair.setSecond(swapped0);
        pair.setFirstAmount(amount1);
        pair.setSecondAmount(amount0);
        fireChange(true);
    }

    public void clearPairs() {
        // Resets both kinds of protection at once without firing a change.
        pairs.clear();
        unitProtection = ProtectionType.NONE;
    }

    public void checkUnitProtection(ContextId contextId, ProtectionType protectionType) {
        // Both asserts run only with assertions enabled; setUnitProtection still checks the empty
        // list and the permitted types.
        assert protectionType.isUnitType();
        assert ContextId.PROT0.equals(contextId) : "Unit protection should be in the prot0 context";

        setUnitProtection(protectionType);
    }

    public void insertPair(ProtectionPair pair) {
        // Order matters: the unit-protection check and validatePair both run before the list is
        // touched, so a rejected pair leaves it unchanged.
        Assertions.checkState(getUnitProtection() == ProtectionType.NONE,
                "Plug-in protection cannot co-exist with unit protection");
        validatePair(pair);
        pairs.add(insertionIndex(pair), pair);
        fireChange(true);
    }

    private int insertionIndex(ProtectionPair pair) {
        // indexOf returns the first pair whose context equals a key's context ID, or -1; the new
        // pair goes right after the later of the two. For example, indexes 2 and -1 give position
        // 3, and -1 for both gives 0, the front.
        int max = Math.max(indexOf(pair.getFirst()), indexOf(pair.getSecond()));
        return max + 1;
    }

    private int indexOf(ContextKey key) {
        ContextId id = ContextId.of(key);
        for (int i = 0; i < pairs.size(); i++) {
            ProtectionPair pair = (ProtectionPair) pairs.get(i);
            if (id.equals(pair.getContext())) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return pairs.size();
    }

    public ProtectionPair getPair(int i) {
        return (ProtectionPair) pairs.get(i);
    }

    public void refresh() {
        super.refresh();
        refreshPairs();
    }

    /**
     * True when either plug-in or unit protection is supported, though addPair accepts pairs only
     * when plug-in protection is supported.
     */
    public boolean isProtectionEnabled() {
        return capabilities.supportsProtection() || capabilities.supportsUnitProtection();
    }

    public void onEvent(UpdateEvent event) {
        super.onEvent(event);
        // Events from the capabilities reach only the superclass handling.
        if (event.getSource() == source) {
            fireChange(false);
        }
    }

    private void validatePair(ProtectionPair pair) {
        // Rejects NONE, then any pair whose first or second key already belongs to an existing
        // pair; the message reports which key clashed.
        if (pair.getType() == ProtectionType.NONE) {
            throw new IllegalArgumentException("Protection type " + pair.getType() + " is not allowed!");
        }

        boolean firstExists = hasPair(pair.getFirst());
        boolean secondExists = hasPair(pair.getSecond());
        if (firstExists || secondExists) {
            throw new IllegalArgumentException("Protection pair already exists for either "
                    + pair.getFirst() + " (" + firstExists + ") or " + pair.getSecond() + " (" + secondExists + ")!");
        }
    }

    public boolean hasPair(ContextKey owner) {
        for (Iterator iter = pairs.iterator(); iter.hasNext(); ) {
            ProtectionPair pair = (ProtectionPair) iter.next();
            if (pair.containsMember(owner)) {
                return true;
            }
        }
        return false;
    }

    private void refreshPairs() {
        // Runs on every refresh, so pairs added earlier are dropped once the capabilities stop
        // supporting protection.
        clearIfUnsupported();
    }

    private void checkSupported() {
        if (!capabilities.supportsProtection()) {
            throw new IllegalStateException("Cannot add protection pair! Protection is not supported by this terminal.");
        }
    }

    private void clearIfUnsupported() {
        if (!capabilities.supportsProtection()) {
            pairs.clear();
        }
    }

    /**
     * Splits the current context names into ring pairs and other pairs, then returns the lowest
     * free index from 0 to 4 for the requested kind. The index is read as the single character
     * after the four-letter prefix, so existing prot0 and prot1 lead to prot2. Returns null when
     * all five indexes are taken.
     */
    private ContextId allocateUnit(ProtectionType type) {
        List existingRings = new ArrayList();
        List existingOthers = new ArrayList();
        for (int i = 0; i < size(); i++) {
            if (getPair(i).getType() == ProtectionType.RING) {
                existingRings.add(getPair(i).getContext().getName());
            } else {
                existingOthers.add(getPair(i).getContext().getName());
            }
        }
        for (int ndx = 0; ndx < 5; ndx++) {
            if (type == ProtectionType.RING) {
                boolean contained = false;
                for (int i = 0; i < existingRings.size(); i++) {
                    if (Integer.parseInt(((String) existingRings.get(i)).substring(4, 5)) == ndx) {
                        contained = true;
                    }
                }
                if (!contained) {
                    return ContextId.forName("ring" + ndx);
                }
            } else {
                boolean contained = false;
                for (int i = 0; i < existingOthers.size(); i++) {
                    if (Integer.parseInt(((String) existingOthers.get(i)).substring(4, 5)) == ndx) {
                        contained = true;
                    }
                }
                if (!contained) {
                    return ContextId.forName("prot" + ndx);
                }
            }
        }
        return null;
    }

    private ProtectionPair getPairOrThrow(ContextKey key) {
        ProtectionPair pair = findPair(key);
        if (pair == null) {
            throw new IllegalArgumentException("No protection pair exists for " + key);
        }
        return pair;
    }

    public void provideState(String path, StateWriter writer) {
        Assertions.notNull(path, writer);
        // A path that names the unit protection takes precedence over a pair lookup; a path that
        // matches neither writes nothing.
        if (isUnitKey(path)) {
            writeUnitProtection(writer);
        } else if (isPairKey(path)) {
            writePairState(path, writer);
        }
    }

    private boolean isUnitKey(String path) {
        // Matches prot0 only while unit protection is set, so prot0 can otherwise be looked up as
        // a pair context.
        return ContextId.nameEquals("prot0", path) && unitProtection != ProtectionType.NONE;
    }

    private void writeUnitProtection(StateWriter writer) {
        writer.writeType(unitProtection);
    }

    private boolean isPairKey(String path) {
        return findPairByName(path) != null;
    }

    public PairInfo getPairInfo(ContextKey key) {
        return findPairByKey(key);
    }

    private ProtectionPair findPairByName(String path) {
        return findPairByKey(ContextId.forName(path));
    }

    private ProtectionPair findPairByKey(ContextKey key) {
        for (Iterator iter = pairs.iterator(); iter.hasNext(); ) {
            ProtectionPair pair = (ProtectionPair) iter.next();
            if (pair.hasContext(key)) {
                return pair;
            }
        }
        return null;
    }

    private void writePairState(String path, StateWriter writer) {
        // isPairKey already found this pair, so null is unexpected here and trips the assertion
        // when assertions are enabled.
        ProtectionPair pair = findPairByName(path);
        if (pair == null) {
            assert false;
            return;
        }
        // Writes the members first, then the type, then the amounts, with first and second kept in
        // the same order throughout.
        writer.writeMembers(pair.getFirst().getName(), pair.getSecond().getName());
        writer.writeType(pair.getType());
        writer.writeAmounts(pair.getFirstAmount(), pair.getSecondAmount());
    }

    public ProtectionType getUnitProtection() {
        return unitProtection;
    }

    public void setUnitProtection(ProtectionType protectionType) {
        // The list must be empty even when setting NONE; only NONE, STANDBY and DIVERSITY are
        // accepted, and a change fires only when the value actually differs.
        Assertions.checkState(size() == 0, "Unit protection cannot co-exist with plug-in protection");
        boolean validProtection = protectionType == ProtectionType.NONE
                || protectionType == ProtectionType.STANDBY
                || protectionType == ProtectionType.DIVERSITY;
        Assertions.checkArgument(validProtection,
                "Invalid unit protection type: " + protectionType + "!");
        boolean changed = unitProtection != protectionType;
        unitProtection = protectionType;
        if (changed) {
            fireChange(true);
        }
    }

    /**
     * Iterates over the pairs; a removal through the iterator fires a change.
     */
    private class PairIterator implements Iterator {
        /**
         * Wraps the ArrayList iterator, so a pair change made through any other method during
         * iteration makes a later next fail with ConcurrentModificationException.
         */
        private final Iterator delegate = pairs.iterator();

        public boolean hasNext() {
            return delegate.hasNext();
        }

        public Object next() {
            return delegate.next();
        }

        public void remove() {
            delegate.remove();
            fireChange(true);
        }
    }
}
