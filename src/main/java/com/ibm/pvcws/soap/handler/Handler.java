package com.ibm.pvcws.soap.handler;

import com.ibm.pvcws.internal.jaxrpc.exception.SOAPException;
import com.ibm.pvcws.internal.jaxrpc.security.MessageContext;

/**
 * A SOAP handler service.  It sees the requests, responses and faults of the
 * providers whose SERVER_HANDLER_LIST holds a description it matches
 * (see {@link HandlerDescriber}).
 */
public interface Handler {

  void handleRequest(MessageContext msgCon);

  void handleResponse(MessageContext msgCon);

  void handleFault(MessageContext msgCon) throws SOAPException;
}
