/*
 * Builds WSDL service metadata from SAX events, filling the gleaner's shared tables: elements,
 * messages, types, extensions and ports. startElement pushes a Context for each element and, by
 * tag, either starts collecting entries in the shared parts vector or records binding, address and
 * soapAction data. endElement pops that context and folds what was collected into the gleaner
 * tables. When definitions closes, schema extensions are merged, endpoint locations and
 * soapActions are attached to ports, and ports without a location are removed. Messages must be
 * parsed before the portType inputs that reference them, and prefix mappings must be active for
 * resolveQName to work.
 */
package com.ibm.pvcws.internal.wsdl;

import com.ibm.pvcws.gleaner.WSDLGleaner;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.wsdlgleaner.QNameElement;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Handler extends DefaultHandler {
  /**
   * Innermost open element; startElement links each new context to the previous one as its parent,
   * and endElement restores that parent.
   */
  private Context ctx;
  private WSDLGleaner gleaner;

  /**
   * Operation under construction between the start and end of a portType operation.
   */
  private Operation op;
  /**
   * Shared collector that is reset at message, portType and complexType starts; it holds QPart
   * entries for parts and schema elements and Operation entries inside a portType.
   */
  private Vector parts;
  /**
   * Name of the current message, portType or complexType; when it is null, a schema element is
   * treated as top-level rather than as a member of a complex type.
   */
  private String name;
  /**
   * Base type from xsd:extension, consumed and cleared when the enclosing complexType ends.
   */
  private QName base;
  /**
   * Maps a binding QName (targetNamespace plus name) to its resolved portType QName.
   */
  private Hashtable bindings = new Hashtable();
  /**
   * Maps the resolved binding QName of each soap:address to its location string.
   */
  private Hashtable locations = new Hashtable();
  /**
   * True while the current complexType is anonymous, so that its entry is keyed by a QNameElement
   * rather than a plain QName.
   */
  private boolean isElement = false;

  /**
   * soapAction table of the binding being parsed; soap:operation entries are written here, keyed
   * by operation QName.
   */
  private Hashtable actionTable = new Hashtable(6);
  /**
   * Maps each binding QName to the action table created when that binding started.
   */
  private Hashtable bindingsActionTable = new Hashtable(6);

  public final static String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

  public final static String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";

  public final static String SOAPENC_NS = "http://schemas.xmlsoap.org/soap/encoding/";

  public final static String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  public final static QName DEFINITIONS = new QName(WSDL_NS, "definitions");

  public final static QName MESSAGE = new QName(WSDL_NS, "message");

  public final static QName messageAttribute = new QName("message");

  public final static QName PART = new QName(WSDL_NS, "part");

  public final static QName PORTTYPE = new QName(WSDL_NS, "portType");

  public final static QName OPERATION = new QName(WSDL_NS, "operation");

  public final static QName INPUT = new QName(WSDL_NS, "input");

  public final static QName OUTPUT = new QName(WSDL_NS, "output");

  public final static QName SERVICE = new QName(WSDL_NS, "service");

  public final static QName BINDING = new QName(WSDL_NS, "binding");

  public final static QName bindingAttribute = new QName("binding");

  public final static QName ADDRESS = new QName(SOAP_NS, "address");

  public final static QName LOCATION = new QName("location");

  public final static QName COMPLEXTYPE = new QName(XSD_NS, "complexType");

  public final static QName ELEMENT = new QName(XSD_NS, "element");

  public final static QName elementAttribute = new QName("element");

  public final static QName ATTRIBUTE = new QName(XSD_NS, "attribute");

  public final static QName EXTENSION = new QName(XSD_NS, "extension");

  public final static QName nillableAttribute = new QName("nillable");

  public final static QName soapEncArray = new QName(SOAPENC_NS, "Array");

  public final static QName elementFormDefault = new QName(
      "elementFormDefault");

  public final static QName wsdlTargetNSQName = new QName("targetNamespace");

  public final static QName xsdTargetNSQName = new QName("targetNamespace");

  public final static QName nameQName = new QName("name");

  public final static QName xsdNameQName = new QName("name");

  public final static QName xsdTypeQName = new QName("type");

  public final static QName typeQName = new QName("type");

  public final static QName arrayTypeQName = new QName(WSDL_NS,
      "arrayType");

  public final static QName maxOccursQName = new QName("maxOccurs");

  public final static QName minOccursQName = new QName("minOccurs");

  public final static QName baseQName = new QName("base");

  public final static QName parameterOrderQName = new QName("parameterOrder");

  public final static QName soapActionQName = new QName("soapAction");

  public final static QName soapOperationQName = new QName(SOAP_NS, "operation");

  public final static QName itemQName = new QName("item");

  public final static QName WSDLIMPORT = new QName(WSDL_NS, "import");

  public final static QName XSDIMPORT = new QName(XSD_NS, "import");

  /**
   * Results are written into the gleaner's public tables rather than returned.
   */
  public Handler(WSDLGleaner gleaner) {
    this.gleaner = gleaner;
  }

  public void startElement(String uri, String localName, String qTag,
      Attributes attributes) throws SAXException {
    super.startElement(uri, localName, qTag, attributes);
    Context parent = ctx;

    // A null namespace URI gives a QName with no namespace, so the tag comparisons below match
    // only unqualified names.
    ctx = new Context(uri == null ? new QName(localName) : new QName(uri,
        localName), attributes, parent);
    if (ctx.tag.equals(MESSAGE)) {
      name = ctx.getLocalAttribute(nameQName);
      parts = new Vector();
    } else if (ctx.tag.equals(PART)) {
      boolean isNillable = false;
      boolean isElement = false;
      // A part with no type attribute is element-style: its name is wrapped in a QNameElement, it
      // is always qualified, and gleaner.elements maps the part name to the element's type.
      String type = ctx.getLocalAttribute(typeQName);
      if (type == null) {
        isElement = true;
        type = ctx.getLocalAttribute(elementAttribute);
      }
      String nillable = ctx.getLocalAttribute(nillableAttribute);
      if (nillable != null && nillable.equals("true")) {
        isNillable = true;
      }

      QName qType = resolveQName(type);
      String name = ctx.getLocalAttribute(nameQName);
      QName qName = resolveQName(name);
      QPart part = isElement ? new QPart(new QNameElement(qName), qType, 1, 1,
          isNillable, true) : new QPart(qName, qType, 1, 1, isNillable,
          isQualified(ctx, name));
      parts.add(part);
      if (isElement) {
        gleaner.elements.put(qName, qType);
      }
    } else if (ctx.tag.equals(PORTTYPE)) {
      name = ctx.getLocalAttribute(nameQName);
      parts = new Vector();
    } else if (ctx.tag.equals(OPERATION)
        && ctx.parent.tag.equals(PORTTYPE)) {
      op = new Operation();
      op.name = ctx.getLocalAttribute(nameQName);
      // qname keeps the name as written, which is what soap:operation entries are matched against;
      // only name is rewritten by javafyName, which changes the chars in place and returns the
      // length used.
      op.qname = new QName(ctx.getAttribute(wsdlTargetNSQName), op.name);
      char[] chars = op.name.toCharArray();
      int len = WSDLGleaner.javafyName(chars, true);
      op.name = new String(chars, 0, len);
    } else if (ctx.tag.equals(INPUT) && inPortType(ctx)) {
      // qRequest is the element type when the message was element-style, otherwise the message
      // name; a messages entry is either a QPart array or a single value, which is wrapped in a
      // one-slot array. An unknown message ends parsing with a SAXException.
      String name = ctx.getLocalAttribute(messageAttribute);
      QName messName = resolveQName(name, uri);
      op.qRequest = (QName) gleaner.elements.get(messName);
      if (op.qRequest == null) {
        op.qRequest = messName;
      }
      Object elem = gleaner.messages.get(messName);
      if (elem instanceof QPart[]) {
        op.in = (QPart[]) this.gleaner.messages.get(messName);
      } else {
        op.in = new QPart[1];
        op.in[0] = (QPart) this.gleaner.messages.get(messName);
      }
      if (elem == null) {
        throw new SAXException(Messages.getString("4026",
            new Object[] { messName }));
      }
    } else if (ctx.tag.equals(OUTPUT) && inPortType(ctx)) {
      // Mirrors the input branch for the response side, filling qResponse and out.
      String name = ctx.getLocalAttribute(messageAttribute);
      QName messName = resolveQName(name, uri);
      op.qResponse = (QName) gleaner.elements.get(messName);
      if (op.qResponse == null) {
        op.qResponse = messName;
      }
      Object elem = gleaner.messages.get(messName);
      if (elem instanceof QPart[]) {
        op.out = (QPart[]) this.gleaner.messages.get(messName);
      } else {
        op.out = new QPart[1];
        op.out[0] = (QPart) this.gleaner.messages.get(messName);
      }
    } else if (ctx.tag.equals(ADDRESS)) {
      // An unprefixed binding name takes this element's namespace as its default.
      String location = ctx.getLocalAttribute(LOCATION);
      String binding = ctx.getAttribute(bindingAttribute);
      locations.put(resolveQName(binding, uri), location);
    } else if (ctx.tag.equals(BINDING)) {
      String name = ctx.getLocalAttribute(nameQName);
      String type = ctx.getLocalAttribute(typeQName);
      String target = ctx.getAttribute(wsdlTargetNSQName);
      // A fresh action table is registered under the same key as bindings, so the soap:operation
      // entries that follow are attributed to this binding.
      bindings.put(new QName(target, name), resolveQName(type));

      actionTable = new Hashtable(6);
      bindingsActionTable.put(new QName(target, name), actionTable);
    } else if (ctx.tag.equals(COMPLEXTYPE)) {
      // A named complexType sets name; an anonymous one keeps the name set by its enclosing
      // element and is marked as element-keyed.
      String name = ctx.getLocalAttribute(xsdNameQName);
      if (name != null) {
        isElement = false;
        this.name = name;
      } else {
        isElement = true;
      }
      parts = new Vector();
    } else if (ctx.tag.equals(ELEMENT)) {
      String name = ctx.getLocalAttribute(xsdNameQName);
      String type = ctx.getLocalAttribute(xsdTypeQName);
      // A top-level element with no type attribute only supplies the name for the anonymous
      // complexType that follows; any other element without a type raises a SAXException.
      if (this.name == null && type == null) {
        this.name = name;
      } else {
        if (type == null) {
          throw new SAXException(Messages.getString("4027", new String[] { name }));
        }
        String target = ctx.getAttribute(wsdlTargetNSQName);
        QName qName;
        if (name == null) {
          // A nameless element gets the name "unnamed".
          name = "unnamed";
        }
        if (target == null) {
          qName = resolveQName(name);
        } else {
          qName = resolveQName(name, target);
        }

        // Both bounds default to 1. A non-numeric maxOccurs, such as "unbounded", becomes
        // Integer.MAX_VALUE, and a non-numeric minOccurs becomes 0.
        int maxOccurs = 1;
        int minOccurs = 1;

        String maxOccursStr = ctx.getLocalAttribute(maxOccursQName);
        if (maxOccursStr != null) {
          try {
            maxOccurs = Integer.parseInt(maxOccursStr);
          } catch (NumberFormatException e) {
            maxOccurs = Integer.MAX_VALUE;
          }
        }

        String minOccursStr = ctx.getLocalAttribute(minOccursQName);
        if (minOccursStr != null) {
          try {
            minOccurs = Integer.parseInt(minOccursStr);
          } catch (NumberFormatException e) {
            minOccurs = 0;
          }
        }

        QName qType = resolveQName(type);
        QName base64 = new QName(XSD_NS, "base64Binary");
        // For base64Binary, any numeric maxOccurs (e.g. 1 or 5) is replaced with -1, while
        // unbounded stays Integer.MAX_VALUE.
        if (qType.equals(base64) && maxOccurs != Integer.MAX_VALUE) {
          maxOccurs = -1;
        }

        String nillable = ctx.getLocalAttribute(nillableAttribute);
        boolean isNillable = false;
        if (nillable != null && nillable.equals("true")) {
          isNillable = true;
        }
        QPart qp = new QPart(qName, qType, minOccurs, maxOccurs, isNillable,
            isQualified(ctx, name));

        // Top-level elements go into gleaner.types under QNameElement(targetNamespace, name); if
        // that key is taken, the name is doubled, e.g. a second "Foo" is stored as "Foo_Foo".
        // Elements inside a complexType become member parts instead.
        if (this.name == null) {
          QNameElement qNameElem = new QNameElement(ctx
              .getAttribute(xsdTargetNSQName), name);
          if (this.gleaner.types.get(qNameElem) == null) {
            this.gleaner.types.put(new QNameElement(ctx
                .getAttribute(xsdTargetNSQName), name), qp);
          } else {
            this.gleaner.types.put(new QNameElement(ctx
                .getAttribute(xsdTargetNSQName), name + "_" + name), qp);
          }
        } else {
          parts.add(qp);
        }
      }
    } else if (ctx.tag.equals(ATTRIBUTE) && ctx.getLocalAttribute(arrayTypeQName) != null) {
      // One trailing "[]" is stripped, e.g. "xsd:string[]" becomes "xsd:string", and the array is
      // modelled as a single "item" part with minOccurs 0 and maxOccurs -1.
      String type = ctx.getLocalAttribute(arrayTypeQName);
      if (type.endsWith("[]")) {
        type = type.substring(0, type.length() - 2);
      }
      parts.add(new QPart(itemQName, resolveQName(type), 0, -1, false,
          isQualified(ctx, "item")));
    } else if (ctx.tag.equals(EXTENSION)) {
      // The base is resolved with this element's namespace as default and held until the
      // complexType ends.
      base = resolveQName(ctx.getLocalAttribute(baseQName), uri);
    } else if (ctx.tag.equals(soapOperationQName)) {
      // The key combines targetNamespace with the enclosing binding operation's name, matching the
      // qname of the portType Operation. The action is recorded only when the attribute is
      // present; an operation left without one fails at the end of definitions.
      QName opQName = new QName(ctx.getAttribute(wsdlTargetNSQName),
          ctx.parent.getLocalAttribute(nameQName));
      String action = ctx.getLocalAttribute(soapActionQName);
      if (action != null) {
        actionTable.put(opQName, ctx.getLocalAttribute(soapActionQName));
      }
    }
  }

  /**
   * && binds tighter than ||, so a prefixed name such as "tns:x" is qualified whatever
   * elementFormDefault says; otherwise only "qualified" counts.
   */
  private boolean isQualified(Context ctx, String name) {
    String efd = ctx.getAttribute(elementFormDefault);
    if (efd != null && efd.equals("qualified") || name.indexOf(':') != -1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * True only when the grandparent is a portType, i.e. input or output of a portType operation;
   * binding inputs and outputs and elements near the root give false.
   */
  private boolean inPortType(Context ctx) {
    if (ctx.parent == null) {
      return false;
    }
    if (ctx.parent.parent == null) {
      return false;
    }
    if (ctx.parent.parent.tag.equals(PORTTYPE)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * All failures below, including runtime ones, are rethrown as SAXException carrying only the
   * original message.
   */
  public void endElement(String uri, String localName, String qName)
      throws SAXException {
    super.endElement(uri, localName, qName);

    try {
      Context ctx = this.ctx;
      // The context is popped before processing, so the rest of this method sees the parent as
      // this.ctx while the local ctx is the closing element.
      this.ctx = ctx.parent;
      if (ctx.tag.equals(MESSAGE)) {
        QName qMessName = new QName(ctx.getAttribute(wsdlTargetNSQName), name);
        // A message with exactly one element-style part is treated as the element itself: elements
        // maps the message to the element type, and messages holds whatever types holds for that
        // element. Any other message stores its parts array.
        if (parts.size() == 1
            && ((QPart) parts.firstElement()).name instanceof QNameElement) {
          QName qType = ((QPart) parts.firstElement()).qType;
          this.gleaner.elements.put(qMessName, qType);
          this.gleaner.messages.put(qMessName, this.gleaner.types.get(qType));
        } else {
          this.gleaner.messages.put(qMessName, parts.toArray(new QPart[0]));
        }
      } else if (ctx.tag.equals(PORTTYPE)) {
        Port port = new Port();
        port.qname = new QName(ctx.getAttribute(wsdlTargetNSQName), ctx
            .getAttribute(nameQName));
        // parts holds the Operation objects added as each operation closed.
        port.ops = (Operation[]) parts.toArray(new Operation[0]);
        this.gleaner.ports.put(port.qname, port);
      } else if (ctx.tag.equals(OPERATION)
          && ctx.parent.tag.equals(PORTTYPE)) {
        // Missing input or output becomes an empty array, so the position arrays below can be
        // sized and scanned from these lengths.
        if (op.out == null) {
          op.out = new QPart[0];
        }
        if (op.in == null) {
          op.in = new QPart[0];
        }
        Vector sig = new Vector();
        String parameterOrder = ctx.getLocalAttribute(parameterOrderQName);
        // parameterOrder is split on single spaces, e.g. "a b" gives [a, b], and input parts not
        // named there are appended in their own order. Without it, the signature is simply the
        // input part names.
        if (parameterOrder != null) {
          int start = 0;
          int end = parameterOrder.indexOf(' ', start);
          while (end != -1) {
            sig.add(resolveQName(parameterOrder.substring(start, end)));
            start = end + 1;
            end = parameterOrder.indexOf(' ', start);
          }
          if (start < parameterOrder.length()) {
            sig.add(resolveQName(parameterOrder.substring(start)));
          }

          if (op.in != null) {
            for (int i = 0; i < op.in.length; i++) {
              if (!sig.contains(op.in[i].name)) {
                sig.add(op.in[i].name);
              }
            }
          }
        } else if (op.in != null) {
          for (int i = 0; i < op.in.length; i++) {
            sig.add(op.in[i].name);
          }
        }

        // Output parts missing from the signature are appended. When exactly one is missing, it
        // becomes the result: it is taken off the signature and resultPos records its index in
        // out. Example: in [a, b], out [ret] gives signature [a, b], result ret and resultPos 0.
        // With two such outputs, both stay in the signature and result is unset.
        int unlistedouts = 0;
        int possibleResultPos = -1;
        if (op.out != null) {
          for (int i = 0; i < op.out.length; i++) {
            if (!sig.contains(op.out[i].name)) {
              sig.add(op.out[i].name);
              unlistedouts++;
              possibleResultPos = i;
            }
          }
        }

        if (unlistedouts == 1) {
          op.result = (QName) sig.lastElement();
          sig.remove(op.result);
          op.resultPos = possibleResultPos;
        }

        // sigInPos[i] is the index in in of signature[i], or -1, and inSigPos is the reverse
        // mapping; the out arrays work the same way. Example: signature [a, b] and in [b, a] give
        // sigInPos [1, 0] and inSigPos [1, 0]. The result part keeps outSigPos -1.
        op.sigInPos = new int[sig.size()];
        op.sigOutPos = new int[sig.size()];
        op.inSigPos = new int[op.in.length];
        op.outSigPos = new int[op.out.length];
        for (int i = 0; i < op.inSigPos.length; i++) {
          op.inSigPos[i] = -1;
        }
        for (int i = 0; i < op.outSigPos.length; i++) {
          op.outSigPos[i] = -1;
        }
        op.signature = new QName[sig.size()];
        for (int i = 0; i < op.sigInPos.length; i++) {
          QName arg = (QName) sig.elementAt(i);
          op.signature[i] = arg;
          op.sigInPos[i] = -1;
          for (int j = 0; j < op.in.length; j++) {
            if (arg.equals(op.in[j].name)) {
              op.sigInPos[i] = j;
              op.inSigPos[j] = i;
            }
          }
          op.sigOutPos[i] = -1;
          for (int j = 0; j < op.out.length; j++) {
            if (arg.equals(op.out[j].name)) {
              op.sigOutPos[i] = j;
              op.outSigPos[j] = i;
            }
          }
        }

        // Every operation shares the gleaner's types table object.
        op.types = this.gleaner.types;
        parts.add(op);
      } else if (ctx.tag.equals(COMPLEXTYPE)) {
        QName qname = null;
        // A named type is keyed by a plain QName, and an anonymous one by a QNameElement carrying
        // the enclosing element's name.
        if (this.isElement == false) {
          qname = new QName(ctx.getAttribute(xsdTargetNSQName), name);
        } else {
          qname = new QNameElement(ctx.getAttribute(xsdTargetNSQName), name);
        }
        // When the first collected entry is a QName, the type is stored as a single QPart with
        // bounds 0 to Integer.MAX_VALUE; otherwise it is stored as the array of collected parts.
        if (parts.size() > 0 && parts.firstElement() instanceof QName) {
          QPart p = new QPart(qname, (QName) parts.firstElement(), 0,
              Integer.MAX_VALUE, false, isQualified(ctx, name));
          gleaner.types.put(qname, p);
        } else {
          gleaner.types.put(qname, parts.toArray(new QPart[0]));
        }
        // Clearing name makes the following schema elements top-level again.
        name = null;
        if (base != null) {
          gleaner.extensions.put(qname, base);
          base = null;
        }
      } else if (ctx.tag.equals(DEFINITIONS)) {
        // Each subclass is merged with its ancestors exactly once; extendedSubclasses skips the
        // types already merged through recursion.
        Enumeration subclasses = gleaner.extensions.keys();
        Vector extendedSubclasses = new Vector(5);
        while (subclasses.hasMoreElements()) {
          QName subclass = (QName) subclasses.nextElement();
          if (extendedSubclasses.contains(subclass)) {
            continue;
          }
          QName parent = (QName) gleaner.extensions.get(subclass);
          extendClass(subclass, parent, extendedSubclasses);
        }

        Enumeration en = locations.keys();
        // Each address is linked binding to portType to Port, and a missing link throws. Every
        // operation of that port must have a soapAction in the binding's table, or parsing fails.
        while (en.hasMoreElements()) {
          QName binding = (QName) en.nextElement();
          String location = (String) locations.get(binding);

          QName portQName = (QName) bindings.get(binding);
          if (portQName == null) {
            throw new SAXException(Messages.getString("4028",
                new Object[] { binding }));
          }
          Port port = (Port) this.gleaner.ports.get(portQName);
          if (port == null) {
            throw new SAXException(Messages.getString("4028",
                new Object[] { portQName }));
          }

          Hashtable actions = (Hashtable) bindingsActionTable.get(binding);

          Operation[] ops = port.ops;
          for (int i = 0; i < ops.length; i++) {
            String action = (String) actions.get(ops[i].qname);
            if (action == null) {
              throw new SAXException(Messages.getString("4029", 
                  new Object[] {ops[i].qname}));
            }
            ops[i].soapAction = action;
          }
          port.location = location;
        }

        // Delete any ports with no location--they were not mentioned in
        // bindings
        boolean needToDelete = true;
        // Scanning restarts from a fresh key enumeration after each removal and ends once a full
        // pass finds no port without a location.
        while (needToDelete) {
          needToDelete = false;
          en = this.gleaner.ports.keys();
          while (en.hasMoreElements()) {
            QName portQName = (QName) en.nextElement();
            Port port = (Port) this.gleaner.ports.get(portQName);
            if (port.location == null) {
              needToDelete = true;
              this.gleaner.ports.remove(portQName);
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      throw new SAXException(e.getLocalizedMessage());
    }
  }

  /**
   * The parent is merged with its own ancestors first, unless it is already done, so its part list
   * is complete. The result keeps the subclass's own parts first, then adds the parent's parts
   * whose names the subclass does not have. Example: sub [b, c] and parent [a, b] give overlap 1
   * and [b, c, a]. Both types entries must be QPart arrays.
   */
  private void extendClass(QName subclass, QName parent,
      Vector extendedSubclasses) {
    if (!extendedSubclasses.contains(parent)) {
      QName grandparent = (QName) gleaner.extensions.get(parent);
      if (grandparent != null) {
        extendClass(parent, grandparent, extendedSubclasses);
      }
    }
    QPart[] qparts = (QPart[]) gleaner.types.get(subclass);
    QPart[] parentQParts = (QPart[]) gleaner.types.get(parent);

    int overlap = 0;
    for (int i = 0; i < parentQParts.length; i++) {
      boolean found = false;
      for (int j = 0; j < qparts.length; j++) {
        if (parentQParts[i].name.equals(qparts[j].name)) {
          found = true;
        }
      }
      if (found) {
        overlap++;
      }
    }
    QPart[] newparts = new QPart[qparts.length + parentQParts.length - overlap];
    int newIndex = 0;
    for (newIndex = 0; newIndex < qparts.length; newIndex++) {
      newparts[newIndex] = qparts[newIndex];
    }

    for (int j = 0; j < parentQParts.length; j++) {
      boolean found = false;
      if (overlap > 0) {
        for (int k = 0; k < qparts.length; k++) {
          if (parentQParts[j].name.equals(qparts[k].name)) {
            found = true;
          }
        }
      }
      if (found == false) {
        newparts[newIndex++] = parentQParts[j];
      }
    }

    gleaner.types.put(subclass, newparts);
    extendedSubclasses.add(subclass);
  }

  /**
   * Prints each element of the vector on its own line to standard output.
   */
  void dumpTags(Vector tags) {
    Enumeration en = tags.elements();
    while (en.hasMoreElements()) {
      System.out.println(en.nextElement());
    }
  }

  /**
   * Stack of active prefix mappings, newest at index 0, so lookups find the innermost declaration
   * first.
   */
  Vector prefixList = new Vector();

  /**
   * One prefix-to-namespace binding as reported by startPrefixMapping.
   */
  static class PrefixMap {
    String prefix;

    String namespace;

    PrefixMap(String prefix, String namespace) {
      this.prefix = prefix;
      this.namespace = namespace;
    }
  }

  /**
   * Only the text before the first colon is taken as the prefix, e.g. "xsd:string" gives the
   * namespace bound to xsd with local part "string". An unprefixed name gets the empty namespace,
   * and an unbound prefix throws RuntimeException.
   */
  public QName resolveQName(String name) {
    int colon = name.indexOf(':');
    if (colon != -1) {
      String prefix = name.substring(0, colon);
      name = name.substring(colon + 1);
      return new QName(resolvePrefix(prefix), name);
    } else {
      return new QName("", name);
    }
  }

  /**
   * Same as the one-argument form, except that an unprefixed name takes defaultNS.
   */
  public QName resolveQName(String name, String defaultNS) {
    int colon = name.indexOf(':');
    if (colon != -1) {
      String prefix = name.substring(0, colon);
      name = name.substring(colon + 1);
      return new QName(resolvePrefix(prefix), name);
    } else {
      return new QName(defaultNS, name);
    }
  }

  /**
   * Returns the namespace of the newest matching mapping; a null prefix matches only a null entry.
   */
  private String resolvePrefix(String prefix) {
    for (int i = 0; i < prefixList.size(); i++) {
      PrefixMap p = (PrefixMap) prefixList.elementAt(i);
      if ((prefix != null && p.prefix != null && p.prefix
          .equals(prefix))
          || (prefix == null && p.prefix == null)) {
        return p.namespace;
      }
    }
    throw new RuntimeException(Messages.getString("4030", new String[] {prefix}));
  }

  /**
   * Removes only the newest mapping for the prefix, so an outer declaration of the same prefix
   * becomes visible again. A prefix with no mapping throws RuntimeException.
   */
  public void endPrefixMapping(String prefix) throws SAXException {
    super.endPrefixMapping(prefix);
    for (int i = 0; i < prefixList.size(); i++) {
      PrefixMap p = (PrefixMap) prefixList.elementAt(i);
      if ((prefix != null && p.prefix != null && p.prefix
          .equals(prefix))
          || (prefix == null && p.prefix == null)) {
        prefixList.remove(i);
        return;
      }
    }
    throw new RuntimeException(Messages.getString("4026",
        new String[] {prefix}));
  }

  public void startPrefixMapping(String prefix, String uri) throws SAXException {
    super.startPrefixMapping(prefix, uri);
    // Inserting at the front is what makes the newest mapping shadow older ones in resolvePrefix.
    prefixList.add(0, new PrefixMap(prefix, uri));
  }
}
