/*
 * Service events, export calls and close all lead into update(ref, registered), which decides for
 * a service's pid URI and sid URI whether it qualifies. Then update(ref, uri, expose) changes the
 * URI table and notifies listeners only on a real change. Requests look up the reference by URI
 * and, through getEntry, a port and operations built from the live service object on first use and
 * then cached. drop forgets that cache entry and releases the service, on withdrawal, modification
 * or close. Changes to the URI table and the cache are made under this object's lock, and listener
 * callbacks run outside it.
 */
package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.internal.marshal.InterfaceToPort;
import com.ibm.pvcws.internal.marshal.PortToWSDL;
import com.ibm.pvcws.internal.marshal.nwrap.NWrapPort;
import com.ibm.pvcws.internal.marshal.nwrap.NWrappedWSDLPortFactory;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.internal.wsrf.UtilsSOAP;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.service.WebServiceProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Decides which OSGi services are exposed as web services, and at which URI:
 * those registered with the com.ibm.pvcws.wsdl property and those exported
 * through the WebServiceProvider service.  A service with the property is
 * served at /ws/pid/&lt;service.pid&gt;, or /ws/sid/&lt;service.id&gt; when it
 * has no pid; an exported one at the URI of the pid or sid it was exported by.
 */
public class WebSvcRegBridge implements WebSvcRegistry, ServiceListener, WebServiceProvider {

  /**
   * Value of the WSDL_STYLE property that switches both port building and WSDL output to the
   * non-wrapped document style path.
   */
  private static final String NON_WRAP_STYLE = "DOCUMENT_NON_WRAP_STYLE";
  private static final String PROTOCOL = "http";

  private BundleContext bc;
  private ServiceRegistration reg = null;
  /**
   * Vector keeps duplicates and removeElement drops one copy, so an id exported twice stays
   * exported after one unexport.
   */
  private Vector pids = new Vector();       // exported pids
  private Vector sids = new Vector();       // exported sids
  /**
   * A service can sit under two keys at once, its pid URI and its sid URI.
   */
  private Hashtable exposed = new Hashtable(); // URI -> ServiceReference
  /**
   * Keyed by reference, so both URIs of a service share one entry; each entry holds one getService
   * count, which drop releases.
   */
  private Hashtable entries = new Hashtable(); // ServiceReference -> {Port, InvocableOperation[], port name}
  private Vector urlPrefixes = new Vector();

  public WebSvcRegBridge(BundleContext bc) {
    this.bc = bc;
    try {
      // No ids are exported yet at construction, so only services carrying the WSDL property can
      // qualify here.
      ServiceReference[] refs = bc.getAllServiceReferences(null, "(" + UtilsSOAP.WSDL_PROPERTY + "=*)");
      for (int i = 0; refs != null && i < refs.length; i++)
        update(refs[i], true);
    } catch (InvalidSyntaxException e) {
      Logger.log(1, e.getMessage(), e);
    }
  }

  /**
   * Registers this object under both WebServiceProvider names.
   */
  public void exposeWebServiceProviderService() {
    Hashtable props = new Hashtable();
    props.put("service.vendor", Messages.SERVICE_VENDOR);
    reg = bc.registerService(new String[] {"com.ibm.pvcws.service.WebServiceProvider",
        "com.ibm.pvcws.osgi.proxy.WebServiceProvider"}, this, props);
  }

  public synchronized void close() {
    bc.removeServiceListener(this);
    if (reg != null) {
      reg.unregister();
      reg = null;
    }
    // Iterates a copy because each withdrawal removes from exposed; a service under two URIs is
    // withdrawn on its first pass, and its second pass finds nothing to change.
    for (Enumeration e = new Vector(exposed.values()).elements(); e.hasMoreElements();)
      update((ServiceReference) e.nextElement(), false);
  }

  // ServiceListener

  public void serviceChanged(ServiceEvent event) {
    ServiceReference ref = event.getServiceReference();
    // A modified service loses its cached port so the next request rebuilds it from the new
    // properties, then its URIs are re-evaluated; unregistering withdraws them.
    if (event.getType() == ServiceEvent.MODIFIED)
      drop(ref);
    update(ref, event.getType() != ServiceEvent.UNREGISTERING);
  }

  // WebServiceProvider

  public void exportSid(String sid) {
    sids.addElement(sid);
    // Only the service with that id is re-evaluated; an id that matches no service just records
    // the export.
    updateAll("(" + Constants.SERVICE_ID + "=" + sid + ")");
  }

  public void unexportSid(String sid) {
    sids.removeElement(sid);
    updateAll("(" + Constants.SERVICE_ID + "=" + sid + ")");
  }

