/*
 * Holds the field_info table for a generated class. addField puts the name and descriptor into the
 * shared constant pool, creates a field reference, and records the entry. write emits the count
 * and then each entry in insertion order.
 */
package com.ibm.pvcws.internal.bytecode;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

class Fields {
    
    static class FieldInfo {
        
        short access_flags;
        short name_index;
        short descriptor_index;
        short attributes_count;
        // only support 0 attributes
        
        short ref;
    }    
    
    private ConstantPool pool;
    private short class_index;

    /**
     * Kept equal to members.size(), because write uses it as its loop bound.
     */
    private short count;
    
    private Vector members;

    Fields (ConstantPool pool, short class_index) {

        this.pool = pool;
        this.class_index = class_index;

        count = 0;
        members = new Vector ();
    }
    
    FieldInfo[] getFields () {

        // Returns a new array holding the entries in insertion order.
        return (FieldInfo[]) members.toArray (new FieldInfo[0]);
    }
    
    short addField (String name, String protoType, short access) 
    throws IOException {
        
        FieldInfo f = new FieldInfo ();

        f.access_flags = access;
        f.name_index = pool.addName (name);
        f.descriptor_index = pool.addName (protoType);
        f.attributes_count = 0;

        short nameAndType = pool.addNameAndType (f.name_index, f.descriptor_index);
        f.ref = pool.addFieldRef (class_index, nameAndType);
        
        members.add (f);
        count++;
        // Returns the pool index of the Fieldref entry, usable as a getfield or putfield operand,
        // rather than the entry's position in this table.
        return f.ref;
    }
    
    void write (DataOutputStream out)
    throws IOException {

        out.writeShort (count);
        for (int i = 0; i < count; i++) {
            FieldInfo f = (FieldInfo) members.elementAt (i);
            writeField (out, f);
        }
    }
    
    private void writeField (DataOutputStream out, FieldInfo f)
    throws IOException {
        
        out.writeShort (f.access_flags);
        out.writeShort (f.name_index);
        out.writeShort (f.descriptor_index);
        // Always 0, the attributes_count set in addField, so no attribute data follows.
        out.writeShort (f.attributes_count);
    }
}
