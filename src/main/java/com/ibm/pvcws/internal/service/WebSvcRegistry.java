/*
 * Declares the lookups a requestor uses to reach a service provider by URL (its object, WSDL,
 * invocable operations and OSGi ServiceReference), plus adding and removing URL prefixes.
 */
package com.ibm.pvcws.internal.service;

import org.osgi.framework.ServiceReference;

/**
 * Interface for requestor lookup of service providers.
 *
 */
public interface WebSvcRegistry {

    Object getSvc(String url);

    String getWSDL(String prefix, String url);

    InvocableOperation[] getOperations(String url);
    
    InvocableOperation[] getOperations(String prefix, String url);

    void addURLPrefix(String URL);

    void removeURLPrefix(String URL);

    String[] getSvcURLs(String svc);

    ServiceReference getService(String url); 
 
}
