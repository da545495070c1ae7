/*
 * Each call returns a new proxy service implementation bound to the given bundle context.
 */
package com.ibm.pvcws.proxy;

import com.ibm.pvcws.internal.proxy.WSProxyServiceImpl;

import org.osgi.framework.BundleContext;

public class WSProxyServiceFactory {
  public static WSProxyService newInstance(BundleContext context) {
	return new WSProxyServiceImpl(context);
  }
}
