/*
 * Elements form a mutable tree whose parent links, reset by addChild and insertChildAt, are what
 * namespace lookups walk upward. Writing recurses through write with a prefix-to-URI scope that
 * each element copies, so its declarations reach its descendants but not its siblings. qualify
 * chooses or invents prefixes, declare emits xmlns attributes only for new bindings, and escape
 * encodes text and attribute values.
 */
package com.ibm.pvcws.internal.jaxrpc.soap;

import com.ibm.pvcws.internal.jaxp.namespace.NSDecl;
import com.ibm.pvcws.internal.jaxp.namespace.NamespaceResolver;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * An element of a SOAP message tree: its name, its own namespace
 * declarations (NSDecl), its attributes and its children (elements and Text).
 */
public class Elem {

  protected QName qname;
  protected Elem parent;
  /**
   * The declarations printed on this element's start tag; never null, as a missing list becomes an
   * empty one.
   */
  protected Vector nsDecls;
  protected Vector children = new Vector();
  protected Hashtable attributes = new Hashtable();

  public Elem(QName qname, Elem parent) {
    this(qname, parent, null);
  }

  public Elem(QName qname, Elem parent, Vector nsDecls) {
    this.qname = qname;
    this.parent = parent;
    this.nsDecls = nsDecls == null ? new Vector() : nsDecls;
  }

  public void addChild(Elem child) {
    child.parent = this;
    children.addElement(child);
  }

  public void insertChildAt(Elem child, int index) {
    child.parent = this;
    children.insertElementAt(child, index);
  }

  public Elem getChild(int index) {
    return (Elem) children.elementAt(index);
  }

  /**
   * The first child element of that name; failing that, the first one
   * with its local name.
   */
  public Elem getChild(QName name) {
    for (int i = 0; i < children.size(); i++) {
      Elem child = (Elem) children.elementAt(i);
      if (!(child instanceof Text) && name.equals(child.qname))
        return child;
    }
    return getChild(name.getLocalPart());
  }

  public Elem getChild(String localName) {
    for (int i = 0; i < children.size(); i++) {
      Elem child = (Elem) children.elementAt(i);
      // Text nodes are skipped first because their name is null.
      if (!(child instanceof Text) && localName.equals(child.qname.getLocalPart()))
        return child;
    }
    return null;
  }

  public Enumeration getChildren() {
    return children.elements();
  }

  public int getNbrChildren() {
    return children.size();
  }

  public String getAttribute(QName name) {
    return (String) attributes.get(name);
  }

  public void setAttribute(QName name, String value) {
    attributes.put(name, value);
  }

  public QName getQName() {
    return qname;
  }

  public Elem getParent() {
    return parent;
  }

  public Vector getNSDecls() {
    return nsDecls;
  }

  public boolean isEmptyTextElem() {
    return false;
  }

  /**
   * Writes this element and its subtree; every prefix used is declared in
   * the text, so the result is a well-formed document on its own.
   */
  public String toXMLString(boolean indent) {
    StringBuffer sb = new StringBuffer();
    write(sb, new Hashtable(), indent, "");
    return sb.toString();
  }

  void write(StringBuffer sb, Hashtable scope, boolean indent, String tab) {
    scope = (Hashtable) scope.clone();
    StringBuffer decls = new StringBuffer();
    for (int i = 0; i < nsDecls.size(); i++) {
      NSDecl d = (NSDecl) nsDecls.elementAt(i);
      declare(decls, scope, d.getPrefix(), d.getURI());
    }
    String name = qualify(qname, scope, decls, false);
    StringBuffer attrs = new StringBuffer();
    for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
      QName a = (QName) e.nextElement();
      attrs.append(' ').append(qualify(a, scope, decls, true)).append("=\"")
        .append(escape((String) attributes.get(a), true)).append('"');
    }
    // decls is printed only after the name and all attributes are qualified, so every prefix they
    // needed is declared on this same start tag.
    sb.append('<').append(name).append(decls).append(attrs);
    if (children.isEmpty()) {
      sb.append("/>");
      return;
    }
    sb.append('>');
    boolean nested = false;
    for (int i = 0; i < children.size(); i++) {
      Elem child = (Elem) children.elementAt(i);
      // When indenting, whitespace-only text is dropped and each child element starts on a new
      // line two spaces deeper; the closing tag gets its own line only if some child element was
      // written.
      if (indent && child.isEmptyTextElem())
        continue;
      if (indent && !(child instanceof Text)) {
        sb.append('\n').append(tab).append("  ");
        nested = true;
      }
      child.write(sb, scope, indent, tab + "  ");
    }
    if (nested)
      sb.append('\n').append(tab);
    sb.append("</").append(name).append('>');
  }

  private static void declare(StringBuffer decls, Hashtable scope, String prefix, String uri) {
    // An identical binding already in scope is not redeclared, e.g. a child declaring xsd with the
    // envelope's URI writes nothing.
    if (uri.equals(scope.get(prefix)))
      return;
    scope.put(prefix, uri);
    decls.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix)
      .append("=\"").append(escape(uri, true)).append('"');
  }

  /**
   * Returns the prefixed name, declaring a prefix for its namespace when
   * none is in scope: the one of the tree, the QName's own or a new nsN.
   */
  private String qualify(QName q, Hashtable scope, StringBuffer decls, boolean attr) {
    String uri = q.getNamespaceURI();
    if (uri.length() == 0) {
      // A name with no namespace must not fall under a default namespace, so a non-empty default
      // in scope is undone with xmlns=""; attributes are not affected by defaults.
      if (!attr && scope.get("") != null)
        declare(decls, scope, "", "");
      return q.getLocalPart();
    }
    String prefix = q.getPrefix();
    // The QName's own prefix is kept when bound to the right URI, except that an attribute needs a
    // real prefix, since unprefixed attributes have no namespace.
    if (!uri.equals(scope.get(prefix)) || (attr && prefix.length() == 0)) {
      prefix = null;
      for (Enumeration e = scope.keys(); e.hasMoreElements();) {
        String p = (String) e.nextElement();
        if (uri.equals(scope.get(p)) && !(attr && p.length() == 0))
          prefix = p;
      }
      if (prefix == null) {
        prefix = NamespaceResolver.getPrefix(uri, this);
        // The tree's prefix is rejected when it is missing or already bound in this scope.
        if (prefix == null || scope.get(prefix) != null)
          prefix = q.getPrefix();
        // Example: an unprefixed attribute {urn:a}x, with ns1 taken and no declaration of urn:a in
        // the tree, gets ns2, declared as xmlns:ns2="urn:a".
        for (int n = 1; prefix.length() == 0 || scope.get(prefix) != null; n++)
          prefix = "ns" + n;
        declare(decls, scope, prefix, uri);
      }
    }
    return prefix.length() == 0 ? q.getLocalPart() : prefix + ":" + q.getLocalPart();
  }

  static String escape(String s, boolean attr) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '&')
        sb.append("&amp;");
      else if (c == '<')
        sb.append("&lt;");
      else if (c == '>')
        sb.append("&gt;");
      else if (c == '\r' || (attr && (c == '"' || c == '\n' || c == '\t')))
        sb.append("&#").append((int) c).append(';');
      else
        sb.append(c);
    }
    return sb.toString();
  }
}
