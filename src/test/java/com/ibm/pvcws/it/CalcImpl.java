/*
 * Each result is derived directly from the arguments, so a caller can compare what it sent with
 * what came back; fail always throws.
 */
package com.ibm.pvcws.it;

/** The provider registered in the tests; it records its calls in system properties. */
public class CalcImpl implements Calc {

  public String mix(int i, Integer j, long l, double d, boolean b, String s) {
    // E.g. 1, 2, 3, 4.5, true, "x" give "1,2,3,4.5,true,x"; a null j or s prints as null.
    return i + "," + j + "," + l + "," + d + "," + b + "," + s;
  }

  public int[] reverse(int[] values) {
    int[] r = new int[values.length];
    for (int i = 0; i < values.length; i++)
      r[i] = values[values.length - 1 - i];
    return r;
  }

  public String[] upper(String[] values) {
    // Changes the given array in place and returns the same array.
    for (int i = 0; i < values.length; i++)
      values[i] = values[i].toUpperCase();
    return values;
  }

  public Order order(Order order) {
    order.name = order.name + "!";
    // Changes both the order and its item, so a null item throws.
    order.item.price = order.item.price * 2;
    return order;
  }

  public byte[] bytes(byte[] data) {
    return data;
  }

  public String none() {
    return null;
  }

  public void reset() {
    System.setProperty("it.reset", "true");
  }

  public int fail(int code) throws CalcException {
    // Negative codes raise an unchecked exception, and all others raise the declared
    // CalcException.
    if (code < 0)
      throw new IllegalStateException("negative " + code);
    throw new CalcException("bad input", code);
  }
}
