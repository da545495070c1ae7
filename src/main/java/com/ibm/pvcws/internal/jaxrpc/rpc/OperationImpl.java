/*
 * invoke prepares the transport on first use, copies the SOAP action, credentials and timeout from
 * the properties table onto it, encodes the request, posts it and hands the parsed answer to
 * decodeOperation. The properties are read again on every call, while the transport, once created
 * by openConnection, is reused. Simple values go through PrimitiveSerializer, base64Binary parts
 * through java.util.Base64, and arrays become repeated sibling elements of the same name.
 */
package com.ibm.pvcws.internal.jaxrpc.rpc;

import com.ibm.pvcws.internal.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.internal.jaxrpc.net.EndpointTransport;
import com.ibm.pvcws.internal.jaxrpc.net.URL;
import com.ibm.pvcws.internal.jaxrpc.soap.Body;
import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.jaxrpc.soap.Envelope;
import com.ibm.pvcws.internal.jaxrpc.soap.Fault;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.Text;
import com.ibm.pvcws.internal.jaxrpc.soap.sax.MessageContentHandler;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.FaultDetailException;
import javax.microedition.xml.rpc.FaultDetailHandler;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;

/**
 * A document/literal SOAP operation: encodes its input element into a
 * message, sends it to the endpoint and decodes the output element (or
 * the fault) of the answer. Encodes the simple types (Type values 0 to 7)
 * and arrays of them; subclasses add the complex types.
 */
public class OperationImpl {

  /**
   * QName equality ignores the prefix, so a parsed nil attribute with any prefix for this
   * namespace matches.
   */
  public static final QName XSI_NIL = new QName("http://www.w3.org/2001/XMLSchema-instance", "nil", "xsi");

  /**
   * Indexed by Element.contentType.value in the 0..7 order of PrimitiveSerializer.deserialize;
   * index 7 is String in both tables.
   */
  private static final Class[] primitives = { boolean.class, byte.class, short.class, int.class,
    long.class, float.class, double.class, String.class };
  private static final Class[] wrappers = { Boolean.class, Byte.class, Short.class, Integer.class,
    Long.class, Float.class, Double.class, String.class };

  private QName name;
  private Element input;
  private Element output;
  private FaultDetailHandler faultHandler;
  private Hashtable properties = new Hashtable();
  /**
   * Null until openConnection runs; invoke opens it with no socket factory if it is still unset.
   */
  private EndpointTransport transport;

  public OperationImpl(QName name, Element input, Element output, FaultDetailHandler faultHandler) {
    this.name = name;
    this.input = input;
    this.output = output;
    this.faultHandler = faultHandler;
  }

  public Element getInputElement() {
    return input;
  }

  public Element getOutputElement() {
    return output;
  }

  public void setProperty(String key, String value) {
    properties.put(key, value);
  }

  /**
   * Prepares the transport to the endpoint address; the factory may be null.
   */
  public void openConnection(SSLSocketFactory factory) throws JAXRPCException {
    try {
      // Any failure building the address, including a missing or malformed endpoint property, is
      // caught and rethrown as JAXRPCException.
      transport = new URL((String) properties.get("javax.xml.rpc.service.endpoint.address")).getEndpointTransport();
    } catch (Exception e) {
      throw new JAXRPCException(e.toString(), e);
    }
    transport.setSSLSocketFactory(factory);
  }

  public Object invoke(Object inParams) throws JAXRPCException {
    Tracer.log(4, "OperationImpl: Entering invoke method for " + name);
    try {
      if (transport == null)
        openConnection(null);
      // Written without indentation and encoded as UTF-8, the charset named in the Content-Type
      // header.
      byte[] request = encodeOperation(inParams).getEnvelope().toXMLString(false).getBytes("UTF-8");
      transport.setSOAPAction((String) properties.get("javax.xml.rpc.soap.http.soapaction.uri"));
      transport.setUserPasswd((String) properties.get("javax.xml.rpc.security.auth.username"),
        (String) properties.get("javax.xml.rpc.security.auth.password"));
      String timeout = (String) properties.get("response_timeout");
      // Non-numeric response_timeout text fails here and surfaces as a JAXRPCException through the
      // catch below.
      if (timeout != null)
        transport.setReadTimeout(new Integer(timeout));
      return decodeOperation(MessageContentHandler.parse(transport.makeRequest(request), "UTF-8"));
    } catch (JAXRPCException e) {
      throw e;
    } catch (Exception e) {
      throw new JAXRPCException(e.toString(), e);
    }
  }

  public Message encodeOperation(Object inParams) throws IOException, JAXRPCException {
    Message msg = new Message();
    // A null declaration list gives the envelope its default SOAP-ENV, xsd and xsi declarations,
    // so xsi:nil attributes reuse the xsi prefix.
    Envelope env = new Envelope(msg, null);
    msg.addChild(env);
    Body body = new Body(env, null);
    env.addChild(body);
    // The input element goes directly inside Body, with no operation wrapper element.
    encodeElement(input, inParams, body);
    return msg;
  }

