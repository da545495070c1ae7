package com.ibm.pvcws.internal.proxy;

import javax.net.ssl.SSLSocketFactory;

/**
 * Class the provides helper methods to process SSLSocketFactory properties
 * 
 *  
 */
public class SocketFactoryProvider
{

	public static final String SSL_SOCKET_FACTORY_KEY = "com.ibm.pvcws.SSLSocketFactory";

	/** Get the SSLSocketfactory set by the package consumer, if any */
	public static SSLSocketFactory getSocketFactory(Object value)
	{
		SSLSocketFactory sslSocketFactory = null;

		// If the property has SSLSocketFactory value,
		// then process the property and return the sslSocketFactory, if any.
		// A String value is taken as the name of a SSLSocketFactory class.

		if (value != null)
		{
			try
			{
				if (value instanceof SSLSocketFactory)
				{
					sslSocketFactory = (SSLSocketFactory) value;
				}
				else
				{
					Class sslSocketFactoryClass = Class.forName((String) value);

					sslSocketFactory = (SSLSocketFactory) sslSocketFactoryClass.newInstance();

				}
			}
			catch (Exception e)
			{
			}
		}
		return sslSocketFactory;
	}
}
