/*
 * Stand-in for the bundle manager of the IBM client platform: starts an
 * installed bundle by its symbolic name.
 */
package com.ibm.rcp.internal.util;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

public class BundleManager {

  public static void start(String symbolicName) throws Exception {
    Bundle self = FrameworkUtil.getBundle(BundleManager.class);
    BundleContext bc = self == null ? null : self.getBundleContext();
    if (bc == null)
      return;
    Bundle[] bundles = bc.getBundles();
    for (int i = 0; i < bundles.length; i++) {
      if (symbolicName.equals(bundles[i].getSymbolicName())) {
        bundles[i].start();
        return;
      }
    }
  }
}
