package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.service.WebServiceSecurityChecker;

import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.framework.BundleContext;
import org.osgi.service.http.HttpContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * An implementation of the {@link HttpContext} interface that supports
 * {@link WebServiceSecurityChecker} services for authentication.
 */
public class SecureHttpContext implements HttpContext {

  private final BundleContext ctx;
  private ServiceTracker tracker;

  public SecureHttpContext(BundleContext ctx) {
    this.ctx = ctx;
    tracker = new ServiceTracker(ctx, checkerClass().getName(), null);
    tracker.open();
  }

  public String getMimeType(String name) {
    return null;
  }

  public URL getResource(String name) {
    return ctx.getBundle().getResource(name);
  }

  /**
   * Delegates to all {@link WebServiceSecurityChecker}s
   * handling authentication.  Once any checker fails,
   * it returns false.
   *
   * @param r the current request
   * @param w the current response
   * @return does the request/response meet required security constraints?
   */
  public boolean handleSecurity(HttpServletRequest r, HttpServletResponse w) {
    if (tracker == null) throw new IllegalStateException("SecureHttpContext is closed.");

    Object[] checkers = tracker.getServices();
    if (checkers == null) return true;

    for (int i = 0; i < checkers.length; i++) {
      WebServiceSecurityChecker checker = (WebServiceSecurityChecker) checkers[i];
      if (!checker.handleSecurity(r, w)) return false;
    }

    return true;
  }

  public void close() {
    tracker.close();
    tracker = null;
  }

  static Class checkerClass() throws NoClassDefFoundError {
    Class c = checkerClass;
    if (c == null) {
      try {
        c = Class.forName("com.ibm.pvcws.service.WebServiceSecurityChecker");
      } catch (ClassNotFoundException x) {
        throw new NoClassDefFoundError(x.getMessage());
      }
      checkerClass = c;
    }
    return c;
  }
  static Class checkerClass;
}
