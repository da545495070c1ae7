package com.ibm.pvcws.internal.marshal.nwrap;

import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Operation Detail Methods and variables define an operation.
 * 
 */
public class OperationDetail {
    private ClassDetail[] outDetails;

    private ClassDetail[] inDetails;

    private ClassDetail[] exceptionDetails;

    private QName qRequest;

    private QName qResponse;

    private String name;

    private QName qname;

    /**
     * 
     * @return Array of exception details
     * @see com.ibm.pvcws.internal.marshal.nwrap.ClassDetail
     */
    public ClassDetail[] getExceptionDetails() {
        // The stored array is returned as is, so callers share it with this object.
        return exceptionDetails;
    }

    /**
     * 
     * @return Array of In parts details
     * @see com.ibm.pvcws.internal.marshal.nwrap.ClassDetail
     */
    public ClassDetail[] getInDetails() {
        return inDetails;
    }

    /**
     * 
     * @return Array of Out parts details
     * @see com.ibm.pvcws.internal.marshal.nwrap.ClassDetail
     */
    public ClassDetail[] getOutDetails() {
        return outDetails;
    }

    /**
     * 
     * @param details
     *            Array of exception details
     * @see com.ibm.pvcws.internal.marshal.nwrap.ClassDetail
     */
    public void setExceptionDetails(ClassDetail[] details) {
        exceptionDetails = details;
    }

    /**
     * 
     * @param details
     *            Array of In parts details
     * @see com.ibm.pvcws.internal.marshal.nwrap.ClassDetail
     */
    public void setInDetails(ClassDetail[] details) {
        inDetails = details;
    }

    /**
     * 
     * @param details
     *            Array of Out parts details
     * @see com.ibm.pvcws.internal.marshal.nwrap.ClassDetail
     */
    public void setOutDetails(ClassDetail[] details) {
        outDetails = details;
    }

    /**
     * 
     * @param name
     *            Set Qualified name of the request message
     */
    public void setQRequest(QName name) {
        qRequest = name;
    }

    /**
     * 
     * @param name
     *            Set Qualified name of the response message
     */
    public void setQResponse(QName name) {
        qResponse = name;
    }

    /**
     * 
     * @return Qualified name of the request message
     */
    public QName getQRequest() {
        return qRequest;
    }

    /**
     * 
     * @return Qualified name of the response message
     */
    public QName getQResponse() {
        return qResponse;
    }

    /**
     * 
     * @return An Extended WSDL operation
     * @see com.ibm.pvcws.internal.marshal.nwrap.ExtendedWSDLOperation
     */
    public Operation getWSDLOperation() {
        // A new operation object is built on every call from the current field values.
        ExtendedWSDLOperation wsdlOperation = new ExtendedWSDLOperation();
        wsdlOperation.name = name;
        wsdlOperation.qname = qname;
        wsdlOperation.qRequest = qRequest;
        wsdlOperation.qResponse = qResponse;
        wsdlOperation.in = getQParts(inDetails);
        wsdlOperation.out = getQParts(outDetails);
        wsdlOperation.exceptionTypes = getQParts(exceptionDetails);
        return wsdlOperation;
    }

    /**
     * 
     * @param details
     *            Array of class details for a specific In/Out/Exception parts
     * @return Array of QParts
     */
    private QPart[] getQParts(ClassDetail[] details) {
        // Null and empty input both give a zero-length array, so the operation's part arrays are
        // never null.
        if (details == null || details.length == 0) {
            return new QPart[0];
        }
        // The result keeps one slot per detail, so a detail with no QName or no QType leaves a
        // null entry at its index rather than shortening the array.
        QPart[] qparts = new QPart[details.length];
        for (int i = 0; i < details.length; i++) {
            if ((details[i].getQName() != null)
                    && (details[i].getQType() != null)) {
                qparts[i] = details[i].getQPart();
            }
        }
        return qparts;
    }

