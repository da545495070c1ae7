/*
 * Builds a Java class file in memory. The constructor registers the class and its superclass in
 * one constant pool, which it shares with the Methods and Fields tables. addField, addSuperRef and
 * addMethod then add entries to that pool and to those tables. generateClass writes everything in
 * class-file order, with the pool written before the fields and methods, so every addition has to
 * be made before it is called.
 */
package com.ibm.pvcws.internal.bytecode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ByteCodeMaker {
    
    public static final short ACC_PUBLIC = 0x0001;
    public static final short ACC_PRIVATE = 0x0002;
    public static final short ACC_FINAL = 0x0010;
    public static final short ACC_SUPER = 0x0020;
    public static final short ACC_INTERFACE = 0x0200;
    public static final short ACC_ABSTRACT = 0x0400;
    
    // ClassFile structure
    private int magic = 0xCAFEBABE;
    private short minor_version = 0;
    /**
     * Class-file format version 47.0, with minor_version left at 0.
     */
    private short major_version = 47;
    private short access_flags;
    private ConstantPool pool;
    private short this_class = 0;
    private short super_class = 0;
    private Methods methods;
    private Fields fields;
    
    protected ByteCodeMaker (String className, short access, String superClass) {
        
        this.access_flags = access;
        // A class file always names its superclass, so a null superclass falls back to
        // java.lang.Object.
        if (superClass == null) {
            superClass = "java.lang.Object";
        }
        
        try {
            pool = new ConstantPool ();

            // Dotted names become the slash-separated internal form, so a.b.C is stored as a/b/C.
            this_class = pool.addClass (className.replace ('.', '/'));
            super_class = pool.addClass (superClass.replace ('.', '/'));
            
            methods = new Methods (pool);
            // Fields needs this_class so that its field references name this class.
            fields = new Fields (pool, this_class);
        } catch (IOException ioe) {
        }
    }
    
    protected short addField (String name, String protoType, short access) {

        try {
            return fields.addField (name, protoType, access);
        } catch (IOException ioe) {
        }
        return 0;
    }

    protected short addSuperRef (String protoType) {

        try {
            // Returns the pool index of a method reference to the superclass constructor with the
            // given descriptor, or 0 if the pool call throws.
            return pool.addMethodRef (super_class, "<init>", protoType);
        } catch (IOException ioe) {
        }
        return 0;
    }

    protected void addMethod (String name, String protoType, short access, byte[] code) {

        try {
            methods.addMethod (name, protoType, access, code);
        } catch (IOException ioe) {
        }
    }

    public byte[] generateClass () {

        try {

            ByteArrayOutputStream bs = new ByteArrayOutputStream ();
            DataOutputStream out = new DataOutputStream (bs);

            // write ClassFile
            out.writeInt (magic);
            out.writeShort (minor_version);
            out.writeShort (major_version);
            pool.write (out);
            out.writeShort (access_flags);
            out.writeShort (this_class);
            out.writeShort (super_class);
            // No interfaces and no class-level attributes are ever written.
            out.writeShort (0); // interfaces_count
            fields.write (out);
            methods.write (out);
            out.writeShort (0); // attributes_count

            out.close ();
            return bs.toByteArray ();

        } catch (IOException ioe) {
            return null;
        }
    }
}
