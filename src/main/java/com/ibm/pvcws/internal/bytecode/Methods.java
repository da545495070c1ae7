/*
 * Holds the method_info table for a generated class. The constructor adds the name Code to the
 * shared constant pool once. addMethod adds each method's name and descriptor and records the
 * method, and write emits the count and then each method in insertion order. A method gets a Code
 * attribute only when bytecode was given.
 */
package com.ibm.pvcws.internal.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

class Methods {
    
    /**
     * Bytes of the Code attribute that follow attribute_length, apart from the code itself:
     * max_stack 2, max_locals 2, code_length 4, exception_table_length 2 and attributes_count 2.
     */
    static final int STRUCT_LENGTH = 12;
    
    private static class MethodInfo {
        
        short access;
        short name_index;
        short descriptor_index;
        short attributes_count = 1;

        // Assume only Code attribute
        short code_name_index;
        /**
         * Fixed limits applied to every method, and set again in addMethod.
         */
        short max_stack = 128;
        short max_locals = 4;
        short exception_table_length = 0;
        short code_attributes_count = 0;
        
        byte[] byteCode;
    }    
    
    private ConstantPool pool;

    private short count;
    
    private short code_name_index;
    
    private Vector members;

    Methods (ConstantPool pool)
    throws IOException {

        this.pool = pool;

        count = 0;
        members = new Vector ();
        // Added once and shared by every method's Code attribute.
        code_name_index = pool.addName ("Code");
    }
    
    void addMethod (String name, String protoType, short access, byte[] byteCode)
    throws IOException {
        
        MethodInfo m = new MethodInfo ();

        m.access = access;
        m.name_index = pool.addName (name);
        m.descriptor_index = pool.addName (protoType);
        
        // methods without byte code get no Code attribute
        m.attributes_count = (short) ((byteCode == null) ? 0 : 1);

        m.code_name_index = code_name_index;
        m.max_stack = 128;
        m.max_locals = 4;
        m.exception_table_length = 0;
        m.code_attributes_count = 0;
        
        m.byteCode = byteCode;
        
        members.add (m);
        count++;
    }
    
    void write (DataOutputStream out)
    throws IOException {

        out.writeShort (count);
        for (int i = 0; i < count; i++) {
            MethodInfo m = (MethodInfo) members.elementAt (i);
            writeMethod (out, m);
        }
    }
    
    private void writeMethod (DataOutputStream out, MethodInfo m)
    throws IOException {
        
        out.writeShort (m.access);
        out.writeShort (m.name_index);
        out.writeShort (m.descriptor_index);
        out.writeShort (m.attributes_count);

        if (m.attributes_count > 0) {
            out.writeShort (m.code_name_index);
            // attribute_length is the code size plus the fixed part, so 5 bytes of code gives 5 +
            // 12 = 17.
            out.writeInt (m.byteCode.length + STRUCT_LENGTH);
            out.writeShort (m.max_stack);
            out.writeShort (m.max_locals);
            out.writeInt (m.byteCode.length);
            out.write (m.byteCode);
            out.writeShort (m.exception_table_length);
            out.writeShort (m.code_attributes_count);
        }
    }

}
