package com.ibm.pvcws.internal.service;

import org.osgi.framework.ServiceReference;

/**
 * Interface for requestor lookup of service providers.
 *
 */
public interface WebSvcRegistry {

    Object getSvc(String svc);

    String getWSDL(String svc, String svcURI);

    InvocableOperation[] getOperations(String svc);
    
    InvocableOperation[] getOperations(String svc, String opName);

    void addURLPrefix(String URL);

    void removeURLPrefix(String URL);

    String[] getSvcURLs(String svc);

    ServiceReference getService(String svcType); 
 
}
