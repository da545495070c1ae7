/*
 * Stand-in for the JSR-172 (J2ME Web Services) API class of the same name,
 * holding only what this bundle uses.
 */
package javax.microedition.xml.rpc;

public class ComplexType extends Type {

  public ComplexType() {
    super(8);
  }
}
