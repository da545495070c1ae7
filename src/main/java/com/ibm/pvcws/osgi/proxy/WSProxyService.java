package com.ibm.pvcws.osgi.proxy;

import java.util.Dictionary;

/**
 * This interface is implemented by an OSGi Service that contributes proxies
 * exported by the ProxyService.
 */
public interface WSProxyService {

   /**
    * To register the proxy for the WSDL document provided.
    *
    * @param url
    *            the URL of the WSDL document
    * @return <code>true</code> if the registration has been successful
    * @throws Exception,
    *            if the registration could not be successful
    */
   boolean register(String url) throws Exception;

   /**<pre>
    * To register the proxy for the WSDL document provided.
    * The properties, accepted by this method, are the same than those
    * accepted by Service Location Protocol. As a consequence,
    * the properties MUST always be the following:<br>
    * <li>preferredLocale, the Locale which will identified the client;
    * some WSDL document may have multiple Locale, such as documentation.</li>
    *
    * @param url
    *            the URL of the WSDL document
    * @param properties
    *            a list of properties used to generate client proxy
    * @return <code>true</code> if the registration has been successful
    * @throws Exception,
    *            if the registration could not be successful
    * </pre>
    */
   boolean register(String url, Dictionary properties) throws Exception;

   /**<pre>
    * To register the proxy for the WSDL document provided.
    *
    * @param sei
    *            the Service Endpoint Interface corresponding to the service
    *            port being registered for the WSDL document
    * @param url
    *            the URL of the WSDL document
    * @return <code>true</code> if the registration has been successful
    * @throws Exception,
    *            if the registration could not be successful
    * </pre>
    */
   boolean register(Class sei, String url) throws Exception;

   /**<pre>
    * To register the proxy for the WSDL document provided.
    * The properties, accepted by this method, are the same than those
    * accepted by Service Location Protocol. As a consequence,
    * the properties MUST always be the following:<br>
    * <li>preferredLocale, the Locale which will identified the client; some WSDL
    * document may have multiple Locale, such as documentation.</li>
    *
    * @param sei
    *            the Service Endpoint Interface corresponding to the service port
    *            being registered for the WSDL document
    * @param url
    *            the URL of the WSDL document
    * @param properties
    *            a list of properties used to generate client proxy
    * @return <code>true</code> if the registration has been successful
    * @throws Exception,
    *            if the registration could not be successful
    * </pre>
    */
   boolean register(Class sei, String url, Dictionary properties) throws Exception;


   /**
    * To list all registered URLs corresponding to WSDL documents.
    */
   String[] list();
   
   /**
    * To unregister the URL composed of the parameter url.
    * @param url,
    *           the key string.
    */
   void unregister(String url);

   /**
    * To unregister all URLs registered.
    */
   void unregisterAll();

   /**
    * To retrieve a <code>Proxy</code>.
    */
   Object getProxy();
}
