/*
 * Builds an NWrapPort from a WSDL Port by turning the input, output and fault message parts of
 * each operation into trees of ClassDetail objects. The public entry point creates one type cache,
 * keyed by part type QName, and passes it through every operation. For each part the cache is
 * checked first. A hit yields a fresh ClassDetail that carries this part's own name and flags but
 * the children already built for its type. A miss builds a new detail, caches it and recurses
 * through the types table to fill in its children.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * <code>PortMapper</code> maps a <code>Port</code> containing operations
 * to a <code>NWrapPort</code> containing operationdetails.
 * 
 * 
 */
public class PortMapper {
    /**
     * Creates a NWrapPort port from WSDL port.
     * 
     * @param wsdlPort
     *            Port
     * @param types
     *            Hashtable
     * @return NWrapPort
     * @throws NWrapException
     */
    public static NWrapPort createNWrapPortFromWSDLPort(Port wsdlPort,
            Hashtable types) throws NWrapException {
        NWrapPort nWrapPort = new NWrapPort();
        // The cache lives for the whole port, so a type first expanded in one operation is not
        // expanded again in a later operation.
        HashMap qTypeMap = new HashMap();

        nWrapPort.setLocation(wsdlPort.location);
        nWrapPort.setQname(wsdlPort.qname);

        // Converting to a typed array requires every entry of ops to be an ExtendedWSDLOperation;
        // an entry of any other class makes toArray throw ArrayStoreException.
        ExtendedWSDLOperation[] extendedWSDLOperation = ((Arrays.asList(wsdlPort.ops))
                .toArray(new ExtendedWSDLOperation[0]));

        OperationDetail[] operationDetails = new OperationDetail[extendedWSDLOperation.length];

        // One OperationDetail is produced per operation, in the same order as ops.
        for (int i = 0; i < extendedWSDLOperation.length; i++) {
            OperationDetail operationDetail = getOperationDetails(
                    extendedWSDLOperation[i], types, qTypeMap);
            operationDetails[i] = operationDetail;
        }
        nWrapPort.setOperationDetails(operationDetails);
        return nWrapPort;
    }

    /**
     * Constructs OperationDetail from specified extended WSDL operation
     * 
     * @param extendedWSDLOperation
     *            ExtendedWSDLOperation
     * @param types
     *            Hashtable
     * @param qTypeMap
     *            Hashmap
     * @return operation Detail
     * @throws NWrapException
     */
    private static OperationDetail getOperationDetails(
            ExtendedWSDLOperation extendedWSDLOperation, Hashtable types,
            HashMap qTypeMap) throws NWrapException {
        OperationDetail operationDetail = new OperationDetail();

        // Input, output and faults are processed in that order with the same cache, so a type met
        // first in the input is reused rather than re-expanded in the output or faults.
        ClassDetail[] inputDetails = processMethodInputOutputTypes(
                extendedWSDLOperation.in, types, qTypeMap);
        ClassDetail[] outputDetails = processMethodInputOutputTypes(
                extendedWSDLOperation.out, types, qTypeMap);
        ClassDetail[] exceptionTypes = processExceptionTypes(
                extendedWSDLOperation, types, qTypeMap);
        operationDetail.setInDetails(inputDetails);
        operationDetail.setOutDetails(outputDetails);
        operationDetail.setExceptionDetails(exceptionTypes);
        operationDetail.setQRequest(extendedWSDLOperation.qRequest);
        operationDetail.setQResponse(extendedWSDLOperation.qResponse);
        operationDetail.setName(extendedWSDLOperation.name);
        operationDetail.setQname(extendedWSDLOperation.qname);

        return operationDetail;
    }

    /**
     * Processes the parts of request, response message.
     * 
     * @param inputOutputTypes
     *            QPart
     * @param types
     *            Hashtable
     * @param qTypeMap
     *            HashMap
     * @return classdetail
     * @throws NWrapException
     */
    private static ClassDetail[] processMethodInputOutputTypes(
            QPart[] inputOutputTypes, Hashtable types, HashMap qTypeMap)
            throws NWrapException {
        QPart[] qParts = inputOutputTypes;
        ClassDetail classDetail = null;
        ArrayList list = new ArrayList(20);

        // A null parts array gives an empty result instead of an error.
        for (int i = 0; (qParts != null) && (i < qParts.length); i++) {
            ClassDetail tempClassDetail = (ClassDetail) qTypeMap
                    .get(qParts[i].qType);
            if (tempClassDetail != null) {
                // The cached detail is not returned directly, because its name and occurrence
                // settings belong to the part it was first built from. For example, two parts a
                // and b of the same type give two details named a and b that carry the same
                // children.
                ClassDetail copyTempCD = new ClassDetail();
                initializeClassDetail(copyTempCD, qParts[i]);
                copyTempCD.setClassDetails(tempClassDetail.getClassDetails());
                list.add(copyTempCD);
            } else {
                classDetail = new ClassDetail();
                initializeClassDetail(classDetail, qParts[i]);
                // The entry is cached before recursing, so a type that contains itself, directly
                // or through other types, finds the cache entry on its next appearance and the
                // recursion stops there.
                qTypeMap.put(qParts[i].qType, classDetail);
                recurseForClassDetails(qParts[i].qType, classDetail, types,
                        qTypeMap);
                list.add(classDetail);
            }

        }
        return (ClassDetail[]) list.toArray(new ClassDetail[list.size()]);
    }

