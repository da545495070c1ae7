/*
 * Builds a class-file constant pool in memory. Each add method appends one tagged entry to a byte
 * buffer and returns that entry's index. write emits the entry count, then the buffered bytes.
 * Indices start at 1 and rise by one per entry, and nothing is deduplicated, so adding the same
 * name twice makes two entries.
 */
package com.ibm.pvcws.internal.bytecode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class ConstantPool {
    
    static final byte CONSTANT_Class = 7;
    static final byte CONSTANT_Utf8 = 1;
    static final byte CONSTANT_FieldRef = 9;
    static final byte CONSTANT_MethodRef = 10;
    static final byte CONSTANT_NameAndType = 12;
    
    private short count;
    private ByteArrayOutputStream bs = new ByteArrayOutputStream ();
    private DataOutputStream data = new DataOutputStream (bs);

    ConstantPool () {

        count = 0;
    }

    short addClass (String className)
    throws IOException {
        
        // The Utf8 name entry is written first, so in an empty pool addClass("Foo") puts the name
        // at 1 and returns 2.
        short nameIndex = addName (className);
        data.writeByte (CONSTANT_Class);
        data.writeShort (nameIndex);

        return ++count;
    }

    short addName (String name)
    throws IOException {

        data.writeByte (CONSTANT_Utf8);
        // writeUTF writes a two-byte length and then modified UTF-8, the layout a class-file Utf8
        // entry uses; strings over 65535 encoded bytes throw.
        data.writeUTF (name);

        return ++count;
    }

    short addFieldRef (short class_index, short name_and_type_index)
    throws IOException {

        data.writeByte (CONSTANT_FieldRef);
        data.writeShort (class_index);
        data.writeShort (name_and_type_index);

        return ++count;
    }

    short addMethodRef (short class_index, String name, String protoType)
    throws IOException {

        // Appends four entries (name, descriptor, NameAndType, MethodRef) and returns the last
        // one's index.
        short nameIndex = addName (name);
        short typeIndex = addName (protoType);
        short nameAndType = addNameAndType (nameIndex, typeIndex);

        return addMethodRef (class_index, nameAndType);
    }

    short addMethodRef (short class_index, short name_and_type_index)
    throws IOException {

        data.writeByte (CONSTANT_MethodRef);
        data.writeShort (class_index);
        data.writeShort (name_and_type_index);

        return ++count;
    }
    
    short addNameAndType (short name_index, short descriptor_index)
    throws IOException {
        
        data.writeByte (CONSTANT_NameAndType);
        data.writeShort (name_index);
        data.writeShort (descriptor_index);
        
        return ++count;
    }
    
    void write (DataOutputStream out)
    throws IOException {

        // The class-file count is one more than the number of entries because index 0 is never
        // used.
        out.writeShort (count + 1);
        bs.writeTo (out);
    }
}
