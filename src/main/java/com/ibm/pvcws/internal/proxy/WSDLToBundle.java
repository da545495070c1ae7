/*
 * Builds an in-memory OSGi bundle archive for a WSDL. generateBundle downloads the WSDL bytes and
 * gleans them. It then runs the inherited bytecode generation, whose newClass callbacks either
 * store each class in the archive and export its package, or record the package for import. After
 * that it stores the serialized properties, the WSDL, the Activator class file and a manifest
 * naming Activator and the WSDL URI, and returns the archive bytes. The order matters: the zip
 * writer must exist before generation, and the manifest can only be built after the callbacks have
 * filled the package lists.
 */
package com.ibm.pvcws.internal.proxy;

import com.ibm.pvcws.gleaner.WSDLGleaner;
import com.ibm.pvcws.internal.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import org.osgi.service.packageadmin.PackageAdmin;
import org.xml.sax.SAXException;

/**
 *	Gleans through a WSDL file and creates a virtual bundle for each port in 
 *	  the WSDL.
 */
public class WSDLToBundle extends WSDLToByteCode {

    /**
     * Set from the argument or the genclass property; when false, generated classes are imported
     * instead of stored, except those in org.apache.xml.xml_soap.
     */
    private boolean generateClasses = false;
    private StoringZipOutput zos;
    /**
     * May be null; in that case no package is treated as already exported by another bundle.
     */
    private PackageAdmin pAdmin;
    /**
     * Once a package is listed here, newClass drops every later class in it before any other
     * check.
     */
    private Vector importPackages = new Vector();
    /**
     * Packages whose classes were stored in the archive, each listed once.
     */
    private Vector exportPackages = new Vector();

