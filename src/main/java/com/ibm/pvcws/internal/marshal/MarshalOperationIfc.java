/*
 * Declares conversion between operation parameters and SOAP messages, both for a whole operation
 * through Message and for single elements under an Elem parent, each guided by a
 * javax.microedition.xml.rpc.Element description.
 */
package com.ibm.pvcws.internal.marshal;

import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;

import java.io.IOException;

import javax.xml.rpc.JAXRPCException;

public interface MarshalOperationIfc{
	Object decodeElement(javax.microedition.xml.rpc.Element element, Elem parent) throws IOException, JAXRPCException;
	void encodeElement(javax.microedition.xml.rpc.Element element, Object inParams, Elem parent) throws java.io.IOException, JAXRPCException;
	Object decodeOperation(Message msg)  throws IOException, JAXRPCException;
	Message encodeOperation(Object inParams) throws IOException, javax.xml.rpc.JAXRPCException;
	/**
	 * Expose the Element descriptions of the operation's output and input values.
	 */
	javax.microedition.xml.rpc.Element getOutputElement();
	javax.microedition.xml.rpc.Element getInputElement();
}
