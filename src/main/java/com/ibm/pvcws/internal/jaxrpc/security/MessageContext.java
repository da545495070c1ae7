/*
 * Carries the properties and message of one SOAP exchange to message handlers; a static
 * ThreadLocal lets code on the same thread find the context once setCurrentThreadsContext has
 * stored it.
 */
package com.ibm.pvcws.internal.jaxrpc.security;

import com.ibm.pvcws.internal.jaxrpc.soap.Message;

import java.util.Hashtable;

/**
 * The properties and the message of one SOAP exchange, kept per thread.
 */
public class MessageContext {

  private static ThreadLocal current = new ThreadLocal();

  private Hashtable props = new Hashtable();
  private Message message;
  private boolean request;
  private boolean server;

  public static MessageContext getInstance() {
    // Creates a fresh context on each call without making it the thread's current one.
    return new MessageContext();
  }

  public static MessageContext getCurrentThreadsContext() {
    return (MessageContext) current.get();
  }

  public static void setCurrentThreadsContext(MessageContext msgCon) {
    current.set(msgCon);
  }

  public Object getProperty(String key) {
    return props.get(key);
  }

  public void setProperty(String key, Object value) {
    // A null value removes the key, since a Hashtable cannot hold null values.
    if (value == null)
      props.remove(key);
    else
      props.put(key, value);
  }

  public Message getMessage() {
    return message;
  }

  public void setMessage(Message message) {
    this.message = message;
  }

  public void setRequest(boolean request) {
    this.request = request;
  }

  public void setServer(boolean server) {
    this.server = server;
  }
}
