package com.ibm.pvcws.util.wsdl;

import com.ibm.pvcws.internal.proxy.WSDLProxy;
import com.ibm.pvcws.internal.trace.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;

import javax.xml.rpc.JAXRPCException;

import org.xml.sax.SAXException;

/**
 * Factory for generating dynamic <code>JAX-RPC</code> proxies to web services. 
 */

public class WSDLProxyFactory {
	
    /**
     * 
     * Gets a dynamic proxy that implements the given non-dynamic <code>portClass</code>.
     * This proxy is based on the endpoint supplied.
     * 
     * @param portClass a non-dynamic endpoint class.
     * @param endPoint a non-dynamic endpoint to point the proxy at.
     * @param props a properties dictionary of properties
     * 
     * @return a dynamic proxy that implements the given non-dynamic  <code>portClass</code>
     */
    public static Object getProxy (Class portClass, String endPoint, Dictionary props) {
        return WSDLProxy.getProxy(portClass, endPoint, props);
    }
	
	/**
	 * 
	 * Gets a dynamic proxy that implements the given non-dynamic <code>clazz</code>.
	 * 
	 * @param clazz a non-dynamic endpoint class.
	 * @param wsdl a WSDL reference to the service
	 * @param props a properties dictionary of properties
	 * 
	 * @return a dynamic proxy that implements the given non-dynamic  <code>clazz</code>,
	 *         or <code>null</code> if it could not be created
	 */
    public static Object getProxy (Class clazz, InputStream wsdl, Dictionary props) {
    	try {
			return new WSDLProxy(clazz.getClassLoader(), wsdl, props).getInterface(clazz);
		} catch (Exception e) {
			Logger.log(1, e.getMessage(), e);
		}
		return null;
    }
    
    /**
     * 
     * Gets a dynamic proxy that implements the given non-dynamic <code>portClass</code>.
     * 
     * @param portClass a non-dynamic endpoint class.
     * @param endPoint a non-dynamic endpoint to point the proxy at.
     * @param props a properties dictionary of properties
     * 
     * @return a dynamic proxy that implements the given non-dynamic  <code>portClass</code>
     */
    public static Object getWSProxy (Class portClass, String endPoint, Dictionary props) throws JAXRPCException {
    	try {
			return new WSDLProxy(portClass.getClassLoader(), endPoint, props).getInterface(portClass);
		} catch (SAXException se) {
			throw new JAXRPCException(se);
		} catch (IOException ioe) {
			throw new JAXRPCException(ioe);
		} catch (ClassNotFoundException cnfe) {
			throw new JAXRPCException(cnfe);
		} catch (NoSuchFieldException nsfe) {
			throw new JAXRPCException(nsfe);
		}
    }
    
	/**
	 * 
	 * Gets a dynamic proxy that implements the given non-dynamic <code>portClass</code>.
	 * 
	 * @param portClass a non-dynamic endpoint class.
	 * @param wsdl a WSDL reference to the service
	 * @param props a properties dictionary of properties
	 * 
	 * @return a dynamic proxy that implements the given non-dynamic  <code>portClass</code>
	 */
    public static Object getWSProxy (Class portClass, InputStream wsdl, Dictionary props) throws JAXRPCException {
    	try {
			return new WSDLProxy(portClass.getClassLoader(), wsdl, props).getInterface(portClass);
		} catch (SAXException se) {
			throw new JAXRPCException(se);
		} catch (IOException ioe) {
			throw new JAXRPCException(ioe);
		} catch (ClassNotFoundException cnfe) {
			throw new JAXRPCException(cnfe);
		} catch (NoSuchFieldException nsfe) {
			throw new JAXRPCException(nsfe);
		}
    }
}
