package com.ibm.pvcws.it;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.pvcws.service.WebServiceSecurityChecker;

/** A security checker that records the Authorization header and refuses while it.gate is "deny". */
public class Gate implements WebServiceSecurityChecker {

  public boolean handleSecurity(HttpServletRequest request, HttpServletResponse response) {
    // setProperty rejects null, so a missing header is stored as "null".
    System.setProperty("it.gate.auth", String.valueOf(request.getHeader("Authorization")));
    return !"deny".equals(System.getProperty("it.gate"));
  }
}
