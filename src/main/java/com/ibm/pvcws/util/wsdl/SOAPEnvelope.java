/*
 * Parses a SOAP message from bytes once, in the constructor, and then reports the local name and
 * namespace URI of the first body child that is not an empty text element.
 */
package com.ibm.pvcws.util.wsdl;

import com.ibm.pvcws.internal.jaxrpc.soap.Body;
import com.ibm.pvcws.internal.jaxrpc.soap.Envelope;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.sax.MessageContentHandler;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SOAPEnvelope
{
  private Message _msg;

  public SOAPEnvelope(byte[] xml, String encoding) throws IOException, ParserConfigurationException, SAXException {
    // A null encoding falls back to UTF-8 before parsing.
    if(encoding==null)
      encoding="UTF-8";
    _msg = MessageContentHandler.parse(xml, encoding);
  }
  
  public String getOperationName ()
  {
    Envelope envelope = _msg.getEnvelope();    
    Body body = envelope.getBody();
    for (int i=0; i<body.getNbrChildren(); i++) {
       // Stops at the first child not flagged as an empty text element; returns null if the body
       // has no such child.
       if (!body.getChild(i).isEmptyTextElem()) {
        return body.getChild(i).getQName().getLocalPart();
       }
    } 
    return null;
  }

  public String getNameSpaceURI ()
  {
    Envelope envelope = _msg.getEnvelope();    
    Body body = envelope.getBody();
    for (int i=0; i<body.getNbrChildren(); i++) {
       // Uses the same scan as getOperationName, so both results describe the same child.
       if (!body.getChild(i).isEmptyTextElem()) {
        return body.getChild(i).getQName().getNamespaceURI();
       }
    } 
    return null;
  }
  
  Message getMessage() {
    return _msg;
  }
}
