package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.QPart;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.xml.namespace.QName;

/**
 * <pre>
 * SpecialElement is an Element of complex type that also carries
 * the QParts describing its content, so that ordering and namespacing
 * of the parts are kept for serialization.
 * </pre>
 */
public class SpecialElement extends Element
{
  public QPart[] parts;
  public SpecialElement (QName name,
		  		 QPart[] qparts)
    throws IllegalArgumentException
    {
        super(name, ComplexType.INT);
        this.parts = qparts;
    }
}
