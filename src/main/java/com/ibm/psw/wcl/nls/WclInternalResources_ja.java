/*
 * Provides Japanese texts for shared widget labels: OK, apply and cancel buttons, a pop-up view
 * menu, error and required status images, an editable combo box and its text entry, a notebook go
 * button, a checkbox list option, a separator and a help frame title. Code passes the public key
 * constants to getString after getBundle(BUNDLENAME, locale) picks this class by its _ja suffix.
 * ListResourceBundle turns contents_ into a lookup map on first use. Unlike the dual-list and
 * layout bundles, contents_ here ends without an empty-key pair.
 */
package com.ibm.psw.wcl.nls;

import java.util.ListResourceBundle;

public class
WclInternalResources_ja extends ListResourceBundle
{
   /**
    * Kept as a private constant rather than a contents_ row, so no getString call can return it.
    */
   private static final String COPYRIGHT =
      "Licensed Materials-Property of Example Corp\n" +
      "PS for the Web\n" +
      "(C)Copyright Example Corp 2000,2008\n" +
      "All rights reserved\n" +
      "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Example Corp";

   /**
    * BUNDLENAME and CLASS_NAME hold the same base name, so either can be passed to getBundle.
    */
   public static final String BUNDLENAME = "com.ibm.psw.wcl.nls.WclInternalResources";
   public static final String CLASS_NAME = "com.ibm.psw.wcl.nls.WclInternalResources";
   public static final String FDA_TITLE_OK_BUTTON = "FDA_TITLE_OK_BUTTON";
   public static final String FDA_TEXT_OK_BUTTON = "FDA_TEXT_OK_BUTTON";
   public static final String FDA_TITLE_APPLY_BUTTON = "FDA_TITLE_APPLY_BUTTON";
   public static final String FDA_TEXT_APPLY_BUTTON = "FDA_TEXT_APPLY_BUTTON";
   public static final String FDA_TITLE_CANCEL_BUTTON = "FDA_TITLE_CANCEL_BUTTON";
   public static final String FDA_TEXT_CANCEL_BUTTON = "FDA_TEXT_CANCEL_BUTTON";
   public static final String FDA_TITLE_VIEW_MENU = "FDA_TITLE_VIEW_MENU";
   public static final String FDA_TEXT_VIEW_MENU = "FDA_TEXT_VIEW_MENU";
   public static final String ALT_TAG_POPUP_MENU = "ALT_TAG_POPUP_MENU";
   public static final String ALT_TAG_POPUP_MENU_SUBMENU = "ALT_TAG_POPUP_MENU_SUBMENU";
   public static final String ALT_TAG_POPUP_MENU_NO_ACTIONS = "ALT_TAG_POPUP_MENU_NO_ACTIONS";
   public static final String ALT_TAG_ERROR_STATUS = "ALT_TAG_ERROR_STATUS";
   public static final String ALT_TAG_REQUIRED_STATUS = "ALT_TAG_REQUIRED_STATUS";
   /**
    * Not every key string here equals its constant's name. This one drops the FDA_TITLE_ prefix
    * and ends in a space. FDA_TEXT_EDITABLE_TEXTENTRY and ALT_TEXT_SEPARATOR also end in spaces.
    * getString matches keys exactly, so lookups must go through these constants rather than
    * retyped names.
    */
   public static final String FDA_TITLE_EDITABLE_COMBOBOX = "EDITABLE_COMBOBOX ";
   public static final String FDA_TEXT_EDITABLE_COMBOBOX = "FDA_TEXT_EDITABLE_COMBOBOX";
   public static final String FDA_TITLE_EDITABLE_TEXTENTRY = "FDA_TITLE_EDITABLE_TEXTENTRY";
   public static final String FDA_TEXT_EDITABLE_TEXTENTRY = "FDA_TEXT_EDITABLE_TEXTENTRY ";
   public static final String TEXT_NOTEBOOK_GO_BUTTON = "TEXT_NOTEBOOK_GO_BUTTON";
   public static final String TEXT_CHECKBOXLIST_SHOW_ONLY_SEL = "TEXT_CHECKBOXLIST_SHOW_ONLY_SEL";
   public static final String ALT_TEXT_SEPARATOR = "ALT_TEXT_SEPARATOR   ";
   public static final String TEXT_BH_CONTENTFRAME_TITLE = "TEXT_BH_CONTENTFRAME_TITLE";

   /**
    * Each row pairs a key constant with its text, and rows load into a map, so their order does
    * not matter. A key missing here makes getString try the parent bundle for the suffix-free base
    * name. If no bundle in the chain has the key, getString throws MissingResourceException.
    */
   private static final Object[][] contents_ = {
      {
         FDA_TITLE_OK_BUTTON, "\u300cOK\u300d\u30dc\u30bf\u30f3"
         },
      {
         FDA_TEXT_OK_BUTTON, "\u30c7\u30fc\u30bf\u3092\u5165\u529b\u3057\u3066\u4fdd\u7ba1\u3057\u3001\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u9589\u3058\u308b\u306b\u306f\u3001\u3053\u306e\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002"
         },
      {
         FDA_TITLE_APPLY_BUTTON, "\u300c\u9069\u7528\u300d\u30dc\u30bf\u30f3"
         },
      {
         FDA_TEXT_APPLY_BUTTON, "\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u9589\u3058\u305a\u306b\u30c7\u30fc\u30bf\u3092\u4fdd\u7ba1\u3059\u308b\u306b\u306f\u3001\u3053\u306e\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002  \u3053\u306e\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3082\u3001\u30d5\u30a3\u30fc\u30eb\u30c9\u306f\u30af\u30ea\u30a2\u3055\u308c\u307e\u305b\u3093\u3002"
         },
      {
         FDA_TITLE_CANCEL_BUTTON, "\u300c\u30ad\u30e3\u30f3\u30bb\u30eb\u300d\u30dc\u30bf\u30f3"
         },
      {
         FDA_TEXT_CANCEL_BUTTON, "\u30c7\u30fc\u30bf\u3092\u5165\u529b\u307e\u305f\u306f\u4fdd\u7ba1\u3057\u306a\u3044\u3067\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u7d42\u4e86\u3059\u308b\u306b\u306f\u3001\u3053\u306e\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002"
         },
      {
         FDA_TITLE_VIEW_MENU, "\u300c\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7\u30fb\u30e1\u30cb\u30e5\u30fc\u306e\u8868\u793a\u300d"
         },
      {
         FDA_TEXT_VIEW_MENU, "\u9805\u76ee\u306e\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u8868\u793a\u3057\u3066\u958b\u59cb\u3059\u308b\u306b\u306f\u3001\u3053\u306e\u30a2\u30a4\u30b3\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002"
         },
      {
         ALT_TAG_POPUP_MENU, "\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7\u30fb\u30e1\u30cb\u30e5\u30fc\u306e\u8868\u793a"
         },
      {
         ALT_TAG_POPUP_MENU_SUBMENU, "\u30b5\u30d6\u30e1\u30cb\u30e5\u30fc"
         },
      {
         ALT_TAG_POPUP_MENU_NO_ACTIONS, "\u9078\u629e\u53ef\u80fd\u306a\u30a2\u30af\u30b7\u30e7\u30f3\u306f\u3042\u308a\u307e\u305b\u3093"
         },
      {
         ALT_TAG_ERROR_STATUS, "\u30a8\u30e9\u30fc"
         },
      {
         ALT_TAG_REQUIRED_STATUS, "\u5fc5\u8981"
         },
      {
         FDA_TITLE_EDITABLE_COMBOBOX, "\u9805\u76ee\u306e\u30ea\u30b9\u30c8"
         },
      {
         FDA_TEXT_EDITABLE_COMBOBOX, "\u30ea\u30b9\u30c8\u304b\u3089\u9805\u76ee\u3092\u9078\u629e\u3057\u307e\u3059\u3002 \u30c9\u30ed\u30c3\u30d7\u30c0\u30a6\u30f3\u30fb\u30ea\u30b9\u30c8\u306e\u6700\u5f8c\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u9078\u629e\u3057\u3066\u3001\u3053\u306e\u30ea\u30b9\u30c8\u306b\u9805\u76ee\u3092\u8ffd\u52a0\u3067\u304d\u307e\u3059\u3002"
         },
      {
         FDA_TITLE_EDITABLE_TEXTENTRY, "\u5165\u529b\u30d5\u30a3\u30fc\u30eb\u30c9"
         },
      {
         FDA_TEXT_EDITABLE_TEXTENTRY, "\u30c9\u30ed\u30c3\u30d7\u30c0\u30a6\u30f3\u30fb\u30ea\u30b9\u30c8\u306b\u8ffd\u52a0\u3057\u305f\u3044\u65b0\u898f\u9805\u76ee\u3092\u5165\u529b\u3057\u307e\u3059\u3002"
         },
      {
         TEXT_NOTEBOOK_GO_BUTTON, "\u5b9f\u884c"
         },
      {
         TEXT_CHECKBOXLIST_SHOW_ONLY_SEL, "Show only selected items"
         },
      {
         ALT_TEXT_SEPARATOR, "\u5206\u96e2\u6587\u5b57"
         },
      {
         TEXT_BH_CONTENTFRAME_TITLE, "\u5439\u304d\u51fa\u3057\u30d8\u30eb\u30d7\u306e\u5185\u5bb9"
         },
   };
   /**
    * Returns the shared array, not a copy. The superclass reads it only once, on the first lookup.
    */
   public Object[][] getContents()
   {
      return contents_;
   }
}
