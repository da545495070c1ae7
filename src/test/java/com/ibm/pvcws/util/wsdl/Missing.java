/*
 * Checked exception declared by Catalog.find. Its name and count have getter and setter pairs,
 * which the fault detail in MakeWSDLTest carries; say builds "<name> is missing".
 */
package com.ibm.pvcws.util.wsdl;

public class Missing extends Exception {
  private String name;
  private int count;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public int getCount() { return count; }
  public void setCount(int count) { this.count = count; }
  public String say() { return name + " is missing"; }
}
