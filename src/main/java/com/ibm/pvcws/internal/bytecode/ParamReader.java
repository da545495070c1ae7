/*
 * Parses a class file just far enough to map each method's name plus descriptor to its parameter
 * names. The constructor walks the file once, in order: it keeps the constant pool strings, skips
 * the interfaces and fields, and for each method reads a MethodParameters attribute or the
 * LocalVariableTable inside its Code attribute. It prefers the MethodParameters names when both
 * are present. getParameterNames rebuilds the same name-plus-descriptor key from a reflected
 * Method, through getDescriptor, to look the names up.
 */
package com.ibm.pvcws.internal.bytecode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * Reads the parameter names of the methods of a class file from their
 * MethodParameters or LocalVariableTable attributes.
 */
public class ParamReader {
    
    // method name + descriptor -> String[] of parameter names
    private Hashtable names = new Hashtable ();
    
    /**
     * Parses the bytes of the class's own .class resource.
     */
    public ParamReader (Class clazz)
    throws IOException {
        
        this (getBytes (clazz));
    }

    /**
     * Throws IOException for a wrong magic number or an unknown constant pool tag; a read past the
     * end raises EOFException, which is an IOException.
     */
    public ParamReader (byte[] bytes)
    throws IOException {
        
        DataInputStream in = new DataInputStream (new ByteArrayInputStream (bytes));
        if (in.readInt () != 0xCAFEBABE) {
            throw new IOException ("not a class file"); //$NON-NLS-1$
        }
        in.skipBytes (4); // minor_version, major_version
        
        // constant pool, only the Utf8 entries are kept
        int count = in.readUnsignedShort ();
        // Indexed by pool index, so index 0 and every entry that is not a string stay null, and a
        // name index pointing at them gives a null name.
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte ();
            switch (tag) {
            case 1:
                utf8[i] = in.readUTF ();
                break;
            // The other entries are skipped by their fixed sizes, which keeps the stream aligned
            // on the next tag.
            case 7: case 8: case 16: case 19: case 20:
                in.skipBytes (2);
                break;
            case 15:
                in.skipBytes (3);
                break;
            case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                in.skipBytes (4);
                break;
            case 5: case 6:
                in.skipBytes (8);
                // These 8-byte entries take two pool indexes, so the following index is skipped.
                i++;
                break;
            default:
                throw new IOException ("bad constant pool tag " + tag); //$NON-NLS-1$
            }
        }
        in.skipBytes (6); // access_flags, this_class, super_class
        // Each interface entry is a 2-byte index.
        in.skipBytes (2 * in.readUnsignedShort ()); // interfaces
        int fieldCount = in.readUnsignedShort ();
        for (int i = 0; i < fieldCount; i++) {
            // Skips access flags, name and descriptor, then each attribute's 2-byte name and its
            // length-prefixed body.
            in.skipBytes (6);
            for (int a = in.readUnsignedShort (); a > 0; a--) {
                in.skipBytes (2);
                in.skipBytes (in.readInt ());
            }
        }
        
