/*
 * Looks up an NWrapPort for a location and interface class.
 */
package com.ibm.pvcws.internal.marshal.nwrap;

import com.ibm.pvcws.internal.wsdl.Port;

import java.util.Hashtable;

public class NWrappedWSDLPortFactory {

	private static Hashtable nWrapPortMapping = new Hashtable();

	public static NWrapPort getNWrapPort(String location, Class interfaceClass) throws NWrapException {

		// When nWrapPortMapping holds no port for the class, the interface is converted to a WSDL
		// Port and then mapped into an NWrapPort.
		NWrapPort nWrapPort = (NWrapPort)nWrapPortMapping.get(interfaceClass);
		if (nWrapPort == null) {
			ExtendedInterfaceToPort extendedInterfaceToPort = new ExtendedInterfaceToPort();
			Port wsdlPort = extendedInterfaceToPort.convert(location, interfaceClass);
			// Reads the types field of the converter after convert has run on it.
			nWrapPort = PortMapper.createNWrapPortFromWSDLPort(wsdlPort, extendedInterfaceToPort.types);

		}
		return nWrapPort;

	}

}
