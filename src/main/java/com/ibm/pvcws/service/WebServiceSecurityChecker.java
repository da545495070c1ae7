package com.ibm.pvcws.service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WebServiceSecurityChecker 
{
  /**
   * Checks security for Web Service
   * (servlet.HttpServlet) 
   * @return true if security handling succeeded and normal webservice 
   *         flow should continue else will return false meaning problem was 
   *         detected and an error response has already been generated 
  */
   public boolean handleSecurity(HttpServletRequest request, HttpServletResponse response);
}
