/*
 * Caches parsed WSDL port descriptions and their per-operation serializers. Each load call parses
 * one stream into a WSDLPortDescription and appends it to the port list. It then indexes every
 * operation under the key "portName:operationName", which both lookupOperation methods rebuild to
 * find it. A later load with an existing key replaces the earlier serializer in the map, while the
 * port list keeps both descriptions.
 */
package com.ibm.pvcws.util.wsdl;

import com.ibm.pvcws.internal.jaxrpc.soap.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

public class WSDLOperationCache
{
  /**
   * Ports are kept in load order; getPort scans them linearly and returns the first whose name
   * matches.
   */
  private Vector            m_ports;
  /**
   * For example, operation "getQuote" in port "StockPort" is stored as "StockPort:getQuote".
   */
  private Hashtable         m_ops = new Hashtable();

  /**
   * Initialize the internal state of WSDLOperationCache.
   */
  public WSDLOperationCache ()
  {
    m_ports = new Vector();
  }
    
  public WSDLPortDescription loadAsResource (String wsdlFile) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
  {
      // The resource is resolved by the loader of this class, and that same loader is passed on
      // for the parsed port's types.
      InputStream is = getClass().getClassLoader().getResourceAsStream(wsdlFile);
      if (is == null) {
          throw new FileNotFoundException(wsdlFile);
      }
      try {
          return load (is, getClass().getClassLoader());
      } finally {
          // Streams opened here are closed here; the load methods leave their stream open for the
          // caller.
          is.close();
      }
  }

  /**
   * Loads a particular WSDL file into the cache.
   * @param wsdlFile a fully qualified path name to the WSDL file
   * @return a WSDLPortDescription object corresponding to the WSDL file
   */
  public WSDLPortDescription loadFromFile (String wsdlFile) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
  {
      FileInputStream fis = new FileInputStream (wsdlFile);
      try {
          return load (fis, getClass().getClassLoader());
      } finally {
          fis.close();
      }
  }
  
  /**
   * Load the WSDL definition from an InputStream.
   * @param is provides the definition of the Port description to be loaded
   * @return a WSDLPortDescription object corresponding to the Port in the InputStream
   */
  public WSDLPortDescription load (InputStream is) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
  {
      // Uses this class's own loader; the two-argument overload lets callers supply a loader that
      // can see their types.
      WSDLPortDescription portDesc = new WSDLPortDescription (is, getClass().getClassLoader());
      m_ports.addElement (portDesc);
      
      Enumeration ops = portDesc.getOperations ();
      while (ops.hasMoreElements ())
      {
          Serializer op = (Serializer) ops.nextElement ();
          String key = portDesc.getPortName () + ":" + op.getOperationName ();
          m_ops.put (key, op);
      }
      return portDesc;
  }
  
    public WSDLPortDescription load (InputStream is, ClassLoader classLoader) throws IOException, SAXException, NoSuchFieldException, ClassNotFoundException
    {
        WSDLPortDescription portDesc = new WSDLPortDescription (is, classLoader);
        m_ports.addElement (portDesc);
        
        Enumeration ops = portDesc.getOperations ();
        while (ops.hasMoreElements ())
        {
            Serializer op = (Serializer) ops.nextElement ();
            String key = portDesc.getPortName () + ":" + op.getOperationName();
            m_ops.put (key, op);
        }
        return portDesc;
    }
  
  public Serializer lookupOperation(String pName, Message msg)
  {
    // The operation name comes from the message itself, so callers need only the port name; a
    // missing entry yields null rather than an exception.
    String opName = WSDLPortDescription.getOperationName (msg);
    String key = pName + ":" + opName;
    return (Serializer) m_ops.get(key);
  }
  
  public Serializer lookupOperation(String pName, String opName)
  {
    String key = pName + ":" + opName;
    return (Serializer) m_ops.get(key);
  }
  
  public WSDLPortDescription getPort(String pName)
  {
    for (int i=0; i<m_ports.size(); i++) {
      WSDLPortDescription port = (WSDLPortDescription) m_ports.elementAt(i);
      if (port.getPortName().equals(pName)) {
        return port;
      }
    }
    
    return null;
  }
  
  public Iterator getPorts() 
  {
    // The iterator runs over the live list, so a load during iteration can make it throw
    // ConcurrentModificationException.
    return m_ports.iterator();
  }
}
