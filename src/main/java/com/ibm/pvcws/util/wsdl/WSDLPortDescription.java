package com.ibm.pvcws.util.wsdl;

import com.ibm.pvcws.gleaner.WSDLGleaner;
import com.ibm.pvcws.internal.jaxrpc.soap.Body;
import com.ibm.pvcws.internal.jaxrpc.soap.Envelope;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.sax.MessageContentHandler;
import com.ibm.pvcws.internal.marshal.MarshalOperation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.JAXRPCException;

import org.xml.sax.SAXException;

/**
 * This class is used to represent a WSDL description for a port. 
 * 
 * Encoding or decoding of the in- and out- parameters for each of 
 * the user-defined operations for a port are available through 
 * the serializers obtainable from this class.
 *
 * Properties of the web service available via this class include 
 * secure connection desired, client certificate desired and a simple
 * text description of the service.
 */
public class WSDLPortDescription {

	/**
	 * Each operation keeps two element/marshaler pairs. The *Bug pair wraps its parts in elements
	 * named after the operation qname, and the other pair uses the qRequest/qResponse names.
	 * Parameter encoding and decoding use only the *Bug pair.
	 */
	private class OpDescription implements Serializer {
		String name;
		SpecialElement inElementBug;
		SpecialElement outElementBug;
		MarshalOperation marshalerBug;
		
		SpecialElement inElement;
		SpecialElement outElement;
		MarshalOperation marshaler;
		
		protected OpDescription() {}
		
		public String getOperationName() {
			return name;
		}
		
		public WSDLPortDescription getPort() {
			return WSDLPortDescription.this;
		}
		
		public String encodeParameters(Object[] params) throws JAXRPCException, IOException, SAXException {
			Message msg = marshalerBug.encodeOperation(params);
			return msg.getEnvelope().toXMLString(false);
		}
		
		public Object[] decodeParameters(String xml) throws UnsupportedEncodingException, IOException, ParserConfigurationException, SAXException {
			// The bytes and the charset given to the parser are both UTF-8, so they agree.
			Message msg = MessageContentHandler.parse(xml.getBytes("UTF-8"), "UTF-8");
			return decodeParameters(msg);
		}
		
		public Object[] decodeParameters(Message msg) throws UnsupportedEncodingException, IOException, ParserConfigurationException, SAXException {
			Envelope envelope = msg.getEnvelope();
			Body body = envelope.getBody();
			return (Object[]) marshalerBug.decodeElement(inElementBug, body);
		}
		
		public String encodeResults(Object result) throws JAXRPCException, IOException, SAXException { 
			Message msg = new Message();
			Envelope envelope = new Envelope(msg, null);
			msg.addChild(envelope);
			Body body = new Body(envelope, null);
			envelope.addChild(body);
			
			// Read on every call, so changing SetCompatableWith11 after construction affects later
			// results. The default of true selects the qname-named element.
			if ( m_compatableWith11 ) {
				marshalerBug.encodeElement(outElementBug, (new Object[] {result}), body);
			} else {
				marshaler.encodeElement(outElement, (new Object[] {result}), body);
			}
			
			return msg.getEnvelope().toXMLString(false);
		}
		
		/**
		 * Tries the qResponse-based marshaler first. A JAXRPCException from it, or a null or empty
		 * result, falls back to the qname-based marshaler, whose exceptions do propagate. A result
		 * that really is null is therefore decoded twice.
		 */
		public Object decodeResults(String xml) throws IOException, ParserConfigurationException, SAXException {
			Message msg = MessageContentHandler.parse(xml.getBytes("UTF-8"), "UTF-8");
			Object o=null;				
				try {
					o = marshaler.decodeOperation(msg);
					o = getResult(o);
				} catch (JAXRPCException e) {
				}
			if ( o == null ) {
				// fall back to the operation-named marshaler
				o = marshalerBug.decodeOperation(msg);
				o = getResult(o);
			}
			return o;		
		}
	    /**
	     * An array result yields its first element, and an empty array yields null, which makes
	     * decodeResults fall back.
	     */
	    private Object getResult(Object o) {
	    	if (o instanceof Object[] ) {
				Object[] results = (Object[])o;
				if (results.length < 1) return null;
				else return results[0];
			} else {
				return o;
			}
	    }
	}
	
	/**
	 * Returns the local name of the first non-empty child of the soap body,
	 * or <code>null</code> if there is none.
	 */
	public static String getOperationName(Message message) {
		Envelope env = message.getEnvelope();
		Body body = env.getBody();
		// Whitespace-only text children are skipped, so the first real element names the
		// operation.
		for (int i=0; i<body.getNbrChildren(); i++) {
			if (!body.getChild(i).isEmptyTextElem()) {
				return body.getChild(i).getQName().getLocalPart();
			}
		}
		return null;
	}

	Vector m_ops;
	
	Port m_port;
	
	boolean m_requiresClientAuth = false;
	boolean m_requiresSecureConnection = false;
	boolean m_cacheWSDL = false;
	String m_wsdl;
	boolean m_compatableWith11 = true;
	
