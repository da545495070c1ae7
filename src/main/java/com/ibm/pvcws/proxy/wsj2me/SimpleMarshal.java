package com.ibm.pvcws.proxy.wsj2me;

/**
 * Marshal to represent simple object types. All marshals are analogous to an
 * ObjectInput or ObjectOutput; not only do they create their objects, but they
 * contain the serialization and deserialization algorithms.
 * @see Marshal
 */
public interface SimpleMarshal extends Marshal {
    /**
     * Take in an Object, and return an encoded String. This should only be used
     * for simpleType elements, values must not need to be escape. A proper
     * String's value shall be enclosed within a pair of '"' on serialization,
     * so as to handle the case of blank Strings.
     */
    String serialize(Object obj);

    /**
     * Take in an encoded String, and return the integrity of original
     * Object.
     */
    Object deserialize(String s);
}
