/*
 * Builds a WSDL Port model from a Java service interface by reflection: each public method becomes
 * an Operation whose request and response parts come from its parameter and return types. Callers
 * go through makePort or makePortWithFault, which create a fresh instance so the types table,
 * default namespace and parameter reader start empty for each interface. Parameter names are read
 * through ParamReader, from the supplied class bytes when given and otherwise from the class.
 * Every part type is resolved recursively into the types table through the class describer, and
 * the fault variant also turns declared exceptions into fault parts.
 */
package com.ibm.pvcws.internal.marshal;

import com.ibm.pvcws.internal.bytecode.ParamReader;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.internal.wsdl.Port;
import com.ibm.pvcws.wsdlgleaner.CustomClassDescriber;
import com.ibm.pvcws.wsdlgleaner.DefaultClassDescriber;
import com.ibm.pvcws.wsdlgleaner.QNameElement;
import com.ibm.pvcws.wsdlgleaner.QPart;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * Takes a SEI as input and produces a Port from it
 */
public class InterfaceToPort {

	/**
	 * Parameter name reader set by convert or convertWithFault; it is null when reading failed,
	 * and methodToOp then uses positional names.
	 */
	public ParamReader pr;
    
   public static Port makePort(String location, Class iface, byte[] bytes) {
		Tracer.log(4, "InterfaceToPort: making Port for Interface: "+iface.getName());
		InterfaceToPort o = new InterfaceToPort();
		return o.convert(location, iface, bytes);
	}
   
   public static Port makePortWithFault(String location, Class iface, byte[] bytes) throws IOException {
		Tracer.log(4, "InterfaceToPort: making Port with WSDL Faults for Interface: "+iface.getName());
		InterfaceToPort o = new InterfaceToPort();
		return o.convertWithFault(location, iface, bytes);
	}

  /**
   * Static describer shared by all instances; it maps a class to its XML type, occurrence bounds
   * and member parts, and both resolve and paramToQPart consult it.
   */
  public static CustomClassDescriber cd = new DefaultClassDescriber();
  /**
   * Maps each element or type QName to its QPart array; one table is shared by all operations of a
   * port and holds both request/response wrappers and resolved complex types.
   */
  public Hashtable types = new Hashtable();
  public Hashtable extensions = new Hashtable();
  public String defaultNS = null;
  /**
   * Cleared by resolve when the describer gives a parts descriptor without class or name lists;
   * paramToQPart and methodToOpWithFault read it right after resolving.
   */
  public boolean canResolve = true;

  /**
   * Class bytes take precedence over the class for reading parameter names, and a read failure
   * only loses the names. The namespace comes from getNS, so the port and its operations share the
   * interface's package-derived namespace.
   */
  protected Port convert(String location, Class c, byte []b) {
      try{
    	  if (b !=null ) {
    		  pr  = new ParamReader(b);
    	  } else if (c !=null ) {
    		  pr  = new ParamReader(c);
    	  }
      } catch (IOException e) {
    	  pr = null;
    	  e.printStackTrace();
      }
    defaultNS = getNS(c);
    Port port = new Port();
    port.qname = new QName(defaultNS, getName(c));
    port.location = location;
    Method []ms = c.getMethods();
    // One operation per method returned by getMethods, which includes inherited public methods,
    // kept in the same order.
    port.ops = new Operation[ms.length];
    for (int i = 0; i < ms.length; i++) {
    	port.ops[i] = methodToOp(ms[i]);
    }
    return port;
  }
 
  /**
   * Same steps as convert, but each method goes through methodToOpWithFault, whose IOException for
   * an unresolvable fault type aborts the whole port.
   */
  protected Port convertWithFault(String location, Class c, byte[] b) throws IOException {
      try{
    	  if (b !=null ) {
    		  pr  = new ParamReader(b);
    	  } else if (c !=null ) {
    		  pr  = new ParamReader(c);
    	  }
      } catch (IOException e) {
    	  pr = null;
    	  e.printStackTrace();
      }
    defaultNS = getNS(c);
    Port port = new Port();
    port.qname = new QName(defaultNS, getName(c));
    port.location = location;
    Method []ms = c.getMethods();
    port.ops = new Operation[ms.length];
    for (int i = 0; i < ms.length; i++) {
	    port.ops[i] = methodToOpWithFault(ms[i]);
    } 
    return port;
  }
  
