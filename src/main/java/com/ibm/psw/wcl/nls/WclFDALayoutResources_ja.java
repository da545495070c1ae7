/*
 * Holds the Japanese texts for two layout keys, a default description and a default image alt tag,
 * in the same ListResourceBundle form and with the same trailing empty-key pair as the dual-list
 * bundle. getBundle(BUNDLENAME, locale) selects this class for a Japanese locale.
 */
package com.ibm.psw.wcl.nls;

import java.util.ListResourceBundle;

public class
WclFDALayoutResources_ja extends ListResourceBundle
{

   public static final String BUNDLENAME = "com.ibm.psw.wcl.nls.WclFDALayoutResources";
   public static final String DEFAULT_DESCRIPTION = "DEFAULT_DESCRIPTION";
   public static final String ALT_TAG_FDA_IMG_DEFAULT = "ALT_TAG_FDA_IMG_DEFAULT";

   private static final Object[][] contents_ = {
      {
         DEFAULT_DESCRIPTION, "\u8a18\u8ff0\u306f\u3042\u308a\u307e\u305b\u3093"
         },
      {
         ALT_TAG_FDA_IMG_DEFAULT, "\u30d5\u30a3\u30fc\u30eb\u30c9\u8a18\u8ff0\u57df"
         },
      {
         "", ""
         },
   };
   public Object[][] getContents()
   {
      return contents_;
   }
}
