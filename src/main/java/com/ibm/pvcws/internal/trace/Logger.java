package com.ibm.pvcws.internal.trace;

import com.ibm.pvcws.internal.service.LogStream;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes the bundle's log lines, with LogService levels
 * (1 error, 2 warning, 3 info, 4 debug), to its output.
 */
public class Logger {

  private static PrintStream out = System.err;
  /**
   * Only reported by getLevel. log() writes every line whatever its level.
   */
  private static int level = 3;

  public static void setOutput(PrintStream output) {
    out = output;
  }

  public static int getLevel() {
    return level;
  }

  /**
   * Locks Logger.class, the same lock Tracer takes, so lines from both do not interleave.
   */
  public static synchronized void log(int lvl, String msg) {
    write(out, lvl, msg);
  }

  /** Writes a line to the output, passing its level on where the output is a LogStream. */
  static void write(PrintStream output, int lvl, String msg) {
    if (output instanceof LogStream)
      ((LogStream) output).log(lvl, msg);
    else
      output.println(msg);
  }

  /**
   * The stack trace follows the message on new lines. With no throwable, the message is followed
   * by an empty line.
   */
  public static void log(int lvl, String msg, Throwable t) {
    StringWriter trace = new StringWriter();
    if (t != null)
      t.printStackTrace(new PrintWriter(trace));
    log(lvl, msg + System.getProperty("line.separator") + trace); //$NON-NLS-1$
  }

  public static void log(int lvl, String component, String detail) {
    log(lvl, component + ": " + detail);
  }
}
