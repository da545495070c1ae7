package com.ibm.pvcws.internal.marshal.nwrap;

import java.util.Comparator;

import javax.xml.namespace.QName;

/**
 * QNameComparator provides the rules as to when a QName is considered equal to
 * another QName. This is now same as QName.equals(QName)
 * 
 * 
 */

public class QNameComparator implements Comparator {
    /**
     * 
     * @param object1
     *            QName
     * @param object2
     *            QName
     * @return 0 if object1 and object2 are the same, else -1
     * @see QName#equals(Object)
     */
    public int compare(Object object1, Object object2) {
        QName qName1 = (QName) object1;
        QName qName2 = (QName) object2;
        return (qName1.equals(qName2)) ? 0 : -1;
    }
}