  public boolean isSidExported(String sid) {
    return sids.contains(sid);
  }

  public Enumeration listExportedSids() {
    // A copy, so the caller's enumeration is not affected by later exports.
    return ((Vector) sids.clone()).elements();
  }

  public void exportPid(String pid) {
    pids.addElement(pid);
    updateAll("(" + Constants.SERVICE_PID + "=" + pid + ")");
  }

  public void unexportPid(String pid) {
    pids.removeElement(pid);
    updateAll("(" + Constants.SERVICE_PID + "=" + pid + ")");
  }

  public boolean isPidExported(String pid) {
    return pids.contains(pid);
  }

  public Enumeration listExportedPids() {
    return ((Vector) pids.clone()).elements();
  }

  // WebSvcRegistry

  public ServiceReference getService(String url) {
    // Hashtable rejects a null key, hence the null check.
    return url == null ? null : (ServiceReference) exposed.get(url);
  }

  /**
   * @return the port name of the service at the URI, or null
   */
  public Object getSvc(String url) {
    // Without a prefix, the plain request URI serves as the port location.
    Object[] entry = getEntry(url, url);
    return entry == null ? null : entry[2];
  }

  public InvocableOperation[] getOperations(String url) {
    return getOperations(null, url);
  }

  /**
   * @param prefix the address the request came to, up to the path ("http://host:port/")
   * @param url the request URI ("/ws/pid/...")
   */
  public InvocableOperation[] getOperations(String prefix, String url) {
    Object[] entry = getEntry(location(prefix, url), url);
    return entry == null ? null : (InvocableOperation[]) entry[1];
  }

  /**
   * @param prefix the address the request came to, up to the path ("http://host:port/")
   * @param url the request URI ("/ws/pid/...")
   * @return the WSDL of the service at the URI, or null if there is none
   */
  public String getWSDL(String prefix, String url) {
    Tracer.log(4, "WebSvcRegBridge:Entering getWSDL method");
    ServiceReference ref = getService(url);
    if (ref == null)
      return null;
    String location = location(prefix, url);
    String wsdl = (String) ref.getProperty(UtilsSOAP.WSDL_PROPERTY);
    boolean nwrap = NON_WRAP_STYLE.equals(ref.getProperty("WSDL_STYLE"));
    try {
      // A non-wrapped service always reads the bundle resource the property names; other services
      // do so only when the property is non-empty, and otherwise the WSDL is generated from the
      // port.
      if (!nwrap && (wsdl == null || wsdl.length() == 0)) {
        Object[] entry = getEntry(location, url);
        return entry == null ? null : PortToWSDL.generateWSDL((Port) entry[0], location);
      }
      InputStream in = ref.getBundle().getResource(wsdl).openStream();
      try {
        // Either way the file is rewritten with this request's location.
        return nwrap ? WebSvcServerImpl.fixDocumentStyleNonWrappedWSDL(in, location)
            : WebSvcServerImpl.fixWSDL(in, location);
      } finally {
        in.close();
      }
    } catch (Exception e) {
      // Any failure, including a missing resource, gives null.
      Logger.log(1, e.getMessage(), e);
      return null;
    }
  }

  public void addURLPrefix(String url) {
    urlPrefixes.addElement(url);
  }

  public void removeURLPrefix(String url) {
    urlPrefixes.removeElement(url);
  }

  public String[] getSvcURLs(String svc) {
    String[] urls = new String[urlPrefixes.size()];
    for (int i = 0; i < urls.length; i++)
      urls[i] = urlPrefixes.elementAt(i) + svc;
    return urls;
  }

  // exposure

  private static String location(String prefix, String url) {
    return prefix == null ? url : prefix + url.substring(1);
  }

  private void updateAll(String filter) {
    try {
      ServiceReference[] refs = bc.getAllServiceReferences(null, filter);
      for (int i = 0; refs != null && i < refs.length; i++)
        update(refs[i], true);
    } catch (InvalidSyntaxException e) {
      Logger.log(1, e.getMessage(), e);
    }
  }

  /**
   * Exposes the service, or withdraws it, at each URI as it now qualifies
   * there, and tells the WebServiceProviderListener services of a change.
   */
  private void update(ServiceReference ref, boolean registered) {
    Object pid = ref.getProperty(Constants.SERVICE_PID);
    // service.id is turned into text so it compares with the ids given to exportSid.
    String sid = String.valueOf(ref.getProperty(Constants.SERVICE_ID));
    // Only the presence of the property counts, so an empty value still qualifies.
    boolean wsdl = ref.getProperty(UtilsSOAP.WSDL_PROPERTY) != null;
    // The pid URI qualifies when the service has the WSDL property or its pid is exported.
    if (pid != null)
      update(ref, "/ws/pid/" + pid, registered && (wsdl || pids.contains(pid)));
    // && binds tighter than ||, so a WSDL service with pid p gets only /ws/pid/p unless its sid is
    // exported too; without a pid it gets /ws/sid/<id>.
    update(ref, "/ws/sid/" + sid, registered && (sids.contains(sid) || wsdl && pid == null));
  }

