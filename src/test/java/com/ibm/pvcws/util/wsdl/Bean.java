/*
 * A bean with a name and a nested Inner, used as an encoded value.
 */
package com.ibm.pvcws.util.wsdl;

public class Bean {
  public String name;
  public Inner inner;
}
