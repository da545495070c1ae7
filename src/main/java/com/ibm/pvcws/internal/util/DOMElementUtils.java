package com.ibm.pvcws.internal.util;

import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.jaxrpc.soap.sax.MessageContentHandler;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class DOMElementUtils {

  /**
   * Returns the DOM element as a message tree element, or null for null.
   */
  public static Elem getElemFromElement(Element elem)
    throws IOException, ParserConfigurationException, SAXException {
    if (elem == null)
      return null;
    return MessageContentHandler.parseElem(NodeProcessor.nodeToString(elem, false).getBytes("UTF-8"), "UTF-8");
  }
}
