package com.ibm.pvcws.internal.proxy;

import com.ibm.pvcws.gleaner.WSDLGleaner;
import com.ibm.pvcws.internal.jaxrpc.net.EndpointTransport;
import com.ibm.pvcws.internal.jaxrpc.net.URL;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.net.ssl.SSLSocketFactory;

import org.xml.sax.SAXException;

/**
 * 	Reads a WSDL document and creates a JSR-172 proxy object for each port
 *  found in it, together with its interface name and location.
 */

public class WSDLProxy 
{
	/**
	 * gleaner holds the parsed WSDL; the three arrays are filled together by connect() and share
	 * indexes.
	 */
	WSDLGleaner gleaner = null;
	Object[] proxies = null;
	String[] interfaceNames = null;
	String[] locations = null;

	ClassLoader cl = null;
	
	String response_timeout = null;

	/**
	 * 	Constructor : This method connects to the server using the passed in URI.  It
	 * 	  then connects to the gleaner and passes the input stream directly to the 
	 *	  gleaner.
	 * 	@param address Path to the WSDL on remote server
	 * 	@param properties Optional properties passed by caller
	 * 	@throws IOException If there is an error connecting to the remote server
	 */
	public WSDLProxy(ClassLoader cl, String address, Dictionary properties) throws SAXException, IOException, NoSuchFieldException, ClassNotFoundException
	{
		Tracer.log(4, "WSDLProxy:Instantiating WSDLProxy for " + address);
		SSLSocketFactory sslSocketFactory = null;
		if (properties != null)
		{
			// Socket factory and timeout are read only when properties are given.
			sslSocketFactory = SocketFactoryProvider.getSocketFactory(properties.get(SocketFactoryProvider.SSL_SOCKET_FACTORY_KEY));
			response_timeout = (String) properties.get("response_timeout");
		}

		URL urlObj;

		try
		{
			// This is the package's own URL class; a parse failure is rethrown as IOException
			// carrying only the message.
			urlObj = new URL(address);
		}
		catch (Exception e1)
		{
			throw new IOException(e1.getMessage());
		}

		EndpointTransport connection = 
			urlObj.getEndpointTransport();

		//	If there are properties, set the socket factory, username and password and timeout
		if (properties != null)
		{
			connection.setSSLSocketFactory(sslSocketFactory);				
			connection.setUserPasswd(
				(String) properties.get("javax.xml.rpc.security.auth.username"),
				(String) properties.get("javax.xml.rpc.security.auth.password"));
			if (response_timeout != null)
			{
				// response_timeout must be a decimal integer string, otherwise new Integer throws
				// NumberFormatException.
				connection.setReadTimeout(new Integer(response_timeout));
			}
		}
		
		byte[] response = connection.makeGetRequest();
		ByteArrayInputStream bais = new ByteArrayInputStream(response);
		// Decoded only to check for the "<?xml" prolog; a document without a declaration, or
		// starting with a byte order mark, is rejected, and the whole body goes into the message.
		String wsdl = new String(response, "utf-8");
		// The response must be an XML document, else throw IOException
		if (!wsdl.startsWith("<?xml"))
			throw new IOException (wsdl + ": " + address);
		init(cl, bais, properties);
	}
	
	/**
	 * 	Constructor : This method connects to the gleaner and passes 
	 *	  the input stream directly to the gleaner.
	 * 	@param is	The InputStream
	 * 	@param props Optional properties passed by caller
	 * 	@throws IOException If there is an error reading the WSDL
	 */
	public WSDLProxy(ClassLoader cl, InputStream is, Dictionary props) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
	{
		init(cl, is, props);
	}

	private void init(ClassLoader cl, InputStream is, Dictionary props) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
	{
		this.cl = cl;
		gleaner = new WSDLGleaner();
		// Gleaning must come first because connect() reads gleaner.ports.
		gleaner.glean(is);
		connect(props);
	}

	/**
	 *  Creates the proxy object for the given interface from the WSDL at the given location.
	 *  Returns null if the proxy cannot be created.
	 */
	public static Object getProxy(Class iface, String wsdlLocation, Dictionary props)
	{
		Tracer.log(4, "WSDLProxy:getProxy() method creating proxy for " + iface.getName());
		try
		{
			// Any exception is logged and turned into null; a WSDL with no port for iface also
			// gives null.
			return new WSDLProxy(iface.getClassLoader(), wsdlLocation, props).getInterface(iface);
		}
		catch (Exception e)
		{
			Logger.log(1, e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * 	This method uses the gleaner to get the list of ports that it needs to build
	 * 	  proxy objects for.  It then creates a JSR172Proxy for each port
	 * 	  to get the proxy object.
	 */	
	private void connect(Dictionary props) throws NoSuchFieldException, ClassNotFoundException 
	{
		Tracer.log(4, "WSDLProxy:In connect() method");
		int size = gleaner.ports.size();

		proxies = new Object[size];
		interfaceNames = new String[size];
		locations = new String[size];

		Enumeration keys = gleaner.ports.keys();

		for (int i = 0; i < size; i++) 
		{
			// Keys are taken in step with size, so port order is that of the keys enumeration.
			Port port = (Port) gleaner.ports.get(keys.nextElement());
			interfaceNames[i] = DefaultMarshalFactory.getClass(cl, port.qname).getName();
			proxies[i] = new JSR172Proxy(cl, port, props).getProxyObject();
			locations[i] = port.location;
		}
	}

	/**
	 *  Get the list of proxied objects
	 * 	@return The list of proxies that were created for the WSDL passed in.
	 */	 
	public Object[] getProxies() 
	{
		return proxies;
	}

	public String[] getInterfaceNames()
	{
		return interfaceNames;
	}

	public String[] getLocations()
	{
		return locations;
	}

	public Object getInterface(Class iface)
	{
		String interfaceName = iface.getName();
		// Linear scan; with duplicate names the first port wins, and no match returns null.
		for (int i = 0; i < interfaceNames.length; i++)
		{
			if (interfaceName.equals(interfaceNames[i]))
			{
				return proxies[i];
			}
		}
		
		return null;
	}
}
