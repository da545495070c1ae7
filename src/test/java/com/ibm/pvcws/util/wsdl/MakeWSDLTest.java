/*
 * Tests the MakeWSDL command-line tool, which writes Catalog.wsdl into the working folder from an
 * interface name. The first test loads the file back and round-trips parameters, results and a
 * Missing fault through it. The second swaps the static class describer to rename Missing's schema
 * type and checks that the fault message still refers to Missing. The third checks that a wrong
 * flag prints usage. Tests that write the file delete it in finally, and the second also restores
 * the describer.
 */
package com.ibm.pvcws.util.wsdl;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.junit.Test;

import com.ibm.pvcws.internal.marshal.InterfaceToPort;
import com.ibm.pvcws.wsdlgleaner.DefaultClassDescriber;

public class MakeWSDLTest {

  @Test
  public void writtenWsdlLoadsBackAndEncodes() throws Exception {
    File file = new File("Catalog.wsdl"); // MakeWSDL writes into the current folder
    try {
      MakeWSDL.main(new String[] {"-intf", Catalog.class.getName()});
      // Parses the file just written; its port is named after the interface.
      WSDLPortDescription port = new WSDLOperationCache().loadFromFile(file.getPath());
      assertEquals("Catalog", port.getPortName());

      Serializer find = port.getOperation("find");
      // Only the inner part of the helper bean is used, with number 2 and values {1.5}.
      Inner where = PortEncoderDecoderTest.bean("", 2, new double[] {1.5}).inner;
      // Encodes then decodes the parameters, so the decoded values must equal the inputs.
      Object[] in = find.decodeParameters(find.encodeParameters(new Object[] {"lamp", where}));
      assertEquals("lamp", in[0]);
      assertTrue(Arrays.equals(new double[] {1.5}, ((Inner) in[1]).values));
      Bean[] out = (Bean[]) find.decodeResults(find.encodeResults(new Bean[] {PortEncoderDecoderTest.bean("a", 1, null)}));
      assertEquals("a", out[0].name);
      assertEquals(1, out[0].inner.number);

      // the checked exception is declared as a fault, so its fields go into the detail
      Missing m = new Missing();
      m.setName("lamp");
      m.setCount(3);
      FileInputStream is = new FileInputStream(file);
      // A fresh PortEncoderDecoder over the same file encodes the Missing exception as a SOAP
      // fault.
      String fault = new PortEncoderDecoder(is, getClass().getClassLoader(), false).getOperation("find").encodeFault(m);
      is.close();
      // The detail must hold a Missing element, with an optional prefix, whose name and count
      // fields come from the exception's getters.
      assertTrue(fault, fault.matches(".*<SOAP-ENV:Fault>.*<detail><(\\w+:)?Missing .*name>lamp</.*count>3</.*</detail>.*"));
    } finally {
      file.delete();
    }
  }

  @Test
  public void faultsReferToTheirTypeAndMessage() throws Exception {
    // InterfaceToPort.cd is static, so this override changes every later generation until it is
    // reset in finally.
    InterfaceToPort.cd = new DefaultClassDescriber() {
      public ClassDescriptor getQType(Class c) {
        ClassDescriptor d = super.getQType(c);
        if (c == Missing.class)
          d.qname = new QName(d.qname.getNamespaceURI(), "MissingType");
        return d;
      }
    };
    File file = new File("Catalog.wsdl");
    try {
      MakeWSDL.main(new String[] {"-intf", Catalog.class.getName()});
      String wsdl = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
      // (?s) lets . cross line breaks; the element keeps the name Missing while its type becomes
      // MissingType.
      assertTrue(wsdl, wsdl.matches("(?s).*<element name=\"Missing\" nillable=\"true\" type=\"ns\\d+:MissingType\".*"));
      assertTrue(wsdl, wsdl.indexOf("<fault message=\"pns:Missing\"") > 0);
    } finally {
      InterfaceToPort.cd = new DefaultClassDescriber();
      file.delete();
    }
  }

  @Test
  public void unknownArgumentPrintsUsage() {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is swapped to capture the usage text and restored in finally, even if main
    // throws.
    System.setOut(new PrintStream(buf));
    try {
      // -wsdl is not an accepted flag, so main prints usage instead of writing a file.
      MakeWSDL.main(new String[] {"-wsdl", Catalog.class.getName()});
    } finally {
      System.setOut(out);
    }
    assertTrue(buf.toString().startsWith("Usage"));
  }
}
