package com.ibm.pvcws.internal.wsrf;

import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.MarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;

import java.util.Hashtable;

import org.osgi.framework.ServiceReference;

/**
 * Looks up per-operation properties on the service reference that the current thread's REQUEST_URI
 * resolves to. Every method returns null when there is no reference, no property, or a property of
 * the wrong type.
 */
public class WSRFUtils{
    /**
     * Check if an <code>ServiceReference</code> has an input
     * <code>SpecialElement</code> for the operation provided.
     * 
     * @param operationName
     *            String, operation name
     * @return
     *         SpecialElement object for the input of this operation.
     *         If no special element has been stated in the
     *         ServiceReference then this operation return "null".
     * @see SpecialElement
     */
    public static SpecialElement fixInSpecialElement(String operationName) {
	// getInstance() returns null until getInstance(BundleContext) has run, and then this call
	// throws NullPointerException.
	ServiceReference servRef = 
	    UtilsSOAP.getInstance().getServRefForWebservice();
	if (servRef == null)
	    return null;
	// Key example: operationName "echo" gives "SPECIAL_ELEMENT_echo_IN".
	Object object = servRef.getProperty(new StringBuffer("SPECIAL_ELEMENT_")
						.append(operationName)
						.append("_IN")
						.toString());

	if (object == null)
	    return null;
	try {
	    // A property of another type is ignored rather than failing the call.
	    if (!(object instanceof SpecialElement))
		return null;
	    return (SpecialElement) object;
	} catch (Exception e) {
	    return null;
	}
    }

   
    /**
     * Check in the <code>Propertydictionnary</code> for a specific output <code>SpecialElement</code>,
     * for the operation provided.
     *
     * @param operationName
     *            String, operation name
     * @return
     *             <code>SpecialElement</code> for the out element of this operation.
     *             If none has been stated in the Propertydictionnary then "null" is the default
     *             value.
     * @see SpecialElement
     */
    public static SpecialElement fixOutSpecialElement(String operationName) {
	ServiceReference servRef = UtilsSOAP.getInstance().getServRefForWebservice();
	if (servRef == null)
	    return null;
	// Key example: operationName "echo" gives "SPECIAL_ELEMENT_echo_OUT".
	Object object = servRef.getProperty(new StringBuffer("SPECIAL_ELEMENT_")
						.append(operationName)
						.append("_OUT")
						.toString());

	if (object == null)
	    return null;
	try {
	    if (!(object instanceof SpecialElement))
		return null;
	    return (SpecialElement) object;
	} catch (Exception e) {
	    return null;
	}
    }
  

    /**
     * To check if a "TYPEMAP" is available in the ServiceReference for the
     * operationName passed.
     * "TYPEMAP" has to be generated as per the naming conversion
     * into the <code>ServiceReference</code> tied to the web service which implements this operation.
     * If a TYPEMAP element is found then it is used to generate a new MarshalFactory to
     * customize the decoding of this operation.
     * @param operationName
     *            String, operation name
     * 
     * @return
     *         <code>MarshalFactory</code> with the TYPEMAP as an Hashtable as the
     *         TYPEMAP for doing the deserialization of the received element.
     */
    public static MarshalFactory fixMarshalFactoryforDecodeOperation(ClassLoader cl, String operationName) {
	ServiceReference servRef = UtilsSOAP.getInstance().getServRefForWebservice();
	if (servRef == null)
	    return null;
	// Key "TYPEMAP_echo_IN" for operation "echo". The value should be a Hashtable mapping QName to
	// QPart[].
	Object object = servRef.getProperty(new StringBuffer("TYPEMAP_")
							.append(operationName)
							.append("_IN")
							.toString());

	if (object == null)
	    return null;
	try {
	    if (!(object instanceof Hashtable))
		return null;
	    
	    Hashtable typeMap = (Hashtable) object;
	    // There is no Port here. Constructor exceptions are caught below and turned into null.
	    // Classes missing from cl are skipped inside the constructor rather than failing.
	    return new DefaultMarshalFactory(cl, null, typeMap);
	} catch (Exception e) {
	    return null;
	}
    }

   
    /**
     * To check if a "TYPEMAP" is available in the <code>ServiceReference</code> for the
     * operationName passed.
     * "TYPEMAP" has to be generated as per the naming conversion
     * into the <code>Dictionary</code> properties tied to the web service implementing  this
     * operation.
     * Uses ServiceReference to look for a typemap in the corresponding web service property
     * "TYPEMAP_"+operationName+"_OUT".
     * If a TYPEMAP element is found then it is used to generate a new MarshalFactory to customize
     * the encoding of this operation.
     * @param operationName
     *            String, operation name to enhance its marshalling.
     * @return
     *         <code>MarshalFactory</code> with the TYPEMAP as an Hashtable as the
     *         TYPEMAP for doing the serialization of the element to send.
     */
    public static MarshalFactory fixMarshalFactoryforEncodeOperation(ClassLoader cl, String operationName) {
	ServiceReference servRef = UtilsSOAP.getInstance().getServRefForWebservice();
	if (servRef == null)
	    return null;
	Object object = servRef.getProperty(new StringBuffer("TYPEMAP_")
						.append(operationName)
						.append("_OUT")
						.toString());
	if (object == null)
	    return null;
	try {
	    // The exception is caught below, so a wrong type still yields null, just as in the decode
	    // variant.
	    if (!(object instanceof Hashtable))
		throw new Exception("Type Map has to be provided as an Hashtable");
	    Hashtable typeMap = (Hashtable) object;
	    return new DefaultMarshalFactory(cl, null, typeMap);
	} catch (Exception e) {
	    return null;
	}
    }
}
