/*
 * Describes one node of a schema type tree: an element name, its type name, occurrence bounds,
 * nillability and the child nodes that make up the type. Callers fill a node through the setters,
 * and setQName rewrites the namespace through NameSpaceResolver. The node is then read back as a
 * QPart, or through getTypeMap as a table from each type name in the tree to its children's parts.
 * The toString overload prints the tree with indentation and uses a caller-supplied set so a
 * repeated complex type is not expanded twice.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;

public class ClassDetail {
	private QName qName;
	private QName qType;
	private int maxOccurs;
	private int minOccurs;
	private boolean isNillable;
	private boolean isOptional;
	private boolean isArray;
	private Type type;
	/**
	 * Child nodes of this type; null and an empty array both make this node a leaf, and getTypeMap
	 * and toString treat the two alike.
	 */
	private ClassDetail[] classDetails;

	public ClassDetail[] getClassDetails() {
		return classDetails;
	}

	public boolean isNillable() {
		return isNillable;
	}

	public int getMaxOccurs() {
		return maxOccurs;
	}

	public int getMinOccurs() {
		return minOccurs;
	}

	public QName getQName() {
		return qName;
	}

	public QName getQType() {
		return qType;
	}

	public boolean isOptional() {
		return isOptional;
	}

	public void setClassDetails(ClassDetail[] array) {
		classDetails = array;
	}

	public void setNillable(boolean b) {
		isNillable = b;
	}

	public void setMaxOccurs(int i) {
		maxOccurs = i;
	}

	public void setMinOccurs(int i) {
		minOccurs = i;
	}

	/**
	 * The stored name keeps the local part but takes its namespace from NameSpaceResolver, so a
	 * namespace with a mapping in the properties file is replaced; a null namespace is stored as
	 * the empty string.
	 */
	public void setQName(QName name) {
		String newLocalPart = name.getLocalPart();
		String newNS = "";
		if (name.getNamespaceURI() != null && name.getNamespaceURI() != "")
			newNS = NameSpaceResolver.resolvePackageNSToActualNS(name.getNamespaceURI());

		qName = new QName(newNS, newLocalPart);
	}

	public void setQType(QName name) {
		qType = name;
	}

	public boolean isArray() {
		return isArray;
	}

	public void setIsOptional(boolean b) {
		isOptional = b;
	}

	/**
	 * Builds a new QPart from the current field values on each call, so later setter calls do not
	 * change parts already returned.
	 */
	public QPart getQPart() {
		QPart qpart = new QPart(qName, qType, minOccurs, maxOccurs, isNillable, true);
		return qpart;
	}

	/**
	 * Recurses depth first: each child's own map is merged in, then this node's type is mapped to
	 * its direct children's parts, so qType must be non-null because Hashtable rejects null keys.
	 * Example: type T with children a of type xsd:int and b of type U, where U has one child c of
	 * type xsd:string, yields T to [a, b], U to [c], and xsd:int and xsd:string each to an empty
	 * array, since a leaf maps its own type to no parts. When two children produce the same key,
	 * putAll keeps the later child's value.
	 */
	public Hashtable getTypeMap() {
		Hashtable hashTable = new Hashtable();
		ArrayList list = new ArrayList();

		for (int i = 0; classDetails != null && i < classDetails.length; i++) {
			QPart q = classDetails[i].getQPart();
			list.add(q);

			Hashtable h = classDetails[i].getTypeMap();
			hashTable.putAll(h);
		}

		// a non-basic type already mapped by a child keeps its existing entry
		Hashtable basicTypes = QPart.typeTable;
		// Otherwise this node's list replaces whatever a child stored under the same type, which
		// always happens for types listed in QPart.typeTable.
		if (hashTable.get(getQType()) != null && basicTypes.get(getQType()) == null) {
			return hashTable;
		}

		hashTable.put(getQType(), (QPart[]) list.toArray(new QPart[list.size()]));

		return hashTable;
	}

	public void setArray(boolean b) {
		isArray = b;
	}
	
	/**
	 * Appends a line with this node's identity hash, name, type and nillability, then each child
	 * one tab deeper. alreadyProcessed is changed in place and shared across the whole recursion,
	 * so a set reused from an earlier print suppresses the types that print already expanded.
	 */
	public String toString(int tabSpace, Set alreadyProcessed) {
		StringBuffer strBuf = new StringBuffer(50);
		strBuf.append(System.getProperty("line.separator"));
		for (int i = 0; i < tabSpace; i++) {
			strBuf.append("\t");
		}

		strBuf.append(new StringBuffer("ClassDetail[").append(this.hashCode()).append("]").toString()).append( " qName=").append(qName).append(
				" qType=").append(qType).append(" isNillable=").append(isNillable);

		if (classDetails != null && classDetails.length > 0) {
			strBuf.append(System.getProperty("line.separator"));
			for (int i = 0; i < tabSpace + 1; i++) {
				strBuf.append("\t");
			}
			strBuf.append(" >>>> ChildDetails are: ");
		}
		else {
			strBuf.append(System.getProperty("line.separator"));
			for (int i = 0; i < tabSpace + 1; i++) {
				strBuf.append("\t");
			}
			strBuf.append(" ChildDetails are empty");
		}

		for (int i = 0; classDetails != null && i < classDetails.length; i++) {
			
			// A child whose type is already in the set and is not a basic type gets a one-line
			// marker instead of recursion, which stops self-referencing types from recursing
			// without end; basic types are always expanded.
			if (alreadyProcessed.contains(classDetails[i].getQType()) && QPart.typeTable.get(classDetails[i].getQType())==null ) {
				for (int j = 0; j < tabSpace + 1; j++) {
					strBuf.append("\t");
				}
				strBuf.append(new StringBuffer(" >>>> ").append(classDetails[i].getQType()).append("Details already Printed: ").toString());
				continue;
				
			}
			// The type is recorded before recursing, so a descendant that refers back to it gets
			// the marker.
			alreadyProcessed.add(classDetails[i].getQType());
			strBuf.append(classDetails[i].toString(tabSpace+1, alreadyProcessed));
			strBuf.append(System.getProperty("line.separator"));			
		}
		return strBuf.toString();
	}

	public Type getType() {
		return type;
	}

	public void setOptional(boolean b) {
		isOptional = b;
	}

	public void setType(Type type) {
		this.type = type;
	}
	

}
