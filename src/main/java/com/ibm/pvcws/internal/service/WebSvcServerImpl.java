/*
 * Serves SOAP web service requests on the server side. serviceWSRequest finds the invocable
 * operation for the request URI, either by the METHOD_NAME context property or by the first
 * non-blank element in the SOAP body. It can pass the message through a pluggable security message
 * handler and the configured server handlers, decodes the body into arguments, calls the service
 * method by reflection and encodes the result through objectsToSOAP. Failures become SOAP faults
 * in convertFaultToSOAP, which reuses the typeMap and operationIfc left by the last request to
 * encode checked-exception details. The static _wssHandler is shared by every instance, while
 * _configTable holds one security configuration per request URL.
 */
package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.internal.jaxp.namespace.NSDecl;
import com.ibm.pvcws.internal.jaxp.namespace.NamespaceResolver;
import com.ibm.pvcws.internal.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.internal.jaxrpc.exception.SOAPException;
import com.ibm.pvcws.internal.jaxrpc.security.MessageContext;
import com.ibm.pvcws.internal.jaxrpc.security.MessageHandler;
import com.ibm.pvcws.internal.jaxrpc.soap.Body;
import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.jaxrpc.soap.Envelope;
import com.ibm.pvcws.internal.jaxrpc.soap.Fault;
import com.ibm.pvcws.internal.jaxrpc.soap.Header;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.Text;
import com.ibm.pvcws.internal.marshal.InterfaceToPort;
import com.ibm.pvcws.internal.marshal.MarshalOperation;
import com.ibm.pvcws.internal.marshal.MarshalOperationIfc;
import com.ibm.pvcws.internal.marshal.NWrapMarshalOperation;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.util.DOMElementUtils;
import com.ibm.pvcws.internal.util.ExceptionUtils;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsrf.UtilsSOAP;
import com.ibm.pvcws.internal.wsrf.WSRFUtils;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;
import com.ibm.pvcws.service.WebSvcServer;
import com.ibm.pvcws.soap.handler.Handler;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.osgi.framework.ServiceReference;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Instances made by createInstance carry the registry used to look up services, operations and
 * WSDL; the public constructor only sets a marshal operation and type map and leaves the registry
 * unset.
 */
public class WebSvcServerImpl implements WebSvcServer {
	// for server security
	private static final String WSSCONFIG_ID = "com.ibm.pvcws.wss.config.id";
	/**
	 * Keys copied from the service reference into the property table that setProperty passes to
	 * the security handler's configure method; WSSCONFIG_IS_SERVER is set to "true" there.
	 */
	private static final String WSSCONFIG_EXT_URI = "com.ibm.pvcws.wss.config.ext";
	private static final String WSSCONFIG_BND_URI = "com.ibm.pvcws.wss.config.bnd";
	private static final String WSSCONFIG_SERVICE_DESC = "com.ibm.pvcws.wss.config.sdesc";
	private static final String WSSCONFIG_SERVICE_PORT = "com.ibm.pvcws.wss.config.sport";
	private static final String WSSCONFIG_IS_SERVER = "com.ibm.pvcws.wss.isServer";
	/**
	 * Message context property used as the faultactor text when no servlet request is stored in
	 * the context.
	 */
	private static final String BINDING_URL = "BindingURL";
	
	// for message handler
	private static final String WSSCONFIG_MSG_HANDLER_OLD = "com.ibm.pvcws.jaxrpc.msg.handler";
	/**
	 * Service reference property naming the security message handler class; setProperty reads the
	 * older key only when this one is absent, and either key enables security processing.
	 */
	private static final String WSSCONFIG_MSG_HANDLER = "com.ibm.pvcws.jaxrpc.soap.handler";
	
	// delegate message wssHandler for server security
	static private MessageHandler _wssHandler = null;
	
	// configuration table
    private final Hashtable _configTable = new Hashtable();

    // SOAPElement values
	private static final QName ERROR_GENERAL = new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server.generalException");
	/**
	 * SERVER_ERROR marks checked exceptions from services whose reference sets
	 * com.ibm.pvcws.wsdlfault to anything but "false"; ERROR_GENERAL covers the other cases.
	 */
	private static final QName SERVER_ERROR = new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server.CustomException");


	/**
	 * Both tables map XSD primitive type QNames to Java classes: objTypes gives wrapper classes
	 * for nillable parts, and priTypes gives primitive classes for the rest, plus byte[] for
	 * base64Binary.
	 */
	private static Hashtable objTypes = new Hashtable(10);
    private static Hashtable priTypes = new Hashtable(10);
    /**
     * Set only by the private constructor, so only instances from createInstance have it.
     */
    private WebSvcRegistry webSvcReg;
	/**
	 * Process-wide instance; getInstance returns null until createInstance has run, and each
	 * createInstance call replaces it.
	 */
	private static WebSvcServerImpl myInstance;
	/**
	 * Fragments that ops2WSDL writes, in the order header, defs, types.
	 */
	private static final String types = "<wsdl:types>";
	private static final String header
		= "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	private static final String defs
		= "<wsdl:definitions "
		+ "xmlns=\"http://schemas.xmlsoap.org/wsdl/\" "
		+ "xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" "
		+ "xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" "
		+ "xmlns:wsdlsoap=\"http://schemas.xmlsoap.org/wsdl/soap/\" "
		+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n";
    /**
     * Part descriptions keyed by QName; serviceWSRequest replaces this with the marshal factory's
     * map, and convertFaultToSOAP looks up checked-exception parts here.
     */
    private Hashtable typeMap = null;
    
    public Hashtable getTypeMap() {
    	return typeMap;
    }
    
    /**
	 * Set to <B>true</B> once a checked (service-specific) exception has
	 * been converted into a SOAP fault.
	 */
	public boolean isCASWebservice = false;

