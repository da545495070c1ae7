/*
 * Starts the web services runtime when the bundle starts and tears part of it down when it stops.
 * start routes tracing and logging into a log stream and registers one proxy implementation under
 * two interface names. It builds the server around a provider bridge and opens a tracker on HTTP
 * services. Each HTTP service that appears gets a servlet at "/ws", guarded by a shared security
 * context. The fields carry these objects from start into stop and into the tracker callbacks.
 */
package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.internal.proxy.WSProxyServiceImpl;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsrf.UtilsSOAP;
import com.ibm.rcp.internal.util.BundleManager;

import java.util.Properties;

import javax.servlet.ServletException;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class Activator implements BundleActivator, ServiceTrackerCustomizer {

  private LogStream log = null;
  private ServiceRegistration wsManSrvc1 = null;//WSProxyService.
  private ServiceRegistration wsManSrvc2 = null;//WSProxyService under new package.
  private WSProxyServiceImpl wsManImpl = null;
  private WebSvcRegBridge bridge = null;
  private WebSvcServerImpl svr = null;
  private ServiceTracker httpST = null;
  private BundleContext bc = null;
  private SecureHttpContext secureCtx = null;

  private static final String urlPrefix = "/ws";

  public void start(BundleContext context) throws Exception {

    // Starts the web container bundle before any of this bundle's own objects are created.
    BundleManager.start("com.ibm.pvc.webcontainer");

    Tracer.log(3, "Activator:starting com.ibm.pvcws.osgi bundle");
    bc = context;
    // Once installed as the output of both Tracer and Logger, every later trace or log call in
    // this bundle goes through this stream.
    log = new LogStream(bc);
    Tracer.setOutput(log);
    Logger.setOutput(log);
    Logger.log(4, Messages.getString("4007"));

    // Built before the HTTP tracker is opened, because addingService passes it to registerServlet
    // and open() can call addingService at once for HTTP services already registered.
    secureCtx = new SecureHttpContext(bc);

    // Create the WSProxy service
    wsManImpl = new WSProxyServiceImpl(context);
    Properties props = new Properties();
    props.put("service.vendor", Messages.SERVICE_VENDOR);
    props.put("description", Messages.getString("4009"));


    // factoryClass() throws NoClassDefFoundError if the factory class cannot be loaded, and that
    // aborts start before any service is registered.
    ServiceTracker factoryTracker = new ServiceTracker(bc, factoryClass().getName(), null);
    factoryTracker.open();

    Tracer.log(3, "Activator:registering WSProxyService");
    // The same implementation object and properties go under both names, so clients of either name
    // share one instance; both registrations are kept for stop.
    wsManSrvc1 = context.registerService("com.ibm.pvcws.proxy.WSProxyService", wsManImpl, props);
    wsManSrvc2 = context.registerService("com.ibm.pvcws.osgi.proxy.WSProxyService", wsManImpl, props);

    // Create the WebServiceProvider exposer
    bridge = new WebSvcRegBridge(context);

    // Create the WebSvcServer service
    svr = WebSvcServerImpl.createInstance(bridge);
    // The server class name comes from serverClass(), which loads and caches it the same way
    // factoryClass() does.
    context.registerService(serverClass().getName(), svr, null);
    bridge.exposeWebServiceProviderService();
    context.addServiceListener(bridge);

    // Create a service tracker to see when an HttpService becomes available
    httpST = new ServiceTracker(context, httpServiceClass().getName(), this);
    // open() calls addingService for matching HTTP services already present and for each one
    // registered later.
    httpST.open();

    UtilsSOAP.getInstance(context);
    // instantiate creates the handler tracker only on its first call, so a repeated start reuses
    // the existing one.
    HandlerTracker.instantiate(bc);
  }

  /**
   * Each field is checked for null, so stop also works when start failed partway through.
   */
  public void stop(BundleContext bc) {
    Tracer.log(3, "Activator:stopping com.ibm.pvcws.osgi bundle");

    if (wsManSrvc1 != null) {
      wsManSrvc1.unregister();
    }
    if (wsManSrvc2 != null) {
      wsManSrvc2.unregister();
    }
    if (bridge != null) {
      bridge.close();
    }
    if (secureCtx != null) {
      secureCtx.close();
    }

    if (log != null) {
      log.close();
    }
  }

  /**
   * This method is called by the ServiceTracker whenever a new HttpService
   * is exposed.  This will subsequently cause the Web Services URL to become
   * exposed.
   */
  public Object addingService(ServiceReference ref) {

    // At this point we have an HttpService.
    // Register the Web Service servlet with the http service
    HttpService hsvc = (HttpService) bc.getService(ref);
    try {
      // When getService returns null, the method logs and returns that null, so the tracker does
      // not track this reference.
      if (hsvc != null)
        hsvc.registerServlet(urlPrefix, new WebSvcHttpServlet(), null, secureCtx);
      else
        Logger.log(1, Messages.getString("4038"));
    }
    catch (ServletException se) {
      Logger.log(1, Messages.getString("4010", new Object[]{urlPrefix}) + ": " + se.getMessage(), se);
      // The service is released and null is returned, so the tracker drops this reference and
      // never calls removedService for it.
      bc.ungetService(ref);
      return null;
    }
    catch (Exception e) {
      Logger.log(1, Messages.getString("4010", new Object[]{urlPrefix}) + ": " + e.getMessage(), e);
      bc.ungetService(ref);
      return null;
    }
    // The tracker passes this object back as obj to removedService.
    return hsvc;
  }

  public void modifiedService(ServiceReference ref, Object obj) {
  }

  public void removedService(ServiceReference ref, Object obj) {
    HttpService hsvc = (HttpService) obj;
    // Removes the "/ws" alias from the HTTP service that addingService registered it with.
    hsvc.unregister(urlPrefix);
  }

  /**
   * Loads the class by name on the first call and caches it in the static field; a
   * ClassNotFoundException becomes a NoClassDefFoundError.
   */
  static Class factoryClass() throws NoClassDefFoundError {
    Class c = factoryClass;
    if (c == null) {
      try {
        c = Class.forName("com.ibm.pvcws.proxy.wsj2me.ClassDescriberMarshalFactory");
      } catch (ClassNotFoundException x) {
        throw new NoClassDefFoundError(x.getMessage());
      }
      factoryClass = c;
    }
    return c;
  }
  static Class factoryClass;
  static Class serverClass() throws NoClassDefFoundError {
    Class c = serverClass;
    if (c == null) {
      try {
        c = Class.forName("com.ibm.pvcws.service.WebSvcServer");
      } catch (ClassNotFoundException x) {
        throw new NoClassDefFoundError(x.getMessage());
      }
      serverClass = c;
    }
    return c;
  }
  static Class serverClass;
  static Class httpServiceClass() throws NoClassDefFoundError {
    Class c = httpServiceClass;
    if (c == null) {
      try {
        c = Class.forName("org.osgi.service.http.HttpService");
      } catch (ClassNotFoundException x) {
        throw new NoClassDefFoundError(x.getMessage());
      }
      httpServiceClass = c;
    }
    return c;
  }
  static Class httpServiceClass;
}
