package com.ibm.pvcws.gleaner;

import com.ibm.pvcws.internal.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Collects the entries of one WSDL definition into public tables; the parse hands this instance to
 * Handler.
 */
public class WSDLGleaner {
    
    // Hashtables of various entries found in the WSDL definition
    public Hashtable elements = new Hashtable (12);
    public Hashtable ports = new Hashtable (5);
    public Hashtable types = new Hashtable (12);
    public Hashtable messages = new Hashtable (12);
    public Hashtable extensions = new Hashtable (12);
    
    // XSD to Java Object type mapping
    private static Hashtable objTypes = new Hashtable (10);

    // XSD to Java Primitive mapping 
    private static Hashtable primTypes = new Hashtable (10);
    
    static {
        // Object types
        objTypes.put (PrimitiveSerializer.xsdBoolean, "Boolean");
        objTypes.put (PrimitiveSerializer.xsdByte, "Byte");
        objTypes.put (PrimitiveSerializer.xsdShort, "Short");
        objTypes.put (PrimitiveSerializer.xsdInt, "Integer");
        objTypes.put (PrimitiveSerializer.xsdLong, "Long");
        objTypes.put (PrimitiveSerializer.xsdFloat, "Float");
        objTypes.put (PrimitiveSerializer.xsdDouble, "Double");
        objTypes.put (PrimitiveSerializer.xsdString, "String");
        
        // primitives
        primTypes.put (PrimitiveSerializer.xsdBoolean, "bool");
        primTypes.put (PrimitiveSerializer.xsdByte, "byte");
        primTypes.put (PrimitiveSerializer.xsdShort, "short");
        primTypes.put (PrimitiveSerializer.xsdInt, "int");
        primTypes.put (PrimitiveSerializer.xsdLong, "long");
        primTypes.put (PrimitiveSerializer.xsdFloat, "float");
        primTypes.put (PrimitiveSerializer.xsdDouble, "double");
        primTypes.put (PrimitiveSerializer.xsdString, "String");
    }
    
    private static SAXParserFactory saxFac = null;
    static {        
        try {
            saxFac = SAXParserFactory.newInstance ();
            saxFac.setNamespaceAware (true);                     
            // do not resolve external entities
            saxFac.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            saxFac.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            Logger.log (1, e.getMessage (), e.fillInStackTrace ());
        }
    }
    
    /**
     * Parses a the given WSDL definition.
     *
     * @param locn the web location (URL) of the WSDL
     * @throws IOException if unable to read the WSDL
     * @throws SAXException if error parsing the WSDL
     */
    public void glean (String locn) throws IOException, SAXException {
        URL url = new URL (locn);
        // The stream is closed in the finally block even when parsing throws.
        InputStream input = url.openStream ();    
        try {
            glean (input);
        } finally {
            input.close ();
        }
    }
    
    /**
     * Parses a the given WSDL definition.
     *
     * @param is the input stream containing the WSDL
     * @throws IOException if unable to read the WSDL
     * @throws SAXException if error parsing the WSDL
     */    
    public void glean (InputStream is) throws IOException, SAXException {
        Tracer.log (4, "WSDLGleaner:parsing the input stream for WSDL");
        
        SAXParser parser;
        try {
            parser = saxFac.newSAXParser ();       
        } catch (ParserConfigurationException e) {
            throw new SAXException (e.toString ());
        }
     
        InputSource iSource = new InputSource (is);
        // The byte stream is declared as UTF-8 here rather than left to the parser to detect.
        iSource.setEncoding ("UTF-8"); //$NON-NLS-1$
     
        try {
            parser.parse (iSource, new Handler (this));                 
        } catch (IOException ioe) {
            Logger.log (1, Messages.getString ("4039"), ioe); //$NON-NLS-1$
            throw ioe;
        } catch (SAXException sae) {
            Logger.log (1, Messages.getString ("4039"), sae); //$NON-NLS-1$
            throw sae;
        } catch (Exception e) {
            Logger.log (1, Messages.getString ("4039"), e); //$NON-NLS-1$
            throw new SAXException (e);
        }
    }
    
    /*
     * Convert arbitrary names into java identifiers.
     * Drops non-identifier characters and capitalizes the letter
     * that follows a digit or a dropped character.
     */
    public static int javafyName (char name[], boolean method) {
        
        if (name.length == 0) {
            return 0;
        }
        
        int eaten = 0;
        boolean capNext = true;
        
        for (int i = 0; i < name.length; i++) {
            boolean eatChar = false;
            char c = name[i];
            
            // Digits are kept but make the next letter upper case.
            if (Character.isDigit (c)) {
                capNext = true;
            } else if ((c == '_') || Character.isLetter (c)) {
                // Only lower-case letters are raised; an underscore is kept and clears capNext, so
                // the letter after it is not raised.
                if (capNext && Character.isLowerCase (c)) {
                    c = Character.toUpperCase (c);
                }
                capNext = false;
            } else {
                capNext = true;
                eatChar = true;
                eaten++;
            }
            
            if (!eatChar) {
                // The write index i - eaten never passes i, so compacting never overwrites
                // characters not yet read.
                name[i - eaten] = c;
            }            
        }
        
        int len = name.length - eaten;
        // java methods follow the instance field lower casing policy
        if ((len > 0) && method) {
            name[0] = Character.toLowerCase (name[0]);
        }
        
        return len;
    }    
    
}
