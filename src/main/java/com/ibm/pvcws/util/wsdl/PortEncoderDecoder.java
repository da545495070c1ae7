package com.ibm.pvcws.util.wsdl;

import com.ibm.pvcws.gleaner.WSDLGleaner;
import com.ibm.pvcws.internal.jaxrpc.soap.Body;
import com.ibm.pvcws.internal.jaxrpc.soap.Envelope;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.sax.MessageContentHandler;
import com.ibm.pvcws.internal.marshal.MarshalOperation;
import com.ibm.pvcws.internal.service.WebSvcServerImpl;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.JAXRPCException;

import org.xml.sax.SAXException;

/**
 * Reads a whole WSDL document, uses the first port that the gleaner reports, and builds one
 * EncoderDecoder for each operation of that port.
 */
public class PortEncoderDecoder 
{
  /**
   * Create a new instance of the PortEncoderDecoder using the 
   * provided InputStream as input.  The input needs to be a
   * WSDL file formated correctly
   * 
   * @param is InputStream
   * @param classLoader 
   * @throws IOException If an I/O error occured
   * @throws SAXException If a SAX parsing error occured
   */
  public PortEncoderDecoder(InputStream is, ClassLoader classLoader, boolean cacheWsdl) 
    throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
  {
      
    // Reads until end of stream. The stream is not closed here, so the caller still owns it.
    byte[] bytes = new byte[1024];
    int bytesRead;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    EncoderDecoderImpl op;
    Enumeration elements;
    WSDLGleaner gleaner;
    ByteArrayInputStream bais;
    
    // Read-in the entire InputStream as a String
    
    while((bytesRead = is.read(bytes)) >= 0)
      baos.write(bytes, 0 , bytesRead);
    
    // Gather the port object for the WSDL
    
    _wsdl = baos.toString("UTF-8");
    
    // The input is always decoded as UTF-8, whatever encoding the document declares, and then
    // encoded back to UTF-8 for the gleaner.
    gleaner = new WSDLGleaner();
    bais = new ByteArrayInputStream(_wsdl.getBytes("UTF-8"));
    gleaner.glean(bais);
    
    // The text is kept only when cacheWsdl is true. Otherwise getWSDL() returns null.
    if (!cacheWsdl)
      _wsdl = null;
    
    elements = gleaner.ports.elements();
    
    // Only the first port is used. Any other ports in the document are ignored.
    if (elements.hasMoreElements()) 
    {
      // Port types without a port element are not supported.
        
      _port = (Port)elements.nextElement();
       // A port with zero operations is rejected here, so _ops is never empty once construction
       // succeeds.
       if (_port.ops.length < 1) {
            throw new JAXRPCException("No operations defined in port " + getPortName());
        }
      _ops = new Vector();
        
      for(int i=0;i<_port.ops.length; i++)
      {
        op = new EncoderDecoderImpl();
        op.name = _port.ops[i].name;
        op.inElement = new SpecialElement(_port.ops[i].qRequest, _port.ops[i].in);
        op.outElement = new SpecialElement(_port.ops[i].qResponse, _port.ops[i].out);
        
        // One factory is made per operation and shared by both marshalers of that operation.
        DefaultMarshalFactory factory = new DefaultMarshalFactory(classLoader, _port, _port.ops[i].types);
        op.marshaler = new MarshalOperation(_port.ops[i].qname, op.inElement, op.outElement, factory);
        op.types = _port.ops[i].types;

        // bug binding, wrapper element specified, but not used in marshaling. Use a special MarshalOperation
        SpecialElement inElementBug = new SpecialElement(_port.ops[i].qname, _port.ops[i].in); 
        SpecialElement outElementBug = new SpecialElement(_port.ops[i].qname, _port.ops[i].out); 
        
        // This marshaler names both the input and output wrappers with the operation qname instead
        // of the request and response names. decodeResults falls back to it.
        op.marshalerBug = new MarshalOperation(_port.ops[i].qname,
            inElementBug, outElementBug, factory);
       _ops.addElement(op);
      }
    } 
    else 
    {
        throw new JAXRPCException("No port definition found in WSDL");
    }
  }
  
  /**
   * This method returns the EncoderDecoder instance for the operation
   * specified.
   * 
   * @param operationName name of the operation as found in the 
   *  wsdl:definitions operation element
   * @return EncoderDecoder instance for the operation
   * @throws Exception
   */
  public EncoderDecoder getOperation(String operationName) 
    throws Exception
  {
    // Linear search that returns the first match. An unknown name throws a plain Exception whose
    // message is the name. A null name throws NullPointerException.
    for(int i=0; i<_ops.size(); i++)
    {
      if(operationName.equals((((EncoderDecoderImpl)_ops.get(i)).name)))
        return (EncoderDecoder)_ops.get(i);
    }
    
    throw new Exception(operationName);
  }
  
  /**
   * This method returns an enumeration of EncoderDecoders.
   * 
   * @return Enumeration of EncoderDecoders for the port
   */
  public Enumeration getOperations()
  {
    return _ops.elements();
  }
  
  /**
   * This method returns the name of the port.  The port name is as 
   * found in the wsdl:definitions and port elements.
   * 
   * @return Port name
   */
  public String getPortName()
  {
    return _port.qname.getLocalPart();
  }
  
