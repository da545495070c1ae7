/*
 * Builds a WSDL 1.1 document, as one string, from a Port and an endpoint address. generateWSDL
 * first gives every schema namespace an index in nsTable, with the XML Schema namespace always at
 * 0. It then gathers fault parts and fault base types from all operations and renders each complex
 * type into a buffer for its namespace. Next it writes the definitions header with one nsN prefix
 * per namespace, the types section, and document/literal messages, portType, binding and service.
 * doWrappedElements adds each operation's request and response wrapper elements, plus the fault
 * elements, to the schema of the service namespace, and formatElement writes every part as one
 * element line.
 */
package com.ibm.pvcws.internal.marshal;

import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.wsdlgleaner.QNameElement;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * Holds no state: every method is static and they share only the constant header and footer
 * strings.
 */
public class PortToWSDL {
	/**
	 * The definitions start tag is left open so generateWSDL can append more xmlns declarations
	 * and targetNamespace before writing the closing '>'.
	 */
	static String header="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
	"<definitions \n"+
	"  xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n"+
	"  xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\n"+
	"  xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"\n"+
	"  xmlns=\"http://schemas.xmlsoap.org/wsdl/\"\n";

	static String footer=
	"</definitions>\n";

	/**
	 * The port needs at least one operation, because the type table is read from ops[0] and used
	 * for the whole port; location is copied unchanged into soap:address.
	 */
	public static String generateWSDL(Port port, String location){
		int check=location.indexOf('/',8);
		check=location.indexOf('/',check+1);

		int methodLen=port.ops.length;
		QName portName=port.qname;
		String serviceName=portName.getLocalPart();
		String serviceNS=portName.getNamespaceURI();
		// Maps a namespace URI to an Integer index that becomes the prefix "ns"+index; XML Schema
		// is registered first as 0, so built-in types render as ns0:string and the like.
		Hashtable nsTable=new Hashtable();
		int nsCount=0;
		nsTable.put("http://www.w3.org/2001/XMLSchema",new Integer(nsCount));
		nsCount++;
		Hashtable types=port.ops[0].types;
		Enumeration en=types.keys();
		Operation[] ops=port.ops;
		
		// faultTable maps each fault part name to its type QName, so a name shared by several
		// operations keeps one entry with the type seen last; faultExtensions maps a fault type to
		// the type it extends.
		Hashtable faultTable = new Hashtable();
		Hashtable faultExtensions = new Hashtable();
		QPart[] faultArray=null;

		for(int i=0;i<ops.length;i++){
			faultArray=ops[i].fault;
			if (faultArray!=null){
				for(int j=0;j<faultArray.length;j++){
					if (faultArray[j]!=null){
						faultTable.put(faultArray[j].name,faultArray[j].qType);
					}
				}
			}
		}

		for(int i=0;ops!=null && i<ops.length;i++){
			if (ops[i].faultExtension!=null){
				faultExtensions.putAll(ops[i].faultExtension);
			}
		}
		
		// First pass numbers each new namespace of a type key in enumeration order, skipping
		// QNameElement keys, which also get no complexType below; keys in urn:a, urn:b and urn:a
		// again give urn:a 1 and urn:b 2 when met in that order.
		while(en.hasMoreElements()){
			QName qn=(QName)en.nextElement();
			if (qn instanceof QNameElement){
				continue;
			}
			if (nsTable.get(qn.getNamespaceURI())==null){
				nsTable.put(qn.getNamespaceURI(),new Integer(nsCount));
				nsCount++;
			}
		}
		// One slot per index; a slot stays null when no type lives in that namespace, which is
		// usually the case for XML Schema at 0.
		StringBuffer[] schemaArray=new StringBuffer[nsCount];
		en=types.keys();
		while(en.hasMoreElements()){
			QName qn=(QName)en.nextElement();
			if (qn instanceof QNameElement){
				continue;
			}			
			// Unboxing cannot meet null here, because the first pass registered the namespace of
			// every key that reaches this line.
			int nsIndex=(Integer)nsTable.get(qn.getNamespaceURI());
			StringBuffer sb=schemaArray[nsIndex];
			if (sb==null){
				sb=new StringBuffer();
				schemaArray[nsIndex]=sb;
			}
			QPart[] parts=(QPart[])types.get(qn);

			// A type listed in faultExtensions becomes a complexContent extension of its base type
			// with its own parts added; any other type becomes a plain sequence of its parts.
			if (faultExtensions.get(qn)==null){
				sb.append(new StringBuffer(" <complexType name=\"").append(qn.getLocalPart()).append("\">\n").toString());	
				sb.append("   <sequence>\n");	
				for(int i=0;i<parts.length;i++){
					formatElement(sb, parts[i].name.getLocalPart(),parts[i].minOccurs,parts[i].maxOccurs,parts[i].isNillable, parts[i].qType.getLocalPart(),new StringBuffer("ns").append(nsTable.get(parts[i].qType.getNamespaceURI())).toString());
				}
				sb.append("   </sequence>\n");
				sb.append(" </complexType>\n");
			} 
			// FaultExtension case
			else {
				QName baseQName = (QName)faultExtensions.get(qn);
				
				Integer basePrefix= getExtensionPrefix(baseQName,nsTable);
				
				sb.append(new StringBuffer(" <complexType name=\"").append(qn.getLocalPart()).append("\">\n").toString());	
				sb.append("   <complexContent>\n");
				sb.append(new StringBuffer("   <extension base=\"ns").append(basePrefix).append(":").append(baseQName.getLocalPart()).append("\" >\n").toString());
				sb.append("   <sequence>\n");
				for(int i=0;i<parts.length;i++){
					formatElement(sb, parts[i].name.getLocalPart(),parts[i].minOccurs,parts[i].maxOccurs,parts[i].isNillable, parts[i].qType.getLocalPart(),new StringBuffer("ns").append(nsTable.get(parts[i].qType.getNamespaceURI())).toString());
				}
				sb.append("   </sequence>\n");
				sb.append("   </extension>\n");
				sb.append("   </complexContent>\n");
				sb.append(" </complexType>\n");				
			}
		}
		
		StringBuffer sb=new StringBuffer();
		sb.append(header);
		en=nsTable.keys();
		// Hashtable key order is unspecified, so the declarations and schemas can come out in any
		// order, but each prefix always matches its index in nsTable.
		while(en.hasMoreElements()){
			String nsURI=(String)en.nextElement();
			sb.append(new StringBuffer(" xmlns:ns").append(nsTable.get(nsURI)).append("=\"").append(nsURI).append("\"\n").toString());
		}
		// pns names the service namespace, and every message, element, portType and binding
		// reference below uses it.
		sb.append(new StringBuffer("     xmlns:pns=\"").append(serviceNS).append("\"\n").toString());
		sb.append(new StringBuffer("     targetNamespace=\"").append(serviceNS).append("\">\n").toString());
		sb.append("  <types>\n");
		
		boolean serviceNSDone=false;
		
		en=nsTable.keys();
		while(en.hasMoreElements()){
			String nsURI=(String)en.nextElement();
			int nsIndex=(Integer)nsTable.get(nsURI);
			StringBuffer nsb=schemaArray[nsIndex];
			// namespaces without any complex type get no schema of their own
			if (nsb==null){
				continue;
			}
			sb.append(new StringBuffer(" <schema xmlns=\"http://www.w3.org/2001/XMLSchema\"  targetNamespace=\"").append(nsURI).append("\"").toString());
			sb.append(" elementFormDefault=\"qualified\"");
			sb.append(">\n");
			sb.append(nsb);
		
			// Wrapper elements go only into the schema whose targetNamespace equals the service
			// namespace, and the flag prevents a second schema for that namespace below.
			if (doWrappedElements(serviceNS, nsURI, methodLen, port, nsTable, sb, faultTable)){
				serviceNSDone=true;
			}
			
			sb.append(" </schema>\n");
		}

		// If no type lives in the service namespace, a separate schema is made for it that imports
		// every other registered namespace, so the wrapper elements can reference types from those
		// schemas.
		if (!serviceNSDone){
			sb.append(new StringBuffer(" <schema xmlns=\"http://www.w3.org/2001/XMLSchema\"  targetNamespace=\"").append(serviceNS).append("\"").toString());
			sb.append(" elementFormDefault=\"qualified\"");
			sb.append(">\n");
			en=nsTable.keys();
			while(en.hasMoreElements()){
 				String nsURI=(String)en.nextElement();
				if (!nsURI.equals("http://www.w3.org/2001/XMLSchema")){
					sb.append(new StringBuffer("<import namespace=\"").append(nsURI).append("\"/>\n").toString());
				}
			}

			doWrappedElements(serviceNS, serviceNS, methodLen, port, nsTable, sb, faultTable);
			sb.append(" </schema>\n");
			serviceNSDone=false;
		}

		sb.append(" </types>\n");
		// Each operation gets a Request and a Response message whose single "parameters" part
		// points at the wrapper elements name and nameResponse.
		for(int i=0;i<methodLen;i++){
			String name=port.ops[i].qname.getLocalPart();
			sb.append(new StringBuffer(" <message name=\"").append(name).append("Request\">\n").toString());
			sb.append(new StringBuffer("    <part name=\"parameters\" element=\"pns:").append(name).append("\" />\n").toString());
			sb.append(" </message>\n");
			sb.append(new StringBuffer(" <message name=\"").append(name).append("Response\">\n").toString());
			sb.append(new StringBuffer("    <part name=\"parameters\" element=\"pns:").append(name).append("Response\" />\n").toString());
			sb.append(" </message>\n");
		}
		
		Enumeration enumeration = faultTable.keys();
		QName tkey=null;				
		String strTKey=null;			
		// One message per distinct fault part name, pointing at the element of the same local name
		// that doWrappedElements declares.
		while(enumeration.hasMoreElements())
			{
				tkey=(QName)enumeration.nextElement();
				strTKey=tkey.getLocalPart();
				sb.append(new StringBuffer(" <message name=\"").append(strTKey).append("\">\n").toString());
				sb.append(new StringBuffer("   <part element=\"pns:"+strTKey+"\" name=\"fault\"/>\n").toString());		
				sb.append(" </message>\n");

			}

		sb.append(new StringBuffer(" <portType name=\"").append(serviceName).append("\">\n").toString());
		for(int i=0;i<methodLen;i++){
			String name=port.ops[i].qname.getLocalPart();
			sb.append(new StringBuffer(" <operation name=\"").append(name).append("\">\n").toString());
			sb.append(new StringBuffer("   <input message=\"pns:").append(name).append("Request\" name=\"").append(name).append("Request\" />\n").toString());
			sb.append(new StringBuffer("   <output message=\"pns:").append(name).append("Response\" name=\"").append(name).append("Response\" />\n").toString());

			// faults tag
			faultArray=port.ops[i].fault; 
			if (faultArray!=null){
				for(int j=0;j<faultArray.length;j++){
					if (faultArray[j]!=null)
						{
							sb.append("   <fault message=\"pns:");
							sb.append(faultArray[j].name.getLocalPart());
							sb.append("\" name=\"");
							sb.append(faultArray[j].qType.getLocalPart());
							sb.append("\" />\n");
						}
				}
			}
			// end faults tag
			sb.append(" </operation>\n");
		}
		
		sb.append(" </portType>\n");
		sb.append(new StringBuffer(" <binding name=\"").append(serviceName).append("SoapBinding\" type=\"pns:").append(serviceName).append("\">\n").toString());
		// Document style over SOAP HTTP transport, with literal bodies and an empty soapAction for
		// every operation.
		sb.append("  <soap:binding style=\"document\"   transport=\"http://schemas.xmlsoap.org/soap/http\" />\n");
		
		for(int i=0;i<methodLen;i++){
			String name=port.ops[i].qname.getLocalPart();			
			sb.append(new StringBuffer("   <operation name=\"").append(name).append("\">\n").toString());			
			sb.append("      <soap:operation soapAction=\"\"/>\n");			
			sb.append(new StringBuffer("      <input name=\"").append(name).append("Request\">\n").toString());			
			sb.append("        <soap:body use=\"literal\" />\n");			
			sb.append("      </input>\n");			
			sb.append(new StringBuffer("      <output name=\"").append(name).append("Response\">\n").toString());			
			sb.append("        <soap:body use=\"literal\" />\n");					
			sb.append("      </output>\n");						
			
			faultArray=port.ops[i].fault;			

			if (faultArray!=null){
				for(int j=0;j<faultArray.length;j++){
					if (faultArray[j]!=null){
						sb.append("\t<fault ");
						sb.append(" name=\"");
						sb.append(faultArray[j].qType.getLocalPart());
						sb.append("\">\n");
						sb.append(new StringBuffer("       \t <soap:fault name=\"").append(faultArray[j].qType.getLocalPart()).append("\" use=\"literal\" />\n").toString());					
						sb.append(" \t</fault>\n");	
					
					}
				}
			}

			sb.append("    </operation>\n");
		}
		sb.append("  </binding>\n");
		// For a port named {urn:x}Calc this yields service CalcService, port Calc and binding
		// CalcSoapBinding.
		sb.append(new StringBuffer("  <service name=\"").append(serviceName).append("Service\">\n").toString());
		sb.append(new StringBuffer("    <port binding=\"pns:").append(serviceName).append("SoapBinding\" ").append("     name=\"").append(serviceName).append("\">\n").toString());
		sb.append(new StringBuffer("      <soap:address location=\"").append(location).append("\" />\n").toString());
		sb.append("    </port>\n");
		sb.append("  </service>\n");
		sb.append(footer);
		return sb.toString();
	}


