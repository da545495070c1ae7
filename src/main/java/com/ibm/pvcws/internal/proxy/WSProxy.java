/*
 * Exposes a web service port as a dynamic Java proxy. The constructor loads the interface named by
 * the port's qname through DefaultMarshalFactory and builds a java.lang.reflect.Proxy that sends
 * every call to invoke. invoke matches the method name to one of the port's operations and passes
 * the call to the subclass's doOperation. If that throws a JAXRPCException linked to a
 * FaultDetailException, a detail object whose class name matches a declared exception is rethrown
 * in its place; other failures propagate unchanged.
 */
package com.ibm.pvcws.internal.proxy;

import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Dictionary;

import javax.microedition.xml.rpc.FaultDetailException;
import javax.xml.rpc.JAXRPCException;

public abstract class WSProxy implements java.lang.reflect.InvocationHandler {
	protected Port port = null;
	protected Object proxyObject=null;
	protected Dictionary properties=null;
	protected ClassLoader cl=null;
/**
 * Reads port.qname right away, so port must be non-null here; the proxy is ready only once the
 * constructor returns.
 */
public WSProxy(ClassLoader cl, Port port, Dictionary properties) throws ClassNotFoundException {
	Tracer.log(4, "WSProxy:Instantiating WSProxy");
	this.cl=cl;
	this.port = port;
	this.properties = properties;



	Class interfaceToProxy = DefaultMarshalFactory.getClass(cl, port.qname);

	Logger.log(4, Messages.getString("4031", new String[] { interfaceToProxy.getName() }));

	// The proxy is defined in the interface's own class loader, not in cl, and uses this handler.
	proxyObject = Proxy.newProxyInstance(interfaceToProxy.getClassLoader(), new Class[] { interfaceToProxy }, this);
}
public Port getPort() {
	return this.port;
}
public Object getProxyObject() {
	return proxyObject;
}
protected abstract Object doOperation(Operation op, Method method, Object[] args) throws Exception;
/**
 * Matches by exact, case-sensitive name and returns the first hit, so overloaded Java methods
 * share one operation; returns null when nothing matches.
 */
protected Operation findOperation(Operation [] ops, String name) {
	Tracer.log(4, "WSProxy:finding operation for "+name);
	for (int i = 0; i < ops.length; i++)
		if (ops[i].name.compareTo(name)==0) return ops[i];
	return null;
}
public Object invoke(Object proxy, Method method, Object[] args) throws Throwable, Exception, javax.xml.rpc.JAXRPCException {
	Tracer.log(4, Messages.getString("4032", new String [] {method.getName() }));
	if (port == null) {
		Logger.log(1, Messages.getString("4033"));
		throw new java.rmi.RemoteException(Messages.getString("4035"));
		
	}
	Operation op = findOperation(port.ops,method.getName());
	
	if (op == null) {
		Logger.log(1, Messages.getString("4034"));
		throw new java.rmi.RemoteException(Messages.getString("4036", new String[] {method.getName() }));
	}
	try {
		return doOperation(op,method,args);
	}catch (Exception e) {
		// Remote exceptions already fit the declared contract, so they pass through as they are.
		if (e instanceof RemoteException) {
			throw (RemoteException)e;
		}
		if (e instanceof javax.xml.rpc.JAXRPCException) {
			JAXRPCException jaxrpcEx = (JAXRPCException) e;
			Throwable faultEx = jaxrpcEx.getLinkedCause();
			if (faultEx instanceof FaultDetailException) {
				FaultDetailException fde= (FaultDetailException)faultEx;
				Object faultDetail=fde.getFaultDetail();
				Class[] exceptions=method.getExceptionTypes();
				//First check if the exception specified is a serializable Object or Object[]
				if(faultDetail instanceof Object[]) {
					Object[] arrObj=null;	
					if (exceptions != null || exceptions.length != 0){
						for(int i=0;i<exceptions.length;i++){
							if(faultDetail instanceof Object[]) {
								arrObj=(Object[])faultDetail;
								for(int j=0;j<arrObj.length;j++){
									//Now check for these exceptions in method.getExceptionType
									if(arrObj[j].getClass().getName().equals(exceptions[i].getName())){
										//Exception is a serializable Object or Object[]
										//Now check if the exception is a subclass of java.lang.Throwable.
										//Otherwise the original JAXRPCException is rethrown.
										if(arrObj[j] instanceof Throwable){
											Tracer.log(4,Messages.getString("A Service specific exception " + arrObj[j].getClass().getName() + " is received"));
											throw (Throwable)arrObj[j];
										}
									}
								}
							}
						}
					}
				} else {
					//Now check for these exceptions in method.getExceptionType
					if (exceptions != null || exceptions.length != 0){
						for(int i=0;i<exceptions.length;i++){
							// Compares exact class names, so a subclass of a declared exception
							// does not match.
							if(faultDetail.getClass().getName().equals(exceptions[i].getName())){
								Tracer.log(4,Messages.getString("A Service specific exception " + faultDetail.getClass().getName() + " is received"));
								throw (Throwable)faultDetail;
							}
						}
					}
				}
				// No declared exception matched, so the original JAXRPCException is rethrown.
				throw e;//JAXRPCException
			} else {
				throw e;//JAXRPCException
			}
		} else {
			throw e;//Other exceptions
		}
	}
}

}
