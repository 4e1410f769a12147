package unnamed;

/**
 * Interface for a indicator visitor.
 *
 *
 */
public interface IndicatorVisitor {}
