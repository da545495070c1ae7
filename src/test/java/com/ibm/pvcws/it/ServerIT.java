/*
 * Integration tests run against the bundle inside the embedded framework. Host.start in
 * @BeforeClass boots it once. Each test registers CalcImpl, or another provider class, with a
 * service.pid and properties, posts SOAP envelopes to base/pid/<pid>, and unregisters in finally
 * so later tests start from a clean registry. Gate, Guard, Recorder and the reset call report back
 * through system properties, so tests clear those properties before acting and then read them.
 */
package com.ibm.pvcws.it;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.ServiceRegistration;

/** Jobs 1 to 8: the bundle started in Felix serves OSGi services over HTTP. */
public class ServerIT {

  /**
   * Interface names used for every Calc registration.
   */
  static final String[] CALC = {Calc.class.getName()};

  @BeforeClass
  public static void start() throws Exception {
    Host.start();
  }

  /**
   * The pid is put after the extra pairs, so it overrides any service.pid among them.
   */
  static ServiceRegistration calc(String pid, String[] more) throws Exception {
    Hashtable props = Host.props(more);
    props.put("service.pid", pid);
    return Host.register(CALC, CalcImpl.class, props);
  }

  /**
   * Posts a wrapped envelope and asserts status 200, with the answer body as the failure message
   * so a fault's text shows up.
   */
  static String call(String pid, String body) {
    Object[] answer = Host.get(Host.base + "/pid/" + pid, Host.envelope(body));
    assertEquals(answer[1].toString(), 200, Host.status(answer));
    return (String) answer[1];
  }

  @Test
  public void startRegistersTheServices() throws Exception {
    String[] names = {"com.ibm.pvcws.proxy.WSProxyService", "com.ibm.pvcws.osgi.proxy.WSProxyService",
        "com.ibm.pvcws.service.WebSvcServer", "com.ibm.pvcws.service.WebServiceProvider",
        "com.ibm.pvcws.osgi.proxy.WebServiceProvider"};
    for (int i = 0; i < names.length; i++)
      assertNotNull(names[i], Host.context.getAllServiceReferences(names[i], null));
    // A pid with no exposed service answers 404.
    assertEquals(404, Host.status(Host.get(Host.base + "/pid/nothing", null)));
    // a line logged at its own level leaves the logger's level alone
    Class logger = Host.service(names[0]).getClass().getClassLoader().loadClass("com.ibm.pvcws.internal.trace.Logger");
    // Logger is reached through the class loader of a bundle service object because the test's
    // loader cannot see it; log and getLevel are static, so the target is null.
    logger.getMethod("log", new Class[] {int.class, String.class}).invoke(null, new Object[] {new Integer(1), "logged at error"});
    // After logging at level 1, the level read back must still be 3.
    assertEquals(new Integer(3), logger.getMethod("getLevel", new Class[0]).invoke(null, new Object[0]));
  }

  @Test
  public void exposedServiceServesItsWsdl() throws Exception {
    // An empty WSDL property and a resource path are both expected to serve a WSDL whose location
    // is the pid's own URL.
    ServiceRegistration reg = calc("wsdl", new String[] {"com.ibm.pvcws.wsdl", ""});
    ServiceRegistration file = calc("file", new String[] {"com.ibm.pvcws.wsdl", "com/ibm/pvcws/it/Calc.wsdl"});
    try {
      String fixed = (String) Host.get(Host.base + "/pid/file", null)[1];
      assertTrue(fixed, fixed.indexOf("location=\"" + Host.base + "/pid/file\"") > 0);
      Object[] answer = Host.get(Host.base + "/pid/wsdl", null);
      assertEquals(200, Host.status(answer));
      String wsdl = (String) answer[1];
      assertTrue(wsdl, wsdl.indexOf("location=\"" + Host.base + "/pid/wsdl\"") > 0);
      // The generated WSDL must describe the mix operation.
      assertTrue(wsdl, wsdl.indexOf("<operation name=\"mix\">") > 0);
    } finally {
      reg.unregister();
      file.unregister();
    }
    // After unregistering, the same pid answers 404 again.
    assertEquals(404, Host.status(Host.get(Host.base + "/pid/wsdl", null)));
  }

