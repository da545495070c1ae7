package com.ibm.pvcws.soap.handler;

/**
 * Implemented by every {@link Handler} service to tell which descriptions it answers to.
 */
public interface HandlerDescriber {

  boolean descriptionMatches(String description);
}