  /**
   * Builds a document-style operation with a request element named like the method and a response
   * element with a Response suffix, both in the default namespace; their part arrays are
   * registered in the shared types table.
   */
  protected Operation methodToOp(Method m) {
	Tracer.log(4, "InterfaceToPort: Entering methodToOp");
    Operation op = new Operation();
    op.types = types;
    op.extensions = extensions;
    int sigPos = 0;
    String inName;
    op.name = m.getName();
    op.qname = new QName(defaultNS, op.name);
    op.qRequest = new QNameElement(defaultNS, op.name);
    op.qResponse = new QNameElement(defaultNS, op.name+"Response");
    // A non-void method gets one output part named after the method plus Return, so getQuote
    // yields getQuoteReturn; -1 in outSigPos marks that the result has no place in the call
    // signature.
    if (m.getReturnType() != Void.TYPE) {
        op.out = new QPart[1];
        op.out[0] = paramToQPart(m.getName()+"Return", m.getReturnType());
        op.result = op.out[0].name;
        op.resultPos = 0;
        op.outSigPos = new int[1];
        op.outSigPos[0] = -1;
     } else {
     	op.out = new QPart[0];
        op.result = null;
        op.resultPos = -1;
        op.outSigPos = new int[0];
     }
	 Class [] params = m.getParameterTypes();
	 op.signature = new QName[params.length];
	 op.sigOutPos = new int[params.length];
	 op.in = new QPart[params.length];
	 op.inSigPos = new int[params.length];
	 op.sigInPos = new int[params.length];
     for (int i=0; i<params.length; i++) {
    	 // A null reader or a null name array gives positional names such as in0 and in1.
    	 String [] names = pr == null ? null : pr.getParameterNames(m);
        inName = names!=null ? names[i]:null;
        op.in[i] = paramToQPart(inName == null ? "in"+i : inName, params[i]);
        op.signature[sigPos++] = op.in[i].name;
        // Every parameter is input-only, so input and signature positions are equal and sigOutPos
        // stays -1.
        op.inSigPos[i] = i;
        op.sigInPos[i] = i;
        op.sigOutPos[i] = -1;
     }
    op.types.put(op.qRequest, op.in);
    op.types.put(op.qResponse, op.out);
    
	Tracer.log(4, "InterfaceToPort: Exiting methodToOp");
    return op;
  }
  
  protected Operation methodToOpWithFault(Method m) throws IOException {
	Tracer.log(4, "InterfaceToPort: Entering methodToOpWithFault");
    Operation op = new Operation();
    op.types = types;
    op.extensions = extensions;
    int sigPos = 0;
    String inName;
    op.name = m.getName();
    op.qname = new QName(defaultNS, op.name);
    op.qRequest = new QNameElement(defaultNS, op.name);
    op.qResponse = new QNameElement(defaultNS, op.name+"Response");
    
    if (m.getReturnType() != Void.TYPE) {
        op.out = new QPart[1];
        op.out[0] = paramToQPart(m.getName()+"Return", m.getReturnType());
        op.result = op.out[0].name;
        op.resultPos = 0;
        op.outSigPos = new int[1];
        op.outSigPos[0] = -1;
     } else {
     	op.out = new QPart[0];
        op.result = null;
        op.resultPos = -1;
        op.outSigPos = new int[0];
     }
	 Class [] params = m.getParameterTypes();
	 op.signature = new QName[params.length];
	 op.sigOutPos = new int[params.length];
	 op.in = new QPart[params.length];
	 op.inSigPos = new int[params.length];
	 op.sigInPos = new int[params.length];
     for (int i=0; i<params.length; i++) {
    	 String [] names = pr == null ? null : pr.getParameterNames(m);
        inName = names!=null ? names[i]:null;
        op.in[i] = paramToQPart(inName == null ? "in"+i : inName, params[i]);
        op.signature[sigPos++] = op.in[i].name;
        op.inSigPos[i] = i;
        op.sigInPos[i] = i;
        op.sigOutPos[i] = -1;
     }
    op.types.put(op.qRequest, op.in);
    op.types.put(op.qResponse, op.out);
    /* Reset before resolving the fault types, so unresolvable ones can be detected */
    this.canResolve = true;
    Class [] exceptions = m.getExceptionTypes();
    int exception_no = exceptions.length;
    // One slot per declared exception; slots that are skipped below stay null.
    op.fault = new QPart[exception_no];
    op.faultExtension = new Hashtable();
    for (int i = 0; i < exception_no; i++) {
    	/* Exceptions from java.* packages get no fault part */
    	if(exceptions[i].getName().startsWith("java")) {
    		continue;
    	}
    	// The fault part is named by the exception's simple class name; paramToQPart returns null
    	// and clears canResolve when the describer cannot give the type's parts.
    	op.fault[i] = paramToQPart(getName(exceptions[i]), exceptions[i]);
    	if(!this.canResolve) {
    		Logger.log(2, Messages.getString("4047"));
    		// Only the default describer supplies the error text, so with another describer the
    		// null fault part is kept and processing continues.
    		if(cd instanceof DefaultClassDescriber) {
    			DefaultClassDescriber dcd = (DefaultClassDescriber) cd;
    			throw new IOException(dcd.getSSEError());
    		}
    	}
    }
    Tracer.log(4, "InterfaceToPort: Exiting methodToOpWithFault");
    return op;
  }

 
  
