/*
 * Wraps a parsed endpoint address and creates a new EndpointTransport for it on each call.
 */
package com.ibm.pvcws.internal.jaxrpc.net;

import java.net.MalformedURLException;

public class URL {

  private java.net.URL url;

  public URL(String address) throws MalformedURLException {
    url = new java.net.URL(address);
  }

  public EndpointTransport getEndpointTransport() {
    return new EndpointTransport(url);
  }
}
