package com.ibm.pvcws.util.wsdl;

import com.ibm.pvcws.internal.marshal.InterfaceToPort;
import com.ibm.pvcws.internal.marshal.PortToWSDL;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsdl.Port;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MakeWSDL
{
  private static final String COPYRIGHT =
    "<!--                                                                \n" +
    " *******************************************************************\n" + 
    " * Licensed Materials - Property of IBM                             \n" + 
    " * Lotus Expeditor 6.1                                              \n" + 
    " * 5724-M20                                                         \n" + 
    " * (C) Copyright IBM Corp. 2003, 2006. All Rights Reserved          \n" + 
    " *                                                                  \n" + 
    " * US Government Users Restricted Rights - Use, duplication or      \n" + 
    " * disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
    " *******************************************************************\n" + 
    "-->                                                                 \n\n";
  
  /**
   * Keeps the text after the last dot, so "a.b.Foo" gives "Foo.wsdl", and "Foo" with no dot also
   * gives "Foo.wsdl".
   */
  private static final String getWsdlName(String interfaceName)
  {
    int i = interfaceName.lastIndexOf('.');
    String wsdlName;
    
    if(i >= 0)
      wsdlName = (interfaceName.substring(i+1));
    else
      wsdlName = interfaceName;
    
    return wsdlName + ".wsdl";
  }
  
  public static void main(String[] args)
  {
    try
    {
      MakeWSDL wsdlMaker;
      String wsdl, fileName, interfaceName, arg;
      File file;
      FileOutputStream os;
      
      for(int i=0; i<args.length; i++)
      {
        // Options match regardless of case and surrounding spaces, so "-intf" and " -INTF " are
        // both accepted.
        arg = args[i].trim().toUpperCase();
        
        if(arg.equals("-INTF"))
        {        
          // The interface name is the following argument, and advancing the index keeps it from
          // being read as an option.
          interfaceName = args[++i];
          fileName = getWsdlName(interfaceName);
          System.out.print("Generating: " + fileName + "... "); 
          wsdlMaker = new MakeWSDL(interfaceName);
          wsdl = wsdlMaker.make();
          file = new File(fileName);
          // Any existing file of that name in the working directory is replaced; the bytes use the
          // platform default charset.
          file.delete();
          os = new FileOutputStream(fileName);
          try {
            os.write(wsdl.getBytes());
          } finally {
            os.close();
          }
          System.out.println("done");
        }
        else
        {
          // The first unrecognized argument stops processing, but files for earlier options have
          // already been written.
          System.out.println("Usage -Intf Interface");
          return;
        }
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }       
  }

  MakeWSDL(String interfaceName)
  {
    _interfaceName = interfaceName;
  }
  
  /**
   * Generates the WSDL for the interface and inserts the copyright comment.
   * @throws IOException 
   * @throws UnsupportedEncodingException 
   * @throws ClassNotFoundException 
   */
  public String make() throws ClassNotFoundException, UnsupportedEncodingException, IOException
  {
    Tracer.log(4, "MakeWSDL:In make() generating WSDL");
    // The interface must be loadable from this class's classpath, or ClassNotFoundException
    // reaches the caller.
    Class clazz = Class.forName(_interfaceName);
    Port port = InterfaceToPort.makePortWithFault("",clazz,null); 
    String wsdl = PortToWSDL.generateWSDL(port, _url); 
    return insertCopyright (wsdl);
  }

  private String insertCopyright(String wsdl)
  {
    int index = wsdl.indexOf(">");
    String before = wsdl.substring(0,index+1);
    String after = wsdl.substring(index+1);
    return before + _copyright + after;
  }
  
  public void setCopyright(String copyright)
  {
    _copyright = copyright;
  }
  
  public void setURL(String url)
  {
    _url = url;
  }

  public static String getDefaultCopyright()  {
    return COPYRIGHT;
  }

  private String _interfaceName = null;
  private String _copyright = COPYRIGHT;
  private String _url ="HTTP://localhost";
}
