/*
 * Stand-in for the log tracker of the IBM OSGi utilities: writes each line,
 * with its level, to the stream it was given.
 */
package com.ibm.osg.util;

import java.io.PrintStream;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class LogTracker {

  private static final String[] LEVELS = {"", "ERROR", "WARNING", "INFO", "DEBUG"};

  private PrintStream out;

  public LogTracker(BundleContext context, PrintStream out) {
    this.out = out;
  }

  public void log(int level, String message) {
    log(null, level, message, null);
  }

  public void log(int level, String message, Throwable exception) {
    log(null, level, message, exception);
  }

  public void log(ServiceReference reference, int level, String message) {
    log(reference, level, message, null);
  }

  public synchronized void log(ServiceReference reference, int level, String message, Throwable exception) {
    String name = level > 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
    out.println("[" + name + "] " + (reference == null ? "" : reference + " ") + message);
    if (exception != null)
      exception.printStackTrace(out);
  }
}
