package com.ibm.pvcws.internal.wsrf;

import com.ibm.pvcws.internal.jaxrpc.security.MessageContext;
import com.ibm.pvcws.internal.trace.Messages;

import java.util.ArrayList;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Class used for generating message context and providing message context access
 * to be accessible by various implementations.
 * <P>
 * Implements singleton pattern in the static method getInstance.
 * </p>
 */
public class UtilsSOAP{
    private static UtilsSOAP utilsSOAP = null;
    private BundleContext bundleContext = null;

    final static String prefix = "/ws/";
    final static int prefixLen = prefix.length();
    final static String pidPrefix = "pid/";
    /**
     * Offset where the pid value starts, e.g. "/ws/pid/abc" gives 4 + 4 = 8 and substring(8) is
     * "abc". sidPrefixLen works the same way for "/ws/sid/".
     */
    final static int pidPrefixLen = prefixLen + pidPrefix.length();
    final static String sidPrefix = "sid/";
    final static int sidPrefixLen = prefixLen + sidPrefix.length();

    public static final String WSDL_PROPERTY="com.ibm.pvcws.wsdl";

    /**
     * Cstor specifying osgi <code>BundleContext</code> to access the registerd service.
     */
    private UtilsSOAP(BundleContext _context){
	bundleContext = _context;
    }

    /**
     * Invoke to get an static instance of this object.
     * @return the shared instance, or null if it has not been created yet
     */
    public static UtilsSOAP getInstance(){
	return utilsSOAP;
    }

    /**
     * Invoke to create the static instance of this object.
     * This is to be called at init.
     * @return the shared instance
     */
    public static UtilsSOAP getInstance(BundleContext _context){
	// Only the first call's context is kept. Later calls ignore their argument and return the
	// existing instance; use setBundleContext to replace the context.
	if (utilsSOAP == null){
	    utilsSOAP = new UtilsSOAP(_context);
	}
	return utilsSOAP;
    }

    /**
     * Accessor to get the embedded <code>BundleContext</code>.
     * @return the embedded BundleContext
     */
    public BundleContext getBundleContext(){
	return bundleContext;
    }

    /**
     * Accessor to set the <code>BundleContext</code> field of this object.
     * @param context the BundleContext to use
     */
    public void setBundleContext(BundleContext context){
	bundleContext = context;
    }

    /**
     * Retrieve the <code>ServiceReference</code> from a REQUEST_URI.
     * Return the first <code>ServiceReference</code> found.
     * The service is identified either by its OSGi Service Framework property
     * service.pid or by service.id.
     * @param url,
     *           a REQUEST_URI
     * @return
     *           a ServiceReference corresponding wit the path provided.
     */
    private ServiceReference getService(String url) {
	boolean isExported = false;
	// url must not be null, or startsWith throws NullPointerException. Paths outside "/ws/" give
	// null.
	if (!url.startsWith(prefix))
	    return null;

	ServiceReference[] refs = null;
	try {
	    isExported = true;
	    // Checks for "pid/" directly after "/ws/". Any other path under "/ws/" leaves refs null,
	    // so the method returns null.
	    if ( url.startsWith(pidPrefix, prefixLen) ) {
		String pid = url.substring(pidPrefixLen);
		// The value is escaped, so a pid such as "a*b" is matched literally as "a\*b" rather than
		// as a wildcard.
		refs = bundleContext.getAllServiceReferences(null, new StringBuffer("(service.pid=")
												.append(escapeFilterValue(pid))
												.append(")").toString());
	    } else if ( url.startsWith(sidPrefix, prefixLen) ) {
		String sid = url.substring(sidPrefixLen);
		refs = bundleContext.getAllServiceReferences(null, new StringBuffer("(service.id=")
												.append(escapeFilterValue(sid))
												.append(")").toString());
	    }
	} catch(InvalidSyntaxException e) {}
	// getAllServiceReferences returns null when nothing matches. When several services match, the
	// first one is used.
	return (refs == null || !isExported)? null : refs[0];
    }

    /**
     * Escape the characters that have a special meaning in an OSGi filter value.
     */
    private static String escapeFilterValue(String value) {
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    // These four characters are special in OSGi filter values and each gets a preceding
	    // backslash.
	    if (c == '\\' || c == '*' || c == '(' || c == ')')
		sb.append('\\');
	    sb.append(c);
	}
	return sb.toString();
    }

    /**
     * Generate the <code>SOAPMessageContext</code> for current thread.
     */
    public void createSOAPMessageContext(){
	// Any failure is swallowed, and the thread is then left without a new context.
	try{
	    MessageContext soapMessageContext = MessageContext.getInstance();
	    MessageContext.setCurrentThreadsContext(soapMessageContext);
	}catch(Exception e){}
    }

    /**
     * Set the current thread SOAP message context property.
     * 
     * @param key,String,
     *            property key
     * @param value,Object
     *            property value.
     */
    public void setSOAPMsgContextProperty(String key, Object value){
	MessageContext msgCon = MessageContext.getCurrentThreadsContext();

	msgCon.setProperty(key, value);
    }

    /**
     * Retrive the <code>ServiceReference</code> from the property REQUEST_URI
     * in the current message context.
     */
    public ServiceReference getServRefForWebservice(){
	MessageContext msgCon = MessageContext.getCurrentThreadsContext();
	String url = (String) msgCon.getProperty("REQUEST_URI");
	return getService(url);
    }

    /**
     * Retrieve the WSDL_STYLE propery form the <code>ServiceReference</code>
     * found from the current message context.
     * If no WSDL_STYLE properties or any <code>ServiceReference</code> are found then
     * DOCUMENT_WRAP_STYLE is used.
     * @return the style name
     */
    public synchronized String getStyleInfo(){

	MessageContext msgCon = MessageContext.getCurrentThreadsContext();
	String url = (String) msgCon.getProperty("REQUEST_URI");

	ServiceReference  serviceReference = getService(url);

	String style = null;
	// The property must be a String, or the cast throws ClassCastException.
	if((serviceReference!=null)&&(serviceReference.getProperty("WSDL_STYLE")!=null)){
	    style = (String)serviceReference.getProperty("WSDL_STYLE");			
	}else{
	    //if there is no entry for STYLE then assign by default the document wrapped style.
	    style ="DOCUMENT_WRAP_STYLE";
	}

	return style;
    }

    /**
     * Set handlers defined in the ServiceReference property corresponding to the
     * REQUEST_URI property into <code>MessageContext</code>.
     */
    public void setHandlersList() throws Exception{
	MessageContext msgCon = MessageContext.getCurrentThreadsContext();
	String url = (String) msgCon.getProperty("REQUEST_URI");
	
	ServiceReference serviceReference = getService(url);

	// A missing reference is an error here, whereas getStyleInfo falls back to a default.
	if(serviceReference == null)
	    throw new Exception(Messages.getString("0222"));

	Object o = serviceReference.getProperty("SERVER_HANDLER_LIST");
	// The property must be an ArrayList, or the cast throws. When it is absent, the context's
	// existing handler list is kept.
	if(o!=null)
	    msgCon.setProperty("SERVER_HANDLER_LIST",(ArrayList)o);
	
	MessageContext.setCurrentThreadsContext(msgCon);
    }
}
