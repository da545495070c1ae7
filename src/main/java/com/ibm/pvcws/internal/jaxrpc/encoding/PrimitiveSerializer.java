/*
 * Callers pick the direction: serialize writes any simple value with String.valueOf, except that
 * infinities get schema spelling, while reading takes two steps, deserializeString gathering an
 * element's text and deserialize parsing it by a numeric type code. The QName constants name the
 * schema types these values stand for.
 */
package com.ibm.pvcws.internal.jaxrpc.encoding;

import com.ibm.pvcws.internal.jaxrpc.soap.Elem;
import com.ibm.pvcws.internal.jaxrpc.soap.Text;

import java.util.Enumeration;

import javax.xml.namespace.QName;

/**
 * Turns the values of the JSR-172 simple types into XML schema text and back.
 */
public class PrimitiveSerializer {

  public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  public static final QName xsdBoolean = new QName(XSD_NS, "boolean");
  public static final QName xsdByte = new QName(XSD_NS, "byte");
  public static final QName xsdShort = new QName(XSD_NS, "short");
  public static final QName xsdInt = new QName(XSD_NS, "int");
  public static final QName xsdLong = new QName(XSD_NS, "long");
  public static final QName xsdFloat = new QName(XSD_NS, "float");
  public static final QName xsdDouble = new QName(XSD_NS, "double");
  public static final QName xsdString = new QName(XSD_NS, "string");
  public static final QName xsdBase64Binary = new QName(XSD_NS, "base64Binary");
  public static final QName xsdInteger = new QName(XSD_NS, "integer");
  public static final QName xsdQName = new QName(XSD_NS, "QName");
  public static final QName xsdObject = new QName(XSD_NS, "anyType");

  /**
   * Returns the text content of an element.
   */
  public static String deserializeString(Elem elem) {
    // Only direct Text children are joined, so text inside nested elements is dropped:
    // <a>12<b>x</b>3</a> gives "123".
    StringBuffer sb = new StringBuffer();
    for (Enumeration e = elem.getChildren(); e.hasMoreElements();) {
      Object child = e.nextElement();
      if (child instanceof Text)
        sb.append(((Text) child).getValue());
    }
    return sb.toString();
  }

  /**
   * Writes a value of one of the simple types as schema text.
   */
  public static String serialize(Object o) {
    // Schema writes infinity as INF and -INF, whereas String.valueOf would give Infinity and
    // -Infinity.
    if (o instanceof Float && ((Float) o).isInfinite() || o instanceof Double && ((Double) o).isInfinite())
      return ((Number) o).doubleValue() > 0 ? "INF" : "-INF";
    return String.valueOf(o);
  }

  /**
   * Reads schema text as a value of the given JSR-172 type (Type.value 0..7).
   */
  public static Object deserialize(int type, String s) {
    // Type 7 is the string type, whose whitespace is content; every other type is read with
    // surrounding whitespace removed.
    if (type != 7)
      s = s.trim();
    switch (type) {
      // Only "true" and "1" give true; any other text, malformed text included, gives false.
      case 0: return new Boolean(s.equals("true") || s.equals("1"));
      // Malformed or out-of-range numeric text makes these constructors throw
      // NumberFormatException.
      case 1: return new Byte(s);
      case 2: return new Short(s);
      case 3: return new Integer(s);
      case 4: return new Long(s);
      case 5: return new Float(infinity(s));
      case 6: return new Double(infinity(s));
      default: return s;
    }
  }

  /**
   * Maps the schema spellings INF and -INF to the ones Float and Double parse.
   */
  private static String infinity(String s) {
    return s.equals("INF") ? "Infinity" : s.equals("-INF") ? "-Infinity" : s;
  }
}
