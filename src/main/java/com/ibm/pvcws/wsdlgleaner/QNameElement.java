/*
 * Subclasses QName so a qualified name has its own type; it can be built from a local part, a
 * namespace and local part, or an existing QName.
 */
package com.ibm.pvcws.wsdlgleaner;

import javax.xml.namespace.QName;

public class QNameElement extends QName {
  public QNameElement(String localPart) {
    super(localPart);
  }

  public QNameElement(String namespaceUri, String localPart) {
    super(namespaceUri, localPart);
  }

  /**
   * Copies only the namespace URI and the local part, so the source QName's prefix is not carried
   * over.
   */
  public QNameElement(QName qname) {
    super(qname.getNamespaceURI(), qname.getLocalPart());
  }
}
