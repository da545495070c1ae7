package com.ibm.pvcws.it;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.ServiceRegistration;

/** Jobs 1 to 8: the bundle started in Felix serves OSGi services over HTTP. */
public class ServerIT {

  static final String[] CALC = {Calc.class.getName()};

  @BeforeClass
  public static void start() throws Exception {
    Host.start();
  }

  static ServiceRegistration calc(String pid, String[] more) throws Exception {
    Hashtable props = Host.props(more);
    props.put("service.pid", pid);
    return Host.register(CALC, CalcImpl.class, props);
  }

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
    assertEquals(404, Host.status(Host.get(Host.base + "/pid/nothing", null)));
  }

  @Test
  public void exposedServiceServesItsWsdl() throws Exception {
    ServiceRegistration reg = calc("wsdl", new String[] {"com.ibm.pvcws.wsdl", ""});
    try {
      Object[] answer = Host.get(Host.base + "/pid/wsdl", null);
      assertEquals(200, Host.status(answer));
      String wsdl = (String) answer[1];
      assertTrue(wsdl, wsdl.indexOf("location=\"" + Host.base + "/pid/wsdl\"") > 0);
      assertTrue(wsdl, wsdl.indexOf("<operation name=\"mix\">") > 0);
    } finally {
      reg.unregister();
    }
    assertEquals(404, Host.status(Host.get(Host.base + "/pid/wsdl", null)));
  }

  @Test
  public void callsAnswerTheirValues() throws Exception {
    ServiceRegistration reg = calc("call", new String[] {"com.ibm.pvcws.wsdl", ""});
    try {
      String r = call("call", "<p:mix><i>1</i><j>2</j><l>3000000000</l><d>0.5</d><b>true</b><s>a&amp;b</s></p:mix>");
      assertTrue(r, r.indexOf(">1,2,3000000000,0.5,true,a&amp;b</") > 0);
      r = call("call", "<p:mix><i>1</i><j>2</j><l>3</l><d>4</d><b>false</b><s xsi:nil=\"true\" "
          + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"/></p:mix>");
      assertTrue(r, r.indexOf(">1,2,3,4.0,false,null</") > 0);
      r = call("call", "<p:reverse><values>1</values><values>2</values><values>3</values></p:reverse>");
      assertTrue(r, r.indexOf(">3</") > 0 && r.indexOf(">3</") < r.indexOf(">2</") && r.indexOf(">2</") < r.indexOf(">1</"));
      r = call("call", "<p:upper><values>ab</values><values>c</values></p:upper>");
      assertTrue(r, r.indexOf(">AB</") > 0 && r.indexOf(">C</") > 0);
      r = call("call", "<p:order><order><name>n</name><item><label>x</label><price>1.5</price></item>"
          + "<counts>4</counts><counts>5</counts></order></p:order>");
      assertTrue(r, r.indexOf(">n!</") > 0 && r.indexOf(">x</") > 0 && r.indexOf(">3.0</") > 0 && r.indexOf(">5</") > 0);
      r = call("call", "<p:bytes><data>AAEC/w==</data></p:bytes>");
      assertTrue(r, r.indexOf(">AAEC/w==</") > 0);
      r = call("call", "<p:none/>");
      assertTrue(r, r.indexOf("nil=\"true\"") > 0);
      System.clearProperty("it.reset");
      r = call("call", "<p:reset/>");
      assertEquals("true", System.getProperty("it.reset"));
      assertTrue(r, r.indexOf("resetResponse") > 0);
    } finally {
      reg.unregister();
    }
  }
}
