/*
 * Single-method callback through which a dispatcher applies an indicator visitor.
 */
package unnamed;

public interface DispatchVisitor {
   void accept(IndicatorVisitor visitor);
}
