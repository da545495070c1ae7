package com.ibm.pvcws.internal.jaxrpc.soap;

import com.ibm.pvcws.internal.jaxp.namespace.NSDecl;

import java.util.Vector;

import javax.xml.namespace.QName;

public class Envelope extends Elem {

  public static final String URI = "http://schemas.xmlsoap.org/soap/envelope/";
  public static final QName envelopeName = new QName(URI, "Envelope", "SOAP-ENV");

  /**
   * Without declarations (null) the envelope declares the SOAP-ENV, xsd
   * and xsi prefixes.
   */
  public Envelope(Message msg, Vector nsDecls) {
    super(envelopeName, msg, nsDecls != null ? nsDecls : defaultDecls());
  }

  private static Vector defaultDecls() {
    Vector decls = new Vector();
    decls.addElement(new NSDecl("SOAP-ENV", URI));
    decls.addElement(new NSDecl("xsd", "http://www.w3.org/2001/XMLSchema"));
    decls.addElement(new NSDecl("xsi", "http://www.w3.org/2001/XMLSchema-instance"));
    return decls;
  }

  public Header getHeader() {
    for (int i = 0; i < children.size(); i++) {
      if (children.elementAt(i) instanceof Header)
        return (Header) children.elementAt(i);
    }
    return null;
  }

  public Body getBody() {
    for (int i = 0; i < children.size(); i++) {
      if (children.elementAt(i) instanceof Body)
        return (Body) children.elementAt(i);
    }
    return null;
  }

  /**
   * @param indent  put each element on its own line, indented
   * @param xmlDecl start with an XML declaration (UTF-8)
   */
  public String toXMLString(boolean indent, boolean xmlDecl) {
    String xml = toXMLString(indent);
    return xmlDecl ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml : xml;
  }
}
