/*
 * Rewrites namespaces using a package-to-namespace table loaded once, when the class initialises,
 * from PackageToNSMap.properties through the class's class loader. A namespace is turned into a
 * package name and looked up, and a mapped value replaces it. Without a mapping, or when the
 * resource is missing, the input comes back unchanged.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class NameSpaceResolver {
	
	private static String PackageNSMAPFile = "PackageToNSMap.properties";
	private static Properties properties;
	
   static Class resolverClass;
   
   static {
       
       // resolverClass starts out null here, so the class loads itself by name, and a failure
       // becomes NoClassDefFoundError.
       Class c = resolverClass;
       if (c == null) {
           try {
               c = Class.forName("com.ibm.pvcws.internal.marshal.nwrap.NameSpaceResolver");                  
           } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
           }
           

           resolverClass = c;
       }
       
       // A missing resource leaves the table empty; a read error is printed and whatever was
       // already loaded stays in use.
       InputStream fi = c.getClassLoader().getResourceAsStream(PackageNSMAPFile);
       properties = new Properties();
       try {
           if (fi != null) {
               properties.load(fi);
               fi.close();
           }
       } catch (IOException e) {
           e.printStackTrace();
       }
	}
	
	public static String resolvePackageNSToActualNS(String resolvedNS){
	
		String packageName = Utils.getPackageNameFromNS(resolvedNS);
			
		if (properties.containsKey(packageName)) {
			// Property exists
			return (properties.getProperty(packageName, resolvedNS)); 
		}
		
		return resolvedNS;
	}
	
	/**
	 * Looks the package up directly, falling back to the namespace that Utils.getNS derives from
	 * the package name.
	 */
	public static String resolvePackageToActualNS(String packageName){
		String resolvedNS = Utils.getNS(packageName);
		return properties.getProperty(packageName, resolvedNS);
	}

}