	/**
	 * Marshal operation from the most recent request; convertFaultToSOAP encodes checked-exception
	 * details with it.
	 */
	MarshalOperationIfc operationIfc = null;
	public MarshalOperationIfc getMop() {
		return operationIfc;
	 }
	
	/**
	 * Read by convertFaultToSOAP for the wsdlfault property and by invokeHandlersForFaults to
	 * decide on security response processing.
	 */
	private ServiceReference targetServiceReference = null;
	public ServiceReference getTargetServiceReference() {
		return targetServiceReference;
	}
	public void setTargetServiceReference(
			ServiceReference targetServiceReference) {
		this.targetServiceReference = targetServiceReference;
	}

    static {
		// Nillable parts need wrapper classes because a primitive parameter cannot hold a null
		// value.
		objTypes.put(PrimitiveSerializer.xsdBoolean, Boolean.class);
		objTypes.put(PrimitiveSerializer.xsdByte, Byte.class);
		objTypes.put(PrimitiveSerializer.xsdShort, Short.class);
		objTypes.put(PrimitiveSerializer.xsdInt, Integer.class);
		objTypes.put(PrimitiveSerializer.xsdLong, Long.class);
		objTypes.put(PrimitiveSerializer.xsdFloat, Float.class);
		objTypes.put(PrimitiveSerializer.xsdDouble, Double.class);
		objTypes.put(PrimitiveSerializer.xsdString, String.class);

		priTypes.put(PrimitiveSerializer.xsdBoolean, boolean.class);
		priTypes.put(PrimitiveSerializer.xsdByte, byte.class);
		priTypes.put(PrimitiveSerializer.xsdShort, short.class);
		priTypes.put(PrimitiveSerializer.xsdInt, int.class);
		priTypes.put(PrimitiveSerializer.xsdLong, long.class);
		priTypes.put(PrimitiveSerializer.xsdFloat, float.class);
		priTypes.put(PrimitiveSerializer.xsdDouble, double.class);
		// String is already a reference type, so it maps to String.class in both tables.
		priTypes.put(PrimitiveSerializer.xsdString, String.class);

		// base64Binary maps to a byte array
		priTypes.put(PrimitiveSerializer.xsdBase64Binary, byte[].class);
	}

	/**
	 * No registry is set here, so the registry-based methods need an instance made by
	 * createInstance.
	 */
	public WebSvcServerImpl(MarshalOperation mop, Hashtable typeMap) {
		operationIfc = mop;
		this.typeMap = typeMap;
	}

	private WebSvcServerImpl(WebSvcRegistry webSvcReg) throws IOException {
		this.webSvcReg = webSvcReg;
	}

	public static WebSvcServerImpl getInstance() {
		return myInstance;
	}

	/**
	 * Package-level factory that replaces the shared instance each time it is called.
	 */
	static WebSvcServerImpl createInstance(WebSvcRegistry webSvcReg) throws IOException {
		myInstance = new WebSvcServerImpl(webSvcReg);
		return myInstance;
	}

