package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.soap.handler.Handler;
import com.ibm.pvcws.soap.handler.HandlerDescriber;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Used to instantiate the ServiceTracker for client and server handlers.
 */

public class HandlerTracker {

  private ServiceTracker tracker = null;
  private static HandlerTracker handlerTracker = null;

  private HandlerTracker(BundleContext bundleContext) {
    tracker = new ServiceTracker(bundleContext, handlerClass().getName(), null);
    tracker.open();
  }

  public static void instantiate(BundleContext bundleContext) {

    if (handlerTracker == null) {

      handlerTracker = new HandlerTracker(bundleContext);

    }
  }

  public static HandlerTracker getInstance() {

    return handlerTracker;
  }

  /**
   * Return a handler service.
   *
   * @param handlerDescription The handler description string to search for.
   *
   * @return An instance of the first SOAP handler service found 
   * or null if none was found.
   */
  public Handler getHandler(String handlerDescription) {

    Object[] handlers = tracker.getServices();
    if (handlers != null) {
      for (int i = 0; i < handlers.length; i++) {
        HandlerDescriber handlerDescriber = (HandlerDescriber) handlers[i];
        if (handlerDescriber.descriptionMatches(handlerDescription) && handlers[i] instanceof Handler) {
          return (Handler) handlerDescriber;
        }
      }
      return null;
    }
    else {
      return null;
    }
  }

  static Class handlerClass() throws NoClassDefFoundError {
    Class c = handlerClass;
    if (c == null) {
      try {
        c = Class.forName("com.ibm.pvcws.soap.handler.Handler");
      } catch (ClassNotFoundException x) {
        throw new NoClassDefFoundError(x.getMessage());
      }
      handlerClass = c;
    }
    return c;
  }
  static Class handlerClass;
}
