/*
 * Tests WSDLOperationCache. A port loaded from Codec.wsdl must be found by name and through the
 * port iterator, and its operations by name or by a parsed request message. Switching 1.1
 * compatibility off moves results from the operation element to the response element, while
 * decoding accepts both forms. A missing resource and broken WSDL must be refused.
 */
package com.ibm.pvcws.util.wsdl;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;

import org.junit.Test;
import org.xml.sax.SAXException;

public class WSDLOperationCacheTest {

  /**
   * The namespace the encoded echo request must carry on its body element.
   */
  static final String NS = "http://wsdl.util.pvcws.ibm.com";

  static SOAPEnvelope envelope(String xml) throws Exception {
    return new SOAPEnvelope(xml.getBytes("UTF-8"), null);
  }

  @Test
  public void operationsAreFoundByNameAndByMessage() throws Exception {
    WSDLOperationCache cache = new WSDLOperationCache();
    WSDLPortDescription port = cache.loadAsResource("com/ibm/pvcws/util/wsdl/Codec.wsdl");
    assertSame(port, cache.getPort("Codec"));
    assertSame(port, cache.getPorts().next());

    Serializer echo = cache.lookupOperation("Codec", "echo");
    SOAPEnvelope request = envelope(echo.encodeParameters(new Object[] {new Integer(1), "t", new int[0], null, null}));
    assertEquals("echo", request.getOperationName());
    assertEquals(NS, request.getNameSpaceURI());
    // Looking up by the parsed message must return the same serializer object as looking up by
    // name.
    assertSame(echo, cache.lookupOperation("Codec", request.getMessage()));

    // 1.1 compatible results sit under the operation element, else under the response element
    Serializer make = cache.lookupOperation("Codec", "make");
    Bean b = PortEncoderDecoderTest.bean("z", 5, null);
    String old = make.encodeResults(b);
    // The switch is on the port, yet it changes the output of the make serializer obtained
    // earlier.
    port.SetCompatableWith11(false);
    String now = make.encodeResults(b);
    assertEquals("make", envelope(old).getOperationName());
    assertEquals("makeResponse", envelope(now).getOperationName());
    assertEquals(5, ((Bean) make.decodeResults(old)).inner.number);
    // Decoding accepts both the old and the new result layout.
    assertEquals(5, ((Bean) make.decodeResults(now)).inner.number);
  }

  @Test
  public void missingOrMalformedWsdlIsRefused() throws Exception {
    try {
      // A resource that cannot be found raises FileNotFoundException.
      new WSDLOperationCache().loadAsResource("com/ibm/pvcws/util/wsdl/None.wsdl");
      fail();
    } catch (FileNotFoundException e) {
    }
    try {
      // An unclosed root element raises SAXException.
      new WSDLOperationCache().load(new ByteArrayInputStream("<definitions>".getBytes("UTF-8")));
      fail();
    } catch (SAXException e) {
    }
  }
}
