/*
 * Holds one namespace declaration, a prefix bound to a URI; a null prefix is stored as the empty,
 * default prefix.
 */
package com.ibm.pvcws.internal.jaxp.namespace;

public class NSDecl {

  private String prefix;
  private String uri;

  public NSDecl(String prefix, String uri) {
    this.prefix = prefix == null ? "" : prefix;
    this.uri = uri;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getURI() {
    return uri;
  }
}