        int methodCount = in.readUnsignedShort ();
        for (int i = 0; i < methodCount; i++) {
            // Modifier.STATIC has the same bit as the class file's static flag; instance methods
            // hold this in slot 0, so their parameters start at slot 1.
            boolean isStatic = (in.readUnsignedShort () & Modifier.STATIC) != 0;
            String name = utf8[in.readUnsignedShort ()];
            String desc = utf8[in.readUnsignedShort ()];
            // For an instance method with descriptor (IJLjava/lang/String;)V the slots are 1, 2
            // and 4, since the long fills 2 and 3.
            int[] slots = getSlots (desc, isStatic ? 0 : 1);
            String[] params = null;
            String[] locals = null;
            for (int a = in.readUnsignedShort (); a > 0; a--) {
                String attr = utf8[in.readUnsignedShort ()];
                int length = in.readInt ();
                if ("MethodParameters".equals (attr)) { //$NON-NLS-1$
                    // The count is one byte, and each entry is a name index plus 2 flag bytes, so
                    // the whole body is consumed without using length.
                    params = new String[in.readUnsignedByte ()];
                    for (int p = 0; p < params.length; p++) {
                        params[p] = utf8[in.readUnsignedShort ()];
                        in.skipBytes (2);
                    }
                } else if ("Code".equals (attr)) { //$NON-NLS-1$
                    in.skipBytes (4); // max_stack, max_locals
                    // The Code attribute is walked field by field, not skipped by its length, to
                    // reach its nested attributes.
                    in.skipBytes (in.readInt ());
                    in.skipBytes (8 * in.readUnsignedShort ()); // exception_table
                    for (int c = in.readUnsignedShort (); c > 0; c--) {
                        String codeAttr = utf8[in.readUnsignedShort ()];
                        int codeLength = in.readInt ();
                        if (!"LocalVariableTable".equals (codeAttr)) { //$NON-NLS-1$
                            in.skipBytes (codeLength);
                            continue;
                        }
                        // Created on the first table and shared by all tables of the method; a
                        // parameter with no matching entry keeps a null name.
                        if (locals == null) {
                            locals = new String[slots.length];
                        }
                        for (int v = in.readUnsignedShort (); v > 0; v--) {
                            // Each entry is 10 bytes: start, length, name, descriptor and slot
                            // index, of which only start, name and slot are used.
                            int start = in.readUnsignedShort ();
                            in.skipBytes (2);
                            String varName = utf8[in.readUnsignedShort ()];
                            in.skipBytes (2);
                            int index = in.readUnsignedShort ();
                            // Only entries live from the first instruction are taken as
                            // parameters; a later local that reuses a parameter's slot starts
                            // after 0 and is ignored.
                            for (int p = 0; start == 0 && p < slots.length; p++) {
                                if (slots[p] == index) {
                                    locals[p] = varName;
                                }
                            }
                        }
                    }
                } else {
                    in.skipBytes (length);
                }
            }
            // A method with neither attribute gets no key, so getParameterNames returns null for
            // it.
            if (params != null) {
                names.put (name + desc, params);
            } else if (locals != null) {
                names.put (name + desc, locals);
            }
        }
    }
    
    /**
     * Returns the parameter names of the method with the name and descriptor
     * of m, or null if the class file does not hold them.
     */
    public String[] getParameterNames (Method m) {
        
        // Builds the constructor's key; e.g. add(int, String) returning long gives
        // add(ILjava/lang/String;)J.
        StringBuffer desc = new StringBuffer (m.getName ()).append ('(');
        Class[] types = m.getParameterTypes ();
        for (int i = 0; i < types.length; i++) {
            desc.append (getDescriptor (types[i]));
        }
        desc.append (')').append (getDescriptor (m.getReturnType ()));
        return (String[]) names.get (desc.toString ());
    }
    
    private static byte[] getBytes (Class clazz)
    throws IOException {
        
        // The leading slash makes the path absolute from the class loader root; a nested class
        // a.B$C maps to /a/B$C.class.
        InputStream in = clazz.getResourceAsStream ("/" + clazz.getName ().replace ('.', '/') + ".class"); //$NON-NLS-1$ //$NON-NLS-2$
        if (in == null) {
            throw new IOException ("no class file for " + clazz.getName ()); //$NON-NLS-1$
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream ();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read (buffer)) != -1; ) {
                out.write (buffer, 0, n);
            }
            return out.toByteArray ();
        } finally {
            in.close ();
        }
    }
    
    /*
     * The local variable slot of each parameter of a method descriptor;
     * long and double take two slots.
     */
    private static int[] getSlots (String desc, int slot) {
        
        // The descriptor's length is always at least its parameter count; the array is trimmed
        // below.
        int[] slots = new int[desc.length ()];
        int count = 0;
        // Starts after the opening parenthesis; each pass consumes one parameter type and leaves i
        // on its last character.
        for (int i = 1; desc.charAt (i) != ')'; i++) {
            char c = desc.charAt (i);
            slots[count++] = slot;
            // The width is decided before the brackets are skipped, so [J takes one slot like any
            // other reference.
            slot += (c == 'J' || c == 'D') ? 2 : 1;
            while (c == '[') {
                c = desc.charAt (++i);
            }
            if (c == 'L') {
                // Jumps to the ';' ending the class name so its letters are not read as types.
                i = desc.indexOf (';', i);
            }
        }
        int[] result = new int[count];
        System.arraycopy (slots, 0, result, 0, count);
        return result;
    }
    
    /**
     * int gives I, String gives Ljava/lang/String; and int[] gives [I.
     */
    static String getDescriptor (Class c) {
        
        // void has no array class, so Array.newInstance cannot be used for it.
        if (c == Void.TYPE) {
            return "V"; //$NON-NLS-1$
        }
        // the name of an array of c is "[" + the descriptor of c
        return Array.newInstance (c, 0).getClass ().getName ().substring (1).replace ('.', '/');
    }
}
