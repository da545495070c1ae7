/*
 * Sends serialized fault bytes to an endpoint on a separate thread: the constructor turns the URI
 * into a transport, and run() sends the bytes.
 */
package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.internal.jaxrpc.net.EndpointTransport;
import com.ibm.pvcws.internal.jaxrpc.net.URL;

import java.io.IOException;

public class FaultDispatcher extends Thread {

    private EndpointTransport connection = null;
    byte[] faultBytes = null;

    public FaultDispatcher( byte[] fault , String endpointReferenceUri ) throws IOException , Exception{
    try {
            faultBytes = fault;
            // A URI that cannot be parsed or mapped to a transport throws here, so no thread
            // object is created.
            URL endpointAddress = new URL( endpointReferenceUri );
            connection = endpointAddress.getEndpointTransport();

        } catch( IOException e) {
            throw e;
        } catch(Exception e) {
            throw e;
        }
    }

    public void run() {
        try {
            // An IOException while sending is dropped, and the thread ends without a report.
            connection.makeRequest( faultBytes );
        } catch( IOException e) {
            // ignored
        }
    }
}
