package unnamed;

/**
 * The diagnostics of a unit, which can be started and stopped.
 */
public interface DiagnosticModel extends Model {

  boolean isRunning();

  void start();

  void stop();
}
