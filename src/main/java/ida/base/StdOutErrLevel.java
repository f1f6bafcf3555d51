package ida.base;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

import org.apache.log4j.Level;

/**
 * Log levels for output redirected from System.out and System.err.
 */
public class StdOutErrLevel extends Level {

  private static final long serialVersionUID = 1L;

  private StdOutErrLevel(String name, int value, int sysLog) {
    super(value, name, sysLog);
  }

  /**
   * Values sit just above log4j INFO (20000) and ERROR (40000), so thresholds treat stdout like
   * INFO and stderr like ERROR. Syslog 6 and 3 are the info and err severities.
   */
  public static final Level STDOUT = new StdOutErrLevel("STDOUT", 20005, 6);
  public static final Level STDERR = new StdOutErrLevel("STDERR", 40005, 3);

  /**
   * Check that our singleton has not been cloned by deserialization.
   */
  protected Object readResolve() throws ObjectStreamException {
    // Resolving by numeric value makes deserialized levels the same instances, so == comparisons
    // keep working.
    if (toInt() == STDOUT.toInt()) {
      return STDOUT;
    }
    if (toInt() == STDERR.toInt()) {
      return STDERR;
    }

    throw new InvalidObjectException("Unknown instance :" + this);
  }
}
