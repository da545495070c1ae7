package com.ibm.pvcws.wsdlgleaner;

import com.ibm.pvcws.internal.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;

import java.util.Hashtable;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;

/**
 * A part is the named WSDL part of data. It can be a type of <code>Element</code>
 * of a <code>ComplexType</code> element.
 */
public class QPart extends Element
{

	public QName qType;
	public boolean isAttribute = false;
	public static final ComplexType COMPLEX = new ComplexType();

	public static final Hashtable typeTable = new Hashtable(10);
	static{
		typeTable.put(PrimitiveSerializer.xsdBoolean, Type.BOOLEAN);
		typeTable.put(PrimitiveSerializer.xsdByte, Type.BYTE);
		typeTable.put(PrimitiveSerializer.xsdBase64Binary, Type.BYTE);
		typeTable.put(PrimitiveSerializer.xsdShort, Type.SHORT);
		typeTable.put(PrimitiveSerializer.xsdInt, Type.INT);
		typeTable.put(PrimitiveSerializer.xsdLong, Type.LONG);
		typeTable.put(PrimitiveSerializer.xsdFloat, Type.FLOAT);
		typeTable.put(PrimitiveSerializer.xsdDouble, Type.DOUBLE);
		typeTable.put(PrimitiveSerializer.xsdString, Type.STRING);
	}

	static Type getTypeCode(QName qNm){
		Type type =(Type)typeTable.get(qNm);
		//other XSD types without a custom marshaller will be STRING
		if(type == null)
			if(qNm.getNamespaceURI().equals(PrimitiveSerializer.xsdString.getNamespaceURI()) &&
				!DefaultMarshalFactory.customMarshaller(qNm))
				return Type.STRING;
			else
				return COMPLEX;
		return type;
	}

	public QPart(QName qName, QName qType, int minOccurs, int maxOccurs, boolean isNillable, boolean qualified) {
		//if qualified use the name otherwise name without namespace
		super(qualified ? qName : new QName(qName.getLocalPart()),
			qType.equals(PrimitiveSerializer.xsdBase64Binary) ? Type.BYTE : getTypeCode(qType),
			minOccurs, maxOccurs, isNillable);
		this.qType = qType;
	}

	public QPart(QName qName, QName qType, int minOccurs, int maxOccurs, boolean isNillable, boolean qualified, boolean isAttribute) {
		//if qualified use the name otherwise name without namespace
		super(qualified ? qName : new QName(qName.getLocalPart()),
			qType.equals(PrimitiveSerializer.xsdBase64Binary) ? Type.BYTE : getTypeCode(qType),
			minOccurs, maxOccurs, isNillable);
		this.qType = qType;
		this.isAttribute = isAttribute;
	}

	public String toString(){
		StringBuffer str = new StringBuffer();
		str.append(Messages.getString("10109")+name); //$NON-NLS-1$
		str.append(Messages.getString("10110")+qType);//$NON-NLS-1$
		str.append(Messages.getString("10111")+isNillable); //$NON-NLS-1$
		str.append(Messages.getString("10112")+isOptional); //$NON-NLS-1$
		str.append(Messages.getString("10113")+isAttribute); //$NON-NLS-1$
		str.append(Messages.getString("10114")+isArray); //$NON-NLS-1$
		return str.toString();
	}
}
