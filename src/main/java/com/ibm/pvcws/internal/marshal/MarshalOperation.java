/*
 * Encodes Java values into SOAP element trees and decodes them back for one operation, adding
 * complex, array, wrapper and DOM element content to the base operation handling. Primitive
 * content types go to the superclass, while complex types use a Marshal looked up by type name in
 * the factory. That Marshal is either a ComplexMarshal walked member by member or a SimpleMarshal
 * that converts to and from text. SpecialElement wrappers map to Object arrays of their parts, and
 * parts typed with the xml-soap Element name carry DOM elements by reserialising XML. Fault detail
 * names are resolved through FaultHandler against the factory's type map.
 */
package com.ibm.pvcws.internal.marshal;

import com.ibm.pvcws.internal.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.internal.jaxrpc.rpc.OperationImpl;
import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.Text;
import com.ibm.pvcws.internal.jaxrpc.soap.sax.MessageContentHandler;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.util.NodeProcessor;
import com.ibm.pvcws.proxy.wsj2me.ComplexMarshal;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.Marshal;
import com.ibm.pvcws.proxy.wsj2me.SimpleMarshal;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.FaultDetailHandler;
import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.JAXRPCException;

import org.w3c.dom.Document;

public class MarshalOperation extends OperationImpl implements MarshalOperationIfc {
  
  private DefaultMarshalFactory factory; 
  /**
   * Type name marking a part whose value is a DOM element rather than a marshalled object.
   */
  public static final QName ELEMENT = new QName("http://xml.apache.org/xml-soap", "Element");
  
  public static class FaultHandler implements FaultDetailHandler {
  	Hashtable map;
  	
  	public FaultHandler(Hashtable map) {
  		this.map = map;
  	}
  	
    public javax.microedition.xml.rpc.Element handleFault(QName faultDetailName)
    throws IllegalArgumentException {
    	Tracer.log(4, "MarshalOperation: Entering handleFault method");
    	Object elem = map.get(faultDetailName);
    	// A QPart[] entry describes a type's members rather than an element, so the handler tries
    	// the name with its local part doubled, keeping namespace and prefix; Fault becomes
    	// Fault_Fault.
    	if(elem instanceof QPart[]) {
    		String namespaceURI = faultDetailName.getNamespaceURI();
    		String localPart = faultDetailName.getLocalPart();
    		localPart = localPart + "_"+localPart;
    		String prefix = faultDetailName.getPrefix();
    		javax.xml.namespace.QName dupQName = new javax.xml.namespace.QName(namespaceURI, localPart, prefix);
    		if(map.get(dupQName) != null) { //if the duplicated name is mapped, use it
    			return (javax.microedition.xml.rpc.Element) map.get(dupQName);
    		}
    		// Without such an entry, a nillable element with that name as both name and type is
    		// built, allowing zero to Integer.MAX_VALUE occurrences.
    		return new QPart(faultDetailName, faultDetailName, 0, Integer.MAX_VALUE, true, true);
    	}
    	// Any other entry is returned as the element, and an unmapped name returns null.
    	return (javax.microedition.xml.rpc.Element) elem;
    }
    
  }
  
  public MarshalOperation(QName name, Element input, Element output, DefaultMarshalFactory factory) {
    super(name, input, output, new FaultHandler(factory.typeMap));
    Tracer.log(4, "MarshalOperation:creating new instance of MarshalOperation");
    this.factory = factory;
  }
  
