/*
 * Describes a WSDL operation that, beyond the inherited operation fields, also keeps the fault
 * part types and fault message names. Its toString prints every field in one line for diagnostics.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.Arrays;

import javax.xml.namespace.QName;

public class ExtendedWSDLOperation extends Operation {
	
	public QPart exceptionTypes[];
	public QName exceptionMessages[];
	
	/**
	 * Appends the fields in a fixed order. Null arrays print as "[null]" so that a missing array
	 * can be told apart from an empty one, which prints as "[]".
	 */
	public String toString(){
		return new StringBuffer(" name =")
		.append(name)
		.append(" qname =")
		.append(qname)
		.append(" qRequest =")
		.append(qRequest)
		.append(" qResponse =")
		.append(qResponse)
		.append(" result =")
		.append(result)
		.append(" exceptionTypesQparts =")
		.append(exceptionTypes!=null? Arrays.asList(exceptionTypes).toString():"[null]")
		.append(" exceptionTypesMessages =")
		.append(exceptionMessages!=null? Arrays.asList(exceptionMessages).toString():"[null]")
		.toString();
	}

}