  private void update(ServiceReference ref, String uri, boolean expose) {
    synchronized (this) {
      // Returns when the URI already has the wanted state, so listeners hear only real changes;
      // when withdrawing, a URI held by another reference is left alone.
      if (expose == ref.equals(exposed.get(uri)))
        return;
      if (expose) {
        exposed.put(uri, ref);
      } else {
        exposed.remove(uri);
        drop(ref);
      }
    }
    // Listeners are told after the lock is released.
    Tracer.log(4, "WebSvcRegBridge:" + (expose ? "exposed " : "withdrew ") + uri);
    try {
      // Listeners are looked up afresh on each change, and each getService is matched by an
      // ungetService.
      ServiceReference[] ls = bc.getServiceReferences(WebServiceProviderListener.class.getName(), null);
      for (int i = 0; ls != null && i < ls.length; i++) {
        WebServiceProviderListener l = (WebServiceProviderListener) bc.getService(ls[i]);
        if (l == null)
          continue;
        if (expose)
          l.serviceExposed(ref, PROTOCOL);
        else
          l.serviceNotExposed(ref, PROTOCOL);
        bc.ungetService(ls[i]);
      }
    } catch (Exception e) {
      Logger.log(1, e.getMessage(), e);
    }
  }

  private synchronized void drop(ServiceReference ref) {
    // Calls ungetService only when an entry existed, balancing the getService that built it; a
    // failed build releases its own.
    if (entries.remove(ref) != null)
      bc.ungetService(ref);
  }

  /**
   * The port, operations and port name of the service at the URI, made on
   * first use, or null if no service is exposed there.
   */
  private synchronized Object[] getEntry(String location, String url) {
    ServiceReference ref = getService(url);
    if (ref == null)
      return null;
    // The port keeps the location of the call that built it; later calls with other prefixes reuse
    // it.
    Object[] entry = (Object[]) entries.get(ref);
    if (entry != null)
      return entry;
    Object svc = bc.getService(ref);
    // Null when the service is already gone.
    if (svc == null)
      return null;
    try {
      Class impl = svc.getClass();
      Port port;
      Operation[] ops;
      Hashtable types;
      Object name;
      if (NON_WRAP_STYLE.equals(ref.getProperty("WSDL_STYLE"))) {
        NWrapPort nport = NWrappedWSDLPortFactory.getNWrapPort(location, impl);
        port = nport;
        ops = nport.getWSDLOperations();
        types = nport.getTypeMap();
        name = nport.getQname().getLocalPart();
      } else {
        // The first registered interface name, loaded through the registering bundle, defines the
        // port.
        String[] classes = (String[]) ref.getProperty(Constants.OBJECTCLASS);
        Class iface = ref.getBundle().loadClass(classes[0]);
        byte[] bytes = classBytes(impl);
        if ("true".equals(ref.getProperty("com.ibm.pvcws.wsdlfault")))
          port = InterfaceToPort.makePortWithFault(location, iface, bytes);
        else
          port = InterfaceToPort.makePort(location, iface, bytes);
        ops = port.ops;
        // Types come from the first operation, so a service with no operations fails here and is
        // logged below.
        types = ops[0].types;
        name = port.qname.getLocalPart();
      }
      DefaultMarshalFactory factory = new DefaultMarshalFactory(impl.getClassLoader(), port, types);
      // Layout read by getSvc and getOperations: port, invocable operations, port name.
      entry = new Object[] {port, WebSvcServerImpl.getOperations(svc, ops, factory), name};
      entries.put(ref, entry);
      return entry;
    } catch (Exception e) {
      Logger.log(1, e.getMessage(), e);
      // Releases the service got above, since no entry holds it.
      bc.ungetService(ref);
      return null;
    }
  }

  private static byte[] classBytes(Class c) throws IOException {
    String name = c.getName();
    // Resolved relative to the class's package, so a nested class a.B$C is looked up as B$C.class.
    InputStream in = c.getResourceAsStream(name.substring(name.lastIndexOf('.') + 1) + ".class");
    if (in == null)
      return null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0;)
      out.write(buf, 0, n);
    in.close();
    return out.toByteArray();
  }
}
