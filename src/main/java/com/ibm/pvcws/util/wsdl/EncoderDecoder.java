package com.ibm.pvcws.util.wsdl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.JAXRPCException;

import org.xml.sax.SAXException;

public interface EncoderDecoder
{
  /**
   * This method returns the operation name for this instance.  The
   * operation name is found in the wsdl:definitions element in 
   * the operation element.
   * 
   * @return operationName for this instance
   */
  public String getOperationName();
  
  public PortEncoderDecoder getPort();
  
  /**
   * This method encodes parameters for a given operation.  The parameters
   * encoded will correspond to those in the wsdl:definitions element 
   * in the input element.
   * 
   * @param parameters Java objects to encode
   * @return XML encoding
   * @throws JAXRPCException If the Java object types do not match those in the WSDL
   * @throws IOException If an I/O error occurs
   * @throws SAXException If a SAX parsing error occurs
   */
  public String encodeParameters(Object[] parameters)
    throws JAXRPCException, IOException, SAXException;
  
  /**
   * This method decodes the input XML into the Java parameter objects 
   * associated with the operation.  The parameters will correspond to 
   * those in the wsdl:definitions element in the input element.
   * 
   * @param xml XML representing input parameter element
   * @return parameters Java objects decoded from XML
   * @throws UnsupportedEncodingException XML not in UTF-8 encoding
   * @throws IOException If an I/O error occurs
   * @throws ParserConfigurationException If parser cannot be configured to meet specifications
   * @throws SAXException If a SAX parsing error occurs
   */
  public Object[] decodeParameters(String xml)
      throws UnsupportedEncodingException, IOException,
        ParserConfigurationException, SAXException;
  
  public Object[] decodeParameters(SOAPEnvelope envelope)
      throws UnsupportedEncodingException, IOException,
        ParserConfigurationException, SAXException;
  
  /**
   * This method encodes the result Java object as an XML Document.
   * 
   * @param result Java object created from invoking the method
   * @return XML encoding
   * @throws JAXRPCException If Java object type did not match expected type
   * @throws IOException If an I/O error occured
   * @throws SAXException If a SAX parsing error occured
   */
  public String encodeResults(Object result)
      throws JAXRPCException, IOException, SAXException;
  
  /**
   * This method decodes the XML document into a Java object.
   * 
   * @param xml XML representation of the result of invoking the method
   * @return result Java object represented by the XML
   * @throws IOException If an I/O error occured
   * @throws ParserConfigurationException If the parser cannot meet the configuration parameters
   * @throws SAXException If a SAX parsing error occured
   */
  public Object decodeResults(String xml)
      throws IOException, ParserConfigurationException, SAXException;
  
  /**
   * This method encodes the thrown exceptions defined in the wsdl:definitions 
   * fault element.  If the exception is not a member of the fault element 
   * list then a message containing the default fault detail, as defined
   * by the spec, is returned.
   * 
   * @param ex exception to encode
   * @return XML encoding of the exception
   * @throws SAXException If a SAX parsing error occured
   * @throws IOException If an I/O error occured
   */
  public String encodeFault(Throwable ex)
      throws SAXException, IOException;
}
