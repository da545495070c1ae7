package com.ibm.pvcws.internal.trace;

import java.io.PrintStream;

/**
 * Writes trace lines to its output when tracing is switched on with the
 * system property com.ibm.pvcws.trace=true (off by default).
 */
public class Tracer {

  /**
   * Read once when the class loads; setting the property later has no effect.
   */
  private static final boolean on = Boolean.getBoolean("com.ibm.pvcws.trace"); //$NON-NLS-1$
  private static PrintStream out = System.err;

  public static void setOutput(PrintStream output) {
    out = output;
  }

  public static void log(int lvl, String msg) {
    if (!on)
      return;
    // Same lock as Logger.log.
    synchronized (Logger.class) {
      Logger.write(out, lvl, msg);
    }
  }
}
