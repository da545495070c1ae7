package com.ibm.pvcws.service;

import com.ibm.pvcws.internal.jaxrpc.soap.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.parsers.ParserConfigurationException;

import org.osgi.framework.ServiceReference;
import org.xml.sax.SAXException;

/**
 * This interface must be implemented by bundles that wish to act as a Web Service Provider.
 * <p>Implementations must be registered as an OSGi service.
 */

public interface WebSvcServer 
{
  /**
   * This method is called to allow the bundle to perform the Web Service request.
   * If the bundle requires special handling of the input SOAP message it should always call
   * <code>message.getEnvelope()</code>.
   * In addition, if the bundle modifies the Message object, it must call 
   * <code>Envelope::setDirty()</code>
   * for the modified envelope object.
   * If the bundle does not need the Message object it may call <code>Message::getEnvelope()</code> 
   * and if it does<ol>
   * <li>it should consume the <code>message</code> input parameter immediately<br>
   * (ie, either make a copy of it, call <code>Message::getMessageBytes()</code>, or call <code>Message::getEnvelope()</code>)<br>  
   * <li>the output message should have the charset declared as UTF-8 via a call to <code>Message::setCharset(String)</code></ol>
   * to avoid unneccessary parsing.  If <code>Message::setCharset()</code> is called with a non-UTF-8 encoding then 
   * <code>Message::getMessageBytes()</code> 
   * should not be called without first calling <code>Envelope::setDirty()</code> on the envelope object.
   * <p>
   * NOTE:
   * Since parsing is done to set the charset, and there is not always a convenient place for use to 
   * correctly determine the charset 
   * – if other than UTF-8 – a bundle may wrap encodings other than UTF-8 through the ProxyInputStream class.
   * Messages read via this class will have their charset set to the enconding provided in the constructor. 
   * @see com.ibm.pvcws.util.ProxyInputStream
   * @param serviceRef reference to the published service being executed
   * @param message the Web Service Stack representation for a Message.
   * 
   * @return the response message.
   * @throws IOException When stream processing failed
   * @throws ParserConfigurationException When parser setup failed
   * @throws SAXException When SAX parsing failed
   * @throws IllegalAccessException When access to invocation target of reflection call failed
   * @throws InvocationTargetException When invocation target of reflection call threw exception, and that exception is not an <code>Exception</code>
   * @throws UnsupportedEncodingException When request encoding is unsupported
   * 
   * @see com.ibm.pvcws.internal.jaxrpc.soap.Message
   */
  public Message serviceWSRequest(ServiceReference serviceRef, Message message) throws IOException, ParserConfigurationException, SAXException, IllegalAccessException, InvocationTargetException, UnsupportedEncodingException ;
  
  /**
   * This method is called to allow the bundle to return Web Service Description Language (WSDL) for the Web Service.
   * If the bundle requires special handling of the WSDL, it may call other bundles for assistance.  If not, then 
   * accessing classed in the <code>com.ibm.pvcws.marshal</code> bundle can be used to generate the WSDL.
   * @param publishKey key of the published bundle the request is for
   * @param wsdlLocation is the host:port form for the WSDL<p>For instance, "http://host.example/gleaner" or "host.example:gleaner" or "http://host.example:8080/gleaner"
   * @return the String representation of WSDL
   */
  public String getWSDL(String publishKey, String wsdlLocation);

  /**
   * 
   * @param serviceRef service reference that caused the fault
   * @param th throwable that was caught
   * @return the response message
   * @throws IOException 
   * @throws UnsupportedEncodingException 
   * @throws SAXException 
   */
  public Message convertFaultToSOAP(ServiceReference serviceRef, Throwable th) throws IOException, SAXException, UnsupportedEncodingException;
}
