/*
 * Encodes and decodes non-wrapped document/literal messages by splitting a SpecialElement into its
 * parts and handling each part against the same parent. Decoding returns an Object[] with one slot
 * per part, in part order. Encoding expects inParams to be an Object[] in that same order. Other
 * elements, and a null argument when encoding, go to the superclass.
 */
package com.ibm.pvcws.internal.marshal;

import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;

import java.io.IOException;

import javax.microedition.xml.rpc.Element;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;

/**
 * MarshalOperation for the document/literal non-wrapped style: the parts of
 * a message are the children of the Body itself, with no operation element
 * around them.
 */
public class NWrapMarshalOperation extends MarshalOperation {

  public NWrapMarshalOperation(QName name, SpecialElement input, SpecialElement output, DefaultMarshalFactory factory) {
    super(name, input, output, factory);
  }

  public Object decodeElement(Element element, Elem parent) throws IOException, JAXRPCException {
    if (!(element instanceof SpecialElement))
      return super.decodeElement(element, parent);
    Tracer.log(4, "NWrapMarshalOperation: decoding the parts of " + element.name);
    Element[] parts = ((SpecialElement) element).parts;
    Object[] rc = new Object[parts.length];
    // Each part goes back through this method, so a part that is itself a SpecialElement decodes
    // to a nested array.
    for (int i = 0; i < parts.length; i++)
      rc[i] = decodeElement(parts[i], parent);
    return rc;
  }

  public void encodeElement(Element element, Object inParams, Elem parent) throws IOException, JAXRPCException {
    // A null argument is passed whole to the superclass, so it is never cast or indexed.
    if (!(element instanceof SpecialElement) || inParams == null) {
      super.encodeElement(element, inParams, parent);
      return;
    }
    Tracer.log(4, "NWrapMarshalOperation: encoding the parts of " + element.name);
    Element[] parts = ((SpecialElement) element).parts;
    Object[] args = (Object[]) inParams;
    // args[i] pairs with parts[i], so an args array shorter than parts throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < parts.length; i++)
      encodeElement(parts[i], args[i], parent);
  }
}