    /**
     * Processes the exception types in operation.
     * 
     * @param extendedWSDLOperation
     *            ExtendedWSDLOperation
     * @param types
     *            Hashtable
     * @param qTypeMap
     *            HashMap
     * @return classdetail
     * @throws NWrapException
     */
    private static ClassDetail[] processExceptionTypes(
            ExtendedWSDLOperation extendedWSDLOperation, Hashtable types,
            HashMap qTypeMap) throws NWrapException {
        QName[] exceptionMessages = extendedWSDLOperation.exceptionMessages;
        ArrayList fullList;
        // An operation with no fault messages gets an empty array, not null.
        if (exceptionMessages != null) {
            fullList = new ArrayList();
            for (int i = 0; i < exceptionMessages.length; i++) {
                ArrayList list = new ArrayList(20);
                // The fault message QName is looked up in the same types table that holds child
                // types; a message with no entry adds no details.
                QPart[] qParts = (QPart[]) types.get(exceptionMessages[i]);
                ClassDetail classDetail = null;
                ClassDetail tempClassDetail = null;
                for (int j = 0; (qParts != null) && (j < qParts.length); j++) {
                    // The null check comes before the lookup so that a null part never has its
                    // qType read.
                    if ((qParts[j] != null)
                            && ((tempClassDetail = (ClassDetail) qTypeMap
                                    .get(qParts[j].qType)) != null)) {
                        ClassDetail copyTempCD = new ClassDetail();
                        initializeClassDetail(copyTempCD, qParts[j]);
                        copyTempCD.setClassDetails(tempClassDetail
                                .getClassDetails());
                        list.add(copyTempCD);
                    } else {
                        // A null part also reaches this branch and adds a ClassDetail with no
                        // fields set, since initializeClassDetail ignores null and the part is
                        // neither cached nor expanded.
                        classDetail = new ClassDetail();
                        initializeClassDetail(classDetail, qParts[j]);
                        if (qParts[j] != null) {
                            qTypeMap.put(qParts[j].qType, classDetail);
                            recurseForClassDetails(qParts[j].qType,
                                    classDetail, types, qTypeMap);
                        }
                        list.add(classDetail);
                    }
                }
                // Parts of all fault messages are flattened into one list in order. For example,
                // faults with one and two parts give three details, with no record of which
                // message each came from.
                fullList.addAll(list);
            }
            return (ClassDetail[]) fullList
                    .toArray(new ClassDetail[fullList.size()]);
        }

        return new ClassDetail[0];
    }

    /**
     * Recursively call itself to update the details of the classes.
     * 
     * @param qType
     *            QName
     * @param parentClassDetail
     *            ClassDetail
     * @param types
     *            Hashtable
     * @param qTypeMap
     *            HashMap
     * @throws NWrapException
     */
    private static void recurseForClassDetails(QName qType,
            ClassDetail parentClassDetail, Hashtable types, HashMap qTypeMap)
            throws NWrapException {
        // The types table maps a type QName to its child parts. A type with no entry is treated as
        // a leaf, and its parent receives an empty children array rather than null.
        QPart[] childQparts = (QPart[]) types.get(qType);
        ClassDetail classDetail = null;
        ClassDetail tempClassDetail = null;
        ArrayList list = new ArrayList(20);

        for (int i = 0; (childQparts != null) && (i < childQparts.length); i++) {
            tempClassDetail = (ClassDetail) qTypeMap
                    .get(childQparts[i].qType);
            if (tempClassDetail != null) {
                ClassDetail copyTempCD = new ClassDetail();
                initializeClassDetail(copyTempCD, childQparts[i]);
                copyTempCD.setClassDetails(tempClassDetail.getClassDetails());
                list.add(copyTempCD);
            } else {
                classDetail = new ClassDetail();
                initializeClassDetail(classDetail, childQparts[i]);
                qTypeMap.put(childQparts[i].qType, classDetail);
                recurseForClassDetails(childQparts[i].qType, classDetail, types,
                        qTypeMap);
                list.add(classDetail);
            }
        }
        ClassDetail[] classDetails = (ClassDetail[]) list
                .toArray(new ClassDetail[list.size()]);
        // Children are attached only after every child has been built, including any nested
        // recursion.
        parentClassDetail.setClassDetails(classDetails);
    }

    /**
     * Initializes ClassDetail with QPart's data.
     * 
     * @param cd
     *            ClassDetail
     * @param qPart
     *            QPart
     */
    private static void initializeClassDetail(ClassDetail cd, QPart qPart) {
        // A null part leaves cd with whatever values it was constructed with.
        if (qPart != null) {
            cd.setQName(qPart.name);
            cd.setQType(qPart.qType);
            cd.setType(qPart.contentType);
            cd.setOptional(qPart.isOptional);
            cd.setMinOccurs(qPart.minOccurs);
            cd.setMaxOccurs(qPart.maxOccurs);
            cd.setNillable(qPart.isNillable);
            cd.setArray(qPart.isArray);
            // isOptional is written through two setters, setOptional above and setIsOptional here,
            // so both properties hold the same value.
            cd.setIsOptional(qPart.isOptional);
        }
    }
}
