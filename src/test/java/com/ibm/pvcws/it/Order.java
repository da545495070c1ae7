/*
 * A bean with a name, a nested Item and counts, bundled into the provider.
 */
package com.ibm.pvcws.it;

public class Order {
  public String name;
  public Item item;
  public int[] counts;
}
