package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.gleaner.WSDLGleaner;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.wsdlgleaner.QNameElement;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * <code>DefaultMarshalFactory</code> implements the MarshalFactory design,
 * falling back on a shared "customFactory" when one has been set.
 * It handles a marshalHash which holds Marshal object for complex types,
 * built from the typeMap used for the creation of this object.
 */
public class DefaultMarshalFactory implements MarshalFactory {
    /** The namespace keys and values defined below are the
     * "predefined suggestions" for DefaultMarshalFactory.defaultGetClassQName()
     * */
    public static final String NS_XML_SOAP_KEY = "org.apache.xml.xml_soap";

    public static final String NS_XML_SOAP_VAL = "http://xml.apache.org/xml-soap";

    public static final String NS_XML_SCHEMA_KEY = "org.w3.www._2001.XMLSchema";

    public static final String NS_XML_SCHEMA_VAL = "http://www.w3.org/2001/XMLSchema";

    public static final String NS_JAVA_LANG_KEY = "java.lang";

    public static final String NS_JAVA_LANG_VAL = "http://lang.java";

    public static final String NS_JAVA_UTIL_KEY = "java.util";

    public static final String NS_JAVA_UTIL_VAL = "http://util.java";


    /**
     * This is a Java version of the map
     * from QName to type definitions.
     * It may be used to construct efficient sub-factories
     * for fixed classes, such as using an input typeMap
     * from an SEI Method.
     */
    public Hashtable typeMap = null;

    /**
     * The Hashtable of QName->Marshal
     * Intialized and modified by the <code>constructor</code>.
     */
    private Hashtable marshalHash = null;

    /**
     * Shared by all instances. It is consulted before the defaults in the constructor, in
     * getMarshaller and in getClass.
     */
    public static MarshalFactory customFactory = null;

    public static ComplexMarshal nullMarshal = new DefaultMarshaller();

    public static final Map definedNameSpaces = new HashMap();
    static {
	definedNameSpaces.put(NS_JAVA_LANG_KEY, NS_JAVA_LANG_VAL);
	definedNameSpaces.put(NS_JAVA_UTIL_KEY, NS_JAVA_UTIL_VAL);
	definedNameSpaces.put(NS_XML_SOAP_KEY, NS_XML_SOAP_VAL);
	definedNameSpaces.put(NS_XML_SCHEMA_KEY, NS_XML_SCHEMA_VAL);
    }

    public static final QName ELEMENT =
        new QName(NS_XML_SOAP_VAL, "Element");

    public static final QName QNAME =
        new QName(NS_XML_SCHEMA_VAL, "QName");

    public DefaultMarshalFactory() {
	marshalHash = new Hashtable();
    }

    /**
     * Returns the associated marshaller from the marshalHash.
     * If no marshaller is found then the custom factory, if available,
     * is asked for the marshaller of the provided QName.
     * @param qType, QName, identify the marshaller to return.
     * @return <code>Marshaller</code>
     * @throws RuntimeException,
     *             if no marshaller is found for qType.
     */
    public Marshal getMarshaller(QName qType) {
	// A null type returns null instead of throwing.
	if (qType == null)
	    return null;
	Tracer.log(4, new StringBuffer("DefaultMarshalFactory:Getting Marshaller for ")
				.append(qType.toString())
				.toString()
		   );

	// Lookup order is this factory's hash first, then customFactory. If neither has one, a
	// RuntimeException is thrown.
	Marshal marshal = (Marshal) marshalHash.get(qType);
	if (marshal == null) {
	    if (customFactory != null)
		marshal = customFactory.getMarshaller(qType);

	    if (marshal == null) {
		throw new RuntimeException(Messages.getString("4013", new Object[]{qType}));
	    }
	}
	return marshal;
    }

    /**
     * Constructor used to help construct proxy and implementation.
     *
     * Classes not found in cl are not put in the marshalHash.
     *
     * Add entries into the marshalHash of this MarshalFactory based on a
     * (QName, QPart[]) typeMap.
     * The customFactory is asked first for the marshaller associated with
     * the QName; if it provides none, a DefaultMarshaller is created.
     *  
     * @param cl, ClassLoader
     *            The ClassLoader used to get the Java class object.
     * @param port, Port             
     *            The Port used to generate the proxy classes - may be null
     * @param typeMap, the template for this MarshalFactory,
     *             consisting of <QName, QPart[]> elements.
     * @throws NoSuchFieldException,
     *             if a name on attribute can not be found.
     * @throws ClassNotFoundException,
     *            if an inappropriate object type is encountered.
     */    
    public DefaultMarshalFactory(ClassLoader cl,
                                 Port port,
                                 Hashtable typeMap)
	throws NoSuchFieldException, ClassNotFoundException
    {
	Tracer.log(4, "DefaultMarshalFactory:Instantiating DefaultMarshalFactory");

	this.typeMap = typeMap;
	marshalHash = new Hashtable();

	// Only complex types are registered. QNameElement keys and values that are not QPart[] are
	// skipped.
	for (Enumeration typeEnum = typeMap.keys(); typeEnum.hasMoreElements();) {
	    QName qType = (QName) typeEnum.nextElement();

	    // this may be a 'simple element', which is created by the factory
	    if (qType instanceof QNameElement)
		continue;

	    Object obj = typeMap.get(qType);
	    if (!(obj instanceof QPart[]))
		continue;

	    QPart[] parts = (QPart[]) obj;

	    Marshal marshal = null;
	    // A marshaller from customFactory is stored without loading any class from cl.
	    if (customFactory != null)
		marshal = customFactory.getMarshaller(qType);

	    if (marshal == null) {
                try {
		  Class clazz = getClass(cl, qType);
		  marshal = new DefaultMarshaller(clazz, qType, parts);
                }catch (java.lang.ClassNotFoundException e){
		  // The type is logged and left out, so a later getMarshaller for it throws unless
		  // customFactory supplies one.
		  Logger.log(2,
				Messages.getString("4040", defaultGetFullClassName(qType)));
                  continue;
                }
            }
	    marshalHash.put(qType, marshal);
	}
   }