	public WSDLPortDescription(InputStream wsdlIn, ClassLoader cl) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException {
		// Reads the whole stream into memory until end of stream. The stream is not closed here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (true) {
			int len = wsdlIn.read(buf);
			if (len < 0) break;
			baos.write(buf, 0, len);
		}
		// The input bytes are taken as UTF-8 and re-encoded as UTF-8 for the gleaner.
		m_wsdl = baos.toString("UTF-8");

		WSDLGleaner gleaner = new WSDLGleaner();
		gleaner.glean(new ByteArrayInputStream(m_wsdl.getBytes("UTF-8")));
		// m_cacheWSDL is always false here, since nothing sets it before this point. The buffered
		// text is therefore dropped and getWSDL returns null.
		if (!m_cacheWSDL) {
			m_wsdl = null;
		}
		@SuppressWarnings("unchecked")
		Enumeration<Port> e = gleaner.ports.elements();
		// Only the first port the gleaner yields is described. Any others are ignored, and none at
		// all is an unchecked JAXRPCException.
		if (e.hasMoreElements()) {
			m_port = e.nextElement();
		} else {
			throw new JAXRPCException("No port definition found in WSDL");
		}

		m_ops = new Vector<OpDescription>();
		for (int i=0; i<m_port.ops.length; i++) {
			OpDescription op = new OpDescription();
			op.name = m_port.ops[i].name;
			
			op.inElementBug = new SpecialElement(m_port.ops[i].qname, m_port.ops[i].in);
			op.outElementBug = new SpecialElement(m_port.ops[i].qname, m_port.ops[i].out);
			
			op.inElement = new SpecialElement(m_port.ops[i].qRequest, m_port.ops[i].in);
			op.outElement = new SpecialElement(m_port.ops[i].qResponse, m_port.ops[i].out);
			
			// One factory per operation, built from that operation's types and shared by both
			// marshalers.
			DefaultMarshalFactory factory = new DefaultMarshalFactory(cl, m_port, m_port.ops[i].types);
			op.marshalerBug = new MarshalOperation(m_port.ops[i].qname,op.inElementBug,op.outElementBug,factory);
			// Both marshalers take the operation qname; only their in and out elements differ.
			op.marshaler = new MarshalOperation(m_port.ops[i].qname,op.inElement,op.outElement,factory);
			
			m_ops.addElement(op);
		}
	}
	
	/**
	 * Defaults to an empty string, not null.
	 */
	private String m_description = "";
	public String getDescription() {
		return m_description;
	}
	
	/**
	 * Returns the associated <code>Serializer</code> for the argument operation 
	 * name. If no such operation is contained within this <code>WSDLPortDescription</code> an 
	 * <code>Exception</code> is thrown.
	 * 
	 * @see Serializer
	 * 
	 * @param op the local part operation name
	 * 
	 * @return the <code>Serializer</code> for the operation
	 * 
	 * @throws Exception
	 */
	public Serializer getOperation(String op) throws Exception {
		// Exact, case-sensitive match on the name; with duplicate names the first wins. A null op
		// throws NullPointerException.
		for (int i=0; i<m_ops.size(); i++) {
			if (op.equals(((OpDescription)m_ops.get(i)).name)) {
				return (Serializer)m_ops.get(i);
			}
		}
		
		// The exception message is the requested name.
		throw new Exception(op);
	}
	
	/**
	 * Returns the serializers for all operations in this <code>WSDLPortDescription</code>.
	 * 
	 * @return the serializers for all operations in this <code>WSDLPortDescription</code>
	 */
	public Enumeration getOperations() {
		return m_ops.elements();
	}
	
	/**
	 * Returns the port name.
	 * @return the port name
	 */
	public String getPortName() {
		return m_port.qname.getLocalPart();
	}
	
	/**
	 * Returns the wsdl document description of the service if available or <code>null</code>.
	 * @return the wsdl document description of the service
	 */
	public String getWSDL() {
		return m_wsdl;
	}
	
	/**
	 * Returns <code>true</code> if client authentication is required on the service, 
	 * <code>false</code> otherwise.
	 * 
	 * @return <code>true</code> if client authentication is required, <code>false</code> otherwise
	 */
	public boolean isClientAuth() {
		return m_requiresClientAuth;
	}
	
	/**
	 * Returns <code>true</code> if a secure connection is required on the service, 
	 * <code>false</code> otherwise.
	 * 
	 * @return <code>true</code> if a secure connection is required, <code>false</code> otherwise
	 */
	public boolean isSecureConnection() {
		return m_requiresSecureConnection;
	}
	
	/**
	 * Sets the text description for this port.
	 * 
	 * @param description the text description for this port.
	 */
	public void setDescription(String description) {
		m_description = description;
	}
	
	/**
	 * Sets whether client authentication is required.
	 * 
	 * @param client true if client authentication is required, false otherwise
	 */
	public void setRequiresClientAuth(boolean client) {
		m_requiresClientAuth = client;
	}
	
	/**
	 * Sets whether a secure connection is required.
	 * 
	 * @param secure true if a secure connection is required, false otherwise
	 */
	public void setRequiresSecureConnection(boolean secure) {
		m_requiresSecureConnection = secure;
	}
	
	/**
	 * Sets whether results are encoded in the 1.1 compatible form.
	 */
	public void SetCompatableWith11(boolean compatabile) {
		m_compatableWith11 = compatabile;
	}
}
