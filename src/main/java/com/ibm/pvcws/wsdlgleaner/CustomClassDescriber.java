package com.ibm.pvcws.wsdlgleaner;

import javax.xml.namespace.QName;

/**
 *    
 * This interface allows classes to be used in the generated 
 * WSDL, but not generated as XMLSchema types. 
 * 
 */
public interface CustomClassDescriber {

    /**
     * Return true if this Describer can describe this class.
     */
    public boolean canDescribe(Class clazz);

    public static class ClassDescriptor {
        public QName qname;
        public int minOccurs;
        public int maxOccurs;
        public boolean nillable;
        public ClassDescriptor(QName qname, int minOccurs, int maxOccurs, boolean nillable){
            this.qname = qname;
            this.minOccurs = minOccurs;
            this.maxOccurs = maxOccurs;
            this.nillable = nillable;
        }
        public ClassDescriptor() {
            
        }
        
        
    }

    public static class PartsDescriptor {
        public QName[] qname;
        public Class[] clazz;
        public PartsDescriptor(QName[] qname, Class[] clazz) {
            this.qname = qname;
            this.clazz = clazz;
        }
        public PartsDescriptor() {
         
        }
    }
    
    /**
     * Get the ClassDescriptor for the given class.  This ClassDescriptor indicates
     * the QName to be used as the type name in the WSDL.
     */
    
    public ClassDescriptor getQType(Class clazz);

    /**
     * Get the Parts for the given class. This describes how to 
     * generate an element for it.
     */
    
    public PartsDescriptor getParts(Class clazz);
}