    /**
     * 
     * @return Hashtable containing the Key as QName and Value as Array of QPart
     */
    public Hashtable getTypeMap() {
        Hashtable hashtable = new Hashtable();

        ArrayList list = new ArrayList();
        for (int i = 0; (inDetails != null) && i < inDetails.length; i++) {
            list.add(inDetails[i].getQPart());
            // Nested type maps are merged before the message entry is put, so the entry keyed by
            // qRequest overwrites any nested entry with the same key. Among details, later ones
            // overwrite earlier ones on equal keys.
            hashtable.putAll(inDetails[i].getTypeMap());
        }
        // Hashtable rejects null keys and values, so qRequest must be set before this call or it
        // throws NullPointerException. The key is written even when there are no in parts, mapping
        // to an empty array.
        hashtable.put(qRequest, (QPart[]) list.toArray(new QPart[list.size()]));

        list = new ArrayList();
        for (int i = 0; (outDetails != null) && i < outDetails.length; i++) {
            list.add(outDetails[i].getQPart());
            hashtable.putAll(outDetails[i].getTypeMap());
        }
        // Like qRequest, qResponse must be non-null here. It is written after all in-part entries,
        // so it wins over any earlier entry with an equal key.
        hashtable.put(qResponse,
                (QPart[]) list.toArray(new QPart[list.size()]));

        for (int i = 0; (exceptionDetails != null)
                && (i < exceptionDetails.length); i++) {
            // Unlike in and out parts, an exception detail lacking a name or type is skipped
            // entirely, nested type map included.
            if ((exceptionDetails[i].getQName() != null)
                    && (exceptionDetails[i].getQType() != null)) {
                // Each exception is keyed by its type QName and wrapped in a one-element array.
                hashtable.put(exceptionDetails[i].getQType(),
                        new QPart[] { exceptionDetails[i].getQPart() });
                hashtable.putAll(exceptionDetails[i].getTypeMap());
            }

        }
        return hashtable;
    }

    /**
     * 
     * @return Name of the operation
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return Qualified name of the operation
     */
    public QName getQname() {
        return qname;
    }

    /**
     * 
     * @param value
     *            Set Name of the operation
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * 
     * @param name
     *            Set Qualified name of the operation
     */
    public void setQname(QName name) {
        // name must be non-null. The namespace is rewritten through the resolver, so the stored
        // qname may differ from the argument in its namespace URI.
        String localPart = name.getLocalPart();
        String resolvedNS = NameSpaceResolver
                .resolvePackageNSToActualNS(name.getNamespaceURI());
        qname = new QName(resolvedNS, localPart);
    }

    /**
     * 
     * @param tabSpace
     *            Number of leading tabs used for output formatting
     * @param alreadyProcessed
     *            Set of Classes already processed
     * @return Details of this operation
     */
    public String toString(int tabSpace, Set alreadyProcessed) {
        StringBuffer buffer = new StringBuffer();

        buffer.append(System.getProperty("line.separator"));
        for (int i = 0; i < tabSpace; i++) {
            buffer.append("\t");
        }
        buffer.append(new StringBuffer(Messages.getString("10106")).append(name)
                .toString());
        buffer.append(new StringBuffer(" qRequest= ").append(qRequest)
                .toString());
        buffer.append(new StringBuffer(" qResponse= ").append(qResponse)
                .toString());
        buffer.append(new StringBuffer(" qname= ").append(qname).toString());

        addPartsDetails(buffer, inDetails, tabSpace, "inParts",
                alreadyProcessed);
        addPartsDetails(buffer, outDetails, tabSpace, "outParts",
                alreadyProcessed);
        addPartsDetails(buffer, exceptionDetails, tabSpace, "exceptionParts",
                alreadyProcessed);
        return buffer.toString();
    }

    /**
     * 
     * @param buffer
     *            StringBuffer containing the class details
     * @param details
     *            Array of details for a specific In/Out/Exception parts
     * @param tabSpace
     *            Number of leading tabs used for output formatting
     * @param detailsName
     *            Name of the detail part
     * @param alreadyProcessed
     *            Set of Classes already processed
     */
    private void addPartsDetails(StringBuffer buffer, ClassDetail[] details,
            int tabSpace, String detailsName, Set alreadyProcessed) {

        // A section header is always written. Message 10107 follows it when there are parts and
        // 10108 when there are none.
        if (details != null && details.length > 0) {
            buffer.append(System.getProperty("line.separator"));
            for (int i = 0; i < tabSpace + 1; i++) {
                buffer.append("\t");
            }
            buffer.append(new StringBuffer(" >>>> ").append(detailsName)
                    .append(Messages.getString("10107")).toString());
        } else {
            buffer.append(System.getProperty("line.separator"));
            for (int i = 0; i < tabSpace + 1; i++) {
                buffer.append("\t");
            }
            buffer.append(new StringBuffer(" >>>> ").append(detailsName)
                    .append(Messages.getString("10108")).toString());
        }

        for (int i = 0; (details != null) && i < details.length; i++) {
            // Parts are indented one tab deeper than the operation line. The same alreadyProcessed
            // set is passed to every part of every section.
            buffer.append(details[i].toString(tabSpace + 1, alreadyProcessed));
            buffer.append(System.getProperty("line.separator"));
        }
    }
}
