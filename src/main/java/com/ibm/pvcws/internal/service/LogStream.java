package com.ibm.pvcws.internal.service;

import com.ibm.osg.util.LogTracker;
import com.ibm.pvcws.internal.trace.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * This class extends from PrintStream.
 * Lines printed to it are forwarded to the log service through a
 * LogTracker instead of being written to an underlying stream.
 */
public class LogStream extends PrintStream {

  private LogTracker logTracker;

  private static final class DummyStream extends OutputStream {

    public final void write(int n) throws IOException {
      // no-op
    }
  }

  public LogStream(BundleContext bc) {
    super(new DummyStream());
    logTracker = new LogTracker(bc, System.err);
  }

  public void close() {
    super.close();
  }

  public void println(String msg) {
    logTracker.log(Logger.getLevel(), msg);
  }

  public void log(int level, String message) {
    logTracker.log(level, message);
  }

  /**
   * Log a message and throwable at a given level.
   *
   * @param level LogService level
   * @param message Log message
   * @param exception A throwable object
   */
  public void log(int level, String message, Throwable exception) {
    logTracker.log(level, message, exception);
  }

  /**
   * Log a message at a given level and service reference.
   *
   * @param sr        ServiceReference of the specifies service
   * @param level     LogService level
   * @param message   Log message
   */
  public void log(ServiceReference sr, int level, String message) {
    logTracker.log(sr, level, message);
  }

  /**
   * Log a message and throwable at a given level and service reference.
   *
   * @param sr     ServiceReference of the specifies service
   * @param level     LogService level
   * @param message   Log message
   * @param exception A throwable object
   */
  public void log(ServiceReference sr, int level, String message, Throwable exception) {
    logTracker.log(sr, level, message, exception);
  }
}
