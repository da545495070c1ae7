/*
 * Supplies Japanese texts for message display: severity labels, validation message patterns, a
 * close-link title and description, alt texts for message images, and names of value classes.
 * Callers load it with getBundle(BUNDLENAME, locale) and read keys with getString. The validation
 * texts carry numbered {n} slots in java.text.MessageFormat syntax, so they need arguments filled
 * in before display. ListResourceBundle builds its lookup map from contents_ on first use.
 */
package com.ibm.psw.wcl.nls;

import java.util.ListResourceBundle;

public class
WclMessageResources_ja extends ListResourceBundle
{
   /**
    * Kept as a private constant rather than a contents_ row, so getString cannot return it.
    */
   private static final String COPYRIGHT =
      "Licensed Materials-Property of Example Corp\n" +
      "PS for the Web\n" +
      "(C)Copyright Example Corp 2000,2008\n" +
      "All rights reserved\n" +
      "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Example Corp";

   public static final String CLASS_NAME = "com.ibm.psw.wcl.nls.WclMessageResources";
   /**
    * BUNDLENAME is defined from CLASS_NAME, so the two names always stay equal when the base name
    * changes.
    */
   public static final String BUNDLENAME = CLASS_NAME;
   /**
    * Each key constant below holds its own name as its value. A lookup with the literal name
    * therefore finds the same entry as the constant.
    */
   public static final String ERROR_MSG = "ERROR_MSG";
   public static final String WARNING_MSG = "WARNING_MSG";
   public static final String INFO_MSG = "INFO_MSG";
   public static final String UNKN_MSG = "UNKN_MSG";
   public static final String VALIDATION_NULL = "VALIDATION_NULL";
   public static final String VALIDATION_RANGE = "VALIDATION_RANGE";
   public static final String VALIDATION_SIZE = "VALIDATION_SIZE";
   public static final String VALIDATION_REQUIRED = "VALIDATION_REQUIRED";
   public static final String VALIDATION_CLASS = "VALIDATION_CLASS";
   public static final String CLOSE_TEXT = "CLOSE_TEXT";
   public static final String ERROR_ALT_TEXT = "ERROR_ALT_TEXT";
   public static final String INFO_ALT_TEXT = "INFO_ALT_TEXT";
   public static final String WARNING_ALT_TEXT = "WARNING_ALT_TEXT";
   public static final String UNKNOWN_ALT_TEXT = "UNKNOWN_ALT_TEXT";
   public static final String CLASS_STRING = "CLASS_STRING";
   public static final String CLASS_NUMBER = "CLASS_NUMBER";
   public static final String CLASS_INT = "CLASS_INT";
   public static final String CLASS_DOUBLE = "CLASS_DOUBLE";
   public static final String FDA_TITLE_CLOSE_MSG = "FDA_TITLE_CLOSE_MSG";
   public static final String FDA_TEXT_CLOSE_MSG = "FDA_TEXT_CLOSE_MSG";

   /**
    * Rows load into a map, so their order, which differs from the order of the constant
    * declarations, has no effect. VALIDATION_NULL and VALIDATION_REQUIRED use only {0},
    * VALIDATION_CLASS uses {0} and {1}, and VALIDATION_RANGE and VALIDATION_SIZE use {0} to {2}.
    * MessageFormat leaves a slot with no matching argument as its literal {n} and ignores extra
    * arguments. For example, formatting VALIDATION_RANGE with {"age", 1, 99} fills all three
    * slots, while {"age"} alone leaves {1} and {2} in the text. Each pattern starts with an
    * identifier such as FWP0001E, which stays in the output.
    */
   private static final Object[][] contents_ = {
      {
         ERROR_MSG, "\u30a8\u30e9\u30fc"
         },
      {
         WARNING_MSG, "\u8b66\u544a"
         },
      {
         INFO_MSG, "\u901a\u77e5"
         },
      {
         UNKN_MSG, "\u4e0d\u660e"
         },
      {
         VALIDATION_NULL, "FWP0001E \u30d5\u30a3\u30fc\u30eb\u30c9 {0} \u306e\u5024\u3092\u7a7a\u306b\u3057\u305f\u308a\u30cc\u30eb\u5024\u306b\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002"
         },
      {
         VALIDATION_RANGE, "FWP0002E \u30d5\u30a3\u30fc\u30eb\u30c9 {0} \u306e\u5024\u306f {1} \u304b\u3089 {2} \u306e\u7bc4\u56f2\u5185\u3067\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002"
         },
      {
         VALIDATION_SIZE, "FWP0003E \u30d5\u30a3\u30fc\u30eb\u30c9 {0} \u306e\u5024\u306f\u9577\u3055\u304c {1} \u304b\u3089 {2} \u306e\u7bc4\u56f2\u5185\u3067\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002"
         },
      {
         VALIDATION_REQUIRED, "FWP0004E \u5fc5\u9808\u30d5\u30a3\u30fc\u30eb\u30c9 {0} \u3092\u7a7a\u306b\u3057\u305f\u308a\u30cc\u30eb\u5024\u306b\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002"
         },
      {
         VALIDATION_CLASS, "FWP0005E \u30d5\u30a3\u30fc\u30eb\u30c9 {0} \u306e\u5024\u306f\u30af\u30e9\u30b9\u30fb\u30bf\u30a4\u30d7 {1} \u3067\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002"
         },
      {
         FDA_TITLE_CLOSE_MSG, "\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9589\u3058\u308b"
         },
      {
         FDA_TEXT_CLOSE_MSG, "\u8868\u793a\u3055\u308c\u305f\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u7d42\u4e86\u3059\u308b\u306b\u306f\u3001\u3053\u306e\u30ea\u30f3\u30af\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002 \u753b\u9762\u306f\u30ea\u30d5\u30ec\u30c3\u30b7\u30e5\u3055\u308c\u3066\u3001\u753b\u9762\u4e0a\u306e\u4ed6\u306e\u30b3\u30f3\u30c6\u30f3\u30c4\u306b\u79fb\u52d5\u3057\u307e\u3059\u3002 \u3053\u306e\u753b\u9762\u306b\u5165\u529b\u3057\u305f\u30c7\u30fc\u30bf\u306f\u5931\u308f\u308c\u307e\u305b\u3093\u3002"
         },
      {
         CLOSE_TEXT, "\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u9589\u3058\u308b"
         },
      {
         ERROR_ALT_TEXT, "\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a4\u30e1\u30fc\u30b8"
         },
      {
         INFO_ALT_TEXT, "\u901a\u77e5\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a4\u30e1\u30fc\u30b8"
         },
      {
         WARNING_ALT_TEXT, "\u8b66\u544a\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a4\u30e1\u30fc\u30b8"
         },
      {
         UNKNOWN_ALT_TEXT, "\u4e0d\u660e\u306a\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30a4\u30e1\u30fc\u30b8"
         },
      {
         CLASS_STRING, "\u30b9\u30c8\u30ea\u30f3\u30b0"
         },
      {
         CLASS_NUMBER, "\u6570\u5b57"
         },
      {
         CLASS_INT, "\u6574\u6570"
         },
      {
         CLASS_DOUBLE, "\u500d\u7cbe\u5ea6"
         },
   };
   /**
    * Returns the shared array itself, not a copy. The superclass calls it once, so changes to the
    * array after the first lookup never reach getString.
    */
   public Object[][] getContents()
   {
      return contents_;
   }
}