  /**
   * Decodes the output element from the body; a SOAP fault is thrown as a
   * JAXRPCException, linked to a FaultDetailException when the
   * FaultDetailHandler knows the detail.
   */
  public Object decodeOperation(Message msg) throws IOException, JAXRPCException {
    Body body = msg.getBody();
    // getChild falls back to the local name, so a Fault element in another namespace is also taken
    // as a fault.
    Elem fault = body.getChild(Message.faultName);
    if (fault == null)
      return decodeElement(output, body);
    Elem faultString = fault.getChild(Fault.faultstringName);
    String message = faultString == null ? null : PrimitiveSerializer.deserializeString(faultString);
    Elem detail = fault.getChild(Fault.detailName);
    Elem entry = null;
    // The entry is the first child of detail that is not text, so surrounding whitespace is
    // skipped.
    for (int i = 0; detail != null && i < detail.getNbrChildren() && entry == null; i++)
      if (!(detail.getChild(i) instanceof Text))
        entry = detail.getChild(i);
    Element detailElement = null;
    Object faultDetail = null;
    try {
      if (entry != null && faultHandler != null)
        detailElement = faultHandler.handleFault(entry.getQName());
      if (detailElement != null)
        faultDetail = decodeElement(detailElement, detail);
    } catch (Exception e) {
      Tracer.log(4, "OperationImpl: fault detail not decoded: " + e);
      detailElement = null;
    }
    if (detailElement == null)
      throw new JAXRPCException(message);
    throw new JAXRPCException(message, new FaultDetailException(entry.getQName(), faultDetail));
  }

  /**
   * Encodes a value of a simple type (or an array of them) as literal
   * elements under parent; null is xsi:nil when nillable, left out when
   * optional.
   */
  public void encodeElement(Element element, Object value, Elem parent) throws IOException, JAXRPCException {
    if (value == null) {
      // For null, an optional non-nillable element is left out, a nillable one is written as
      // xsi:nil, and a required non-nillable one throws from checkNillable.
      if (!element.isNillable && element.isOptional)
        return;
      checkNillable(element);
      encodeNil(element.name, parent);
      return;
    }
    if (!isArray(element)) {
      encodeValue(element, value, parent);
      return;
    }
    // Each item becomes a sibling element of the same name, so an empty array writes nothing.
    for (int i = 0; i < Array.getLength(value); i++) {
      Object o = Array.get(value, i);
      if (o == null) {
        checkNillable(element);
        encodeNil(element.name, parent);
      } else
        encodeValue(element, o, parent);
    }
  }

  private void encodeValue(Element element, Object value, Elem parent) {
    Elem elem = new Elem(element.name, parent);
    parent.addChild(elem);
    // A base64Binary value must be a byte[]; the text is stored unescaped and escaped only when
    // the tree is written.
    String s = isBase64(element) ? Base64.getEncoder().encodeToString((byte[]) value) : PrimitiveSerializer.serialize(value);
    elem.addChild(new Text(str2CharData(s), elem));
  }

  /**
   * Decodes a simple type element of parent; an array comes back as a
   * primitive array, or as a wrapper array when the element is nillable.
   */
  public Object decodeElement(Element element, Elem parent) throws IOException, JAXRPCException {
    if (!isArray(element)) {
      // Matches by local name only, so a child in any namespace is accepted.
      Elem child = parent.getChild(element.name.getLocalPart());
      if (child == null || child.getAttribute(XSI_NIL) != null) {
        // An absent optional element is plain null; an absent required one, or an explicit
        // xsi:nil, is allowed only if the element is nillable.
        if (child != null || !element.isOptional)
          checkNillable(element);
        return null;
      }
      return decodeValue(element, child);
    }
    int size = getArraySize(parent, element.name);
    // Nillable elements get wrapper arrays so nil items can stay null slots; base64Binary items
    // each become a byte[].
    Class type = isBase64(element) ? byte[].class
      : (element.isNillable ? wrappers : primitives)[element.contentType.value];
    Object a = Array.newInstance(type, size);
    int i = 0;
    for (Enumeration e = parent.getChildren(); e.hasMoreElements();) {
      Elem child = (Elem) e.nextElement();
      if (!isArrayElement(child, element.name))
        continue;
      // For a nillable int array, <v>1</v><v xsi:nil="true"/><v>3</v> gives Integer[]{1, null, 3};
      // a lone nil item gives null for the whole array.
      if (child.getAttribute(XSI_NIL) != null) {
        checkNillable(element);
        if (size == 1)
          return null;
        i++;
      } else
        Array.set(a, i++, decodeValue(element, child));
    }
    return a;
  }

  private Object decodeValue(Element element, Elem child) {
    String s = PrimitiveSerializer.deserializeString(child);
    if (isBase64(element))
      return Base64.getMimeDecoder().decode(s);
    return PrimitiveSerializer.deserialize(element.contentType.value, s);
  }

  private static boolean isBase64(Element element) {
    // Only QPart elements carry a schema type, so no other Element is treated as base64Binary.
    return element instanceof QPart && PrimitiveSerializer.xsdBase64Binary.equals(((QPart) element).qType);
  }

  // a base64Binary element of maxOccurs -1 is one byte[]
  private static boolean isArray(Element element) {
    return element.isArray && !(isBase64(element) && element.maxOccurs == -1);
  }

  public void checkNillable(Element element) throws JAXRPCException {
    // Shared by encoding and decoding: a null or xsi:nil value is allowed only for nillable
    // elements.
    if (!element.isNillable)
      throw new JAXRPCException("Null value for the element " + element.name + ", which is not nillable");
  }

  public void encodeNil(QName name, Elem parent) {
    Elem elem = new Elem(name, parent);
    elem.setAttribute(XSI_NIL, "true");
    parent.addChild(elem);
  }

  public int getArraySize(Elem parent, QName name) {
    int size = 0;
    for (Enumeration e = parent.getChildren(); e.hasMoreElements();)
      if (isArrayElement((Elem) e.nextElement(), name))
        size++;
    return size;
  }

  public boolean isArrayElement(Elem child, QName name) {
    // Text nodes are skipped and names compare by local part only, the rule decodeElement also
    // uses for single children.
    return !(child instanceof Text) && child.getQName().getLocalPart().equals(name.getLocalPart());
  }

  /**
   * Returns the character data for a string; the message tree escapes it
   * when written.
   */
  public String str2CharData(String s) {
    return s;
  }
}
