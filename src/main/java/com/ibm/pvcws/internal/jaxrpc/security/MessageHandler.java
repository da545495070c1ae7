package com.ibm.pvcws.internal.jaxrpc.security;

import com.ibm.pvcws.internal.jaxrpc.exception.SOAPException;

import java.util.Hashtable;

/**
 * A handler of the SOAP messages of a service (e.g. message security),
 * named by the service's com.ibm.pvcws.jaxrpc.soap.handler property.
 */
public interface MessageHandler {

  /**
   * @return the configuration id used for the service's later messages
   */
  Object configure(Hashtable props) throws SOAPException;

  void request(MessageContext msgCon) throws SOAPException;

  void response(MessageContext msgCon) throws SOAPException;
}
