package com.ibm.pvcws.internal.jaxrpc.soap;

import java.util.Hashtable;

/**
 * Character data in a message tree; holds the text unescaped and escapes
 * it when written.
 */
public class Text extends Elem {

  private String value;

  public Text(String value, Elem parent) {
    super(null, parent);
    this.value = value == null ? "" : value;
  }

  public String getValue() {
    return value;
  }

  public boolean isEmptyTextElem() {
    return value.trim().length() == 0;
  }

  void write(StringBuffer sb, Hashtable scope, boolean indent, String tab) {
    sb.append(escape(value, false));
  }
}