  @Test
  public void callsAnswerTheirValues() throws Exception {
    ServiceRegistration reg = calc("call", new String[] {"com.ibm.pvcws.wsdl", ""});
    try {
      // 3000000000 exceeds the int range, so the l part must travel as a long; the escaped
      // ampersand must come back still escaped.
      String r = call("call", "<p:mix><i>1</i><j>2</j><l>3000000000</l><d>0.5</d><b>true</b><s>a&amp;b</s></p:mix>");
      assertTrue(r, r.indexOf(">1,2,3000000000,0.5,true,a&amp;b</") > 0);
      // An xsi:nil part decodes to null, and d given as 4 comes back as 4.0.
      r = call("call", "<p:mix><i>1</i><j>2</j><l>3</l><d>4</d><b>false</b><s xsi:nil=\"true\" "
          + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"/></p:mix>");
      assertTrue(r, r.indexOf(">1,2,3,4.0,false,null</") > 0);
      r = call("call", "<p:reverse><values>1</values><values>2</values><values>3</values></p:reverse>");
      // The three values must come back in reverse order: 3 before 2 before 1.
      assertTrue(r, r.indexOf(">3</") > 0 && r.indexOf(">3</") < r.indexOf(">2</") && r.indexOf(">2</") < r.indexOf(">1</"));
      r = call("call", "<p:upper><values>ab</values><values>c</values></p:upper>");
      assertTrue(r, r.indexOf(">AB</") > 0 && r.indexOf(">C</") > 0);
      // Nested bean with an inner item and a repeated counts element; the answer must hold n!, x,
      // 3.0 and 5.
      r = call("call", "<p:order><order><name>n</name><item><label>x</label><price>1.5</price><sale>true</sale></item>"
          + "<counts>4</counts><counts>5</counts></order></p:order>");
      assertTrue(r, r.indexOf(">n!</") > 0 && r.indexOf(">x</") > 0 && r.indexOf(">3.0</") > 0 && r.indexOf(">5</") > 0);
      // Base64 data must come back unchanged.
      r = call("call", "<p:bytes><data>AAEC/w==</data></p:bytes>");
      assertTrue(r, r.indexOf(">AAEC/w==</") > 0);
      r = call("call", "<p:none/>");
      assertTrue(r, r.indexOf("nil=\"true\"") > 0);
      // Cleared first, so finding "true" afterwards proves this very call ran reset.
      System.clearProperty("it.reset");
      r = call("call", "<p:reset/>");
      assertEquals("true", System.getProperty("it.reset"));
      assertTrue(r, r.indexOf("resetResponse") > 0);
    } finally {
      reg.unregister();
    }
  }

  @Test
  public void faultsAnswer500WithASoapFault() throws Exception {
    ServiceRegistration reg = calc("fault", new String[] {"com.ibm.pvcws.wsdl", ""});
    // The second registration adds wsdlfault=true, which the custom checks below expect to bring
    // CalcException and its fields into the WSDL and the fault.
    ServiceRegistration custom = calc("custom", new String[] {"com.ibm.pvcws.wsdl", "", "com.ibm.pvcws.wsdlfault", "true"});
    try {
      // Code -1 must give 500 with a Server.generalException faultcode, a faultstring ending
      // "negative -1" and the endpoint URL as faultactor.
      Object[] answer = Host.get(Host.base + "/pid/fault", Host.envelope("<p:fail><code>-1</code></p:fail>"));
      String r = (String) answer[1];
      assertEquals(r, 500, Host.status(answer));
      assertTrue(r, r.indexOf("Server.generalException</faultcode>") > 0);
      assertTrue(r, r.indexOf("negative -1</faultstring>") > 0);
      assertTrue(r, r.indexOf("<faultactor>" + Host.base + "/pid/fault</faultactor>") > 0);
      assertTrue(r, r.indexOf("detail") > 0);
      // Even a body that is not XML must be answered with a SOAP fault.
      answer = Host.get(Host.base + "/pid/fault", "<not soap");
      assertEquals(500, Host.status(answer));
      assertTrue((String) answer[1], ((String) answer[1]).indexOf("Fault>") > 0);
      // A price that is not a number must surface as NumberFormatException in the fault.
      answer = Host.get(Host.base + "/pid/fault", Host.envelope("<p:order><order><name>n</name>"
          + "<item><label>x</label><price>cheap</price><sale>true</sale></item></order></p:order>"));
      assertTrue((String) answer[1], ((String) answer[1]).indexOf("NumberFormatException") > 0);

      assertTrue(((String) Host.get(Host.base + "/pid/custom", null)[1]).indexOf("CalcException") > 0);
      // With wsdlfault set, code 7 must put "bad input" and 7 into the fault.
      answer = Host.get(Host.base + "/pid/custom", Host.envelope("<p:fail><code>7</code></p:fail>"));
      r = (String) answer[1];
      assertEquals(r, 500, Host.status(answer));
      assertTrue(r, r.indexOf(">bad input</") > 0 && r.indexOf(">7</") > 0);

      // calls served at the same time keep their own status
      final int[] wrong = {0};
      // 16 threads of 10 calls each give 160 requests; even-numbered threads expect 80 faults with
      // 500 and odd ones expect 80 answers with 200. Mismatches are counted under a lock because
      // the threads write the counter together.
      Thread[] threads = new Thread[16];
      for (int i = 0; i < threads.length; i++) {
        final boolean fail = i % 2 == 0;
        threads[i] = new Thread() {
          public void run() {
            for (int k = 0; k < 10; k++) {
              Object[] a = Host.get(Host.base + "/pid/fault", Host.envelope(fail ? "<p:fail><code>7</code></p:fail>" : "<p:none/>"));
              if (Host.status(a) != (fail ? 500 : 200))
                synchronized (wrong) { wrong[0]++; }
            }
          }
        };
        threads[i].start();
      }
      for (int i = 0; i < threads.length; i++)
        threads[i].join();
      assertEquals(0, wrong[0]);
    } finally {
      reg.unregister();
      custom.unregister();
    }
  }