  /**
   * This method returns a String representation of the WSDL.  It returns
   * null if the caching was not enabled.
   * @return the String representation of WSDL
   */
  public String getWSDL()
  {
    return _wsdl;
  }
  
  // Private Class: Represent an endpoint for the wsdl:definitions in a WSDL
  // The class provides methods for to read and write to XML encodings for
  // the represented Java objects or Exception.

  private class EncoderDecoderImpl implements EncoderDecoder
  {
      protected EncoderDecoderImpl()
      {
        super();
      }
      
      public String getOperationName() 
      {
          return name;
      }
      
      public PortEncoderDecoder getPort()
      {
        return PortEncoderDecoder.this;
      }
      
      /**
       * Returns the complete SOAP envelope as XML, not only the parameter element.
       */
      public String encodeParameters(Object[] parameters)
        throws JAXRPCException, IOException, SAXException 
        {
            Tracer.log(4, "EncoderDecoderImpl:In encodeParameters() performing encode operation ");
          Message message = marshaler.encodeOperation(parameters);
          return message.getEnvelope().toXMLString(false);
      }
      
      public Object[] decodeParameters(String s)
          throws UnsupportedEncodingException, IOException,
            ParserConfigurationException, SAXException 
      {
         Tracer.log(4, "EncoderDecoderImpl:In decodeParameters() performing decode operation ");
         // The string is turned into UTF-8 bytes and parsed as UTF-8. Only the request element is
         // decoded, and the result must be an Object[] or the cast fails.
         Message message = MessageContentHandler.parse(s.getBytes("UTF-8"), "UTF-8");
         Envelope envelope = message.getEnvelope();
         Body body = envelope.getBody();
    
         Object results = marshaler.decodeElement(inElement, body);

         return (Object[])results;
      }
      
  /**
   * Same decoding as the String overload, but it reads the body of the envelope's existing
   * message, so no text is parsed.
   */
  public Object[] decodeParameters(SOAPEnvelope envelope)
          throws UnsupportedEncodingException, IOException,
            ParserConfigurationException, SAXException 
      {
            Tracer.log(4, "EncoderDecoderImpl:In decodeParameters() decoding SOAP Envelope ");
            Envelope msg = envelope.getMessage().getEnvelope();
            Body body = msg.getBody();
            Object results = marshaler.decodeElement(inElement, body);
    
            return (Object[])results;
      }
   
      public String encodeResults(Object result)
          throws JAXRPCException, IOException, SAXException
      {
         Tracer.log(4, "EncoderDecoderImpl:In encodeResults() performing encoding results ");
         // The Message, Envelope and Body are linked by hand in both directions before encoding.
         // The result is wrapped as a one-element array.
         Message msg = new Message();
         Envelope env = new Envelope(msg, null);
      msg.addChild(env);
         Body body = new Body(env,null);
      env.addChild(body);
      marshaler.encodeElement(outElement, new Object[] {result}, body);
      
      return msg.getEnvelope().toXMLString(false);
  }
    
      public Object decodeResults(String s)
       throws IOException, ParserConfigurationException, SAXException
      { 
         Tracer.log(4, "EncoderDecoderImpl:In decodeResults() performing decoding results ");
         Message msg = MessageContentHandler.parse(s.getBytes("UTF-8"), "UTF-8");
         Object resultObj = null;
       // The normal marshaler is tried first and its JAXRPCException is swallowed. On that
       // failure, or when it yields null or an empty array, the same parsed message is decoded
       // again by marshalerBug, whose exceptions propagate. A result that really is null is
       // therefore always decoded twice.
       try {
      // if exception is thrown, then catch and decode with different decoder
      resultObj = marshaler.decodeOperation(msg);
      resultObj = getResult(resultObj);
    } catch (JAXRPCException ex) {
    }
    if (resultObj == null) {
      resultObj = marshalerBug.decodeOperation(msg);
      resultObj = getResult(resultObj);
    }
    return resultObj;
  }
    
    /**
     * An array gives its first element, an empty array gives null, and any other object is
     * returned unchanged.
     */
    private Object getResult(Object resultObj) {
      if (resultObj instanceof Object[]) {
      Object[] result = (Object[])resultObj;
      if (result.length < 1) {
        return null;
      }
      return result[0]; }
      else {
        return resultObj;
      }
    }
    
      // This method returns the SOAP Envelope as a string
      // representing the fault given to the method as an argument
      // if no fault is then a default fault is returned.
    
      public String encodeFault(Throwable ex)
        throws SAXException, IOException
      {
       Tracer.log(4, "EncoderDecoderImpl:In encodeFault() performing encoding faults");
       Message outMsg = null;
       // A new server is made for each fault. The flag is set before the conversion so that it
       // takes effect for it.
       WebSvcServerImpl server = new WebSvcServerImpl(marshaler, types);
       server.isCASWebservice = true;
       outMsg = server.convertFaultToSOAP(ex);
       return outMsg.getEnvelope().toXMLString(false);
    }

    String name;
      Hashtable types;
      SpecialElement inElement;
      SpecialElement outElement;
      MarshalOperation marshaler;
    MarshalOperation marshalerBug;
  }
    

  // Data members
  Vector _ops;
  Port _port;
  String _wsdl;
}
