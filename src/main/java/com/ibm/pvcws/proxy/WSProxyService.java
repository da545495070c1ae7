/*
 * Re-exposes the OSGi proxy service contract in this package without adding members.
 */
package com.ibm.pvcws.proxy;

public interface WSProxyService extends com.ibm.pvcws.osgi.proxy.WSProxyService
{

	
}
