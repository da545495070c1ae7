/*
 * Checked exception thrown by Calc.fail, carrying a reason text and the integer code it was called
 * with.
 */
package com.ibm.pvcws.it;

public class CalcException extends Exception {
  private String reason;
  private int code;

  public CalcException(String reason, int code) {
    super(reason);
    this.reason = reason;
    this.code = code;
  }

  public String getReason() {
    return reason;
  }

  public int getCode() {
    return code;
  }
}
