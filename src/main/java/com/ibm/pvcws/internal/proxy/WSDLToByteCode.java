package com.ibm.pvcws.internal.proxy;

import com.ibm.pvcws.gleaner.WSDLGleaner;
import com.ibm.pvcws.internal.bytecode.BeanMaker;
import com.ibm.pvcws.internal.bytecode.InterfaceMaker;
import com.ibm.pvcws.internal.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * 
 * WSDLToByteCode is an abstract class that provides a facility to helping
 * generate ByteCode from WSDL types files. It must be subclassed by any
 * implementation wishing to use it.
 * Users wishing to create any type of bytecode dynamically using the data returned
 * by the WSDLGleaner as input should extend this class and provide an implementation
 * for the abstract method newClass().
 * 
 */
public abstract class WSDLToByteCode {
	protected WSDLGleaner gleaner=null;
	private Vector classes = new Vector();
	private static Hashtable sigMap = new Hashtable();

	static {
		sigMap.put(PrimitiveSerializer.xsdBoolean, "Z");
		sigMap.put(PrimitiveSerializer.xsdByte, "B");
		sigMap.put(PrimitiveSerializer.xsdShort, "S");
		sigMap.put(PrimitiveSerializer.xsdInt, "I");
		sigMap.put(PrimitiveSerializer.xsdLong, "J");
		sigMap.put(PrimitiveSerializer.xsdFloat, "F");
		sigMap.put(PrimitiveSerializer.xsdDouble, "D");
		sigMap.put(PrimitiveSerializer.xsdBase64Binary, "[B");
		sigMap.put(PrimitiveSerializer.xsdString, "Ljava/lang/String;");
		sigMap.put(PrimitiveSerializer.xsdInteger, "Ljava/lang/Integer;");
		sigMap.put(PrimitiveSerializer.xsdQName, "Ljavax/xml/namespace/QName;");
        	sigMap.put(PrimitiveSerializer.xsdObject, "Ljava/lang/Object;");

	}
/**
 * Default constructor, use if supplying a data gleaner is to be deferred
 *
 */
public WSDLToByteCode() {
}
/**
 * Constructor, specify a WSDL data gleaner for the class to operate
 * on.
 * @param gleaner WSDLGleaner
 */
public WSDLToByteCode(WSDLGleaner gleaner) {
	this.gleaner=gleaner;
}
/**
 * This method is called by this class each time it creates a new
 * bytecode class. 
 * The class's may be Java interfaces, data type beans or proxies
 * @param packageName String- name of the class being passed in 
 * @param className String- name of the class(fully qualified name) being passed in
 * @param classBytes byte[]- the class's bytecode it's self
 */
abstract void newClass(String packageName, String className, byte[] classBytes); 

/**
 * This method creates all required bytecode from the wsdl gleaner data
 * fed into this class and calls newClass for every new class created.
 */
public void generateByteCode() {
	// gleaner must be set before this runs, since the default constructor leaves it null. Each
	// port's interface is passed to newClass only after the beans its signatures need.
	Tracer.log(4, "WSDLToByteCode: In generateByteCode() generating byte code");
	// get interfaces
	Enumeration ports = gleaner.ports.keys();
	while (ports.hasMoreElements()) {
		QName portQName = (QName) ports.nextElement();
		String interfaceName = DefaultMarshalFactory.defaultGetFullClassName(portQName);
		int lastDot = interfaceName.lastIndexOf('.');
		// A port class name with no dot goes in the default package, given as "".
		String packageName = lastDot == -1 ? "" : interfaceName.substring(0, lastDot);
		Port port = (Port) gleaner.ports.get(portQName);
		makeInterface(packageName, interfaceName, port.ops);
	}
}
/**
 * Returns the JVM type descriptor for qType. As a side effect it builds and emits a bean the first
 * time a defined complex type is seen. For example, a class name a.b.Foo gives "La/b/Foo;".
 */
protected String toSig(QName qType) {
	String type = (String) sigMap.get(qType);
	// Any unmapped type in the same namespace as xsd string is treated as a String.
	if (type == null && qType.getNamespaceURI().equals(PrimitiveSerializer.xsdString.getNamespaceURI())) {
		type = (String) sigMap.get(PrimitiveSerializer.xsdString);  // special case
	}
		
	if (type == null) { // must need to build a class or there's a problem
		String className = DefaultMarshalFactory.defaultGetFullClassName(qType);

		// check to see if class already exists or needs to be built
		int lastDot = className.lastIndexOf('.');
		String packageName = lastDot == -1 ? "" : className.substring(0, lastDot);
		Object typeParts = gleaner.types.get(qType);
		if (typeParts == null)
			return (String) sigMap.get(PrimitiveSerializer.xsdString);  // types without a definition fall back to String
		// The descriptor is returned even when the bean was already built, so repeated lookups are
		// cheap and never emit twice.
		type = new StringBuffer("L").append(className.replace('.', '/')).append(";").toString();
		if (!classes.contains(qType)) {
			String superClass = null;
			QPart[] parentParts = null;
			QName parent = (QName) gleaner.extensions.get(qType);

			if (parent != null) { // should gen parent if it hasn't been
				// The parent is generated first, so newClass sees a superclass before any
				// subclass.
				toSig(parent);
				superClass = DefaultMarshalFactory.defaultGetFullClassName(parent);
				parentParts = (QPart[]) gleaner.types.get(parent);
			}
			// The type is recorded before makeBean runs. A field that refers back to its own type
			// then gets a descriptor without recursing forever.
			classes.add(qType);
			makeBean(packageName, className, superClass, parentParts, (QPart[]) typeParts);
		}
	}
	return type;
}

// make interface for a port
protected void makeInterface(String packageName, String interfaceName, Operation[] ops) {
	InterfaceMaker maker = new InterfaceMaker(interfaceName);

	for (int i = 0; i < ops.length; i++) {
		Operation op = ops[i];
		// For inputs int and string and output long, this builds "(ILjava/lang/String;)J".
		String signature = "(";
		for (int j = 0; j < op.in.length; j++)
			signature += toSig(op.in[j].qType);
		signature += ")";
		// only the first output part is used as the return type
		if (op.out.length > 0)
			signature += toSig(op.out[0].qType);
		else
			signature += "V";

		maker.addMethod(op.name, signature);
	}

	newClass(packageName, interfaceName, maker.generateClass());
}

protected void makeBean(String packageName, String className, String superClass, QPart[] parentParts, QPart[] parts) {
	BeanMaker maker = new BeanMaker(className, superClass);
	QPart firstParentPart = null;

	if (parentParts != null && parentParts.length > 0)
		firstParentPart = parentParts[0];
	// fields from the parent type onwards are inherited, so stop there
	for (int i = 0; i < parts.length; i++) {
		QPart part = parts[i];

		// This is an identity comparison, so it only stops when the parent's first QPart object
		// also appears in this type's parts.
		if (part == firstParentPart)
			break;

		String signature = toSig(part.qType);

		// An array part gets a leading "[", so an int array becomes "[I".
		if (part.isArray == true)
			signature = new StringBuffer("[").append(signature).toString();
		maker.addField(part.name.getLocalPart(), signature);
	}

	newClass(packageName, className, maker.generateClass());
}
}
