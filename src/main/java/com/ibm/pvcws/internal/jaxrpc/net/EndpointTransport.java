/*
 * Posts SOAP messages, or sends plain GETs, to one fixed endpoint URL and returns the raw response
 * bytes. The setters keep settings that open applies to each new connection, and makeRequest adds
 * the SOAPAction header, so a setting affects only requests made after it is set. read turns a
 * normal reply, or the body of a 500 fault, into bytes.
 */
package com.ibm.pvcws.internal.jaxrpc.net;

import com.ibm.pvcws.internal.trace.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class EndpointTransport {

  private java.net.URL url;
  private SSLSocketFactory sslSocketFactory;
  private String user;
  private String passwd;
  private Integer readTimeout;
  private String soapAction = "";

  EndpointTransport(java.net.URL url) {
    this.url = url;
  }

  public void setSSLSocketFactory(SSLSocketFactory factory) {
    sslSocketFactory = factory;
  }

  public void setUserPasswd(String user, String passwd) {
    this.user = user;
    this.passwd = passwd;
  }

  public void setReadTimeout(Integer timeout) {
    readTimeout = timeout;
  }

  public void setSOAPAction(String action) {
    // A null action becomes empty, so the header is always sent quoted, as "" at least.
    soapAction = action == null ? "" : action;
  }

  /**
   * POSTs a SOAP message and returns the answer; a 500 (SOAP fault)
   * still returns its body.
   */
  public byte[] makeRequest(byte[] request) throws IOException {
    Tracer.log(4, "EndpointTransport: Entering makeRequest method");
    HttpURLConnection con = open();
    con.setRequestMethod("POST");
    con.setDoOutput(true);
    con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
    con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
    // Fixes the body length up front so the request is streamed, not buffered; this must come
    // before getOutputStream.
    con.setFixedLengthStreamingMode(request.length);
    OutputStream os = con.getOutputStream();
    os.write(request);
    os.close();
    return read(con);
  }

  public byte[] makeGetRequest() throws IOException {
    Tracer.log(4, "EndpointTransport: Entering makeGetRequest method");
    return read(open());
  }

  private HttpURLConnection open() throws IOException {
    HttpURLConnection con = (HttpURLConnection) url.openConnection();
    // The factory is applied only to HTTPS connections; a plain HTTP URL ignores it.
    if (sslSocketFactory != null && con instanceof HttpsURLConnection)
      ((HttpsURLConnection) con).setSSLSocketFactory(sslSocketFactory);
    if (user != null) {
      // A null password counts as empty: user "u" gives "u:", encoded as dTo=.
      String auth = user + ":" + (passwd == null ? "" : passwd);
      con.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(auth.getBytes("UTF-8")));
    }
    if (readTimeout != null)
      con.setReadTimeout(readTimeout.intValue());
    return con;
  }

  private byte[] read(HttpURLConnection con) throws IOException {
    int code = con.getResponseCode();
    // Only a 500 answer is read from the error stream, because a SOAP fault comes with that status
    // and its body must reach the caller.
    InputStream is = code == HttpURLConnection.HTTP_INTERNAL_ERROR ? con.getErrorStream() : null;
    // Any other status of 400 or above, or a 500 with no body stream, becomes an IOException
    // naming code, message and URL.
    if (is == null && code >= 400)
      throw new IOException(code + " " + con.getResponseMessage() + ": " + url);
    if (is == null)
      is = con.getInputStream();
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = is.read(buf)) > 0;)
      bos.write(buf, 0, n);
    is.close();
    return bos.toByteArray();
  }
}
