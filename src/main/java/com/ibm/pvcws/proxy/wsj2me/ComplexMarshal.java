package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.QPart;

/**
 * This is the <code>Marshal</code> for complex types. Loosely analogous to an
 * ObjectOutput, but only creates objects and navigates through their
 * <code>QPart</code>s (members).
 * @see Marshal
 * @see QPart
 */
public interface ComplexMarshal extends Marshal {
    /**
     * Return a new handle for use in a recursive marshal/unmarshal operation
     * An object handle may be given to the marshal/unmarshal operation,
     * allowing 'pseudo-static' object equivocality. A handle may be any
     * non-null object, but it is recommended that the object simply conform to
     * the usage of hash table keys.
     */
    Object newHandle();

    /**
     * Return a new object created from data located in <code>handle</code>.
     * The initialization of this object may be as complete as the implementor
     * chooses. Uninitialized parts may be set with setMember.
     */
    Object newInstance(Object handle);

    /**
     * Set the member <code>value</code> of <code>object</code> whose
     * <code>QPart</code>'s ordinal index is <code>partNum</code>.
     */
    void setMember(Object object, int partNum, Object value);

    /**
     * Return the member of <code>object</code> whose <code>QPart</code>'s
     * ordinal index is <code>partNum</code>.
     */
    Object getMember(Object object, int partNum);

    /** How many members exist. */
    int getMemberCount();

    /** Get the <code>QPart</code> of a member whose ordinal index is
     * <code>partNum</code>. If this ComplexMarshal handles the whole element,
     * returns null.*/
    QPart getPart(int partNum);
}