    /**
     * Return the corresponding class of the provided qtype from the provided classloader by the
     * parmeters.
     *
     * @param cl, ClassLoader
     *           The Classloader which has provided with this class.
     * @param qtype, QName               
     *           Type
     * @return Class.
     */
    public static Class getClass(ClassLoader cl, QName qtype)
      throws ClassNotFoundException
    {
      if(qtype==null) return null;

      Tracer.log(4, new StringBuffer("DefaultMarshalFactory:getClass() getting class object for ")
				.append(qtype.toString())
				.toString()
		   );


      // ELEMENT and QNAME map to fixed classes before customFactory is asked. They give null if
      // the class cannot be loaded.
      if (qtype.equals(ELEMENT)) {
        try{
	      return Class.forName("org.w3c.dom.Element");
        }catch (java.lang.ClassNotFoundException e){
            return null;
        }
      }

      if (qtype.equals(QNAME)) {
        try{
	      return Class.forName("javax.xml.namespace.QName");
        }catch (java.lang.ClassNotFoundException e){
            return null;
        }
      }

      // the custom factory may return a Class
      // which is not in cl...

      Class c = null;
      if (customFactory != null)
        c = customFactory.getClassForQName(cl, qtype);

      // customFactory's answer wins. Otherwise the derived name is loaded from cl, and
      // ClassNotFoundException propagates.
      return c == null
        ? cl.loadClass(defaultGetFullClassName(qtype))
        : c;
    }


    /**
     * @param clazzName String,
     *           Class name.
     * @return <code>QName</code>.
     */
    public static QName defaultGetClassQName(String clazzName) {
	int dot = clazzName.lastIndexOf('.');
	if (dot == -1)
	    return new QName(clazzName);

	String localPart = clazzName.substring(dot + 1);
	String packageName = clazzName.substring(0, dot);

	String resolvedValue =
            (String) definedNameSpaces.get(packageName);

	if (resolvedValue != null)
	    return new QName(resolvedValue, localPart);

	StringBuffer ns =
            new StringBuffer("http://");

	int prevdot = dot;
	while ((dot =
                clazzName.lastIndexOf('.', prevdot - 1)) > 0) {
	    String s =
                clazzName.substring(dot + 1, prevdot)
                .replace('_', '-');
	    if (s.startsWith("-"))
		s = clazzName.substring(dot + 2, prevdot).replace('_', '-');
	    ns.append(s);
	    ns.append('.');
	    prevdot = dot;
	}
	ns.append(clazzName.substring(0, prevdot));
	return new QName(ns.toString(), localPart);
    }

    /** Transform a QName to a String representing a valid Java class name.
     * The host part of the namespace is reversed into package segments and
     * the path part is appended as further segments.
     * @param qType, the QName to convert
     * @return <code>String</code>, the class name, or an empty string if the
     *         namespace has no scheme.
     */
    public static String defaultGetFullClassName(QName qType)
    {
	String ns = qType.getNamespaceURI();
	char[] name = qType.getLocalPart().toCharArray();
	int len = WSDLGleaner.javafyName(name, false);

	int start = ns.indexOf(':');
	// A namespace without ':' yields "", not even the local part.
	if (start==-1) return "";
	start = start+1;
	while (start < ns.length() && ns.charAt(start) == '/')
	    start++;
	int dirstart = ns.indexOf('/', start);
	// A trailing '/' is excluded, so it adds no empty package segment.
	int dirend = ns.charAt(ns.length()-1) == '/' ? ns.length() - 1 : ns.length();

	// DNS name is start ... (end-1)
	// Path name is dirstart ... (dirend-1)
	int end = ns.indexOf('/', start);
	if (end == -1)
	    end = ns.length();

	StringBuffer sb  = new StringBuffer();

	int i = ns.lastIndexOf('.', end-1);
	while (i != -1 && i > start) {
	    sb.append(ns.substring(i+1, end));
	    sb.append('.');
	    end = i;
	    i = ns.lastIndexOf('.', end-1);
	}
	sb.append(ns.substring(start, end));

	if (dirstart != -1) {
	    char c = '*';
	    for (i = dirstart; i < dirend; i++) {
		// A digit right after '/' gets a leading '_', since Java identifiers cannot start with a
		// digit. For example, "/2001" becomes "._2001".
		if ("0123456789".indexOf(ns.charAt(i)) != -1 && c == '/') {
		    sb.append('_');
		}
		if (ns.charAt(i) == '/') {
		    sb.append('.');
		} else if (ns.charAt(i) == '-') {
		    sb.append('_');
		} else if (ns.charAt(i) == '.' && "0123456789".indexOf(ns.charAt(i+1)) != -1) {
		    sb.append('_');
		} else {
		    sb.append(ns.charAt(i));
		}
		c = ns.charAt(i);
	    }
	}

	return sb.append('.').append(new String(name, 0, len)).toString();
    }

    public Class getClassForQName(ClassLoader cl, QName qtype)
    {
        try {
          // Returns null instead of throwing when the derived class is not in cl.
          return cl.loadClass(defaultGetFullClassName(qtype));
        } catch (ClassNotFoundException e) {
          return null;
        }
    }

    public static boolean customMarshaller(QName type)
    {
        if (customFactory == null)
            return false;

        // The class loader is null here. The type counts as custom only when customFactory
        // resolves a class for it.
        if (customFactory.getClassForQName(null, type) != null)
            return true;

        return false;
    }
}
