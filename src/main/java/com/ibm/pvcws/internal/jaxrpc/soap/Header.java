/*
 * The SOAP-ENV:Header element, created by parsing for an Envelope child named Header.
 */
package com.ibm.pvcws.internal.jaxrpc.soap;

import java.util.Vector;

import javax.xml.namespace.QName;

public class Header extends Elem {

  public static final QName headerName = new QName(Envelope.URI, "Header", "SOAP-ENV");

  public Header(Envelope env, Vector nsDecls) {
    super(headerName, env, nsDecls);
  }
}
