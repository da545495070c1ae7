/*
 * SAX callbacks build an Elem tree, with current as the open element. parse starts from an empty
 * Message, so the first element becomes an Envelope and its Header, Body and Fault children get
 * their own classes; parseElem starts from no parent and returns the root element. Prefix mappings
 * announced before a start tag collect in decls for that element, and character data is buffered
 * and attached as one Text node when the next tag starts or ends.
 */
package com.ibm.pvcws.internal.jaxrpc.soap.sax;

import com.ibm.pvcws.internal.jaxp.namespace.NSDecl;
import com.ibm.pvcws.internal.jaxrpc.soap.Body;
import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.jaxrpc.soap.Envelope;
import com.ibm.pvcws.internal.jaxrpc.soap.Fault;
import com.ibm.pvcws.internal.jaxrpc.soap.Header;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.Text;
import com.ibm.pvcws.internal.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a message tree (or a lone element tree) from XML text, keeping
 * text nodes, attributes and namespace declarations.
 */
public class MessageContentHandler extends DefaultHandler {

  private Elem current;
  private Elem root;
  /**
   * Filled by startPrefixMapping, which SAX calls before the matching startElement, then handed to
   * the next element created.
   */
  private Vector decls = new Vector();
  /**
   * Character data may arrive in several characters calls; it is joined here so each run of text
   * becomes one Text node.
   */
  private StringBuffer text = new StringBuffer();

  private MessageContentHandler(Elem current) {
    this.current = current;
  }

  public static Message parse(byte[] xml, String encoding)
    throws IOException, ParserConfigurationException, SAXException {
    Tracer.log(4, "MessageContentHandler: Entering parse method");
    Message msg = new Message();
    parse(xml, encoding, new MessageContentHandler(msg));
    return msg;
  }

  public static Elem parseElem(byte[] xml, String encoding)
    throws IOException, ParserConfigurationException, SAXException {
    Tracer.log(4, "MessageContentHandler: Entering parseElem method");
    MessageContentHandler handler = new MessageContentHandler(null);
    parse(xml, encoding, handler);
    return handler.root;
  }

  private static void parse(byte[] xml, String encoding, MessageContentHandler handler)
    throws IOException, ParserConfigurationException, SAXException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    // The parser does not fetch external entities or an external DTD, so only the given bytes are
    // read.
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    InputSource in = new InputSource(new ByteArrayInputStream(xml));
    in.setEncoding(encoding);
    factory.newSAXParser().parse(in, handler);
  }

  public void startPrefixMapping(String prefix, String uri) {
    decls.addElement(new NSDecl(prefix, uri));
  }

  public void startElement(String uri, String localName, String qName, Attributes atts) {
    flush();
    QName name = new QName(uri, localName, prefix(qName));
    Elem elem;
    // The first element under a Message is taken as the Envelope whatever its name; Header and
    // Body are recognized by local name, Fault by full name.
    if (current instanceof Message)
      elem = new Envelope((Message) current, decls);
    else if (current instanceof Envelope && localName.equals("Header"))
      elem = new Header((Envelope) current, decls);
    else if (current instanceof Envelope && localName.equals("Body"))
      elem = new Body((Envelope) current, decls);
    else if (current instanceof Body && name.equals(Message.faultName))
      elem = new Fault((Body) current, decls);
    else
      elem = new Elem(name, current, decls);
    // A fresh list, so the vector just given to elem is not shared with the next element.
    decls = new Vector();
    for (int i = 0; i < atts.getLength(); i++)
      elem.setAttribute(new QName(atts.getURI(i), atts.getLocalName(i), prefix(atts.getQName(i))), atts.getValue(i));
    // With parseElem current starts null, so the first element becomes root.
    if (current == null)
      root = elem;
    else
      current.addChild(elem);
    current = elem;
  }

  public void endElement(String uri, String localName, String qName) {
    flush();
    // Ending the root in parseElem sets current back to null.
    current = current.getParent();
  }

  public void characters(char[] ch, int start, int length) {
    text.append(ch, start, length);
  }

  private void flush() {
    // Text arriving with no open element is discarded.
    if (text.length() > 0 && current != null)
      current.addChild(new Text(text.toString(), current));
    text.setLength(0);
  }

  private static String prefix(String qName) {
    int i = qName.indexOf(':');
    // "SOAP-ENV:Body" gives SOAP-ENV; a name without a colon gives the empty prefix.
    return i < 0 ? "" : qName.substring(0, i);
  }
}