	/**
	 * Decodes the value of element from the children of parent, recursing for wrapper parts,
	 * complex members and array items; a null element or parent is rejected.
	 */
	public Object decodeElement(javax.microedition.xml.rpc.Element element, Elem parent) throws IOException, javax.xml.rpc.JAXRPCException {
		Tracer.log(4, "MarshalOperation: Entering decodeElement method");
		if(element==null || parent==null)
			throw new JAXRPCException(Messages.getString("4037"));
		if(element instanceof QPart) {
			QPart qElement = (QPart) element;
			QName qn = qElement.qType;
			if(qn.equals(ELEMENT)) {
				try {
		    	
					// Skips leading Text nodes to reach the first element child of parent, then
					// does the same inside it; that inner element is the carried DOM content.
					Elem elem = parent.getChild(0);
					int i = 1;
					while(elem instanceof Text) {
						elem = parent.getChild(i);
						i++;
					}
			   
				    Elem elemChild = elem.getChild(0);
				    for(i=1;elemChild instanceof Text; i++) {
				    	elemChild = elem.getChild(i);
				    }
				
				    String str = elemChild.toXMLString(false);
				    DocumentBuilderFactory dFact = DocumentBuilderFactory.newInstance();
				    // External general and parameter entities and external DTD loading are turned
				    // off before the serialized fragment is reparsed into a DOM document.
				    dFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
				    dFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				    dFact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				    DocumentBuilder dBuild = dFact.newDocumentBuilder();
				    ByteArrayInputStream bis = new ByteArrayInputStream(str.getBytes());
				    Document doc = dBuild.parse(bis);
				    return doc.getDocumentElement();
				      
				}catch(Exception exp) {
				    // The failure is only logged, and decoding then falls through to the generic
				    // handling below.
				    Logger.log(1, exp.getMessage(), exp);
				}
			}
		} else if(element instanceof SpecialElement) {
			Tracer.log(4, "MarshalOperation:Processing special element");
			// For a wrapper, each part is decoded from inside the named child, giving an Object
			// array in part order.
			Elem elem = parent.getChild(element.name);
			QPart []parts = ((SpecialElement) element).parts;
			Object rc[] = new Object[parts.length];
			for(int i=0; i<parts.length; i++)
			    rc[i] = decodeElement(parts[i], elem);
			return rc;
		}
		// A missing child or one carrying xsi:nil gives null for an optional single value, and a
		// single byte value is first checked for nillability; other cases go on to full decoding.
		if(parent.getChild(element.name.getLocalPart() ) == null ||  parent.getChild(element.name.getLocalPart()).getAttribute(XSI_NIL) != null) {
			if(!element.isArray && element.isOptional) 
				return null;
			if(!element.isArray && element.contentType.value == Type.BYTE.value) {
				checkNillable(element);
			    return null;
			}
		}
		
		// Content types ordered below COMPLEX are primitives, which the superclass decodes.
		if(element.contentType.value < QPart.COMPLEX.value) {
			Tracer.log(4, "MarshalOperation:decoding primitive types");
			return super.decodeElement(element, parent);
		}
		Tracer.log(4, "MarshalOperation: decoding primitive types");
		Elem elem = parent.getChild(element.name);
		QPart qpart = (QPart) element;
		Marshal marshal = factory.getMarshaller(qpart.qType);

		// For an absent nillable element, an array part gets a new array from the marshaller sized
		// by the superclass count, and a single part gets null.
		if(element.isNillable && parent.getChild(element.name) == null) {
			if(element.isArray) 
				return (Object[]) marshal.newArray(getArraySize(parent, element.name));
			return null;
		}

		if(element.isNillable && element.contentType.value == QPart.COMPLEX.value &&
				elem.getAttribute(XSI_NIL) != null) {
			return null;
		}

		// Array items are the parent's children that the superclass matches to this element name;
		// nil items become null after a nillability check, and the rest are decoded in document
		// order.
		if(element.isArray) {
			Object[] a = (Object[]) marshal.newArray(getArraySize(parent, element.name));

			int i =0;
			for(Enumeration e = parent.getChildren(); e.hasMoreElements();) {
				Elem child = (Elem) e.nextElement();
				if(!isArrayElement(child, element.name))
					continue;
				if(child.getAttribute(XSI_NIL) != null) {
					super.checkNillable(element);
					a[i++] = null;
					continue;
				}
				a[i++] = decodeComplexType(element, child, marshal);
			}     
			return a;
		} else {
			return decodeComplexType(element, elem, marshal);
		}
	}

  /**
   * Builds one complex value from child: wrapper parts become an Object array, ComplexMarshal
   * values are assembled from decoded members, and SimpleMarshal values are parsed from the
   * element's text.
   */
  private Object decodeComplexType(Element element, Elem child, Marshal marshal) throws javax.xml.rpc.JAXRPCException, IOException  {
  	Tracer.log(4, "MarshalOperation: Entering decodeComplexType method");
    Object o;
    if(element instanceof SpecialElement) {
      SpecialElement se = (SpecialElement) element;
      Object[] objs = new Object[se.parts.length];
      o = objs;
      for(int i=0; i<se.parts.length; i++)
        objs[i] = decodeElement(se.parts[i], child);
    } else {
      if(marshal instanceof ComplexMarshal) {
          boolean setMemberFound = true;
        ComplexMarshal cm = (ComplexMarshal) marshal;
        o = cm.newHandle();
        int memcount = cm.getMemberCount();
        // First attempt sets each decoded member on a handle from newHandle, then turns the
        // finished handle into the instance.
        for(int i=0; i<memcount; i++) {
        	//If members cannot be set on the handle, fall back to building
        	//the instance from an array of decoded member values
        	try {
          		cm.setMember(o, i, decodeElement(cm.getPart(i), child));
	        } catch(NullPointerException ne) {
	        	setMemberFound = false;
	        	break;
	        }catch (RuntimeException re) {
	        	// Only a RuntimeException caused by IllegalAccessException triggers the fallback;
	        	// any other is rethrown.
	        	Throwable t = re.getCause();
	        	if(t instanceof IllegalAccessException) {
	        		setMemberFound = false;
	        		break;
	        	}
	        	throw re;
	        }
        }
        if(setMemberFound) {
            o = cm.newInstance(o);
        } else {
        	// The fallback decodes every member again from the first, in getPart order, and builds
        	// the instance from that array.
        	Object[] obj = new Object[memcount];
            for(int i=0; i<memcount; i++) {
        		obj[i] = decodeElement(cm.getPart(i), child);
        	}
        	o = cm.newInstance(obj);
        }
      } else {
        SimpleMarshal sm = (SimpleMarshal) marshal;
        // The element's text content is read as a string and handed to the marshaller.
        o = sm.deserialize(PrimitiveSerializer.deserializeString(child));
      }
    }
	Tracer.log(4, "MarshalOperation: Exiting decodeComplexType method");
    return o;
  }
  
