/*
 * Builds and registers OSGi proxy services for a bundle when it starts. It first reads an optional
 * serialized Dictionary of properties from the "wsdl-props" resource. It then reads the WSDL from
 * the "wsdl" resource, and if that is absent it falls back to the URL in the bundle's WSDL-URL
 * manifest header. A WSDLProxy is created from the WSDL, and each of its proxies is registered
 * under its interface name, with its location stored as ws.location. The stop method does nothing.
 */
package com.ibm.pvcws.internal.proxy;

import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 *	Activator class that is run when the virutal bundle is initialized.  This
 *	class takes the manifest information and creates and registers proxy services.
 */
public class Activator implements BundleActivator
{
	/**
	 * Cached Class of this activator, filled lazily the first time start looks it up; WSDLToBundle
	 * keeps its own field of the same name.
	 */
	static Class activatorClass;

	public static final String wsdlResource = "wsdl";

	public static final String wsdlProperties = "wsdl-props";

	public static final String wsdlHeader = "WSDL-URL";

	public static final String uriKey = "ws.location";

	/**
	 *	Called by OSGi framework when virtual bundle is started.  When this method
	 * 	  is called, it creates and registers all of the proxy services for this
	 *	  virutal bundle.
	 */
	public void start(BundleContext context) throws Exception 
	{
		Tracer.log(3, "Activator:Starting activator for proxy bundle");
		
		WSDLProxy proxy;
		Dictionary props = null;
		InputStream in;
		URL url;
		URLConnection con;

		Class clazz = activatorClass;
		if (clazz == null) {
			try {
				clazz = Class.forName("com.ibm.pvcws.internal.proxy.Activator");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			activatorClass = clazz;
		}
		
		in = clazz.getResourceAsStream("/"+wsdlProperties);
		// The class-loader lookup missed, so the bundle's own entry is tried directly; if the
		// entry is also absent, in stays null.
		if (in == null)
		{
			Bundle bundle = context.getBundle();
			url = bundle.getEntry(wsdlProperties);
			if (url != null)
			{
				con = url.openConnection();
				in = con.getInputStream();
			}
		}
		// When neither location has the properties resource, props stays null and WSDLProxy and
		// each JSR172Proxy skip all property handling.
		if (in != null)
		{
			ObjectInputStream ois = new ObjectInputStream(in);
			try {
				// The resource must hold a serialized Dictionary, as WSDLToBundle writes it; any
				// other content makes start fail with a ClassCastException or stream error.
				props = (Dictionary) ois.readObject();
			} finally {
				ois.close();
			}
		}

		Class resourceClazz = activatorClass;
		if (resourceClazz == null) {
			try {
				resourceClazz = Class.forName("com.ibm.pvcws.internal.proxy.Activator");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			activatorClass = resourceClazz;
		}

		in = resourceClazz.getResourceAsStream("/"+wsdlResource);
		
		if (in == null)
		{
			Bundle bundle = context.getBundle();
			url = bundle.getEntry(wsdlResource);
			if (url != null)
			{
				con = url.openConnection();
				in = con.getInputStream();
			}
		}
			
		// Without an embedded WSDL, the manifest header is required; a bundle lacking both fails
		// to start with message 4001.
		if (in == null)
		{
			String uri = (String) context.getBundle().getHeaders().get(wsdlHeader);
			if (uri == null)
				throw new Exception (Messages.getString("4001"));
			Class loaderClazz = activatorClass;
			if (loaderClazz == null) {
				try {
					loaderClazz = Class.forName("com.ibm.pvcws.internal.proxy.Activator");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				activatorClass = loaderClazz;
			}
			// This constructor fetches the WSDL over the network and throws IOException if the
			// response does not begin with "<?xml".
			proxy = new WSDLProxy(loaderClazz.getClassLoader(), uri, props);
		} else {
			Class loaderClazz = activatorClass;
			if (loaderClazz == null) {
				try {
					loaderClazz = Class.forName("com.ibm.pvcws.internal.proxy.Activator");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				activatorClass = loaderClazz;
			}
			proxy = new WSDLProxy(loaderClazz.getClassLoader(), in, props);
		}
		
		Object[] proxies = proxy.getProxies();
		String[] interfaceNames = proxy.getInterfaceNames();
		String[] locations = proxy.getLocations();
		
		int count = proxies.length;
		
		// One table is reused: each put overwrites ws.location before the next registration.
		Hashtable properties = new Hashtable(6);
		for (int i = 0; i < count; i++)
		{
			// The three arrays are parallel, so index i of interfaceNames and locations describes
			// proxies[i]; for example, a WSDL with two ports gives count 2 and two registrations.
			properties.put(uriKey, locations[i]);
			context.registerService(interfaceNames[i], proxies[i], properties);
		}
	}
	
	/**
	 *	Called by OSGi framework when virtual bundle is stopped.
	 */
	public void stop(BundleContext context) throws Exception
	{
	}
}
