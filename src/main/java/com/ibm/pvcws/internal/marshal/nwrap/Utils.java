package com.ibm.pvcws.internal.marshal.nwrap;

/**
 * Utils contains several useful string manipulation utilities that are common
 * across. This class is not useful to client side users
 * 
 * 
 */
public class Utils {

    /**
     * 
     * @param clazz
     *            Class
     * @return package name, e.g. com.ibm.pvcws.nwrap from
     *         com.ibm.pvcws.nwrap.Utils
     */
    public static String getPackageName(Class clazz) {
        if (clazz.isArray()) {
            clazz = clazz.getComponentType();
        }
        String name = clazz.getName();
        int lastDot = name.lastIndexOf('.');
        if (lastDot < 0) {
            return "";
        }
        return name.substring(0, lastDot);
    }

    /**
     * 
     * @param c
     *            Class
     * @return name e.g. Utils from com.ibm.pvcws.nwrap.Utils
     */
    public static String getName(Class c) {
        if (c.isArray()) {
            c = c.getComponentType();
        }
        String name = c.getName();
        int lastDot = name.lastIndexOf('.');
        if (lastDot < 0) {
            return name;
        }
        return name.substring(lastDot + 1);
    }

    /**
     * 
     * @param name
     *            String
     * @return name e.g. Utils from a string of com.ibm.pvcws.nwrap.Utils
     */
    public static String getName(String name) {
        int lastDot = name.lastIndexOf('.');
        if (lastDot < 0) {
            return name;
        }
        return name.substring(lastDot + 1);
    }

    /**
     * 
     * @param c
     *            Class
     * @return namespace e.g. http://nwrap.pvcws.ibm.com from
     *         com.ibm.pvcws.nwrap.Utils
     */
    public static String getNS(Class c) {
        String packageName = getPackageName(c);
        return getNS(packageName);
    }

    /**
     * 
     * @param packageName
     *            String
     * @return namespace e.g. http://nwrap.pvcws.ibm.com from String of
     *         "com.ibm.pvcws.nwrap"
     */
    public static String getNS(String packageName) {
        String result = "";
        int startIndex = 0;
        int endIndex = 0;
        while ((endIndex = packageName.indexOf('.', startIndex)) != -1) {
            result = "." + packageName.substring(startIndex, endIndex) + result;
            startIndex = endIndex + 1;
        }
        result = "http://" + packageName.substring(startIndex) + result;
        return result;
    }

    /**
     * 
     * @param namespace
     *            String
     * @return package name e.g. com.ibm.pvcws.nwrap from namespace
     *         http://nwrap.pvcws.ibm.com
     */
    public static String getPackageNameFromNS(String namespace) {
        StringBuffer tempPackageName = new StringBuffer(namespace.substring(7,
                namespace.length()));
        int start = tempPackageName.toString().lastIndexOf(".");
        int last = tempPackageName.toString().length();
        StringBuffer buffer = new StringBuffer();
        while (start != last) {
            if (last != 0) {
                buffer.append(tempPackageName.substring(start + 1, last));
                if ((start != -1) & (last != -1)) {
                    tempPackageName.delete(start, last);
                    buffer.append(".");
                } else {
                    tempPackageName.delete(0, last);
                }
                start = tempPackageName.toString().lastIndexOf(".");
                last = tempPackageName.toString().length();
            } else
                break;

        }
        return buffer.toString();
    }
}
