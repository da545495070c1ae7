/*
 * Builds a WSDL port description from a Java class by reflection. convert asks InterfaceResolver
 * for the interfaces the class extends or implements. It turns each method those interfaces
 * declare into an ExtendedWSDLOperation through methodToOp, under that interface's namespace, and
 * gathers the operations into the port. Each operation registers its request, response and fault
 * parts in the inherited types table, and every operation built by the same instance shares that
 * table. paramToQPart maps a Java type to a part and adds explicit names for arrays of two or more
 * dimensions.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import com.ibm.pvcws.internal.bytecode.ParamReader;
import com.ibm.pvcws.internal.marshal.InterfaceToPort;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.wsdlgleaner.CustomClassDescriber;
import com.ibm.pvcws.wsdlgleaner.QNameElement;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.xml.namespace.QName;

public class ExtendedInterfaceToPort extends InterfaceToPort {

	/**
	 * Convenience entry point that creates a new converter for each call and returns its port.
	 */
	public static Port makePort(String location, Class iface) {
		ExtendedInterfaceToPort o = new ExtendedInterfaceToPort();
		return o.convert(location, iface);
	}

	public Port convert(String location, Class c) {

		this.pr = null;
		// A failing ParamReader is only printed; pr then stays null and the conversion goes on.
		try{
			this.pr = new ParamReader(c);
		}catch(IOException ex){ 
			ex.printStackTrace();
		}
		
		Port port = new Port();
		port.qname = new QName(Utils.getNS(c), getName(c));
		port.location = location;
		
		InterfaceMethodsMap[] allInterfaces = null;
		
		// A resolution failure aborts the conversion as an unchecked exception that carries only
		// the message.
		try {
			allInterfaces = InterfaceResolver.getAllInterfacesInvolvedToMethodsMap(c);
		} catch (NWrapException e1) {
			e1.printStackTrace();
			throw new RuntimeException(e1.getMessage());
		}
		
		ArrayList operations = new ArrayList();
		
		for(int i = 0; i<allInterfaces.length;i++)
		{
			Class interfaceClass = allInterfaces[i].getInterfaceClass();
			String defaultNS = Utils.getNS(interfaceClass);
		
			Method[] ms = allInterfaces[i].getDeclaredMethods();
			for (int j = 0; j < ms.length; j++) {
				operations.add(methodToOp(ms[j], defaultNS));
			}

		}

		port.ops = (Operation[]) operations.toArray(new Operation[operations.size()]);

		return port;
	}

	public ExtendedWSDLOperation methodToOp(Method m, String defaultNS) {
		// Stores the namespace in the inherited defaultNS field first, and hands the operation the
		// converter's own types and extensions objects, so the puts below land in the shared
		// table.
		this.defaultNS = defaultNS;
		ExtendedWSDLOperation extendedWSDLOperation = new ExtendedWSDLOperation();
		extendedWSDLOperation.types = types;
		extendedWSDLOperation.extensions = extensions;
		int sigPos = 0;
		
		extendedWSDLOperation.name = m.getName();
		extendedWSDLOperation.qname = new QName(defaultNS, extendedWSDLOperation.name);
		extendedWSDLOperation.qRequest = new QNameElement(defaultNS, extendedWSDLOperation.name);
		extendedWSDLOperation.qResponse = new QNameElement(defaultNS, new StringBuffer(extendedWSDLOperation.name).append("Response").toString());
		
		// A non-void method gets one output part named after the method plus "Response"; result
		// names that part, and outSigPos holds -1 for it, the same value sigOutPos gives every
		// parameter below.
		if (m.getReturnType() != Void.TYPE) {
			extendedWSDLOperation.out = new QPart[1];
			extendedWSDLOperation.out[0] = paramToQPart(new StringBuffer(m.getName()).append("Response").toString(), m.getReturnType(), defaultNS);
			extendedWSDLOperation.result = extendedWSDLOperation.out[0].name;
			extendedWSDLOperation.resultPos = 0;
			extendedWSDLOperation.outSigPos = new int[1];
			extendedWSDLOperation.outSigPos[0] = -1;
		} else {
			//Void.TYPE
			String responseNS=null;
			// For void methods the earlier qResponse is replaced: its namespace goes through
			// NameSpaceResolver, and it is null when defaultNS is empty.
			if(defaultNS.length()>0){
				responseNS = NameSpaceResolver.resolvePackageNSToActualNS(defaultNS);
			}
				
			extendedWSDLOperation.qResponse = new QNameElement(responseNS, new StringBuffer(extendedWSDLOperation.name).append("Response").toString());
			extendedWSDLOperation.out = new QPart[0];
			extendedWSDLOperation.result = null;
			extendedWSDLOperation.resultPos = -1;
			extendedWSDLOperation.outSigPos = new int[0];
		}

		processExceptionTypes(m.getExceptionTypes(), extendedWSDLOperation);
		
		Class[] params = m.getParameterTypes();
		extendedWSDLOperation.signature = new QName[params.length];
		extendedWSDLOperation.sigOutPos = new int[params.length];
		extendedWSDLOperation.in = new QPart[params.length];
		extendedWSDLOperation.inSigPos = new int[params.length];
		extendedWSDLOperation.sigInPos = new int[params.length];

		// Every input part takes the operation name as its element name, not a parameter name, and
		// input positions map one to one onto the signature; for example, the third parameter gets
		// inSigPos[2] = sigInPos[2] = 2.
		for (int i = 0; i < params.length; i++) {
			extendedWSDLOperation.in[i] = paramToQPart(extendedWSDLOperation.name, params[i], defaultNS);
			extendedWSDLOperation.signature[sigPos++] = extendedWSDLOperation.in[i].name;
			extendedWSDLOperation.inSigPos[i] = i;
			extendedWSDLOperation.sigInPos[i] = i;
			extendedWSDLOperation.sigOutPos[i] = -1;
		}

		// The request element maps to the input parts and the response element to the output
		// parts, which form an empty array for void methods.
		extendedWSDLOperation.types.put(extendedWSDLOperation.qRequest, extendedWSDLOperation.in);
		extendedWSDLOperation.types.put(extendedWSDLOperation.qResponse, extendedWSDLOperation.out);

		return extendedWSDLOperation;
	}

	public QPart paramToQPart(String name, Class c, String defaultNS) {

		// Plain classes and one-dimensional arrays are both described by the inherited describer
		// and resolved under the type name it returns.
		if (!c.isArray()) {
			CustomClassDescriber.ClassDescriptor desc = this.cd.getQType(c);
			resolve(desc.qname, c);
			return new QPart(new QName(defaultNS, name), desc.qname, desc.minOccurs, desc.maxOccurs, desc.nillable, true);
		}
		Class componentType = c.getComponentType();
		if (!componentType.isArray()) {
			CustomClassDescriber.ClassDescriptor desc = this.cd.getQType(c);
			resolve(desc.qname, c);
			return new QPart(new QName(defaultNS, name), desc.qname, desc.minOccurs, desc.maxOccurs, desc.nillable, true);
		}
		
		// For two or more dimensions the names are built from the element class two levels down.
		// For int[][], baseType is int, so c is resolved as ArrayOfArrayOf_xsd_int and int[] as
		// ArrayOf_xsd_int, both in defaultNS. The part refers to the outer name with minOccurs 0,
		// maxOccurs 1 and nillable set.
		Class baseType = componentType.getComponentType();
		
		QName arrayOfArrayName = new QName(defaultNS, new StringBuffer("ArrayOfArrayOf_xsd_").append(baseType.getName()).toString());
		resolve(arrayOfArrayName, c);

		QName arrayName = new QName(defaultNS, new StringBuffer("ArrayOf_xsd_").append(baseType.getName()).toString());
		resolve(arrayName, componentType);

		return new QPart(new QName(defaultNS, name), arrayOfArrayName, 0, 1, true, true);
	}

	private void processExceptionTypes(Class[] exceptionTypes, ExtendedWSDLOperation extendedWSDLOperation) {
		// Each declared exception becomes a fault message, named by Utils.getName of its class
		// name in the class's namespace, and that message is registered in types with a one-part
		// array describing the exception.
		extendedWSDLOperation.exceptionTypes = new QPart[exceptionTypes.length];
		extendedWSDLOperation.exceptionMessages=new QName[exceptionTypes.length];

		for (int i = 0; i < exceptionTypes.length; i++) {
			String name = Utils.getName(exceptionTypes[i].getName());
						
			QName qName = new QName(Utils.getNS(exceptionTypes[i]), name); 
			
			extendedWSDLOperation.exceptionMessages[i]=qName;
			// attach an exception description as a qpart.
			extendedWSDLOperation.exceptionTypes[i] = paramToQPart(name, exceptionTypes[i]);
		
			extendedWSDLOperation.types.put(qName, new QPart[] { extendedWSDLOperation.exceptionTypes[i] });
		}
	}
	
	/**
	 * Delegates to the inherited two-argument form, which takes no namespace;
	 * processExceptionTypes uses it for fault parts.
	 */
	public QPart paramToQPart(String name, Class c) {
		return super.paramToQPart(name, c);
	}

}