  @Test
  public void providerExportsAndWithdrawsServices() throws Exception {
    // No WSDL property here, so the service answers 404 until the provider exports it.
    ServiceRegistration byPid = calc("exported", new String[0]);
    ServiceRegistration bySid = Host.register(CALC, CalcImpl.class, Host.props(new String[] {"service.pid", "hidden"}));
    // service.id is given by the framework, so it is read back from the registration.
    String sid = bySid.getReference().getProperty("service.id").toString();
    // The provider object lives in another class space, so its methods are called by reflection
    // through Host.call.
    Object provider = Host.service("com.ibm.pvcws.service.WebServiceProvider");
    try {
      assertEquals(404, Host.status(Host.get(Host.base + "/pid/exported", null)));
      Host.call(provider, "exportPid", new Object[] {"exported"});
      Host.call(provider, "exportSid", new Object[] {sid});
      assertEquals(200, Host.status(Host.get(Host.base + "/pid/exported", null)));
      assertEquals(200, Host.status(Host.get(Host.base + "/sid/" + sid, null)));
      // Exporting by service id opens only the sid path; the pid path of the same service stays at
      // 404.
      assertEquals(404, Host.status(Host.get(Host.base + "/pid/hidden", null)));
      assertEquals(Boolean.TRUE, Host.call(provider, "isPidExported", new Object[] {"exported"}));
      assertEquals(Boolean.TRUE, Host.call(provider, "isSidExported", new Object[] {sid}));
      // Only one pid and one sid are exported at this point, so the first element must be the one
      // just exported.
      assertEquals("exported", ((java.util.Enumeration) Host.call(provider, "listExportedPids", new Object[0])).nextElement());
      assertEquals(sid, ((java.util.Enumeration) Host.call(provider, "listExportedSids", new Object[0])).nextElement());
      Host.call(provider, "unexportPid", new Object[] {"exported"});
      Host.call(provider, "unexportSid", new Object[] {sid});
      // After unexporting, both paths answer 404 again.
      assertEquals(404, Host.status(Host.get(Host.base + "/pid/exported", null)));
      assertEquals(404, Host.status(Host.get(Host.base + "/sid/" + sid, null)));
      assertEquals(Boolean.FALSE, Host.call(provider, "isPidExported", new Object[] {"exported"}));
    } finally {
      byPid.unregister();
      bySid.unregister();
    }
  }

