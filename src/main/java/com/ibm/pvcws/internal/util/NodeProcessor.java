package com.ibm.pvcws.internal.util;

import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

public class NodeProcessor {

  /**
   * Writes the element and its subtree as XML text (no XML declaration),
   * declaring the namespaces it uses.
   */
  public static String nodeToString(Element elem, boolean indent) {
    DOMImplementationLS impl = (DOMImplementationLS) elem.getOwnerDocument().getImplementation();
    LSSerializer serializer = impl.createLSSerializer();
    serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
    if (indent)
      serializer.getDomConfig().setParameter("format-pretty-print", Boolean.TRUE);
    return serializer.writeToString(elem);
  }
}
