/*
 * Supplies Japanese texts, keyed by button, move-image and accessibility names, through the
 * standard ListResourceBundle lookup. Callers pass the public key constants to getString.
 * contents_ pairs each key with its text. ResourceBundle.getBundle(BUNDLENAME, locale) selects
 * this class for a Japanese locale because its class name is that base name plus the _ja suffix.
 * ListResourceBundle reads contents_ only once, on the first lookup, so the array acts as fixed
 * data after that.
 */
package com.ibm.psw.wcl.nls;

import java.util.ListResourceBundle;

public class
WclDualListResources_ja extends ListResourceBundle
{

   /**
    * Base name without the locale suffix. getBundle resolves it to this class or to a sibling for
    * another locale, walking the usual candidate chain down to the suffix-free bundle.
    */
   public static final String BUNDLENAME = "com.ibm.psw.wcl.nls.WclDualListResources";
   /**
    * Each key constant below holds its own name as its value. A lookup with the literal name
    * therefore finds the same entry as a lookup with the constant.
    */
   public static final String TEXT_ADD_BUTTON = "TEXT_ADD_BUTTON";
   public static final String TEXT_ADD_ALL_BUTTON = "TEXT_ADD_ALL_BUTTON";
   public static final String TEXT_REMOVE_BUTTON = "TEXT_REMOVE_BUTTON";
   public static final String TEXT_REMOVE_ALL_BUTTON = "TEXT_REMOVE_ALL_BUTTON";
   public static final String TEXT_OK_BUTTON = "TEXT_OK_BUTTON";
   public static final String TEXT_CANCEL_BUTTON = "TEXT_CANCEL_BUTTON";
   public static final String FDA_TITLE_ADD_BUTTON = "FDA_TITLE_ADD_BUTTON";
   public static final String FDA_TITLE_ADD_ALL_BUTTON = "FDA_TITLE_ADD_ALL_BUTTON";
   public static final String FDA_TITLE_REMOVE_BUTTON = "FDA_TITLE_REMOVE_BUTTON";
   public static final String FDA_TITLE_REMOVE_ALL_BUTTON = "FDA_TITLE_REMOVE_ALL_BUTTON";
   public static final String FDA_TITLE_IMAGE_UP = "FDA_TITLE_IMAGE_UP";
   public static final String FDA_TITLE_IMAGE_DOWN = "FDA_TITLE_IMAGE_DOWN";
   public static final String FDA_TEXT_ADD_BUTTON = "FDA_TEXT_ADD_BUTTON";
   public static final String FDA_TEXT_ADD_ALL_BUTTON = "FDA_TEXT_ADD_ALL_BUTTON";
   public static final String FDA_TEXT_REMOVE_BUTTON = "FDA_TEXT_REMOVE_BUTTON";
   public static final String FDA_TEXT_REMOVE_ALL_BUTTON = "FDA_TEXT_REMOVE_ALL_BUTTON";
   public static final String FDA_TEXT_IMAGE_UP = "FDA_TEXT_IMAGE_UP";
   public static final String FDA_TEXT_IMAGE_DOWN = "FDA_TEXT_IMAGE_DOWN";
   public static final String ALT_TAG_IMAGE_UP = "ALT_TAG_IMAGE_UP";
   public static final String ALT_TAG_IMAGE_DOWN = "ALT_TAG_IMAGE_DOWN";

   /**
    * Rows are {key, text} pairs that ListResourceBundle copies into a hash map on first use. Row
    * order has no effect, a repeated key keeps the later row's text, and a null key or text makes
    * that first lookup throw NullPointerException. The closing pair has an empty key, so it cannot
    * clash with any named key.
    */
   private static final Object[][] contents_ = {
      {
         TEXT_ADD_BUTTON, "\u8ffd\u52a0"
         },
      {
         TEXT_ADD_ALL_BUTTON, "\u3059\u3079\u3066\u8ffd\u52a0"
         },
      {
         TEXT_REMOVE_BUTTON, "\u9664\u53bb"
         },
      {
         TEXT_REMOVE_ALL_BUTTON, "\u3059\u3079\u3066\u9664\u53bb"
         },
      {
         TEXT_OK_BUTTON, "OK"
         },
      {
         TEXT_CANCEL_BUTTON, "\u30ad\u30e3\u30f3\u30bb\u30eb"
         },
      {
         FDA_TITLE_ADD_BUTTON, "\u9805\u76ee\u306e\u8ffd\u52a0"
         },
      {
         FDA_TITLE_ADD_ALL_BUTTON, "\u9805\u76ee\u3092\u3059\u3079\u3066\u8ffd\u52a0"
         },
      {
         FDA_TITLE_REMOVE_BUTTON, "\u9805\u76ee\u306e\u9664\u53bb"
         },
      {
         FDA_TITLE_REMOVE_ALL_BUTTON, "\u9805\u76ee\u3092\u3059\u3079\u3066\u9664\u53bb"
         },
      {
         FDA_TITLE_IMAGE_UP, "\u4e0a\u65b9\u79fb\u52d5"
         },
      {
         FDA_TITLE_IMAGE_DOWN, "\u4e0b\u65b9\u79fb\u52d5"
         },
      {
         FDA_TEXT_ADD_BUTTON, "\u9078\u629e\u3057\u305f\u9805\u76ee\u3092\u5225\u306e\u30ea\u30b9\u30c8\u306b\u79fb\u52d5\u3057\u307e\u3059\u3002"
         },
      {
         FDA_TEXT_ADD_ALL_BUTTON, "\u3059\u3079\u3066\u306e\u9805\u76ee\u3092\u5225\u306e\u30ea\u30b9\u30c8\u306b\u79fb\u52d5\u3057\u307e\u3059\u3002"
         },
      {
         FDA_TEXT_REMOVE_BUTTON, "\u9078\u629e\u3057\u305f\u9805\u76ee\u3092\u5225\u306e\u30ea\u30b9\u30c8\u306b\u79fb\u52d5\u3057\u307e\u3059\u3002"
         },
      {
         FDA_TEXT_REMOVE_ALL_BUTTON, "\u3059\u3079\u3066\u306e\u9805\u76ee\u3092\u5225\u306e\u30ea\u30b9\u30c8\u306b\u79fb\u52d5\u3057\u307e\u3059\u3002"
         },
      {
         FDA_TEXT_IMAGE_UP, "\u9078\u629e\u3057\u305f\u9805\u76ee\u3092\u30ea\u30b9\u30c8\u5185\u306e 1 \u3064\u4e0a\u306e\u30ec\u30d9\u30eb\u306b\u79fb\u52d5\u3057\u307e\u3059\u3002"
         },
      {
         FDA_TEXT_IMAGE_DOWN, "\u9078\u629e\u3057\u305f\u9805\u76ee\u3092\u30ea\u30b9\u30c8\u5185\u306e 1 \u3064\u4e0b\u306e\u30ec\u30d9\u30eb\u306b\u79fb\u52d5\u3057\u307e\u3059\u3002"
         },
      {
         ALT_TAG_IMAGE_UP, "\u4e0a"
         },
      {
         ALT_TAG_IMAGE_DOWN, "\u4e0b"
         },
      {
         "", ""
         },
   };
   /**
    * Returns the shared array itself, not a copy. The superclass calls this once, so changes to
    * the array after the first lookup never reach getString.
    */
   public Object[][] getContents()
   {
      return contents_;
   }
}