  @Test
  public void aRefusingCheckerStopsTheRequest() throws Exception {
    ServiceRegistration reg = calc("gate", new String[] {"com.ibm.pvcws.wsdl", ""});
    ServiceRegistration gate = Host.register(new String[] {"com.ibm.pvcws.service.WebServiceSecurityChecker"}, Gate.class, null);
    try {
      // With it.gate unset, Gate lets the call through, and call asserts 200.
      System.clearProperty("it.gate");
      call("gate", "<p:reset/>");
      System.setProperty("it.gate", "deny");
      System.clearProperty("it.reset");
      // With it.gate set to deny, the request must fail with a 4xx or 5xx status.
      assertTrue(Host.status(Host.get(Host.base + "/pid/gate", Host.envelope("<p:reset/>"))) >= 400);
      // The property is still null, so the refused request never reached reset.
      assertNull(System.getProperty("it.reset"));
    } finally {
      // Cleared in finally so that no later check sees the deny value.
      System.clearProperty("it.gate");
      gate.unregister();
      reg.unregister();
    }
  }

  @Test
  public void handlersSeeRequestsAndResponses() throws Exception {
    // The handler-class property names Guard, and the list names "recorder", which only Recorder's
    // descriptionMatches accepts.
    Hashtable props = Host.props(new String[] {"com.ibm.pvcws.wsdl", "", "service.pid", "handled",
        "com.ibm.pvcws.jaxrpc.soap.handler", Guard.class.getName()});
    java.util.ArrayList list = new java.util.ArrayList();
    list.add("recorder");
    props.put("SERVER_HANDLER_LIST", list);
    ServiceRegistration reg = Host.register(CALC, CalcImpl.class, props);
    ServiceRegistration recorder = Host.register(new String[] {"com.ibm.pvcws.soap.handler.Handler"}, Recorder.class, null);
    try {
      System.clearProperty("it.handler");
      System.clearProperty("it.guard");
      call("handled", "<p:none/>");
      call("handled", "<p:none/>");
      // Each of the two calls must pass request then response through Recorder, with port Calc,
      // operation none and a message present.
      assertEquals("request:Calc/none/true response:Calc/none/true request:Calc/none/true response:Calc/none/true ",
          System.getProperty("it.handler"));
      // configure appears once for both calls, while request and response appear for each call.
      assertEquals("configure request response request response ", System.getProperty("it.guard"));
    } finally {
      recorder.unregister();
      reg.unregister();
    }
  }

  @Test
  public void nonWrappedStyleCallsTheSoapActionMethod() throws Exception {
    // Non-wrapped style with the bundled Calc.wsdl file.
    ServiceRegistration reg = calc("nwrap", new String[] {"com.ibm.pvcws.wsdl", "com/ibm/pvcws/it/Calc.wsdl",
        "WSDL_STYLE", "DOCUMENT_NON_WRAP_STYLE"});
    // an interface the provider keeps private
    ServiceRegistration hidden = Host.register(new String[] {"com.ibm.pvcws.it.hidden.Secret"}, com.ibm.pvcws.it.hidden.SecretImpl.class,
        Host.props(new String[] {"com.ibm.pvcws.wsdl", "", "service.pid", "hidden", "WSDL_STYLE", "DOCUMENT_NON_WRAP_STYLE"}));
    try {
      String wsdl = (String) Host.get(Host.base + "/pid/nwrap", null)[1];
      // Unlike the wrapped case, the location expected here is /pid/calc, not the nwrap pid.
      assertTrue(wsdl, wsdl.indexOf("location=\"" + Host.base + "/pid/calc\"") > 0);
      // The body holds the bare value; the quoted SOAPAction names the method to call, upper.
      Object[] answer = Host.http(Host.base + "/pid/nwrap", Host.envelope("<p:upper>ab</p:upper>"), "\"http://it.pvcws.ibm.com/upper\"");
      assertEquals((String) answer[1], 200, Host.status(answer));
      assertTrue((String) answer[1], ((String) answer[1]).indexOf(">AB</") > 0);
      // Secret's package is not exported by the provider, yet the service must still be served and
      // answer "Hi Bo".
      answer = Host.http(Host.base + "/pid/hidden", Host.envelope("<p:greet>Bo</p:greet>"), "\"http://hidden.it.pvcws.ibm.com/greet\"");
      assertTrue((String) answer[1], ((String) answer[1]).indexOf(">Hi Bo</") > 0);
    } finally {
      reg.unregister();
      hidden.unregister();
    }
  }
}
