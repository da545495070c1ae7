package com.ibm.pvcws.wsdlgleaner;

import com.ibm.pvcws.internal.jaxrpc.encoding.PrimitiveSerializer;
import com.ibm.pvcws.internal.marshal.InterfaceToPort;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * DefaultClassDescriber is a ClassDescriber for Java classes that are not to be
 * resolved by a custom ClassDescriber.
 */

public class DefaultClassDescriber implements CustomClassDescriber {

  public DefaultClassDescriber() { }

  /**
   * Wrappers map to the same XSD type as their primitive; lookups use the class after array
   * unwrapping.
   */
  private static Hashtable primitiveClassMap = new Hashtable(8);
  static {
    primitiveClassMap.put(boolean.class,    PrimitiveSerializer.xsdBoolean);
    primitiveClassMap.put(char.class,       PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(byte.class,       PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(short.class,      PrimitiveSerializer.xsdShort); 
    primitiveClassMap.put(int.class,        PrimitiveSerializer.xsdInt);
    primitiveClassMap.put(long.class,       PrimitiveSerializer.xsdLong);
    primitiveClassMap.put(float.class,      PrimitiveSerializer.xsdFloat);
    primitiveClassMap.put(double.class,     PrimitiveSerializer.xsdDouble);

    primitiveClassMap.put(Boolean.class,   PrimitiveSerializer.xsdBoolean);
    primitiveClassMap.put(Character.class, PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(Byte.class,      PrimitiveSerializer.xsdByte);
    primitiveClassMap.put(Short.class,     PrimitiveSerializer.xsdShort);
    primitiveClassMap.put(Integer.class,   PrimitiveSerializer.xsdInt);
    primitiveClassMap.put(Long.class,      PrimitiveSerializer.xsdLong);
    primitiveClassMap.put(Float.class,     PrimitiveSerializer.xsdFloat);
    primitiveClassMap.put(Double.class,    PrimitiveSerializer.xsdDouble);

    primitiveClassMap.put(String.class,  PrimitiveSerializer.xsdString);
  }

  public final static QName 
    ELEMENT = new QName("http://xml.apache.org/xml-soap", "Element"),
    QNAME = new QName("http://www.w3.org/2001/XMLSchema", "QName");

  /**
   * These hold the outcome of the last getExceptionParts call and are read through the getters
   * below.
   */
  private String exceptionFailError = "";
  private int    exceptionFailCode  = 0;
  private int    exceptionConstructorParamNumber;
  private String exceptionConstructorTypes;
  private String missingMethod;

  /* (non-Javadoc)
   * @see com.ibm.pvcws.wsdlgleaner.CustomClassDescriber#canDescribe(java.lang.Class)
   */
  public boolean canDescribe(Class cls) {
    // Accepts every class, so this describer serves as the fallback.
    return true;
  }

  /* (non-Javadoc)
   * @see com.ibm.pvcws.wsdlgleaner.CustomClassDescriber#getQType(java.lang.Class)
   */
  public ClassDescriptor getQType(Class cls) {
    Tracer.log(4, "DefaultClassDescriber: Entering getQType() to get classdescriptor for " + cls.getName());
    ClassDescriptor td = new ClassDescriptor();

    td.nillable  = true;
    td.maxOccurs = 1;
    td.minOccurs = 1;

    // if it is an array make it 0 to infinity and set the class
    // to the component type
    if (cls.isArray()) {
      // Only one array level is unwrapped; for int[][] the component int[] is not in the map and
      // is named through InterfaceToPort.
      cls = cls.getComponentType();
      td.maxOccurs = Integer.MAX_VALUE;
      td.minOccurs = 0;
    }

    QName qName = (QName) primitiveClassMap.get(cls);

    if (qName != null) {
      if (cls.isPrimitive()) {
        // Primitives cannot be null; their wrappers keep nillable true.
        td.nillable = false;
        // byte arrays are a special case so check it 
        if ((td.maxOccurs == Integer.MAX_VALUE) && (cls == byte.class)) {
          qName = PrimitiveSerializer.xsdBase64Binary;
          td.maxOccurs = 1;
        }
      }

      td.qname = qName;
      return td;
    } 
    else {
      if (cls.getName().equals("org.w3c.dom.Element")) {
        td.qname = ELEMENT;
        return td;
      }  
      else if (cls.getName().equals("javax.xml.namespace.QName")) {
        td.qname = QNAME;
        return td;
      }

      td.qname = new QName(InterfaceToPort.getNS(cls),
                           InterfaceToPort.getName(cls));
    }

    Tracer.log(4, "DefaultClassDescriber: Exiting getQType() for " + cls.getName());
    return td;
  }

  /* (non-Javadoc)
   * @see com.ibm.pvcws.wsdlgleaner.CustomClassDescriber#getParts(java.lang.Class)
   */
  public PartsDescriptor getParts(Class cls) {
    // A null class returns null before any logging.
    if (cls == null) return null;

    Tracer.log(4, "DefaultClassDescriber: Entering getParts() to obtain parts descriptor for " + cls.getName());
    PartsDescriptor partDescriptor = null;

    try {

      partDescriptor = new PartsDescriptor();

      // if it is an array use the component type
      if (cls.isArray()) {
        cls = cls.getComponentType();
      }
      Field[] fields = null;
      Vector fieldList = new Vector();
      Class superClass = cls;

      // Subclass fields are listed before superclass fields; nothing from Exception or its
      // ancestors is included.
      while (true) {
        if (superClass == null ||
            superClass.getName().equals("java.lang.Object") ||
            superClass.getName().equals("java.lang.Exception"))
          break;
        try {
          fields = superClass.getDeclaredFields();
          for (int i=0; fields!=null && i<fields.length; i++) {
            fieldList.add(fields[i]);
          }
          superClass = superClass.getSuperclass();
        } 
        catch (NullPointerException t) {
          break;
        }
      }

      fields = new Field[fieldList.size()];
      fields = (Field[])fieldList.toArray(fields);
      Vector qnames = new Vector(fields.length);
      Vector types  = new Vector(fields.length);
      Hashtable fieldTable = new Hashtable(fields.length);

      // fields first
      for (int i=0; i<fields.length; ++i) {
        Field field = fields[i];
        int mods = field.getModifiers();
        if (Modifier.isStatic(mods) ||
            !Modifier.isPublic(mods)) continue;

        String fieldName = field.getName();
        Class fieldType  = field.getType();
        fieldTable.put(fieldName, fieldType);
        // The namespace is that of the described class, also for fields declared in a superclass.
        qnames.add( new QName(InterfaceToPort.getNS(cls), fieldName));
        types.add(fieldType);

      }

      Vector methodList = new Vector();
      superClass = cls;

      while (true) {
        if (superClass == null ||
            superClass.getName().equals("java.lang.Object") ||
            superClass.getName().equals("java.lang.Exception"))
          break;
        try {
          Method[] methods = null;
          try {
            methods = superClass.getDeclaredMethods();
            for (int i=0; methods!=null && i<methods.length; i++) {
              methodList.add(methods[i]);
            }
          } 
          catch (NullPointerException t) {
            break;
          }

          superClass = superClass.getSuperclass();
        } 
        catch (Throwable t) { 
          break; 
        }
      } 

      Method[] methods = new Method[methodList.size()];
      methods = (Method[])methodList.toArray(methods);

      // now setter methods
      for (int i=0; i<methods.length; ++i) {
        Method m = methods[i];
        int mods = m.getModifiers();
        String methodName = m.getName();
        Class[] parms = m.getParameterTypes();

        // Example: setFooBar(int) yields property fooBar of type int; the length check drops a
        // bare "set".
        if (Modifier.isStatic(mods) ||
            !Modifier.isPublic(mods) ||
            !methodName.startsWith("set") ||
            parms.length != 1 ||
            methodName.length() < 4) continue;

        String fieldName = Character.toLowerCase(methodName.charAt(3)) +
                           methodName.substring(4);
        Class fieldType = parms[0];

        // The getter must be public, take no parameters and return exactly the setter's parameter
        // type; a subtype or wrapper does not count.
        boolean getter = methodExists(cls, "get", fieldName,
                                      null, fieldType);

        // The is prefix is accepted only for primitive boolean, not Boolean.
        if (!getter && fieldType == boolean.class) {
          getter = methodExists(cls, "is", fieldName,
                                null, fieldType);
        }

        if (getter) {          
          // The first entry for a name wins, so a public field hides a get/set pair of the same
          // name, and subclass methods come before inherited ones.
          if (fieldTable.get(fieldName) == null) {
            fieldTable.put(fieldName, fieldType);
            qnames.add( new QName(InterfaceToPort.getNS(cls), fieldName));
            types.add(fieldType);
          }
        }
      }

      boolean isException = false;
      superClass = cls;

      while (true) {
        if (superClass == null || superClass.getName().equals("java.lang.Exception")) break;
        try {
          superClass = superClass.getSuperclass();
          // For a class outside the Exception tree the walk reaches Object, whose superclass is
          // null, so getName throws and the catch ends the loop. Exception itself is not counted
          // as an exception here.
          if (superClass.getName().equals("java.lang.Exception")) {
            isException = true;
          }
        } 
        catch (Throwable t) { 
          break; 
        }
      } 

      // Exception subclasses are described from their get and set methods alone; the field and
      // setter lists built above are not used.
      if (isException) {
        partDescriptor = getExceptionParts(cls, partDescriptor);
      } 
      else {
        partDescriptor.clazz = (Class[])types.toArray(new Class[types.size()]);
        partDescriptor.qname = (QName[])qnames.toArray(new QName[qnames.size()]);
      }

    }
    catch (Throwable t) {
      Logger.log(1, t.getMessage(), t);
    }

    // Here cls is the component type when an array was passed.
    Tracer.log(4, "DefaultClassDescriber: Exiting getParts() for " + cls.getName());
    return partDescriptor;
  }

  /**
   * checks to see if a method exists
   */
  private boolean methodExists(Class inClass, 
                               String prefix,
                               String methodName,
                               Class[] parms,
                               Class returnClass)
  {
    if (prefix != null) {
      methodName = prefix + Character.toUpperCase(methodName.charAt(0)) + 
                  methodName.substring(1); 
    }
    try {
      // A null parms array means no parameters, so only a no-argument method matches; a missing
      // method throws and yields false.
      Method m = inClass.getMethod(methodName, parms);
      if (m == null) return false;
      if (returnClass != null) {
        // The return type must match exactly, not by assignability.
        if (m.getReturnType() != returnClass) return false;
      }
      return true;
    } 
    catch (Exception e)  { 
      return false;
    }
  }

  /**
   * Builds the parts descriptor of an exception class from its declared
   * get and set methods.  On failure the descriptor's clazz and qname are
   * null and the error code and message are set.
   *
   * @param cls the exception class
   * @param partsDescriptor the descriptor to fill
   * @return partsDescriptor
   */
  private PartsDescriptor getExceptionParts(Class cls, PartsDescriptor partsDescriptor) {

    Tracer.log(4, "DefaultClassDescriber: Entering getExceptionParts() to get parts descriptor for " + cls.getName());
    // Each call replaces the previous call's results; the getters report only the latest call on
    // this instance.
    exceptionFailError = "";
    exceptionFailCode  = 0;
    missingMethod = null;

    //get all constructors - then iterate
    Constructor[] cons = cls.getDeclaredConstructors();

    // get all methods - then iterate
    Method[] meth = cls.getDeclaredMethods();

    // all my fields and types
    Vector fields = new Vector(meth.length);
    Vector types  = new Vector(meth.length);
    // Only methods declared by cls itself are scanned; inherited get and set methods are ignored.
    boolean getter = true;
    boolean setter = true;
    int     k = 0;

    // if no methods
    if (meth.length == 0) {
      exceptionFailError = Messages.getString("4046", cls.getName());
      exceptionFailCode  = 5;
      Logger.log(1, exceptionFailError);
      partsDescriptor.clazz = null;
      partsDescriptor.qname = null;
      return partsDescriptor;
    }

    // look for all get or set methods and add their field names and types
    for (int i=0; i<meth.length; i++) {
      // get method name
      // get field name
      String mName = meth[i].getName();
      // The length check keeps fieldname non-empty, which getExceptionMethod needs. Get and set
      // names count whatever their parameters or modifiers.
      if (mName.length() < 4) continue;
      String fieldname = Character.toLowerCase(mName.charAt(3)) + 
                         mName.substring(4);
      if (mName.startsWith("get")) {
        // if field already in vector dont add
        if (!fields.contains(new QName(InterfaceToPort.getNS(cls), fieldname))) {
          // k always equals the vector size, so these inserts append.
          types.add(k,  meth[i].getReturnType());
          fields.add(k, new QName(InterfaceToPort.getNS(cls), fieldname));
          k++;
        }
        // look for set method and remember if it is missing
        Method setMeth = getExceptionMethod("set", fieldname, cls);
        // A get without a set only clears setter; whether that fails depends on the constructor
        // checks below.
        if (setMeth == null) {
          setter = false;
        }
      }
      else if (mName.startsWith("set")) {
        // look for get method, fail if it does not exist
        Method getMeth = getExceptionMethod("get", fieldname, cls);
        // A set without a declared get fails at once with code 2; for setErrorText, missingMethod
        // is getErrorText.
        if (getMeth == null) {
          getter = false;
          String end = fieldname.substring(1);
          missingMethod = "get" + Character.toUpperCase(fieldname.charAt(0)) +
                          end;
          exceptionFailError = Messages.getString("4043",
                          new Object[] {missingMethod, cls.getName()});
          exceptionFailCode = 2;
          Logger.log(1, exceptionFailError);
          partsDescriptor.clazz = null;
          partsDescriptor.qname = null;
          return partsDescriptor;
        }
        // if field already in vector dont add
        else if (!fields.contains(new QName(InterfaceToPort.getNS(cls), fieldname))) {
          // The type comes from the public get method, which may be inherited.
          types.add(k, getMethod("get", fieldname, cls).getReturnType());
          fields.add(k, new QName(InterfaceToPort.getNS(cls), fieldname));
          k++;
        }
      }
    }

    // getDeclaredMethods keeps no order: take that of a constructor taking each field's type once
    for (int i=0; i<cons.length; i++) {
      Class[] parms = cons[i].getParameterTypes();
      Vector f = new Vector();
      for (int j=0; j<parms.length; j++) {
        int n = types.indexOf(parms[j]);
        // A parameter is accepted only when its type occurs exactly once among the field types and
        // its field is not yet taken. Example: fields [code:int, text:String] with constructor
        // (String, int) become [text, code] with types [String, int].
        if (n < 0 || n != types.lastIndexOf(parms[j]) || f.contains(fields.elementAt(n))) break;
        f.add(fields.elementAt(n));
      }
      // Only constructors with more than one parameter reorder; a later matching constructor
      // replaces the order taken from an earlier one.
      if (parms.length > 1 && f.size() == types.size()) {
        fields = f;
        types = new Vector(java.util.Arrays.asList(parms));
      }
    }

    // for exception creation support
    exceptionConstructorParamNumber = types.size();
    exceptionConstructorTypes       = getParamTypes(types);

    if (getter) {
      boolean countMatch = false;
      // does it have a constructor with the correct number of params
      for (int i=0; i<cons.length; i++) {
        Class[] parms = cons[i].getParameterTypes();
        // Some constructor must take exactly one parameter per field, and at least one parameter.
        if (parms.length != 0 && parms.length == types.size()) {
          countMatch = true;
          break;
        }
      }
      // warn if there are too many constructors with parameters
      if (countMatch) {
        // Code 3 is only a warning; parts are still filled and code 4 may overwrite it. A
        // no-argument constructor counts toward the limit of two.
        if (cons.length > 2) {
          Logger.log(2, Messages.getString("4044", cls.getName()));
          exceptionFailCode = 3;
        } 
        else if (cons.length == 2) {
          if (cons[0].getParameterTypes().length != 0 &&
              cons[1].getParameterTypes().length != 0) {
            Logger.log(2, Messages.getString("4044", cls.getName()));
            exceptionFailCode = 3;
          }
        }
      }
      boolean typesMatch = false;
      if (countMatch) {
        boolean repeatedType = false;
        for (int i=0; i<cons.length; i++) {
          Constructor tempCons = cons[i];
          // get parms
          Class[] parms = tempCons.getParameterTypes();
          if (parms == null || parms.length < 1 || parms.length != types.size()) continue;

          // check all types against the constructor
          for (int j=0; j<parms.length; j++) {
            // typesMatch keeps the result of the last constructor with the right parameter count.
            if (parms[j].equals(types.elementAt(j))) {
              typesMatch = true;
            } 
            else {
              typesMatch = false;
              break;
            }
          }

          for (int in=1; parms.length>1 && in<parms.length; in++) {
            // Only repeats of the first parameter type are detected, e.g. (int, String, int) but
            // not (String, int, int).
            if (parms[0].equals(parms[in])) repeatedType = true;
          }
        }

        // Parts are filled either way; a mismatch records code 4 only when some get method has no
        // set method.
        if (!typesMatch || repeatedType) {
          if (!setter || !getter) {
            exceptionFailCode = 4;
            exceptionFailError = Messages.getString("4045", cls.getName());
            Logger.log(2, exceptionFailError);
          }
          partsDescriptor.clazz = (Class[])types.toArray(new Class[types.size()]);
          partsDescriptor.qname = (QName[])fields.toArray(new QName[fields.size()]);
        } else {
          partsDescriptor.clazz = (Class[])types.toArray(new Class[types.size()]);
          partsDescriptor.qname = (QName[])fields.toArray(new QName[fields.size()]);
        }
      } 
      else {
        // Without such a constructor, failure with code 1 needs a missing set method; otherwise
        // the parts stand.
        if (!setter || !getter) {
          exceptionFailError = Messages.getString("4042",
                         new Object[] {(cls.getName() + "(" +
                          getParamTypes(types) + ")"), new Integer(types.size())});
          exceptionFailCode = 1;
          Logger.log(1, exceptionFailError);
          partsDescriptor.clazz = null;
          partsDescriptor.qname = null;
          return partsDescriptor;
        }
        partsDescriptor.clazz = (Class[])types.toArray(new Class[types.size()]);
        partsDescriptor.qname = (QName[])fields.toArray(new QName[fields.size()]);
      }
    } else {
      return partsDescriptor;
    }

    Tracer.log(4, "DefaultClassDescriber: Exiting getExceptionParts() for " + cls.getName());
    return partsDescriptor;
  }

  /**
   * 
   *  gets a Method object given the name and the class
   *
   */
  private Method getExceptionMethod(String prefix, String name, Class cls) {
    String methodName = name.substring(1);
    // create a getName from the field name. i.e aName = getAName
    methodName = prefix+(Character.toUpperCase(name.charAt(0)))+methodName;
    try {
      // get all declared methods - then iterate
      Method[] methods = cls.getDeclaredMethods();
      for (int i=0; i<methods.length; i++) {
        // Matched by name only, among methods declared by cls; the first overload found is
        // returned.
        if (methods[i].getName().equals(methodName)) return methods[i];
      }
      return null;
    } 
    catch(Exception e) { }
    return null;
  }

  /**
   * 
   *  gets a Method object given a name and the class
   *
   */
  private Method getMethod(String prefix, String name, Class cls) {
    String methodName = name.substring(1);
    // create a getName from the field name. i.e aName = getAName
    methodName = prefix+(Character.toUpperCase(name.charAt(0)))+methodName;
    try {
      // get all methods - then iterate
      Method[] methods = cls.getMethods();
      for (int i=0; i<methods.length; i++) {
        if (methods[i].getName().equals(methodName)) return methods[i];
      }
      return null;
    } 
    catch(Exception ex) {}

    return null;
  }

  /**
   *
   * description:  Gets the error message of the last exception check.
   *
   * @return string message
   *
   */
  public String getSSEError() {
    return exceptionFailError;
  }

  /**
   *
   * description:  gets the code of the last exception check.
   *
   * @return int
   *
   * Codes meaning:
   * 1 ----> No constructor takes one parameter per field and a set method is missing.
   * 2 ----> A set method has no matching get method.
   * 3 ----> The exception has more than two constructors,
   *    or has two constructors that both take parameters.
   * 4 ----> The constructor parameters do not match the fields and a set method is missing.
   * 5 ----> The exception has no declared methods.
   *
   */
  public int getErrorCode() {
    return exceptionFailCode;
  }

  /**
   * gets the missing method name
   */
  public String getMissingMethod() {
    return missingMethod;
  }

  /**
   * gets the number of parameters in the exceptions constructor
   */
  public int getExceptionConstructorParamNumber() {
    return exceptionConstructorParamNumber;
  }

  /**
   * gets the list of param types for the exceptions constructor
   */
  public String getExceptionConstructorParamTypes() {
    return exceptionConstructorTypes;
  }

  /**
   * given the vector of param types returns a string of the list
   */
  private String getParamTypes(Vector parms) {

    String constructorTypes = "";
    for (int i=0; i<parms.size(); i++) {
      // Identity with "" holds until the first append because the literal is interned. Example:
      // [String.class, int.class] gives "class java.lang.String,int".
      if (constructorTypes == "") {
        constructorTypes = parms.elementAt(i).toString();
      } else {
        constructorTypes = constructorTypes+","+parms.elementAt(i).toString();
      }
    }
    return constructorTypes;
  }

}
