/*
 * Stand-in for the JSR-172 (J2ME Web Services) API interface of the same name,
 * holding only what this bundle uses.
 */
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

public interface FaultDetailHandler {

  Element handleFault(QName faultDetailName);
}
