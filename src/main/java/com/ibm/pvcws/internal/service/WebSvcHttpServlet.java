/*
 * Handles every HTTP request to the web services alias. A GET returns the WSDL for the request
 * URI. Any other method is handled as a SOAP call: the per-request message context is filled in,
 * the body is parsed and handed to the server, and the reply envelope is written back. A failed
 * SOAP call is answered with status 500 and a fault envelope.
 */
package com.ibm.pvcws.internal.service;

import com.ibm.pvcws.internal.jaxrpc.security.MessageContext;
import com.ibm.pvcws.internal.jaxrpc.soap.Message;
import com.ibm.pvcws.internal.jaxrpc.soap.sax.MessageContentHandler;
import com.ibm.pvcws.internal.trace.Logger;
import com.ibm.pvcws.internal.trace.Messages;
import com.ibm.pvcws.internal.trace.Tracer;
import com.ibm.pvcws.internal.wsrf.UtilsSOAP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.JAXRPCException;

import org.osgi.framework.ServiceReference;
import org.xml.sax.SAXException;

public class WebSvcHttpServlet extends HttpServlet {

  private static final long serialVersionUID = -7265618465006841412L;
  private WebSvcServerImpl svr = null;
  private UtilsSOAP utilsSOAP = null;
  private ServiceReference targetServiceReference = null;
  /**
   * Constructor.
   */
  public WebSvcHttpServlet() {
    // Reads the server singleton, which the activator creates before it opens the HTTP tracker
    // that registers this servlet.
    svr = WebSvcServerImpl.getInstance();
  }

  protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    Tracer.log(4, "WebSvcHttpServlet:Entering service method");

    InputStream is = req.getInputStream();
    OutputStream os = res.getOutputStream();

    String url = req.getRequestURI();

    String prefix;
    if (req.getServerPort() != -1) {
      prefix = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + "/";
    }
    else {
      prefix = req.getScheme() + "://" + req.getServerName() + "/";
    }

    // Read all the request contents.
    int len = req.getContentLength();
    // An unknown length (-1) becomes 0, so nothing is read and the body is empty.
    if (len < 0) len = 0;
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    byte chunk[] = new byte[4096];

    // Reads in chunks of at most 4096 bytes until len bytes have been read or the stream ends; a
    // length of 5000 reads 4096 and then 904.
    for (int rc = 0; len > 0 && (rc = is.read(chunk, 0, Math.min(len, chunk.length))) > 0; len -= rc) body.write(chunk, 0, rc);

    // A body that ends before the declared length leaves len above zero, and the exception escapes
    // this method.
    if (len != 0) throw new JAXRPCException(Messages.getString("4016"));
    byte buffer[] = body.toByteArray();

    // Every method other than GET goes to the SOAP branch.
    if (req.getMethod().equals("GET")) {
      Tracer.log(4, "WebSvcHttpServlet:processing GET request");
      String httpResponse = svr.getWSDL(prefix, url);
      if (httpResponse == null) {

        // A null WSDL means nothing matches this URL, so the reply is 404 with no body.
        res.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
      }

      res.setContentType("text/xml; charset=utf-8");
      res.setHeader("Server", "WSTK/0.0 BT");

      os.write(httpResponse.trim().getBytes("UTF8"));
      return;
    }
    else { // POST

      byte replyBytes[] = null;

      try {
        // Process the request contents
        // and set the message context properties for the server handlers. 
        utilsSOAP = UtilsSOAP.getInstance();
        // The context is created and filled before the style is read, so handlers see the request
        // URI, the servlet request, the server name and the prefix.
        utilsSOAP.createSOAPMessageContext();
        utilsSOAP.setSOAPMsgContextProperty("REQUEST_URI", url);
        utilsSOAP.setSOAPMsgContextProperty("transport.http.servletRequest", req);
        utilsSOAP.setSOAPMsgContextProperty("SERVER_NAME",
                req.getServerName());
        utilsSOAP.setSOAPMsgContextProperty("REQUEST_URI_PREFIX", prefix);

        // Get the Style info
        String style = utilsSOAP.getStyleInfo();

        MessageContext messageContext = MessageContext.getCurrentThreadsContext();

        //Setting the style (an additional required parameter)
        messageContext.setProperty("WSDL_STYLE", style);

        //Setting in the handler list from the osgi service list.
        utilsSOAP.setHandlersList();

        if (style.equalsIgnoreCase("DOCUMENT_NON_WRAP_STYLE")) {
          // take the method name from the last segment of the SOAPAction header
          Logger.log(3, Messages.getString("10115"));
          String soapAction = req.getHeader("SOAPAction");
          int i = soapAction.lastIndexOf("/");
          // The substring also drops the header's final character; "\"urn:svc/getQuote\"" has its
          // last '/' before 'g', giving getQuote.
          String methodName = soapAction.substring(i + 1, soapAction.length() - 1);
          Logger.log(3, Messages.getString("10116") + methodName);
          messageContext.setProperty("METHOD_NAME", methodName);
        }

        Message requestSOAPMessage = MessageContentHandler.parse(buffer, "UTF-8");

        // Reset to empty, so that after the call it holds only a code a handler has set.
        messageContext.setProperty("OPERATION_STATUS_CODE", "");

        Message replySOAPMessage = svr.serviceWSRequest(
targetServiceReference, requestSOAPMessage);

        replyBytes = replySOAPMessage.getEnvelope().toXMLString(false, false).trim().getBytes("UTF8");
        // retrieving the status code set by the handler.
        String messageOperationStatus = (String) messageContext.getProperty("OPERATION_STATUS_CODE");
        //setting the status code
        if (!style.equalsIgnoreCase("DOCUMENT_NON_WRAP_STYLE")) {
          try {
            // An empty or non-numeric code throws NumberFormatException and leaves the default
            // status in place.
            res.setStatus(Integer.parseInt(messageOperationStatus));
          } catch (NumberFormatException nfe) {
            //do nothing since we have received other status messages
          }
        }

      } catch (Exception e) {
        Logger.log(1, e.getMessage(), e);
        // Any failure in parsing, the handlers or the service leads to status 500 and a fault
        // envelope built from the exception.
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        try {
          replyBytes = svr.convertFaultToSOAP(targetServiceReference, e).getEnvelope().toXMLString(false, false).trim().getBytes("UTF8");
        } catch (SAXException se)
        {
          Logger.log(1, se.getMessage(), se);
          // If the fault cannot be serialized either, the reply is an empty body with status 500.
          replyBytes = "".getBytes();

        }

      }

      // Both the success path and the fault path reach here with replyBytes set.
      res.setContentType("text/xml; charset=utf-8");
      res.setHeader("Server", "WSTK/0.0 BT");
      os.write(replyBytes);
    }//end of logic for POST method.
    Tracer.log(4, "WebSvcHttpServlet:Exiting service method");
    return;
  }//end service method.
}