  /**
   * Builds the part for a value of class c, named in c's own package namespace rather than the
   * port's; type, occurrence bounds and nillability come from the describer.
   */
  protected QPart paramToQPart(String name, Class c) {

	CustomClassDescriber.ClassDescriptor desc = cd.getQType(c);
	// Reset so that only a failure from this resolution, including nested member types, is
	// reported by the check below.
	this.canResolve = true;
	resolve(desc.qname, c);
	if(this.canResolve) { /* check if the class can be found */
		return new QPart(new QName(getNS(c), name), 
		                 desc.qname,
		        	   	 desc.minOccurs,
		        	     desc.maxOccurs,
		        	     desc.nillable,
		        	true /* processContents */);
	} /* Else we should return null */
	return null;
 }

  /**
   * Records the member parts of c's XML type in types, recursing into each member's type; names
   * already registered or mapped as built-in types stop the recursion.
   */
  protected void resolve(QName qtype, Class c) {
    /* determine the part structure of the java class */
    if (types.get(qtype) != null) { // previously generated
      return;
    }
    if (QPart.typeTable.get(qtype) != null) { // a base type mapping
      return;
    }
    CustomClassDescriber.PartsDescriptor pdesc = cd.getParts(c);
    if (pdesc != null) {
    	if( pdesc.clazz != null && pdesc.qname != null) {
    		QPart [] qparts = new QPart[pdesc.clazz.length];
    	    // Registered before the members are resolved, so a type that refers back to itself
    	    // through its members finds this entry and stops recursing.
    	    types.put(qtype, qparts); // map the ones that will be resolved
    		for (int i = 0; i < qparts.length; i++) {
			    Class partClass = pdesc.clazz[i];
			    CustomClassDescriber.ClassDescriptor cdesc = cd.getQType(partClass);
			    resolve(cdesc.qname, partClass);
			    qparts[i] = new QPart(pdesc.qname[i], 
			    					  cdesc.qname,
			    					  cdesc.minOccurs,
			    					  cdesc.maxOccurs, 
			    					  cdesc.nillable,
			    					  true /* processContents */);
    		}
    	} else {
    		// A parts descriptor without class or name lists counts as unresolvable, and nothing
    		// is registered for qtype.
    		this.canResolve = false;  
    	}
    } else {
    	// No parts descriptor means a type without members, registered as an empty part array.
    	types.put(qtype, new QPart[0]);
    }
  }

  /**
   * Text before the last dot, or an empty string for a class in the default package.
   */
  public static String getPackageName(Class clazz) {
    String name = clazz.getName();
    int index = name.lastIndexOf('.');
    if (index < 0) return "";
    else return name.substring(0, index);
  }

  /**
   * Text after the last dot; nested classes keep their $ form, so a.B$C gives B$C.
   */
  public static String getName(Class c) {
    String name = c.getName();
    int index = name.lastIndexOf('.');
    if (index < 0) return name;
    else return name.substring(index + 1);
  }

  public static String getNS(Class c) {
    String pkg = getPackageName(c);
    int st = 0, end = 0;
    String suffix = "";
    while ((end = pkg.indexOf('.', st)) != -1) {
      suffix = "." + pkg.substring(st, end) + suffix;
      st = end + 1;
    }
    return "http://" + pkg.substring(st) + suffix;
  }

}
