package com.ibm.pvcws.internal.jaxp.namespace;

import com.ibm.pvcws.internal.jaxrpc.soap.Elem;

import java.util.Vector;

import javax.xml.namespace.QName;

public class NamespaceResolver {

  /**
   * Returns the prefix bound to the uri in the scope of elem, or null.
   */
  public static String getPrefix(String uri, Elem elem) {
    for (Elem e = elem; e != null; e = e.getParent()) {
      Vector decls = e.getNSDecls();
      for (int i = 0; i < decls.size(); i++) {
        NSDecl d = (NSDecl) decls.elementAt(i);
        if (d.getURI().equals(uri) && uri.equals(getURI(d.getPrefix(), elem)))
          return d.getPrefix();
      }
    }
    return null;
  }

  /**
   * Returns the uri the prefix is bound to in the scope of elem, or null.
   */
  public static String getURI(String prefix, Elem elem) {
    for (Elem e = elem; e != null; e = e.getParent()) {
      Vector decls = e.getNSDecls();
      for (int i = 0; i < decls.size(); i++) {
        NSDecl d = (NSDecl) decls.elementAt(i);
        if (d.getPrefix().equals(prefix))
          return d.getURI();
      }
    }
    return null;
  }

  public static boolean isDefinedPrefix(String prefix, Elem elem) {
    return getURI(prefix, elem) != null;
  }

  public static String toXMLString(QName qname, Elem elem) {
    String prefix = getPrefix(qname.getNamespaceURI(), elem);
    if (prefix == null || prefix.length() == 0)
      return qname.getLocalPart();
    return prefix + ":" + qname.getLocalPart();
  }
}