    /**
     * Dispatches one request. It resolves the service and operation, applies security and handler
     * processing, decodes the arguments, invokes the method and encodes the reply. Any exception
     * becomes a SOAP fault message instead of being thrown, and the context's
     * OPERATION_STATUS_CODE is set to 500.
     */
    public Message serviceWSRequest(ServiceReference targetServiceReference,
			Message message) 
		throws IOException, ParserConfigurationException, 
			SAXException, IllegalAccessException, InvocationTargetException , UnsupportedEncodingException {
    	Tracer.log(4, "WebSvcServerImpl:Entering serviceWSRequest method");
        Message reply = null;
		InvocableOperation[] iops = null;
		//MessageContext from/to handlers
		MessageContext msgCon = null;
		// Cleared for each request; it is filled again from the marshal factory used for decoding
		// or encoding.
		typeMap = new Hashtable();
		String style = null;
        try {
			// The style chosen here picks how the operation is found: non-wrapped style looks
			// operations up by URL and matches the METHOD_NAME property, while other styles look
			// them up by prefix and URL and match the body element's local name.
			style = UtilsSOAP.getInstance().getStyleInfo();	
			
			// The REQUEST_URI from the current thread's context is the key for the registry, the
			// security config table and the port name lookup.
			msgCon = MessageContext.getCurrentThreadsContext();
			
			String url = (String) msgCon.getProperty("REQUEST_URI");
				
			// With no reference given, the service registered for the request URI is used.
			if(targetServiceReference== null){
				targetServiceReference = this.webSvcReg.getService(url);
			}
			// On first use for this URL this loads the security handler and stores its
			// configuration, which the check below depends on.
			setProperty(targetServiceReference, url);
			
			if(style.equalsIgnoreCase("DOCUMENT_NON_WRAP_STYLE")) {
				iops = webSvcReg.getOperations(url);
			}
			else {
				String prefix = (String)msgCon.getProperty("REQUEST_URI_PREFIX");
				iops = webSvcReg.getOperations(prefix,url);
			}
			
		    //**************************************************************
		    //wss insertion point (begin);
		    //**************************************************************
		    if(( targetServiceReference.getProperty(WSSCONFIG_MSG_HANDLER_OLD) != null 
		    		|| targetServiceReference.getProperty(WSSCONFIG_MSG_HANDLER) != null)
		    		&& _wssHandler != null && url != null) {
			  // A config id exists only after setProperty registered one for this URL; the
			  // incoming message then goes through the security handler as a server-side request
			  // before the operation is chosen.
			  Object configId = _configTable.get(url);
			  if ( configId != null) {
				  String authenticatorClazz = 
					  (String) targetServiceReference.getProperty("com.ibm.pvcws.wss.authenticator");
				  // The authenticator class is optional and is passed on only when the service
				  // reference names one.
				  if ( authenticatorClazz != null) 
					  msgCon.setProperty("com.ibm.pvcws.wss.authenticator", authenticatorClazz);
				  msgCon.setProperty(WSSCONFIG_ID, configId);
			      	msgCon.setMessage(message);
				  msgCon.setRequest( true);
				  msgCon.setServer( true);			      	
			      	_wssHandler.request(msgCon);
			  }
			  
		    }
			//**************************************************************
			//wss insertion point (end) 
    
			InvocableOperation iop = null;
			if(style.equalsIgnoreCase("DOCUMENT_NON_WRAP_STYLE")) {
				String methodname = (String)msgCon.getProperty("METHOD_NAME");
				// Names match case-insensitively and the first match wins; if none matches, iop
				// stays null and the exception that follows is turned into a fault by the catch
				// below.
				for(int i=0; i<iops.length; i++) {
					if(iops[i].meth.getName().equalsIgnoreCase(methodname)) {
						iop = iops[i];
						break;
					}
				}
			}
			else {
				Envelope env = message.getEnvelope();
				Body body = env.getBody();
				Elem opWrapper = null;
				// Stops at the first child that is not whitespace-only text; if every child is
				// blank, opWrapper ends as the last child.
				for (int i = 0; i < body.getNbrChildren(); i++) {
					opWrapper = body.getChild(i);
					// If this child contains something other than just
					// whitespace, we'll consider it serializable.
					if (!opWrapper.isEmptyTextElem())
						break;
				}
				//Loop through operations to find operation
				for(int i=0; i<iops.length; i++) {
					// For example, a body child whose local name is getQuote selects the method
					// named getQuote or GETQUOTE, whichever comes first in iops.
					if(iops[i].meth.getName().equalsIgnoreCase(opWrapper.getQName().getLocalPart())) {
						iop = iops[i];
						break;
					}
				}
			}
			QName nm = iop.wop.qname;
			SpecialElement input = iop.input;
			SpecialElement output = iop.output;
			
			DefaultMarshalFactory factory = iop.factory;
			// WSRF utilities may supply a replacement factory and input element for this
			// operation's local name; a null result or any exception falls back to the values held
			// by iop.
			try {
				ClassLoader cl = this.getClass().getClassLoader();
				factory = (DefaultMarshalFactory) WSRFUtils.fixMarshalFactoryforDecodeOperation(cl, nm.getLocalPart());

				if(factory == null){
					factory = iop.factory;
					// set decode type map
					typeMap = factory.typeMap;
				}
				input = WSRFUtils.fixInSpecialElement(nm.getLocalPart());
				if(input == null){
					input = iop.input;
				}
			}catch(Exception e){
				Logger.log(1, e.getMessage(), e);
				factory = iop.factory;
				// set decode type map
				typeMap = factory.typeMap;
				input = iop.input;
			}
						
			// Handlers see the port name, the operation's method name and its QName as context
			// properties before handleRequest runs.
			if(msgCon!=null)
			{
				msgCon.setMessage(message);
				String  portName = (webSvcReg.getSvc((String)
					msgCon.getProperty("REQUEST_URI")).toString());
				msgCon.setProperty("PORT_NAME",portName);		
				msgCon.setProperty("OPERATION_NAME",iop.meth.getName());
				msgCon.setProperty("OPERATION_QNAME",nm);		

			//..iterate through handlers and invoke handleRequest
			ArrayList expectedHandlersDescriptionList = (ArrayList)
				msgCon.getProperty("SERVER_HANDLER_LIST");
			// SERVER_HANDLER_LIST holds handler keys in call order; each key is resolved through
			// HandlerTracker, and keys with no handler are logged and skipped.
			if(expectedHandlersDescriptionList != null)
			{
				Handler handler = null;
				String key = null;
				for(int i = 0; i < expectedHandlersDescriptionList.size(); i++)
				{
					key = (String)expectedHandlersDescriptionList.get(i);	
					handler = HandlerTracker.getInstance().getHandler(key);
					if(handler != null)
					{
						handler.handleRequest(msgCon);
					}
					else  Logger.log(1, Messages.getString("4040"
						, key));	
				}			
			}

			}
			// Puts the request message object back on the context after the handlers ran; the body
			// decoded below is read from this same object.
			msgCon.setMessage(message);	

			// Extract soap body from the message.
			Envelope env = message.getEnvelope();
			Body body = env.getBody();

			// inspect WSDL style and decode the input arguments 
			Object[] ins = null;	
			MarshalOperationIfc mop = null;
			MessageContext messageContext = MessageContext.getCurrentThreadsContext();
			// WSDL_STYLE defaults to document wrapped when unset, and it is read separately from
			// the style used to find the operation above.
			String wsdlStyle = (String) messageContext.getProperty("WSDL_STYLE");
			if (wsdlStyle == null){
			   wsdlStyle = "DOCUMENT_WRAP_STYLE";
			}
			if(wsdlStyle.equals("DOCUMENT_NON_WRAP_STYLE")){
				mop = new NWrapMarshalOperation(nm, input, output, factory);
				// The non-wrapped path decodes without recording the operation in operationIfc.
				ins = (Object[]) mop.decodeElement(input, body);
			}
			else{				
				Tracer.log(4, "WebSvcServerImpl:decoding SOAP message");
				mop = new MarshalOperation(nm, input, output, factory);
				// Recorded before the call so that a checked exception thrown by the service can
				// have its detail encoded with this operation.
				operationIfc = mop;
				ins = (Object[]) mop.decodeElement(input, body);
				// set decode type map
				typeMap = factory.typeMap;
			}
			// The return value goes in a one-element array because encodeElement takes the values
			// as an array.
			Object[] outs = new Object[1];

			Tracer.log(4, "WebSvcServerImpl:invoking web service method");
	        // An exception thrown by the service method arrives as InvocationTargetException and
	        // is handled by the first catch below.
	        outs[0] = iop.meth.invoke(iop.svc, ins); 

			// Resets to the values held by iop, then repeats the replacement lookup for the
			// encoding side.
			nm = iop.wop.qname;
			input = iop.input;
			output = iop.output;
			factory = iop.factory;
			try {
				ClassLoader cl = this.getClass().getClassLoader();
				factory = (DefaultMarshalFactory) WSRFUtils.fixMarshalFactoryforEncodeOperation(cl, nm.getLocalPart());

				if(factory == null){
					factory = iop.factory;
					// set decode type map
					typeMap = factory.typeMap;
				}
				output = WSRFUtils.fixOutSpecialElement(nm.getLocalPart());
				if(output == null){
					output = iop.output;
				}
			}catch(Exception e){
				Logger.log(1, e.getMessage(), e);
				factory = iop.factory;
				// set decode type map
				typeMap = factory.typeMap;
				output = iop.output;
			}

			// Only DOCUMENT_WRAP_STYLE encodes with MarshalOperation; every other style value
			// encodes with the non-wrapped operation.
			if(wsdlStyle.equals("DOCUMENT_WRAP_STYLE")){
				mop = new MarshalOperation(nm, input, output, factory);
			}
			else{				
				mop = new NWrapMarshalOperation(nm, input, output, factory);
			}
			// Replaces the decoding operation so that later fault-detail encoding uses the
			// encoding operation.
			operationIfc = mop;
			
			Tracer.log(4, "WebSvcServerImpl:converting objects to SOAP");				
			reply = objectsToSOAP(targetServiceReference, mop, outs, msgCon);
						
		} catch (InvocationTargetException tex) {
		    // Unwrapping hands the service's own exception to the fault builder, so the fault
		    // describes it rather than the reflection wrapper.
		    msgCon.setProperty("OPERATION_STATUS_CODE", Integer.toString(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
			reply = convertFaultToSOAP(targetServiceReference, tex.getTargetException());
		} catch (Exception ex) {
			// Covers lookup, handler, decoding and encoding failures, each logged and answered
			// with a fault.
			Logger.log(1, ex.getMessage(), ex);
		    msgCon.setProperty("OPERATION_STATUS_CODE", Integer.toString(HttpServletResponse.SC_INTERNAL_SERVER_ERROR));
			reply = convertFaultToSOAP(targetServiceReference, ex);
		}
    	Tracer.log(4, "WebSvcServerImpl:Exiting serviceWSRequest method");
        return reply;
    } //serviceWSRequest()
	
	/**
	 * Returns the wrapper class for nillable parts and the primitive class otherwise, so xsd:int
	 * gives Integer.class or int.class; non-primitive types give null, and the caller resolves
	 * those through the marshal factory.
	 */
	static Class getPrimitiveClass
		(QPart qpart) {
		return qpart.isNillable
			? (Class)objTypes.get(qpart.qType)
			: (Class)priTypes.get(qpart.qType);
	} //getPrimitiveClass()
    
	/**
	 * Not implemented; always returns null.
	 * 
	 * @param   clazz  class to parse
	 * @return	null
	 */
	static Operation[] class2ops(Class clazz) {
		return null;
	}
	
	/**
	 * Writes the opening of a WSDL document (XML declaration, definitions
	 * and types start tags) for an array of Operation instances.
	 * 
	 * @param   ops     operations describing a WSDL
	 * @param   os      OutputStream to write to
	 */
	public static void ops2WSDL(Operation[] ops, OutputStream os)
		throws java.io.IOException {
		os.write(header.getBytes());
		os.write(defs.getBytes());
		os.write(types.getBytes());
	}
    
	/**
	 * Sets the target service reference, converts the exception into a
	 * SOAP fault and, for document non-wrapped style, invokes the fault
	 * handlers.
	 */
	public Message convertFaultToSOAP(
		ServiceReference targetServiceReference, Throwable exc)
		throws UnsupportedEncodingException, IOException, SAXException {
        // The reference is stored first because the one-argument overload reads the wsdlfault
        // property from it.
        this.setTargetServiceReference(targetServiceReference);
        Message msg = this.convertFaultToSOAP(exc);
		// Now, invoke fault Handlers to handle exceptions
		MessageContext messageContext =  MessageContext.getCurrentThreadsContext();						
		if(messageContext != null){
	         // Fault handlers and security response processing run here only for document
	         // non-wrapped style, with the fault set as the context message first.
	         String wsdlStyle = (String) messageContext.getProperty("WSDL_STYLE");
	         if(wsdlStyle != null && 
	        	wsdlStyle.equals("DOCUMENT_NON_WRAP_STYLE")){
	        	 messageContext.setMessage(msg);
	        	 this.invokeHandlersForFaults(this.getTargetServiceReference() );
	         }
	   }//if(messageContext != null)

        return msg;
	}
    
    /**
     * Picks a fault code and fault string for the exception. It then builds an envelope holding an
     * empty header and a body with a Fault, and adds faultcode, faultstring, an optional
     * faultactor and a detail element.
     */
    public Message convertFaultToSOAP(Throwable exc)
	    throws IOException, SAXException, UnsupportedEncodingException {
		Tracer.log(4, "WebSvServerImpl: Entering convertFaultToSOAP method");
		
		/* server security */
		Exception securityException = ExceptionUtils.getExceptionFromMsgCtx();
		String customFaultRequired = null;
		if (getTargetServiceReference() != null){
			customFaultRequired = (String) getTargetServiceReference().getProperty("com.ibm.pvcws.wsdlfault");
		}
		// A missing wsdlfault property counts as "false".
		if (customFaultRequired == null){
			customFaultRequired = "false";
		}
		if(securityException != null){
			String excClassName = securityException.getClass().getName();
			if(excClassName.equals(SOAPException.class.getName())){
				exc = (SOAPException)securityException;
		    }
		}

		QName faultCode = null; 
		String faultString = null;
	    // Create a new Message object and populate it.
		if (exc instanceof SOAPException) {
			SOAPException excsoap = (SOAPException)exc;
			faultCode = excsoap.getFaultCode();
			if (faultCode == null) 
				faultCode = ERROR_GENERAL;
			faultString = excsoap.getMessage();
		       
		}else {
		    MessageContext mContext = MessageContext.getCurrentThreadsContext();
		    String wsdlStyle = "";
		    if(mContext != null){
		    	wsdlStyle = (String) mContext.getProperty("WSDL_STYLE");
		    }
	         // Non-wrapped style uses the general code with only the exception message.
	         if(wsdlStyle != null && wsdlStyle.equalsIgnoreCase("DOCUMENT_NON_WRAP_STYLE")){
				faultCode = ERROR_GENERAL;
				faultString = exc.getMessage();	        	 
	         }
	    	else if (!(exc instanceof RuntimeException) && !customFaultRequired.equals("false")) {
		    	isCASWebservice = true;
				if (isCASWebservice) {
		            faultCode = SERVER_ERROR;
					faultString = exc.getClass().getName() + ": " + exc.toString();
				}
			}else {
			    faultCode = ERROR_GENERAL;
				faultString = exc.getClass().getName() + ": " + exc.toString();
			}
		}
	
	    Message msg = new Message();
	    Envelope env = new Envelope(msg, null);
	    msg.addChild(env);
		Header header = new Header(env, null);
		env.addChild(header);
	
	    Body body = new Body(env, null);
	    env.addChild(body);
	
	    Fault fault = new Fault(body, null);
	    body.addChild(fault);
		Elem el;
		Text text;
		Vector decls = null;
	    // The fault code's namespace reuses a prefix already in scope of the fault; otherwise a
	    // fresh one such as "p" or "p1" is declared on the faultcode element itself.
	    String codeNS = faultCode.getNamespaceURI();
		String codePrefix = NamespaceResolver.getPrefix(codeNS, fault);	
		if (codePrefix == null) {
			codePrefix = getNewPrefix(fault, "p", codeNS);
			decls = new Vector();
			decls.addElement(new NSDecl(codePrefix, codeNS));	
		}
		// faultcode, string.
		el = new Elem(Fault.faultcodeName, fault, decls);
		fault.addChild(el);
		// The code is written as prefix:localName using the prefix resolved above.
		text = new Text(NamespaceResolver.toXMLString(faultCode, el), el);
		el.addChild(text);
	
	    el = new Elem(Fault.faultstringName, fault, null);
	    fault.addChild(el);
	    text = new Text(faultString, el);
	    el.addChild(text);
	
		// faultactor, optional.
		MessageContext messageContext =  MessageContext.getCurrentThreadsContext();
		if(messageContext != null){		
			String uri = (String)messageContext.getProperty("REQUEST_URI");
			String host = (String) messageContext.getProperty("SERVER_NAME");
	        HttpServletRequest req = (HttpServletRequest)messageContext.getProperty("transport.http.servletRequest");
	        if(req!=null){
	          int port=req.getServerPort();
	          if (uri!=null) {
	          	String uriString = null;
	 	        // keep the request's scheme (e.g. https)
	 	        String reqType = req.getScheme();
	 	        // A null or empty scheme falls back to "http".
	 	        if(reqType == null || reqType.equals("")){
	 	        	reqType = "http";
	 	        }
				// A port of -1 means it is unknown, so the ":port" part is omitted.
				if (port != -1){
					uriString = reqType + "://" + host + ":" + port + uri;	          		
	          	} else {
	          		uriString =  reqType + "://" + host + uri;
	          	}
	            el = new Elem(Fault.faultactorName, fault, null);
	            fault.addChild(el);
	            text = new Text(uriString, el);
	            el.addChild(text);
	          } 
	        } else {
	        	// Without a servlet request the BINDING_URL context property becomes the actor
	        	// text as it is.
	        	String uriString = (String)messageContext.getProperty(BINDING_URL);
	            el = new Elem(Fault.faultactorName, fault, null);
	            fault.addChild(el);
	            text = new Text(uriString, el);
	            el.addChild(text);       		
	        }
		}	
		// detail, optional.
		el = new Elem(Fault.detailName, fault, null);
		fault.addChild(el);
	    if (exc != null) {
	       try {
	          Class cls;
	          try {
	             // Resolves the class by name through this class's loader, falling back to the
	             // exception's own class when that fails.
	             cls = Class.forName(exc.getClass().getName());
	          } catch (ClassNotFoundException ex) {
	             cls = exc.getClass();
	          }
			  if (cls.getName().endsWith("Fault") )
				{ Element faultObject  = null;
				  Method[] methods = cls.getMethods();
				  Method mth = null;
				  Elem faultE = null;
				  for (int i=0; i < methods.length; i++){
					  if (methods[i].getName().equals("toDOM")){
						  mth = methods[i];
						  faultObject = (Element) mth.invoke(exc, null);
						  break;
					  }  
				  }
				  faultE = DOMElementUtils.getElemFromElement(faultObject);
				  // A null conversion result leaves detail empty.
				  if ( faultE!= null)
		  		  	el.addChild( faultE);
			}
            else {
                if(exc instanceof Exception){
                    // runtime exceptions get no detail entries
                    if(exc instanceof RuntimeException){
                        Logger.log(1, Messages.getString("4049"), exc);
                    } else {
                        isCASWebservice = true;
                        if(isCASWebservice) {
                            Tracer.log(4, "WebSvcServerImpl: converting service-specific exception into SOAP");
                            String nmSpace = InterfaceToPort.getNS(cls);
                            String faultName = InterfaceToPort.getName(cls);
                            QName faultQName = new QName(nmSpace,faultName );
                            QPart qparts[] = (QPart[])getTypeMap().get(faultQName);
                            SpecialElement faultElement = null;
                            Object inputs[] = null;
                            MarshalOperationIfc mop = null;
                            if(qparts != null){
                                faultElement = new SpecialElement(faultQName, qparts);
                                inputs = getObjectArray(exc, qparts);
                                mop = getMop();								
                                mop.encodeElement(faultElement, inputs, el);
                            }
                            else{
                                // With no parts registered for the exception, a warning is logged
                                // and detail stays empty.
                                Logger.log(2, Messages.getString("4048", cls.getName()));
                            }
                        } else {
                            Logger.log(1, Messages.getString("4049"), exc);
                        }
                    }
                }
             }
	       } catch (Exception detailexc) {
			// Any failure while building detail is logged, and the fault is returned with whatever
			// detail was added up to that point.
			Logger.log(1,WebSvcServerImpl.class.getName() ,detailexc.getMessage());
	       }
	    }
	    Tracer.log(4, "WebSvcServerImpl:MarshalOperation: Exiting convertFaultToSOAP");
	    return msg;
	
	} //convertFaultToSOAP()
	/***
	 * Reads the values of all parts of a service specific exception
	 * through its getter methods.
	 * @param object the exception
	 * @param qparts the parts to read
	 * @return the part values, in part order
	 */
	private Object[] getObjectArray(Object object, QPart[] qparts){
		// Part values are read through getters named from the part's local name, so part
		// "errorCode" is read by getErrorCode(). Only methods declared on the exception's own
		// class are found; any lookup or call failure is logged and leaves null at that index.
		Object objectArray[] = new Object[qparts.length];
		Method methodArray[] = new Method[qparts.length]; 
		String methodName = null;
		String partName = null;
		for(int i=0; i < objectArray.length; i++){
			methodName = null;
			partName = null;
			partName = qparts[i].name.getLocalPart();
			methodName = new StringBuffer("get")
			.append(Character.toUpperCase(partName.charAt(0)))
			.append(partName.substring(1)).toString();
			try {
				methodArray[i] = object.getClass().getDeclaredMethod(methodName, null);
				objectArray[i] = methodArray[i].invoke(object, null);
			} catch (SecurityException e) {
				Logger.log(1, WebSvcServerImpl.class.getName(), e.getMessage());
			} catch (NoSuchMethodException e) {
				Logger.log(1, WebSvcServerImpl.class.getName(), e.toString());
			} catch (IllegalArgumentException e) {
				Logger.log(1, WebSvcServerImpl.class.getName(), e.getMessage());
			} catch (IllegalAccessException e) {
				Logger.log(1, WebSvcServerImpl.class.getName(), e.getMessage());
			} catch (InvocationTargetException e) {
				Logger.log(1, WebSvcServerImpl.class.getName(), e.getMessage());
			}			
		}
		return objectArray; 
	}

    /**
     * Calls handleFault on each listed handler in order, logging a SOAPException from one handler
     * and going on with the next. When the service enables a security handler, that handler then
     * processes the context message as a server response.
     */
    private void invokeHandlersForFaults(
		ServiceReference targetServiceReference)
    {
	    MessageContext messageContext =  MessageContext.getCurrentThreadsContext();						
		if(messageContext != null)
		{
          ArrayList expectedHandlersDescriptionList = 
			(ArrayList)messageContext.getProperty("SERVER_HANDLER_LIST");
		  if(expectedHandlersDescriptionList != null)
		  {
			String key = null;
            Handler handler = null;
			for(int i=0; i < expectedHandlersDescriptionList.size(); i++)
			{
				  key = (String)expectedHandlersDescriptionList.get(i);  
				  handler = HandlerTracker.getInstance().getHandler(key);
				  if(handler != null)
				  {	  
				     try 
				     {  
			            handler.handleFault(messageContext);
				     }
				     catch (SOAPException se)
					 {
					  Logger.log(1, se.getMessage(), se);                     	
					 }
				    
                  }
				  else  Logger.log(1, Messages.getString("4040"
				  	, key));	
			}
		  }          
        
		  if(targetServiceReference != null)
		  {		
	        if((targetServiceReference.getProperty(WSSCONFIG_MSG_HANDLER_OLD) != null || targetServiceReference.getProperty(WSSCONFIG_MSG_HANDLER) != null) && _wssHandler != null && messageContext != null) {
				// The security handler works on whatever message the context holds, which the
				// caller set to the fault message.
				messageContext.setMessage(messageContext.getMessage());
				messageContext.setRequest( false);
				messageContext.setServer( true);

				try {
					_wssHandler.response(messageContext);
				} catch (Exception e) {
					Logger.log(1, WebSvcServerImpl.class.getName(), e.getMessage());
				}
			}	 
		  }
		}        
    } 		

	/**
	 * Encodes the operation results into a SOAP reply and runs the
	 * response (or fault) handlers and the security handler on it.
	 */
	private Message objectsToSOAP(ServiceReference targetServiceReference,
		MarshalOperationIfc mop, Object[] objects, MessageContext msgContext)
		throws
			IOException,
			SAXException,
			UnsupportedEncodingException, 
			SOAPException {

    	// The reply body is encoded from the marshal operation's output element; handlers and the
    	// security handler may then replace the message on the context, and that final message is
    	// returned.
    	Tracer.log(4, "WebSvcServerImpl:Entering objectsToSOAP method");
    	javax.microedition.xml.rpc.Element outPart = mop.getOutputElement();
	    // Create a new SOAP Message object and populate it fully.
	    Message msg = new Message();
	    Envelope env = new Envelope(msg, null);
	    msg.addChild(env);
	    Body body = new Body(env, null);
	    env.addChild(body);
		mop.encodeElement(outPart, objects, body);
		Message replySOAPMessage = msg;
		
		MessageContext msgCon = MessageContext.getCurrentThreadsContext();
		// The header is inserted at index 0 so that it comes before the body, as SOAP envelopes
		// require.
		Header hdr = env.getHeader();
		if(hdr == null) {
			hdr = new Header(env, null);
			env.insertChildAt(hdr, 0);
		}

		msgCon.setMessage(replySOAPMessage);
		
		// Checked once before the loop: a Fault child in the reply body sends every handler to
		// handleFault, otherwise to handleResponse.
		Elem fault = replySOAPMessage.getBody().getChild(Message.faultName);
		ArrayList expectedHandlersDescriptionList = 
		     (ArrayList)msgCon.getProperty("SERVER_HANDLER_LIST");
		if (expectedHandlersDescriptionList != null)
		{
            Handler handler = null;
            String key = null;
           	for(int i= 0; i < expectedHandlersDescriptionList.size(); i++)
			{
			  key = (String)expectedHandlersDescriptionList.get(i);  
			  handler = HandlerTracker.getInstance().getHandler(key);
		
			if (fault != null)
			  if(handler != null)
			  {
			    handler.handleFault(msgCon);
			  }
			  else  Logger.log(1, Messages.getString("4040"
				, key));	
			  
			else if(handler != null)
			     handler.handleResponse(msgCon);
			else  Logger.log(1, Messages.getString("4040"
				, key));	
	
			}
		}//(expectedHandlersDescriptionList != null)

		// Handlers may have set a different message on the context, so the reply is read back from
		// it.
		replySOAPMessage = msgCon.getMessage();

		//**************************************************************
		//wss insertion point (begin);
		//**************************************************************    
		if((targetServiceReference.getProperty(WSSCONFIG_MSG_HANDLER_OLD) != null || targetServiceReference.getProperty(WSSCONFIG_MSG_HANDLER) != null) &&  _wssHandler != null && msgContext != null) {
			msgContext.setMessage(replySOAPMessage);
			msgContext.setRequest( false);
			msgContext.setServer( true);
			_wssHandler.response(msgContext);
		}
		//**************************************************************
		//wss insertion point (end) 
    	replySOAPMessage = msgCon.getMessage();
    	Tracer.log(4, "WebSvcServerImpl:Exiting objectsToSOAP method");
		return replySOAPMessage;
	
	} //objectsToSOAP()

	/**
	 * Resolves each operation to a public method of the service object's
	 * class by operation name and argument types.
	 */
	static InvocableOperation[] getOperations(
		Object svc, Operation[] ops, DefaultMarshalFactory factory)
		throws ClassNotFoundException, SecurityException, NoSuchMethodException {
		Tracer.log(4, "WebSvcServerImpl:Entering getOperations method");
	    Class clazz = svc.getClass();
	    InvocableOperation[] iops = new InvocableOperation[ops.length];
	    for (int i = 0; i < ops.length; i++) {
	        // Parameter classes come from getPrimitiveClass for XSD primitives, and otherwise from
	        // the marshal factory using the service's class loader.
	        Class[] argClasses = new Class[ops[i].in.length];
            
		    for (int j = 0; j < argClasses.length; j++) {
		        // User-defined classes...throw a ClassNotFoundException...
		        argClasses[j] = getPrimitiveClass(ops[i].in[j]);
		    	if (argClasses[j] == null)
		            argClasses[j] = DefaultMarshalFactory.getClass(
					clazz.getClassLoader()
					, ops[i].in[j].qType);
            	// Support arrays
                QPart part = ops[i].in[j];                
                QName base64Name = new QName("http://www.w3.org/2001/XMLSchema", "base64Binary");
                // Array parts become array classes, so int becomes int[]; a base64Binary array
                // with maxOccurs -1 keeps byte[] from priTypes, while any other maxOccurs gives
                // byte[][].
                if (ops[i].in[j].isArray) {
                	if( !part.qType.equals(base64Name) || part.maxOccurs != -1)	{		    
                        Object array = Array.newInstance(
                        argClasses[j], 0);
                        argClasses[j] = array.getClass();
                	}
                }
		    } //for j
		    // Needs a public method with exactly these parameter types; a NoSuchMethodException
		    // reaches the caller.
		    Method meth = clazz.getMethod(ops[i].name, argClasses);
		    SpecialElement inElement = new com.ibm.pvcws.proxy.wsj2me.SpecialElement(ops[i].qname, ops[i].in);
			SpecialElement outElement = new com.ibm.pvcws.proxy.wsj2me.SpecialElement(ops[i].qResponse, ops[i].out);
		    // The result array matches ops index for index and pairs each method with the service
		    // object and its input and output elements.
		    iops[i] = new InvocableOperation(ops[i], meth, svc, factory, inElement, outElement);
		} //for i
		Tracer.log(4, "WebSvcServerImpl:Exiting getOperations method");
		return iops;
	} //getOperations()

	/**
	 * Replaces the value of the first location="..." attribute in the
	 * WSDL with the given url.
	 */
	static String fixWSDL(InputStream wsdlIn, String url)
		throws IOException {
		// Only the first location attribute is changed, so location="old" becomes
		// location="<url>"; a missing attribute or closing quote raises a RuntimeException with
		// the WSDL text or a fixed message.
		String wsdl = getStringFromInputStream(wsdlIn);
		int start = wsdl.indexOf("location=\"");
		if (start == -1)
			throw new RuntimeException(Messages.getString("4017", new String[] { wsdl }) );

		start += "location=\"".length();
		int end = wsdl.indexOf('\"', start);
		if (end == -1)
			throw new RuntimeException(Messages.getString("4018"));
		return wsdl.substring(0, start) + url + wsdl.substring(end);
	} //fixWSDL()

    private static String getStringFromInputStream(InputStream wsdlIn) throws IOException
    {
        InputStreamReader isr;
        try {
            // Reads the stream as UTF-8, falling back to the platform default charset if that
            // encoding is unavailable.
            isr = new InputStreamReader(wsdlIn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            isr = new InputStreamReader(wsdlIn);
        }
        StringBuffer sb = new StringBuffer();
        char buf[] = new char[4096];
        int nread;
        // read returns -1 at end of stream, which ends the loop, and the 4096-char buffer keeps
        // each read non-empty.
        while ((nread = isr.read(buf)) > 0)
            sb.append(buf, 0, nread);
        return sb.toString();
    }

	/**
	 * Tries bp, then bp1, bp2 and so on until the prefix is not defined in scope of root, so "p"
	 * taken gives "p1"; a null root gives null.
	 */
	private static String getNewPrefix(Elem root, String bp, String uri)
	{
	    if (root != null) {
	        String prefix = bp;
	        int number = 0;
	        while (NamespaceResolver.isDefinedPrefix(prefix, root))
				prefix = new StringBuffer(bp)
					.append(++number).toString();
	        return prefix;
	    }
	    return null;
	} //getNewPrefix()

    /**
     * Loads the security message handler class once, then builds and stores a handler
     * configuration once per URL; both steps are skipped when the reference names no handler
     * class.
     */
    void setProperty(ServiceReference ref, String url) throws SOAPException {
	    if(ref == null)
	    	return;
        Object configId = _configTable.get(url);
        String hpath = (String)ref.getProperty(WSSCONFIG_MSG_HANDLER);
        if(hpath == null) {
        	hpath = (String)ref.getProperty(WSSCONFIG_MSG_HANDLER_OLD);
        }
        // The handler is static, so the class named by the first service to arrive is used for
        // every later service as well.
        if(_wssHandler == null && hpath != null) {
			Class cls = null;
			try {
			  cls = Class.forName(hpath);
			  _wssHandler = (MessageHandler) cls.newInstance();
			} catch(Exception e) {
			  // On a CLDC configuration there is no second attempt; elsewhere the class is loaded
			  // again through the system class loader, and a failure of either becomes an
			  // IllegalArgumentException.
			  String meConfig = System.getProperty( "microedition.configuration");
			   boolean isCLDC = (meConfig != null) && 
			      meConfig.startsWith( "CLDC"); 
			  
			  // if CLDC platform, there is no recovery..
			  if ( isCLDC) {
			      	e.printStackTrace();
					throw new IllegalArgumentException(e.getMessage());
			  }
			  else 
			  {
			  	try 
			  	{
			  	  cls = Class.forName(hpath, true, ClassLoader.getSystemClassLoader());
			  	  _wssHandler = (MessageHandler) cls.newInstance();
				}catch(Exception e1){
			  	  e1.printStackTrace();
			  	  throw new IllegalArgumentException(e1.getMessage());
				} 			  	     
			}				
	    }
      }
 
	  // Runs only for a URL that has no config yet; only the properties present on the reference
	  // are copied, and the resulting config id is what makes serviceWSRequest apply security to
	  // requests for that URL.
	  if(_wssHandler != null && configId == null && hpath != null) {
		  Hashtable props = new Hashtable();
		  Object value = ref.getProperty(WSSCONFIG_EXT_URI);
	      if(value != null) {
	      	props.put(WSSCONFIG_EXT_URI, value);
	      }
		  value = ref.getProperty(WSSCONFIG_BND_URI);
	      if(value != null) {
	      	props.put(WSSCONFIG_BND_URI, value);
	      }
		  value = ref.getProperty(WSSCONFIG_SERVICE_DESC);
	      if(value != null) {
	      	props.put(WSSCONFIG_SERVICE_DESC, value);
	      }
		  value = ref.getProperty(WSSCONFIG_SERVICE_PORT);
	      if(value != null) {
	      	props.put(WSSCONFIG_SERVICE_PORT, value);
	      }
	      
	      props.put(WSSCONFIG_IS_SERVER, "true");
	      _configTable.put(url, _wssHandler.configure(props));
      }
  } //setProperty()

    static String fixDocumentStyleNonWrappedWSDL(InputStream wsdlIn, String url) throws IOException{
    	String wsdl = getStringFromInputStream(wsdlIn);
    	String placeholder = "SERVER_NAME_PORT_PLACEHOLDER";
    	String address = url.substring(url.indexOf("//")+2,url.indexOf("/ws/") );
    	return replace(wsdl, placeholder, address);
    }

    /**
     * Replaces every non-overlapping match from left to right, so replace("aXbX", "X", "1")
     * returns "a1b1".
     */
    static String replace(String str, String pattern, String replace) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        while ((e = str.indexOf(pattern, s)) >= 0) {
         result.append(str.substring(s, e));
         result.append(replace);
         s = e+pattern.length();
        }
        result.append(str.substring(s));
		return result.toString();
	}

	/**
	 * Delegates to the registry, which only instances made by createInstance have.
	 */
	public String getWSDL(String prefix, String url) {
		return webSvcReg.getWSDL(prefix, url);
	}
}
