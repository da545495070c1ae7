/*
 * A plain bean with public fields, carried as the item inside Order.
 */
package com.ibm.pvcws.it;

public class Item {
  public String label;
  public double price;
  public boolean sale;
}
