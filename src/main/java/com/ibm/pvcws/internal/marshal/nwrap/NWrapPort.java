/*
 * Represents a port built from a Java interface, holding its name, location and one
 * OperationDetail per operation. It derives two views from those details: the WSDL operations in
 * the same order, and a type map that merges the per-operation maps. setOperationDetails must be
 * called before either view is asked for.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;

public class NWrapPort extends Port {
	
	private QName qname;
	private String location;
	private OperationDetail[] operationDetails;
	/**
	 * These keys are removed from the merged type map along with the QPart built-in types.
	 */
	private QName elementQName=new QName("http://xml.apache.org/xml-soap","Element");
	private QName qNameQName=new QName("http://www.w3.org/2001/XMLSchema","QName");
	
	public String getLocation() {
		return location;
	}

	public QName getQname() {
		return qname;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setQname(QName name) {
		qname = name;
	}

	public OperationDetail[] getOperationDetails() {
		return operationDetails;
	}
	
	public void setOperationDetails(OperationDetail[] details){
		operationDetails=details;
	}
	
	
	/**
	 * The result is index-aligned with operationDetails. A null details array throws
	 * NullPointerException.
	 */
	public Operation[] getWSDLOperations(){
		Operation[] wsdlOperation=new Operation[operationDetails.length];
		
		for(int i = 0; i<operationDetails.length;i++){
			wsdlOperation[i]=operationDetails[i].getWSDLOperation();
		}
		
		return wsdlOperation;
	}
	
	public Hashtable getTypeMap(){
		
		Hashtable hashTable=new Hashtable();
				
		// putAll lets a later operation's entry replace an earlier one that has the same key.
		for(int i =0; i < operationDetails.length; i++){

			Hashtable operationTypeTable = operationDetails[i].getTypeMap();
			hashTable.putAll(operationTypeTable);
		}
		
		// Drops every key that QPart's static table already maps, so only the other types remain.
		Hashtable qPartsTable = QPart.typeTable;
		for(Iterator i=qPartsTable.keySet().iterator();i.hasNext();){
			hashTable.remove(i.next());
		}
				
		hashTable.remove(qNameQName);
		hashTable.remove(elementQName);
	
		return hashTable;
		
	}
	
}
