/*
 * The interface MakeWSDLTest turns into WSDL; find declares Missing as fault.
 */
package com.ibm.pvcws.util.wsdl;

public interface Catalog {
  Bean[] find(String name, Inner where) throws Missing;
}
