/*
 * Generates a JavaBean-style class as raw JVM bytecode through the ByteCodeMaker base class. The
 * constructor registers a public no-argument constructor whose body calls the superclass
 * constructor. Each addField call adds a private field plus a public getter and setter whose
 * bodies are short hand-built instruction arrays. The getter and setter bodies differ only in the
 * load or return instruction, picked from the first character of the field's type descriptor. They
 * reach the field through the constant-pool index returned by the base class's addField.
 */
package com.ibm.pvcws.internal.bytecode;

public class BeanMaker
    extends ByteCodeMaker {
    
    static final byte op_aload_0           = 0x2a;
    static final byte op_aload_1           = 0x2b;
    static final byte op_iload_1           = 0x1b;
    static final byte op_lload_1           = 0x1f;
    static final byte op_fload_1           = 0x23;
    static final byte op_dload_1           = 0x27;
    
    static final byte op_getfield          = (byte) 0xb4;
    static final byte op_putfield          = (byte) 0xb5;
    static final byte op_invokespecial     = (byte) 0xb7;
    static final byte op_return            = (byte) 0xb1;
    static final byte op_ireturn           = (byte) 0xac;
    static final byte op_lreturn           = (byte) 0xad;
    static final byte op_freturn           = (byte) 0xae;
    static final byte op_dreturn           = (byte) 0xaf;
    static final byte op_areturn           = (byte) 0xb0;

    /**
     * Access flags for the generated class: public, plus ACC_SUPER so invokespecial resolves
     * superclass methods the modern way.
     */
    static final short CLASS = ACC_PUBLIC | ACC_SUPER;

    /**
     * Constructor
     */
    public BeanMaker (String className, String superClass) {
        
        super (className, CLASS, superClass); 
        
        // The returned index of the superclass's no-argument constructor reference is embedded in
        // the constructor body built below.
        short superMethod = addSuperRef ("()V");
        addMethod ("<init>", "()V", ACC_PUBLIC, createConstructorCode (superMethod));
    }
    
    public void addField (String name, Class clazz) {
        
        addField (name, ParamReader.getDescriptor (clazz));
    }
    
    public void addField (String name, String protoType) {

        // add the field
        short index = super.addField (name, protoType, ACC_PRIVATE);

        // ### what if it has illegal characters?
        // add the get method
        name = Character.toUpperCase (name.charAt (0)) + name.substring (1);
        // Only the first character is capitalized, so field "count" with descriptor "I" yields
        // getCount with "()I" and setCount with "(I)V"; an empty name makes charAt(0) throw.
        addMethod ("get" + name, "()" + protoType, ACC_PUBLIC, 
            createGetCode (protoType, index));

        // add the set method
        addMethod ("set" + name, "(" + protoType + ")V", ACC_PUBLIC, 
            createSetCode (protoType, index));
    }
    
    private byte[] createConstructorCode (short superMethod) {

        // Five bytes: load this, invokespecial with a two-byte big-endian constant-pool index,
        // then return; for index 258, bytes 2 and 3 are 1 and 2.
        byte[] byteCode = new byte[5];

        byteCode[0] = op_aload_0;
        byteCode[1] = op_invokespecial;
        byteCode[2] = (byte) ((superMethod >> 8) & 0xFF);
        byteCode[3] = (byte) (superMethod & 0xFF);
        byteCode[4] = op_return;

        return byteCode;
    }
    
    private byte[] createSetCode (String protoType, short index) {

        byte load_op;
        // Boolean, byte, short and char share the int load because the JVM holds them as ints on
        // the operand stack; any other first character, such as 'V', makes this return null.
        switch (protoType.charAt (0)) {
        case 'L':
        case '[':
            load_op = op_aload_1;
            break;
        case 'I': case 'Z': case 'B': case 'S': case 'C':
            load_op = op_iload_1;
            break;
        case 'J':
            load_op = op_lload_1;
            break;
        case 'F':
            load_op = op_fload_1;
            break;
        case 'D':
            load_op = op_dload_1;
            break;
        default:
            return null;
        }

        byte[] byteCode = new byte[6];

        byteCode[0] = op_aload_0;
        // The argument always starts in local slot 1 after this in slot 0; a long or double fills
        // slots 1 and 2 but is still loaded from slot 1.
        byteCode[1] = load_op;
        byteCode[2] = op_putfield;
        byteCode[3] = (byte) ((index >> 8) & 0xFF);
        byteCode[4] = (byte) (index & 0xFF);
        byteCode[5] = op_return;
        

        return byteCode;
    }
    
    private byte[] createGetCode (String protoType, short index) {

        byte return_op;
        // Uses the same descriptor categories as createSetCode, here to select the typed return
        // instruction.
        switch (protoType.charAt (0)) {
        case 'L':
        case '[':
            return_op = op_areturn;
            break;
        case 'I': case 'Z': case 'B': case 'S': case 'C':
            return_op = op_ireturn;
            break;
        case 'J':
            return_op = op_lreturn;
            break;
        case 'F':
            return_op = op_freturn;
            break;
        case 'D':
            return_op = op_dreturn;
            break;
        default:
            return null;
        }

        byte[] byteCode = new byte[5];

        byteCode[0] = op_aload_0;
        byteCode[1] = op_getfield;
        byteCode[2] = (byte) ((index >> 8) & 0xFF);
        byteCode[3] = (byte) (index & 0xFF);
        byteCode[4] = return_op;

        return byteCode;
    }
}
