package com.ibm.pvcws.proxy.wsj2me;

/**
 * The Marshal is the base for the <code>ComplexMarshal</code> and the
 * <code>SimpleMarshal</code>. A marshal is loosely analogous to an
 * ObjectInput or ObjectOutput: it creates the object, and offer a pathway to
 * the <code>SimpleMarshal</code>'s string representation, or the
 * <code>ComplexMarshal</code>'s members.
 * A marshal can be defined as a SimpleMarshal that deals with elements that have text content,
 * or as a ComplexMarshal that deals with non-primitive types.
 * @see SimpleMarshal
 * @see ComplexMarshal
 */
public interface Marshal 
{
  Object newArray(int size);
}
