/*
 * Gives reflective read, write and construction access to a fixed list of named properties of one
 * class, addressed by their position in that list. The constructor resolves a getter and a setter
 * for each name where they exist, and a field otherwise. getMember and setMember with an index
 * then use the method when present and the field when not. Static overloads do the same kinds of
 * access by name, or through an explicit Method or Field, with no prior setup. getInstance with
 * arguments derives the constructor signature from the same resolved getters and fields, so
 * initargs must follow the fieldNames order.
 */
package com.ibm.pvcws.internal.bytecode;

import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassMaker {
    
    private Class clazz;
    /**
     * Parallel arrays indexed by position in fieldNames; a fields slot is null when both accessor
     * methods were found.
     */
    private Method[] setMethods;
    private Method[] getMethods;
    private Field[] fields;
    
    public ClassMaker (Class clazz, String fieldNames[])
    throws NoSuchFieldException {
        
        init (clazz, fieldNames);
    }

    private void init (Class clazz, String fieldNames[])
    throws NoSuchFieldException {
        Tracer.log (4, "ClassMaker:Initializing classMakers init() for "+clazz.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        this.clazz = clazz;
        
        boolean isExceptionClass = false;                    
        // Becomes true only for a direct or indirect subclass of Exception, not Exception itself,
        // since then the loop never runs. Past Object, getSuperclass returns null and the next
        // call throws NullPointerException, which ends the walk.
        for (Class current = clazz; current != Exception.class; ) {
            try {
                if ((current = current.getSuperclass ()) == Exception.class) {
                    isExceptionClass = true;
                    break;
                }
            } catch (NullPointerException npe) {
                break;
            }
        }
        // look for set/get methods
        fields = new Field[fieldNames.length];
        setMethods = new Method[fieldNames.length];
        getMethods = new Method[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            // Getter lookup order is getX, then isX, then get_x; setters are setX, then set_x; the
            // first match wins.
            getMethods[i] = getMethod ("get", fieldNames[i]); // if get method exist, we do not need to check is.. methods //$NON-NLS-1$
            if (getMethods[i] == null) {
                getMethods[i] = getMethod ("is", fieldNames[i]); //$NON-NLS-1$
            }
            if (getMethods[i] == null) {
                getMethods[i] = getAlternateMethod ("get_", fieldNames[i]); //$NON-NLS-1$
            }
            setMethods[i] = getMethod ("set", fieldNames[i]); //$NON-NLS-1$
            if (setMethods[i] == null) {
                setMethods[i] = getAlternateMethod ("set_", fieldNames[i]); //$NON-NLS-1$
            }
            // When either method is missing a field is also resolved, yet access still prefers a
            // found method. With only a getter, reads go through the getter and writes through the
            // field.
            if ((getMethods[i] != null) && (setMethods[i] != null)) {
                fields[i] = null;
            } else {
                try {
                    // look for get and set on a field 
                    Field field = clazz.getField (fieldNames[i]);
                    fields[i] = field;
                } catch (NoSuchFieldException nsfe1) {
                    //If exception, look for a declared field. getField won't find protected or the private field
                    try {
                        Field field = clazz.getDeclaredField (fieldNames[i]);
                        if (field != null) {
                            fields[i] = field;
                        }
                    } catch (NoSuchFieldException nsfe2) {
                        // For Exception subclasses a name matching nothing is accepted and its
                        // slots stay null instead of failing construction.
                        if (!isExceptionClass) {
                            Logger.log (2, ClassMaker.class.getName (), nsfe1.getMessage ());
                            throw new NoSuchFieldException (Messages.getString ("4011", new String[] {
                                clazz.getName () + ":" + fieldNames[i] //$NON-NLS-1$
                            })); 

                        }
                    }
                }
            }
        }
        Tracer.log (4, "ClassMaker:Exiting classMakers init() for "+clazz.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /*
     * Find the get or set method
     */
    private Method getMethod (String prefix, String name) {
        String end = name.substring (1);
        // With prefix "set", "name" becomes "setName". The first public method of that name is
        // returned whatever its parameters, so among overloads the pick depends on getMethods
        // order, which is unspecified.
        name = prefix + Character.toUpperCase (name.charAt (0)) + end;

        try {
            Method methods[] = clazz.getMethods (); 

            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName ().equals (name)) {
                    return methods[i];
                }
            }
        } catch (Exception e) {
            Logger.log (1, ClassMaker.class.getName (), e.getMessage ());
        }
        return null;
    }

    /*
     * Find a set or get method with an underscore at the end of the prefix.
     */    
    private Method getAlternateMethod (String prefix, String name) {
        // Unlike getMethod, the name is not capitalized: "name" with "get_" looks up "get_name".
        name = prefix + name;
        try {
        Method methods[] = clazz.getMethods (); 

        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName ().equals (name)) {
                return methods[i];
            }
        }
        } catch (Exception e) {
            Logger.log (1, ClassMaker.class.getName (), e.getMessage ());
        }
        return null;
    }
    
    public Object getInstance ()
    throws IllegalAccessException, InstantiationException {
        
        return clazz.newInstance ();
    }

    public Object getInstance (Object initargs[])
    throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        // build an array of classes from the field types
        Class args[] = new Class[getMethods.length];
        for (int i = 0; i < getMethods.length; i++) {
            args[i] = (getMethods[i] != null) ? getMethods[i].getReturnType () : fields[i].getType ();
        }
        
        // find the Constructor and create a new object
        Constructor cons = clazz.getConstructor (args);
        return cons.newInstance (initargs);
    }
    
    public Object newArray (int size)
    throws IllegalAccessException, InstantiationException {
        
        // Creates an array whose component type is clazz; for a reference class every element
        // starts as null.
        return Array.newInstance (clazz, size);
    }
    
    public static void setMember (Object o, String name, Object value)
    throws NoSuchFieldException, IllegalAccessException { 
        // try to find a set method first
        Class clazz = o.getClass ();
        try {
            // The setter is matched on the exact runtime class of value, and name is used as
            // given, so the caller supplies the capitalized form. A setter taking int is not found
            // for an Integer value, which raises NoSuchMethodException and falls back to a public
            // field called name.
            Method method = clazz.getMethod ("set" + name //$NON-NLS-1$
                , new Class[] {
                    value.getClass ()
                }
            );
            setMember (method, o, value);
        } catch (Exception ee) {
            // Any other failure is rethrown as NoSuchFieldException with the original as cause.
            // That includes a null value, whose getClass throws, and an exception thrown inside
            // the setter.
            if ((ee instanceof NoSuchMethodException) || (ee instanceof SecurityException)) {
                // try to find a field set
                Field field = clazz.getField (name);
                setMember (field, o, value);
            } else {
                throw (NoSuchFieldException) new NoSuchFieldException (Messages.getString ("4012", new String[] {name})).initCause (ee); //$NON-NLS-1$
            }
        }
    }

    public void setMember (int fi, Object o, Object value)
    throws IllegalAccessException, InvocationTargetException {  
        // Indexed writes prefer the setter resolved in init and use the field only when none was
        // found.
        if (setMethods[fi] != null) {
            setMember (setMethods[fi], o, value);
        } else {
            setMember (fields[fi], o, value);
        }
    }
    
    public static void setMember (Method m, Object o, Object value)
    throws IllegalAccessException, InvocationTargetException {  
        m.invoke (o, new Object[] {value});
    }
    
    public static void setMember (Field f, Object o, Object value)
    throws IllegalAccessException {
        f.set (o, value);
    }
    
    public Object getMember (int fi, Object o)
    throws IllegalAccessException, InvocationTargetException {  
        if (getMethods[fi] == null) {
            return getMember (fields[fi], o);
        }
        return getMember (getMethods[fi], o);
    }
    
    public static Object getMember (Method m, Object o)
    throws IllegalAccessException, InvocationTargetException {  
        // A null target yields null without invoking the getter; the Field overload has no such
        // check.
        return (o == null) ? null : m.invoke (o, new Object[0]);
    }
    
    public static Object getMember (Field f, Object o)
    throws IllegalAccessException {  
        return f.get (o);
    }
    
    public static Object getMember (String name, Object o)
    throws IllegalAccessException, NoSuchFieldException {  
        Class clazz = o.getClass ();
        // Only public fields, inherited ones included, are found by name here.
        Field field = clazz.getField (name);
        return getMember (field, o);
    }    
}
