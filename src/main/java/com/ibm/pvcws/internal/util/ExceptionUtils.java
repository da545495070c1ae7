package com.ibm.pvcws.internal.util;

import com.ibm.pvcws.internal.jaxrpc.security.MessageContext;

public class ExceptionUtils {

  // the property a security handler leaves its exception under
  private static final String EXCEPTION_PROPERTY = "com.ibm.pvcws.wss.exception";

  /**
   * @return the exception left in the current thread's MessageContext, or null
   */
  public static Exception getExceptionFromMsgCtx() {
    MessageContext msgCon = MessageContext.getCurrentThreadsContext();
    if (msgCon == null)
      return null;
    return (Exception) msgCon.getProperty(EXCEPTION_PROPERTY);
  }
}
