package com.ibm.pvcws.it.hidden;

/** A service interface that the provider bundle does not export. */
public interface Secret {
  /**
   * Reached in non-wrap style by the SOAPAction ending in greet.
   */
  String greet(String name);
}
