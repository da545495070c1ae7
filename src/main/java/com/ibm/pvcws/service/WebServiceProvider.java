package com.ibm.pvcws.service;

/**
 * This interface represents a Web Service provider.  
 * Applications bundles that wish to serve as a Web Service need to do the following:
 * <OL>
 * <LI>implement a class that extends {@link com.ibm.pvcws.service.WebSvcServer}, then register this
 * class as a service in the OSGi framework
 * </OL>
 * @see com.ibm.pvcws.service.WebSvcServer
 */
public interface WebServiceProvider extends com.ibm.pvcws.osgi.proxy.WebServiceProvider
{
}
