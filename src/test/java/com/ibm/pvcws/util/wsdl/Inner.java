/*
 * Nested bean with an int and a double array for encoding round trips.
 */
package com.ibm.pvcws.util.wsdl;

public class Inner {
  public int number;
  public double[] values;
}
