/*
 * Walks the interface hierarchy of a class or interface. It returns, in depth-first preorder, one
 * InterfaceMethodsMap for each interface reached, pairing it with the methods it declares itself.
 * The argument is not added itself, and an interface reached along two paths appears twice.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class InterfaceResolver {
	public static InterfaceMethodsMap[] getAllInterfacesInvolvedToMethodsMap(Class interfaceClass) throws NWrapException {

		ArrayList interfaceMethodsList = new ArrayList();

		resolveInterfacesMethods(interfaceClass, interfaceMethodsList);

		return (InterfaceMethodsMap[]) interfaceMethodsList.toArray(new InterfaceMethodsMap[interfaceMethodsList.size()]);

	}

	/**
	 * Each interface is added before its own super-interfaces are visited, so a parent always
	 * comes after its child in the list. getDeclaredMethods leaves out inherited methods, so each
	 * method appears under the interface that declares it.
	 */
	private static void resolveInterfacesMethods(Class interfaceClass, ArrayList interfaceMethodsList) throws NWrapException {

		Class[] superInterfaceClasses = interfaceClass.getInterfaces();

		for (int i = 0; i < superInterfaceClasses.length; i++) {

			Method[] interfaceMethods = superInterfaceClasses[i].getDeclaredMethods();

			InterfaceMethodsMap interfaceMethodsMap = new InterfaceMethodsMap();
			interfaceMethodsMap.setDeclaredMethods(interfaceMethods);
			interfaceMethodsMap.setInterfaceClass(superInterfaceClasses[i]);
			interfaceMethodsList.add(interfaceMethodsMap);

			resolveInterfacesMethods(superInterfaceClasses[i], interfaceMethodsList);

		}

	}

	private static Class loadSuperInterfaceClass(String superInterfaceClassName) throws NWrapException {
		try {
			return Class.forName(superInterfaceClassName);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new NWrapException(e.getMessage());
		}
		
	}

}
