/*
 * Stand-in for the JSR-172 (J2ME Web Services) API class of the same name,
 * holding only what this bundle uses.
 */
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

public class FaultDetailException extends Exception {

  private QName faultDetailName;
  private Object faultDetail;

  public FaultDetailException(QName faultDetailName, Object faultDetail) {
    super(String.valueOf(faultDetailName));
    this.faultDetailName = faultDetailName;
    this.faultDetail = faultDetail;
  }

  public Object getFaultDetail() {
    return faultDetail;
  }
}
