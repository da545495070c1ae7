/*
 * Test service interface covering primitives, boxed values, arrays, a bean, null results, void and
 * a checked exception.
 */
package com.ibm.pvcws.it;

public interface Calc {
  String mix(int i, Integer j, long l, double d, boolean b, String s);
  int[] reverse(int[] values);
  String[] upper(String[] values);
  Order order(Order order);
  byte[] bytes(byte[] data);
  String none();
  void reset();
  int fail(int code) throws CalcException;
}