	/**
	 * Returns the index of the base type's namespace in nsTable, or null when that namespace was
	 * never registered.
	 */
	private static Integer getExtensionPrefix(QName baseQName, Hashtable nsTable){
		String nsURI=baseQName.getNamespaceURI();
		Integer prefix=(Integer)nsTable.get(nsURI);
		return prefix;
	}


	/**
	 * Appends only when nsURI equals serviceNS, then returns true; otherwise it appends nothing
	 * and returns false. Null in or out arrays give an empty sequence.
	 */
	private static boolean doWrappedElements(String serviceNS, String nsURI, int methodLen, Port port, Hashtable nsTable, StringBuffer sb, Hashtable faultTable){
		boolean serviceNSDone=false;
			if (serviceNS.equals(nsURI)){
				serviceNSDone=true;
				for(int i=0;i<methodLen;i++){
					String name=port.ops[i].qname.getLocalPart();
					sb.append(new StringBuffer("      <element name=\"").append(name).append("\">\n").toString());
					sb.append("        <complexType>\n");
					sb.append("          <sequence>\n");
					QPart[] parts=port.ops[i].in;
					for(int j=0;parts!=null && j<parts.length;j++){
						formatElement(sb, parts[j].name.getLocalPart(),parts[j].minOccurs,parts[j].maxOccurs,parts[j].isNillable, parts[j].qType.getLocalPart(),new StringBuffer("ns").append(nsTable.get(parts[j].qType.getNamespaceURI())).toString());
					}
					sb.append("          </sequence>\n");
					sb.append("        </complexType>\n");
					sb.append("      </element>\n");
					sb.append(new StringBuffer("      <element name=\"").append(name).append("Response\"").append(">\n").toString());
					sb.append("        <complexType>\n");
					sb.append("          <sequence>\n");
					parts=port.ops[i].out;
					for(int j=0;parts!=null && j<parts.length;j++){
						formatElement(sb, parts[j].name.getLocalPart(),parts[j].minOccurs,parts[j].maxOccurs,parts[j].isNillable, parts[j].qType.getLocalPart(),new StringBuffer("ns").append(nsTable.get(parts[j].qType.getNamespaceURI())).toString());
					}
					sb.append("          </sequence>\n");
					sb.append("        </complexType>\n");
					sb.append("      </element>\n");
				}
				// Faulttype
				Enumeration enumeration = faultTable.keys();
				QName tkey=null;				
				QName tvalue=null;				
				String strTKey=null;			
				String faultTypeNS=null;			
				Object nsNo=null;				
				// Each fault element is nillable and typed by its fault type, prefixed with that
				// type's namespace index from nsTable.
				while(enumeration.hasMoreElements())
					{
						tkey=(QName)enumeration.nextElement();
						strTKey=tkey.getLocalPart();
						tvalue=(QName)faultTable.get(tkey);
						faultTypeNS=tvalue.getNamespaceURI();
						nsNo=nsTable.get(faultTypeNS);
						sb.append(new StringBuffer("  <element name=\"").append(strTKey).append("\"").toString());
						sb.append(new StringBuffer(" nillable=\"true\" type=\"ns").append(nsNo).append(":").append(tvalue.getLocalPart()).append("\" />\n").toString());
					}
			}
			return serviceNSDone;
	}
	
	/**
	 * A max above 1 prints as "unbounded" and any other value prints as its number, so min 0 and
	 * max 3 give minOccurs="0" maxOccurs="unbounded", while max 1 gives "1"; nsno already holds
	 * "ns" plus the index.
	 */
	private static void formatElement(StringBuffer sb, String pname, int min, int max, boolean nillable, String type, String nsno){
		sb.append(new StringBuffer(" <element minOccurs=\"").append(min).append("\" maxOccurs=\"").append(max>1?"unbounded":Integer.toString(max)).append("\" nillable=\"").append(nillable?"true":"false").append("\" name=\"").append(pname).append("\" type=\"").append(nsno).append(":").append(type).append("\" />\n").toString());
	}
	
}
