package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.internal.wsdl.Operation;
import com.ibm.pvcws.proxy.wsj2me.DefaultMarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.SpecialElement;

import java.lang.reflect.Method;

/**
 * Proxy invokability metadata for a web service operation.  An instance of this class holds
 * all the metadata that is required to invoke a method in an exposed web service provider bean
 * though the Web Services Proxy.
 */
public class InvocableOperation {

  public Operation wop;
  public Method meth;
  public Object svc;
  public DefaultMarshalFactory factory;
  public SpecialElement input;
  public SpecialElement output;

  /**
   * Package-private constructor. Every field is public and mutable and holds the argument exactly
   * as passed.
   */
  InvocableOperation(Operation wop, Method meth, Object svc, DefaultMarshalFactory factory,
          SpecialElement input, SpecialElement output) {

    this.wop = wop;
    this.meth = meth;
    this.svc = svc;
    this.factory = factory;
    this.input = input;
    this.output = output;
  }
}
