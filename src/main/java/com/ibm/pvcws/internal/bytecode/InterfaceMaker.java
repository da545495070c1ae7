/*
 * Builds a public interface class file whose methods are all public and abstract, with no Code
 * attribute because null bytecode is passed for each one.
 */
package com.ibm.pvcws.internal.bytecode;

public class InterfaceMaker
    extends ByteCodeMaker {
    
    static final short INTERFACE = ACC_PUBLIC | ACC_SUPER | ACC_INTERFACE | ACC_ABSTRACT;
    static final short INTERFACE_METHOD = ACC_PUBLIC | ACC_ABSTRACT;

    /**
     * Constructor
     */
    public InterfaceMaker (String interfaceName) {
        super (interfaceName, INTERFACE, null);
    }
    
    public void addMethod (String name, String protoType) {
        super.addMethod (name, protoType, INTERFACE_METHOD, null);
    }
}
