package com.ibm.pvcws.internal.wsdl;

import com.ibm.pvcws.wsdlgleaner.QPart;

import java.util.Hashtable;

import javax.xml.namespace.QName;

public class Operation {
  public String name;

  public QName qname;

  public QName qRequest;

  public QName qResponse;

  public QPart[] in;

  public QPart[] out;

  public QPart[] fault;

  public QPart[] faultExtensionType;

  public Hashtable faultExtension;

  public QName[] signature;

  public int[] sigInPos; // if (signature[i] == in[j]) then in[j] will be in
                         // position i

  public int[] sigOutPos;

  public int[] inSigPos; // if (in[j] == signature[i]) then signature[i] will be
                         // in position j

  public int[] outSigPos;

  public QName result;

  public int resultPos;

  public Hashtable types;

  public Hashtable extensions;

  public String soapAction;

}
