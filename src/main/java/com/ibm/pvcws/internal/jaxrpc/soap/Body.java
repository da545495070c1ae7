/*
 * The SOAP-ENV:Body element of an envelope, holding the payload elements or a Fault.
 */
package com.ibm.pvcws.internal.jaxrpc.soap;

import java.util.Vector;

import javax.xml.namespace.QName;

public class Body extends Elem {

  public static final QName bodyName = new QName(Envelope.URI, "Body", "SOAP-ENV");

  public Body(Envelope env, Vector nsDecls) {
    super(bodyName, env, nsDecls);
  }
}
