package com.ibm.pvcws.internal.jaxrpc.soap;

import javax.xml.namespace.QName;

/**
 * The root of a SOAP message tree; its child is the Envelope.
 */
public class Message extends Elem {

  public static final QName faultName = new QName(Envelope.URI, "Fault", "SOAP-ENV");

  public Message() {
    super(null, null);
  }

  public Envelope getEnvelope() {
    for (int i = 0; i < children.size(); i++) {
      if (children.elementAt(i) instanceof Envelope)
        return (Envelope) children.elementAt(i);
    }
    return null;
  }

  public Body getBody() {
    return getEnvelope().getBody();
  }
}
