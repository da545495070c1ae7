/*
 * Stand-in for the skin constants interface of the IBM web component library;
 * the two skin resource bundles implement it and use none of its constants.
 */
package com.ibm.psw.wcl.core.skin;

public interface ISkinConstants {
}
