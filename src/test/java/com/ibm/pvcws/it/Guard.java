package com.ibm.pvcws.it;

import java.util.Hashtable;

import com.ibm.pvcws.internal.jaxrpc.security.MessageContext;
import com.ibm.pvcws.internal.jaxrpc.security.MessageHandler;

/** A message handler class named by com.ibm.pvcws.jaxrpc.soap.handler; it records its calls in it.guard. */
public class Guard implements MessageHandler {

  static void record(String what) {
    // Calls accumulate, e.g. "configure request response ".
    System.setProperty("it.guard", System.getProperty("it.guard", "") + what + " ");
  }

  public Object configure(Hashtable props) {
    record("configure");
    return "guard";
  }

  public void request(MessageContext ctx) {
    record("request");
  }

  public void response(MessageContext ctx) {
    record("response");
  }
}
