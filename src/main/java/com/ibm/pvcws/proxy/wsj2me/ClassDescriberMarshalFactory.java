package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.wsdlgleaner.CustomClassDescriber;

/**
 * This is provided as a convenience. It is both a MarshalFactory and a
 * CustomClassDescriber.
 */
public interface ClassDescriberMarshalFactory
    extends
    CustomClassDescriber,
    MarshalFactory
{
}
