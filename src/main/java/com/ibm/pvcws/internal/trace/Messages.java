/*
 * Looks up message text in one resource bundle and fills in MessageFormat placeholders. A key
 * missing from the bundle is returned as its own text, so a lookup still yields a string.
 */
package com.ibm.pvcws.internal.trace;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

  private static final String BUNDLE_NAME = "com.ibm.pvcws.internal.trace.messages"; //$NON-NLS-1$

  public static final String SERVICE_VENDOR = "IBM"; //$NON-NLS-1$

  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

  private Messages() {
  }

  public static String getString(String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }

  public static String getString(String key, String arg) {
    return getString(key, new Object[] {arg});
  }

  public static String getString(String key, Object[] args) {
    // With args {"x"}, the pattern "File {0}" becomes "File x".
    return MessageFormat.format(getString(key), args);
  }
}
