/*
 * The SOAP 1.1 Fault element inside a Body; its constants name the faultcode, faultstring,
 * faultactor and detail children a fault may hold.
 */
package com.ibm.pvcws.internal.jaxrpc.soap;

import java.util.Vector;

import javax.xml.namespace.QName;

public class Fault extends Elem {

  // the entries of a SOAP 1.1 fault are unqualified
  public static final QName faultcodeName = new QName("faultcode");
  public static final QName faultstringName = new QName("faultstring");
  public static final QName faultactorName = new QName("faultactor");
  public static final QName detailName = new QName("detail");

  public Fault(Body body, Vector nsDecls) {
    super(Message.faultName, body, nsDecls);
  }
}
