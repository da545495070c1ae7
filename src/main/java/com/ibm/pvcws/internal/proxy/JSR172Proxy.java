package com.ibm.pvcws.internal.proxy;

import com.ibm.pvcws.internal.bytecode.ClassMaker;
import com.ibm.pvcws.internal.marshal.MarshalOperation;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;

/**
 	Class to create an instance of the proxy class and set up the standard marshal/unmarshal
 	classes that have a dependency on javax.xml packages
 */
public class JSR172Proxy extends WSProxy
{
	private static Class holderClass;

	/**
	 * Holder support is optional: when javax.xml.rpc.holders is not loadable, holderClass stays
	 * null and arguments are passed through unwrapped.
	 */
	static 
	{
		holderClass = null;
		try
		{
			holderClass = Class.forName("javax.xml.rpc.holders.Holder");
		}
		catch (Exception e)
		{
			holderClass = null;
		}
	}

	private DefaultMarshalFactory marshalFactory = null;

	/**
	 * Constructor
	 * @param cl ClassLoader to use to load classes
	 * @param port 
	 * @param properties 
	 * @throws NoSuchFieldException
	 * @throws ClassNotFoundException
	 */
	public JSR172Proxy(ClassLoader cl, Port port, Dictionary properties) throws NoSuchFieldException, ClassNotFoundException
	{
		super(cl, port, properties);
		Tracer.log(4, "JSR172Proxy:Instantiating JSR172Proxy");
		// Types come from the first operation, so the port must have at least one operation.
		marshalFactory = new DefaultMarshalFactory(cl, port, port.ops[0].types);
	}

	public Object doOperation(Operation op, Method method, Object[] args) throws Exception
	{
		Tracer.log(4, "JSR172Proxy:Entering doOperation()");
		try
		{
			return _doOperation(op, method, args);
		}
		catch (Exception e) 
		{
			throw e;
		}
	}

	private Object _doOperation(Operation op, Method method, Object[] args) throws Exception 
	{
		Tracer.log(4, "JSR172Proxy:called  _doOperation()");
		QName opQName = op.qname;
		String endpoint = port.location;

		MarshalOperation operation = null;
		SSLSocketFactory sslSocketFactory = null;

		try 
		{
			SpecialElement inElement = new SpecialElement(opQName, op.in);
			SpecialElement outElement = new SpecialElement(op.qResponse, op.out);
			operation = new MarshalOperation(opQName, inElement, outElement, marshalFactory);
		}
		catch (JAXRPCException e) 
		{
			// Only the text of the JAXRPCException is kept in the RemoteException.
			throw new RemoteException(e.toString());
		}

		operation.setProperty("javax.xml.rpc.service.endpoint.address", endpoint);

		if (op.soapAction != null)
		{
			operation.setProperty("javax.xml.rpc.soap.http.soapaction.uri", op.soapAction);
		}

		if (properties != null) 
		{
			// Get SSLSocketFactory if set in properties
			// Copy the other properties to MarshalOperation
			Enumeration e = properties.keys();
			while (e.hasMoreElements()) 
			{
				// Property keys and values are cast to String, so other types fail with
				// ClassCastException.
				String property = (String) e.nextElement();
				// Per-operation timeouts are not copied; only the one for this operation is
				// applied below, e.g. timeout.add=5000 sets response_timeout to 5000 for operation
				// add.
				if(property.startsWith("timeout.") )
				{
					//Do nothing
				}
				else if (property.equals(SocketFactoryProvider.SSL_SOCKET_FACTORY_KEY))
				{
					sslSocketFactory = processSocketFactoryProperty(property);
				} 
				else 
				{
					operation.setProperty(property, (String) properties.get(property));
				}
			}

			// Override properties from per-operation properties from the bindings
			String methodTimeout = (String) properties.get("timeout."+op.name);
			// Set after the copy loop, so it is the last response_timeout given to the operation.
			if ( methodTimeout != null )
			{
				operation.setProperty("response_timeout", methodTimeout);
			}
		}
		
		QPart[] inParts = op.in;
		// args needs at least one entry per input part; a Holder argument is replaced by its
		// public value field.
		Object[] in = new Object[inParts.length];
		for (int i = 0; i < inParts.length; i++)
		{
			Object arg = args[i];
			if (holderClass != null && arg != null && holderClass.isInstance(arg))
			{
				Field f = arg.getClass().getField("value");
				arg = f.get(arg);
			}
			in[i] = arg;
		}				

		//openConnection set up the connection to server. The parameter sslSocketFactory can be null (no SSLSocketFactory)
		operation.openConnection(sslSocketFactory);
		Object[] results = (Object[])operation.invoke(in);

		if (results != null && results.length > 0)
		{
			// outSigPos[i] is the argument position that receives results[i], or -1 when no
			// argument does; only Holder arguments are written.
			for (int i = 0; i < op.outSigPos.length; i++)
			{
				int pos = op.outSigPos[i];
				if (pos != -1 && holderClass != null && 
					args != null && args[pos] != null && holderClass.isInstance(args[pos]))
				{
					Object val = results[i];
					
					// TODO do we have to do a lookup of this every time???
					Field f = args[pos].getClass().getField("value");

					ClassMaker.setMember(f, args[pos], val);
				}
			}

			// resultPos selects the return value; -1, null or empty results give null.
			if (op.resultPos != -1) 
			{
				return results[op.resultPos]; 
			}
		}

		Tracer.log(4, "JSR172Proxy:Exiting _doOperation()");
		return null;
	}

	/**
	 *Processes properties of SSLSocketFactory. If SSLSocketFactory is explicitly set using the properties then property name "com.ibm.pvcws.SSLSocketFactory" would be present.
	 *  
	 */
	private SSLSocketFactory processSocketFactoryProperty(String sslSocketFactoryKey)
	{
		Object value = properties.get(sslSocketFactoryKey);

		// If the property has SSLSocketFactory value,
		// then process the property and return the sslSocketFactory, if any.
		SSLSocketFactory sslSocketFactory =  SocketFactoryProvider.getSocketFactory(value);
		return sslSocketFactory;
	}
}
