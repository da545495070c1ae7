package com.ibm.pvcws.internal.service;

import org.osgi.framework.ServiceReference;

/**
 * A web service provider listener.  Instances of this interface are notified
 * when a web service provider is exposed or no longer exposed.
 */

public interface WebServiceProviderListener {

  public void serviceExposed(ServiceReference svcRef, String protocol);
  public void serviceNotExposed(ServiceReference svcRef, String protocol);
}
