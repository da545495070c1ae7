/*
 * Handler service that ServerIT registers alongside a Calc whose SERVER_HANDLER_LIST names
 * "recorder". descriptionMatches accepts only that exact string. Each callback appends
 * "kind:port/operation/hasMessage " to the it.handler system property, so a test can compare the
 * whole call sequence as one string after clearing the property.
 */
package com.ibm.pvcws.it;

import com.ibm.pvcws.internal.jaxrpc.security.MessageContext;
import com.ibm.pvcws.soap.handler.Handler;
import com.ibm.pvcws.soap.handler.HandlerDescriber;

/** A SOAP handler service answering to "recorder"; it records what it sees in it.handler. */
public class Recorder implements Handler, HandlerDescriber {

  public boolean descriptionMatches(String description) {
    return "recorder".equals(description);
  }

  /**
   * Only appends to the property; it grows across calls until a test clears it.
   */
  static void record(String what, MessageContext ctx) {
    System.setProperty("it.handler", System.getProperty("it.handler", "") + what + ":" + ctx.getProperty("PORT_NAME")
        + "/" + ctx.getProperty("OPERATION_NAME") + "/" + (ctx.getMessage() != null) + " ");
  }

  public void handleRequest(MessageContext ctx) {
    record("request", ctx);
  }

  public void handleResponse(MessageContext ctx) {
    record("response", ctx);
  }

  public void handleFault(MessageContext ctx) {
    record("fault", ctx);
  }
}