    /**
     * Archive path of the Activator class file, computed once in the static block by turning the
     * dotted class name into a slash path ending in ".class".
     */
    private static String activatorPath;
    static Class activatorClass;
    static Class wsdlToBundleClass;
    static {
        Class clazz = activatorClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("com.ibm.pvcws.internal.proxy.Activator");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            activatorClass = clazz;
        }
        activatorPath = clazz.getName();
        activatorPath = activatorPath.replace('.', '/');
        activatorPath = activatorPath + ".class";
    }

    /**
     * Callback from byte codegen; store new generated class in virtual bundle
     */
    void newClass(String packageName, String className, byte[] byteCode) {
        boolean packageAlreadyExported = false;
        if (importPackages.contains(packageName))
            return;
        if (pAdmin != null && pAdmin.getExportedPackage(packageName) != null) {
            packageAlreadyExported = true;
        }
        // Example: with generateClasses true, a package that no bundle exports and that does not
        // start with "java." is stored and exported, while java.lang is imported;
        // org.apache.xml.xml_soap is stored regardless of the flag.
        if ((generateClasses && !packageAlreadyExported && !packageName.startsWith("java."))
                || packageName.equals("org.apache.xml.xml_soap")) {
            try {
                zos.store(className.replace('.', '/') + ".class", byteCode);
                if (!exportPackages.contains(packageName))
                    exportPackages.add(packageName);
            } catch (IOException e) {
                // When storing fails, the class is skipped and its package is added to neither
                // list.
                e.printStackTrace();
            }
        } else {
            // The package later appears in Import-Package unless its name begins with "java.".
            importPackages.add(packageName);
        }
    }

    /**
     * Entry point to generate a virtual bundle.
     */
    public byte[] generateBundle(String wsdlUri, Dictionary properties, boolean generateClasses,
            PackageAdmin pAdmin) throws IOException, SAXException {
        Tracer.log(4, "WSDLToBundle:In generateBundle() generating virtual bundle "
                + wsdlUri);

        this.generateClasses = generateClasses;
        this.pAdmin = pAdmin;

        // The value "true" forces generation, and any other value leaves the argument's choice;
        // the key is removed from the caller's dictionary either way, so it is not serialized into
        // the bundle.
        if (properties != null && properties.get("genclass") != null) {
            if (properties.get("genclass").equals("true")) {
                this.generateClasses = true;
            }
            properties.remove("genclass");
        }

        byte[] buffer = new byte[1024];
        URL url = new URL(wsdlUri);
        InputStream is = url.openStream();
        int rc;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The loop ends when read returns 0 or -1.
            while ((rc = is.read(buffer)) > 0) {
                baos.write(buffer, 0, rc);
            }
        } finally {
            is.close();
        }
        // The bytes are kept so the same WSDL is both gleaned here and stored in the bundle.
        byte[] wsdlBytes = baos.toByteArray();
        
        gleaner = new WSDLGleaner();
    	gleaner.glean(new ByteArrayInputStream(wsdlBytes));
    	
    	baos = new ByteArrayOutputStream();
    	// zos must exist before generateByteCode, because the newClass callbacks write into it.
    	zos = new StoringZipOutput(baos);

    	generateByteCode();
        
        StringBuffer importList = new StringBuffer();
        // Fixed packages that the embedded Activator and the generated proxies need, followed by
        // the collected imports.
        importList.append(
        	"org.osgi.framework, " +
        	"com.ibm.pvcws.internal.wsdl, " +
        	"com.ibm.pvcws.internal.proxy, " +
        	"com.ibm.pvcws.proxy, " +
        	"com.ibm.pvcws.service, " +
        	"com.ibm.pvcws.gleaner, " +
        	"com.ibm.pvcws.osgi.proxy, " +
        	"com.ibm.pvcws.proxy.wsj2me, " +
        	"com.ibm.pvcws.wsdlgleaner"
        );
        
        Enumeration imports = importPackages.elements();
        while (imports.hasMoreElements()) {
        	String p = (String)imports.nextElement();
        	if (p.startsWith("java."))
        		continue;
        	importList.append(",\n ");
        	importList.append(p);
        }
        StringBuffer exportList = new StringBuffer();
        Enumeration exports = exportPackages.elements();
        while (exports.hasMoreElements())
        {
        	String p = (String)exports.nextElement();
        	if (exportList.length() > 0)
                exportList.append(",\n ");
        	exportList.append(p);
        }
        
        // Stored under the name Activator.start reads back as a Dictionary.
        if (properties != null) {
            ByteArrayOutputStream baosProp = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baosProp);
            oos.writeObject(properties);
            oos.close();
            zos.store(Activator.wsdlProperties, baosProp.toByteArray());
            baosProp.close();
            baosProp = null;
        }

        // With this entry present, Activator builds its proxies from the embedded WSDL and does
        // not use the WSDL-URL header.
        zos.store(Activator.wsdlResource, wsdlBytes);

        ByteArrayOutputStream baosAct = new ByteArrayOutputStream();
        Class clazz = wsdlToBundleClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("com.ibm.pvcws.internal.proxy.WSDLToBundle");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            wsdlToBundleClass = clazz;
        }
        is = clazz.getResourceAsStream("/" + activatorPath);        
        // Copies the compiled Activator class from this library into the archive at the same path,
        // so Bundle-Activator resolves inside the bundle.
        while ((rc = is.read(buffer)) > 0) {
            baosAct.write(buffer, 0, rc);
        }
        zos.store(activatorPath, baosAct.toByteArray());
        baosAct.close();
        baosAct = null;
        is.close();
  
        StringBuffer manifestBuilder = new StringBuffer(
        	"Manifest-Version: 1.0\n" +
        	"Bundle-ManifestVersion: 2\n" +
        	"Bundle-Name: Virtual Bundle for " + wsdlUri + "\n" +
        	"Bundle-SymbolicName:  VirtualBundle." + wsdlUri.replaceAll("[^\\w.-]", "_") + "\n" +
        	"Bundle-Version: 1.0.0\n" +
        	"Bundle-Activator: "
        );
        
        Class activatorClazz = activatorClass;
        if (activatorClazz == null) {
            try {
                activatorClazz = Class.forName("com.ibm.pvcws.internal.proxy.Activator");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            activatorClass = activatorClazz;
        }
        // The WSDL-URL header is the fallback Activator uses when the wsdl resource is missing.
        String manifest =
        	manifestBuilder.append(activatorClazz.getName()).append("\n") +
        	"Import-Package: " + importList.toString() + "\n" +
        	Activator.wsdlHeader + ": " + wsdlUri + "\n";
        
        // The header is written only when at least one generated class was stored.
        if (exportList.length() > 0)
        	manifest += "Export-Package: " + exportList.toString() + "\n";

        zos.store("META-INF/MANIFEST.MF", manifest.getBytes());
        // finish writes the central directory after all stored entries, so no store may follow it.
        zos.finish();
        Tracer.log(4, "WSDLToBundle:Exiting generateBundle()for virtual bundle ");
        // The complete archive, whose local headers and central directory were both written into
        // baos.
        return baos.toByteArray();
    } // generateBundle(...)
    
}
