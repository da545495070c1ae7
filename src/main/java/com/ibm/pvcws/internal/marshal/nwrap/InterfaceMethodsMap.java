/*
 * Holds an interface class together with a method array through plain getters and setters, without
 * validation.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import java.lang.reflect.Method;

public class InterfaceMethodsMap {
	private Class interfaceClass;
	private Method[] declaredMethods;
	
	public Method[] getDeclaredMethods() {
		return declaredMethods;
	}
	
	public Class getInterfaceClass() {
		return interfaceClass;
	}
	
	/**
	 * Stores the given array reference as is, so getDeclaredMethods returns that same array.
	 */
	public void setDeclaredMethods(Method[] methods) {
		declaredMethods = methods;
	}

	public void setInterfaceClass(Class interfaceClass) {
		this.interfaceClass = interfaceClass;
	}
	
}