   /**
    * Appends the XML for inParams under parent, mirroring decodeElement; null values are left to
    * the superclass.
    */
   public void encodeElement(javax.microedition.xml.rpc.Element element, Object inParams, Elem parent) throws java.io.IOException, javax.xml.rpc.JAXRPCException {
  	Tracer.log(4, "MarshalOperation: Entering encodeElement method");
    if (inParams == null) {
      super.encodeElement(element, inParams, parent);
      return;
    }
    if (element instanceof SpecialElement) {
    	Tracer.log(4, "MarshalOperation: Processing Special Element");
      Elem elem = new Elem(element.name, parent);
      parent.addChild(elem);
      SpecialElement se = (SpecialElement) element;
      // Wrapper values must be an Object array indexed like the wrapper's parts, and each becomes
      // a child of one new wrapper element.
      Object[] args = (Object[]) inParams;
      for(int i=0; i<se.parts.length; i++) {
        encodeElement(se.parts[i], args[i], elem);
      }
      return;
    }
    if(element.contentType.value < QPart.COMPLEX.value) { //primitve types case
    	Tracer.log(4, "MarshalOperation: encoding primitive types");
      super.encodeElement(element, inParams, parent);
      return;
    }
    Tracer.log(4, "MarshalOperation: encoding complex types");
    QPart qpart = (QPart) element;
    if(qpart.qType.equals(ELEMENT)) {
    	try {
    		// The DOM value is serialized, trimmed, encoded as UTF-8 and reparsed into an Elem
    		// placed inside a new element named after the part; any failure becomes a
    		// JAXRPCException.
    		String s = NodeProcessor.nodeToString((org.w3c.dom.Element)inParams, false);
      		
		    Elem elem = new Elem(element.name, parent);
		    parent.addChild(elem);   		
		  	Elem elm = MessageContentHandler.parseElem(s.trim().getBytes("UTF8"), "UTF-8");
		  	elem.addChild(elm);
    		
    	} catch (Exception e) {
    		Logger.log(1, e.getMessage(), e);
    		throw new JAXRPCException(e.getMessage());
    	}
    	return;
    }         
    // Each array item becomes its own element with the part's name directly under parent; null
    // items are nil-encoded after a nillability check.
    if(element.isArray) { //array case
      Object[] o = (Object[]) inParams;
      for (int i=0; i<o.length; i++) {
        if(o[i] == null) { //Instance is null
          super.checkNillable(element);
          super.encodeNil(element.name, parent);
        } else {
          encodeComplexType(element.name, element, o[i], parent);
        }
      }
    } else {
      encodeComplexType(element.name, element, inParams, parent);
    }
  }
  

  /**
   * Creates the tag element under parent and fills it through the marshaller for the part's type:
   * complex members are encoded recursively in getPart order, and a simple value is serialized to
   * text.
   */
  private void encodeComplexType(QName tag, Element element, Object o, Elem parent) throws javax.xml.rpc.JAXRPCException, IOException  {
  	Tracer.log(4, "MarshalOperation: Entering encodeComplexType method");
    QPart qpart = (QPart) element;
    Elem elem = new Elem(tag, parent);
    parent.addChild(elem);
    Marshal marshal = factory.getMarshaller(qpart.qType);
    if(marshal instanceof ComplexMarshal) {
      ComplexMarshal cm = (ComplexMarshal)marshal;
      int memCount = cm.getMemberCount();
      for(int i=0; i<memCount; i++) {
	      encodeElement(cm.getPart(i), cm.getMember(o, i), elem);
	  }
    } else {
      	SimpleMarshal sm = (SimpleMarshal) marshal;
      	String s = sm.serialize(o);
      	// The serialized text passes through the superclass str2CharData before it becomes the
      	// element's text node.
      	Text text = new Text(str2CharData(s), elem);
      	elem.addChild(text);
    }
	Tracer.log(4, "MarshalOperation: Exiting encodeComplexType method");    
  }
  
  public Object decodeOperation(Message msg) 
  throws IOException, javax.xml.rpc.JAXRPCException {
    return super.decodeOperation(msg);
  }
  
  public Message encodeOperation(Object inParams) 
  throws IOException, javax.xml.rpc.JAXRPCException {
    return super.encodeOperation(inParams);
  }
}
