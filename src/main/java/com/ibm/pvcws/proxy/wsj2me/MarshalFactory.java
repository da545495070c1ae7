package com.ibm.pvcws.proxy.wsj2me;

import javax.xml.namespace.QName;

/**
 * <code>MarshalFactory</code> provides a marshallers. This an internal
 * use inferface, and should be used with minimal regard to the details of
 * implementation.
 * @see DefaultMarshalFactory
 * @see ComplexMarshal
 * @see SimpleMarshal
 */
public interface MarshalFactory {  
    /**
     * This class takes in a <code>QName</code> and returns the
     * <code>Marshal</code> associated with the representation of that
     * <code>QName</code>'s object.
     * @param qType, the QName describing the element
     * @return Marshal the Marshal to either deserialize or serialize
     * @see Marshal
     */
    Marshal getMarshaller(QName qType);

    Class getClassForQName(ClassLoader cl, QName qtype);
}
