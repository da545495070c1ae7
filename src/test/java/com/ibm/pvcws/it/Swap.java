/*
 * An interface whose single method takes a JAX-RPC StringHolder, an in-out string parameter.
 */
package com.ibm.pvcws.it;

import javax.xml.rpc.holders.StringHolder;

public interface Swap {
  String swap(StringHolder s);
}
