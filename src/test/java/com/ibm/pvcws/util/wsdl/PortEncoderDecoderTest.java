/*
 * Unit tests for PortEncoderDecoder built from the Codec.wsdl resource before each test. They
 * round-trip echo parameters and make results, and expect a null part that is not nillable to be
 * refused.
 */
package com.ibm.pvcws.util.wsdl;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.xml.rpc.JAXRPCException;

import org.junit.Before;
import org.junit.Test;

public class PortEncoderDecoderTest {

  PortEncoderDecoder port;

  @Before
  public void load() throws Exception {
    port = new PortEncoderDecoder(getClass().getResourceAsStream("Codec.wsdl"), getClass().getClassLoader(), false);
  }

  /**
   * Shared helper, also used by the other WSDL tests, that builds a Bean with a fresh Inner.
   */
  static Bean bean(String name, int number, double[] values) {
    Bean b = new Bean();
    b.name = name;
    b.inner = new Inner();
    b.inner.number = number;
    b.inner.values = values;
    return b;
  }

  @Test
  public void parametersAndResultsComeBack() throws Exception {
    EncoderDecoder echo = port.getOperation("echo");
    byte[] data = {0, 1, -2, 127};
    // The string carries <, & and quotes that must be escaped and restored; the arrays carry
    // negative numbers, including byte -2.
    String xml = echo.encodeParameters(new Object[] {new Integer(7), "a<b & \"c\"", new int[] {1, -2, 3},
        bean("x", 4, new double[] {0.5, 2}), data});
    Object[] back = echo.decodeParameters(xml);
    assertEquals(new Integer(7), back[0]);
    assertEquals("a<b & \"c\"", back[1]);
    assertTrue(Arrays.equals(new int[] {1, -2, 3}, (int[]) back[2]));
    Bean b = (Bean) back[3];
    assertEquals("x", b.name);
    assertEquals(4, b.inner.number);
    assertTrue(Arrays.equals(new double[] {0.5, 2}, b.inner.values));
    assertTrue(Arrays.equals(data, (byte[]) back[4]));

    EncoderDecoder make = port.getOperation("make");
    Bean r = (Bean) make.decodeResults(make.encodeResults(bean("y", -1, new double[0])));
    assertEquals("y", r.name);
    assertEquals(-1, r.inner.number);
  }

  /**
   * Null bean and byte parts encode without error in WSDLOperationCacheTest, so the refusal here
   * comes from the null first part.
   */
  @Test(expected = JAXRPCException.class)
  public void nullNonNillablePartIsRefused() throws Exception {
    port.getOperation("echo").encodeParameters(new Object[] {null, "t", new int[0], null, new byte[0]});
  }
}
