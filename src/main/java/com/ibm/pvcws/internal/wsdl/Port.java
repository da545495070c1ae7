/*
 * Plain mutable holder for a qualified name, location string and operation array.
 */
package com.ibm.pvcws.internal.wsdl;

import javax.xml.namespace.QName;

public class Port {
  public QName qname;
  public String location;
  public Operation[] ops;
}
