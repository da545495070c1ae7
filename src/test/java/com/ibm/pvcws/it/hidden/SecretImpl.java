/*
 * Greets by prefixing "Hi ", so ServerIT expects "Hi Bo" for Bo.
 */
package com.ibm.pvcws.it.hidden;

public class SecretImpl implements Secret {

  public String greet(String name) {
    return "Hi " + name;
  }
}
