/*
 * Turns a WSDL URI into a generated OSGi bundle and manages such bundles, marking each by a "ws:"
 * prefix on its bundle location. register keeps the interface, URI and properties on the instance,
 * builds the bundle bytes with WSDLToBundle and the framework's PackageAdmin, then installs or
 * updates the bundle and starts it. getProxy reads those stored values, so it reflects only the
 * latest register call. list, unregister and unregisterAll scan all installed bundles and match on
 * that location prefix.
 */
package com.ibm.pvcws.internal.proxy;

import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.proxy.WSProxyService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.packageadmin.PackageAdmin;
import org.xml.sax.SAXException;

public class WSProxyServiceImpl implements WSProxyService,com.ibm.pvcws.osgi.proxy.WSProxyService {
BundleContext bc;
	/**
	 * These three fields are overwritten by each register call, even one that later fails, and are
	 * read by getProxy.
	 */
	String WSDLUri="";
	Dictionary props=new Hashtable();
	Class iface=null;
	private static String activatorPath;

	// resource path of the Activator class file
	static {
		// Turns the class name into a resource path, so com.ibm.pvcws.internal.proxy.Activator
		// becomes com/ibm/pvcws/internal/proxy/Activator.class.
		activatorPath = Activator.class.getName();
		activatorPath = activatorPath.replace('.', '/');
		activatorPath = activatorPath + ".class";
	}
public WSProxyServiceImpl(BundleContext bc) {
	this.bc = bc;
}
public boolean register(String wsdlUri, Dictionary properties) throws Exception {
return register(null,wsdlUri, properties);
}
public boolean register(Class iface, String wsdlUri, Dictionary properties) throws Exception {
	Tracer.log(4, "WSProxyServiceImpl:In register() registering for " +wsdlUri);
	WSDLUri=wsdlUri;
	this.iface=iface;
	// A null dictionary is replaced so the stored props and the bundle generator always get a
	// non-null one.
	if (properties == null) {
		properties = new Hashtable();
	}
	props=properties;
	Bundle bundle=null;
	try {
		String service="org.osgi.service.packageadmin.PackageAdmin";
		ServiceReference ref = bc.getServiceReference(service);
		// Without a PackageAdmin service nothing is generated and register returns false.
		if (ref != null) {

			PackageAdmin pAdmin = (PackageAdmin)  bc.getService(ref);

			byte[] vb;
			try {
				vb = createVirtualBundle(wsdlUri, properties, pAdmin);
			} finally {
				// Released in finally so the reference is given back even when bundle generation
				// throws.
				bc.ungetService(ref);
			}

			// The same URI always gives the same location, so registering a URI twice updates the
			// existing bundle instead of installing a second one.
			String location = "ws:" + wsdlUri;
			InputStream bundleStream = new ByteArrayInputStream(vb);

			Bundle[] bundles = bc.getBundles();			
			for (int i = 0; i < bundles.length; i++) {
				if (bundles[i].getLocation().equals(location)) {
					bundle = bundles[i];
					break;
				}
			}
			if (bundle != null) {
				bundle.update(bundleStream);
			} else {
				bundle = bc.installBundle(location, bundleStream);
			}
			if (bundle == null) {
				return false;
			} else {
				bundle.start();
				return true;
			}
		} else {
			return false;
		}
	} catch (Exception be) {
		// The failure is logged with the URI and then rethrown to the caller.
		Logger.log(1, Messages.getString("4002", new Object[] { wsdlUri }), be);
		throw be;
	}
}

public static byte[] createVirtualBundle(String wsdlUri, Dictionary properties) throws IOException, SAXException {
	Tracer.log(4, "WSProxyServiceImpl:creating virtual bundle " +wsdlUri);
	
	WSDLToBundle gen = new WSDLToBundle();

	// Passes a null PackageAdmin, unlike the overload below.
	return gen.generateBundle(wsdlUri, properties, false, null);
}

public static byte[] createVirtualBundle(String wsdlUri, Dictionary properties, PackageAdmin pAdmin) throws IOException, SAXException {
	Tracer.log(4, "WSProxyServiceImpl:creating virtual bundle " +wsdlUri);
	
	WSDLToBundle gen = new WSDLToBundle();

	return gen.generateBundle(wsdlUri, properties, false, pAdmin);
}
public boolean register(Class iface, String wsdlUri) throws Exception {
	return register(iface, wsdlUri, null);
}
public boolean register(String wsdlUri) throws Exception {
	return register(null, wsdlUri, null);
}

public String[] list() {

	Bundle bundles[] = bc.getBundles();
	int count = bundles.length;
	Vector v = new Vector();
	for (int i = 0; i < count; i++) {
		String location = bundles[i].getLocation();
		if (location.startsWith("ws:")) {
			// Drops the three-character "ws:" prefix so callers get back the URI given to
			// register.
			v.add(location.substring(3));
		}
	}
	return (String[]) v.toArray(new String[v.size()]);
}
public void unregister(String url) {
	Tracer.log(3, "WSProxyServiceImpl:In unregister() unregistering for " +url);
	Bundle[] bundles = bc.getBundles();
	int count = bundles.length;

	String wsUrl = "ws:" + url;
	for (int i = 0; i < count; i++) {
		String location = bundles[i].getLocation();
		// Uninstall errors are only logged, so the loop goes on to later bundles.
		if (location.equals(wsUrl)) {
			try {
				bundles[i].uninstall();
			}
			catch (Exception e) {
				Logger.log(4, Messages.getString("4003", new String[] { bundles[i].getLocation()}));
			}
		}
	}
}

public void unregisterAll() {
	Tracer.log(4, "WSProxyServiceImpl:In unregister() unregistering all WSDL's ");
	Bundle[] bundles = bc.getBundles();
	int count = bundles.length;

	for (int i = 0; i < count; i++) {
		String location = bundles[i].getLocation();
		// Matches on the prefix alone, so every "ws:" bundle is removed, whichever instance
		// installed it.
		if (location.startsWith("ws:")) {
			try {
				bundles[i].uninstall();
			} catch (Exception e) {
				Logger.log(1, Messages.getString("4003", new String[] { bundles[i].getLocation()}));
			}
		}
	}
}

public Object getProxy() {
	return WSDLProxy.getProxy(iface,WSDLUri,props);
}
}
