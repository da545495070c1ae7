package com.ibm.pvcws.internal.jaxrpc.exception;

import javax.xml.namespace.QName;

/**
 * An exception that is answered as a SOAP fault with its own fault code.
 */
public class SOAPException extends Exception {

  private static final long serialVersionUID = 1L;

  private QName faultCode;

  public SOAPException(QName faultCode, String message) {
    super(message);
    this.faultCode = faultCode;
  }

  public QName getFaultCode() {
    return faultCode;
  }
}
