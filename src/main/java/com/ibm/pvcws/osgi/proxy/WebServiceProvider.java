package com.ibm.pvcws.osgi.proxy;

import java.util.Enumeration;

/**
 * This interface is implemented by service implementation and allows to
 * export and unexport by sid or pid.<br>
 */
public interface WebServiceProvider
{
  /**
   * @param sid value corresponding to the service id.
   */
  void exportSid(String sid);

  /**
   * @param sid value corresponding to the service id.
   */
  void unexportSid(String sid);

  /**
   *
   * @param sid value corresponding to the service id.
   * @return <code>true</code> if the service is exported, else <code>false</code>
   */
  boolean isSidExported(String sid);

  /**
   * @return the exported service ids
   */
  Enumeration listExportedSids();

  /**
   * 
   * @param pid value corresponding to the persistent service id.
   */
  void exportPid(String pid);

  /**
   * 
   * @param pid value corresponding to the persistent service id.
   */
  void unexportPid(String pid);

  /**
   *
   * @param pid value corresponding to the persistent service id.
   * @return <code>true</code> if the service is exported, else <code>false</code>
   */
  boolean isPidExported(String pid);

  /**
   * @return the exported persistent service ids
   */
  Enumeration listExportedPids();
}
