/*
 * A checked exception with only a message, declared by the port factory's lookup.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

public class NWrapException extends java.lang.Exception {

	private static final long serialVersionUID = 176859474642730012L;

	public NWrapException(String msg) {
		super(msg);
	}

}
