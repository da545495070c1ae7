package com.ibm.pvcws.internal.wsdl;

import com.ibm.pvcws.internal.trace.Messages;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class Context {

    public javax.xml.namespace.QName tag; // The name of the SAX tag for this context
    public Context parent; // The parent context, or null if the root

    private Hashtable attribs; // The attributes for this context

    /**
     * Construct a new context. If the parent is null, this is the top of the tree. Otherwise, this context is inherits
     * attributes that are not defined in this context.
     *
     */
    Context(javax.xml.namespace.QName t, Attributes a, Context p) {
        parent = p;

		attribs = new Hashtable(6);
		for ( int i=0;i<a.getLength();i++)
		{
			javax.xml.namespace.QName q;
			String uri = a.getURI(i);
			if ( uri != null && uri.length() != 0) {
				q = new QName(uri, a.getLocalName(i));
			} else {
				q = new QName( a.getLocalName(i) );
			}
			attribs.put( q , a.getValue(i) );
		}
	        tag = t;
    }

    String findValue(Vector vec, String name) {
        name = name + "=";
        for (int i = 1; i < vec.size(); i++) {
            String e = (String) vec.elementAt(i);
            if (e.startsWith(name))
                return (e.substring(name.length()));
        }
        return null;
    }

    public String getAttribute(QName key) {
        String ret;

        ret = (String) attribs.get(key);

        if (parent != null && ret == null)
        {
            ret = parent.getAttribute(key);
        }
        return ret;
    }

    // This method does not search for inherited attributes. Name is confusing.
    public String getLocalAttribute(QName key) {
        return (String) attribs.get(key);
    }

    public void dumpAttributes( boolean printUpwards )
    {
	    if ( printUpwards && parent != null)
	    {
		    parent.dumpAttributes( true );
	    }

	    System.out.println( Messages.getString( "4025", new Object[] {tag} ));
	    Enumeration en = attribs.keys();
	    while( en.hasMoreElements() )
	    {
		    Object key = en.nextElement();
		    System.out.println( key.toString() + '=' + attribs.get( key ) );
	    }
	    System.out.println("--------");
    }
}
