package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.internal.bytecode.ClassMaker;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.lang.reflect.InvocationTargetException;

import javax.xml.namespace.QName;

/**
 * The <code>ComplexMarshal</code> of a Java bean whose members are the
 * <code>QPart</code>s of its type, found by their local names.
 * The handle is a new instance of the bean, or null when the bean has no
 * usable no-argument constructor; then the bean is made by
 * <code>newInstance</code> from the array of its member values.
 */
public class DefaultMarshaller implements ComplexMarshal {

    private ClassMaker maker;
    private QPart[] parts;

    public DefaultMarshaller() {
    }

    public DefaultMarshaller(Class clazz, QName qType, QPart[] parts)
	throws NoSuchFieldException
    {
	Tracer.log(4, "DefaultMarshaller:creating marshaller of " + clazz.getName() + " for " + qType);
	String[] names = new String[parts.length];
	for (int i = 0; i < parts.length; i++)
	    names[i] = parts[i].name.getLocalPart();
	this.parts = parts;
	maker = new ClassMaker(clazz, names);
    }

    public Object newHandle() {
	try {
	    return maker.getInstance();
	} catch (Exception e) {
	    return null;
	}
    }

    public Object newInstance(Object handle) {
	if (!(handle instanceof Object[]))
	    return handle;
	try {
	    return maker.getInstance((Object[]) handle);
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    public void setMember(Object object, int partNum, Object value) {
	try {
	    maker.setMember(partNum, object, value);
	} catch (IllegalAccessException e) {
	    throw new RuntimeException(e);
	} catch (InvocationTargetException e) {
	    throw new RuntimeException(e);
	}
    }

    public Object getMember(Object object, int partNum) {
	try {
	    return maker.getMember(partNum, object);
	} catch (IllegalAccessException e) {
	    throw new RuntimeException(e);
	} catch (InvocationTargetException e) {
	    throw new RuntimeException(e);
	}
    }

    public int getMemberCount() {
	return parts.length;
    }

    public QPart getPart(int partNum) {
	return parts[partNum];
    }

    public Object newArray(int size) {
	try {
	    return maker.newArray(size);
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }
}
