package com.ibm.pvcws.it;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Hashtable;

import javax.xml.rpc.JAXRPCException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import com.ibm.pvcws.util.wsdl.WSDLProxyFactory;

/** Jobs 9 and 10: proxies built from the WSDL of a service the bundle serves call it over HTTP. */
public class ClientIT {

  static ServiceRegistration calc;
  static String url;

  @BeforeClass
  public static void start() throws Exception {
    Host.start();
    calc = Host.register(new String[] {Calc.class.getName()}, CalcImpl.class,
        Host.props(new String[] {"service.pid", "client", "com.ibm.pvcws.wsdl", "", "com.ibm.pvcws.wsdlfault", "true"}));
    url = Host.base + "/pid/client";
  }

  @AfterClass
  public static void stop() {
    calc.unregister();
  }

  static String wsdl() {
    Object[] answer = Host.get(url, null);
    assertEquals(200, Host.status(answer));
    return (String) answer[1];
  }

  static Object proxy(Object proxyService, String location) throws Exception {
    ServiceReference[] refs = Host.context.getAllServiceReferences(Calc.class.getName(), "(ws.location=" + location + ")");
    assertNotNull(location, refs);
    return Host.context.getService(refs[0]);
  }

  @Test
  public void dynamicProxiesCallTheService() throws Exception {
    ServiceRegistration checker = Host.register(new String[] {"com.ibm.pvcws.service.WebServiceSecurityChecker"},
        AuthChecker.class, new Hashtable());
    try {
      System.clearProperty("it.auth");
      Calc c = (Calc) WSDLProxyFactory.getWSProxy(Calc.class, url, Host.props(new String[] {
          "javax.xml.rpc.security.auth.username", "ann", "javax.xml.rpc.security.auth.password", "pw", "response_timeout", "5000"}));
      assertEquals("1,2,3,0.5,true,x", c.mix(1, new Integer(2), 3, 0.5, true, "x"));
      assertEquals("Basic YW5uOnB3", System.getProperty("it.auth"));
      Order o = new Order();
      o.name = "n";
      o.item = new Item();
      o.item.price = 1.5;
      o.counts = new int[] {4, 5};
      o = c.order(o);
      assertEquals("n!", o.name);
      assertEquals(3.0, o.item.price, 0);
      assertTrue(Arrays.equals(new int[] {4, 5}, o.counts));

      c = (Calc) WSDLProxyFactory.getProxy(Calc.class, new ByteArrayInputStream(wsdl().getBytes("UTF-8")), new Hashtable());
      assertTrue(Arrays.equals(new byte[] {0, 1, -1}, c.bytes(new byte[] {0, 1, -1})));
      assertNull(c.none());
    } finally {
      checker.unregister();
    }
  }

  @Test(timeout = 30000)
  public void dynamicProxiesReportFailures() throws Exception {
    Calc c = (Calc) WSDLProxyFactory.getWSProxy(Calc.class, url, null);
    try {
      c.fail(7);
      fail();
    } catch (CalcException e) {
      assertEquals(7, e.getCode());
      assertEquals("bad input", e.getReason());
    }
    try {
      c.fail(-1);
      fail();
    } catch (JAXRPCException e) {
    } catch (UndeclaredThrowableException e) {
      assertTrue(e.getCause().toString(), e.getCause() instanceof RemoteException);
    }
    ServerSocket s = new ServerSocket(0);
    String nowhere = "http://127.0.0.1:" + s.getLocalPort() + "/ws/pid/client";
    s.close();
    c = (Calc) WSDLProxyFactory.getProxy(Calc.class, new ByteArrayInputStream(wsdl().replace(url, nowhere).getBytes("UTF-8")), null);
    try {
      c.none();
      fail();
    } catch (JAXRPCException e) {
    }
  }

  @Test
  public void proxyBundlesCallTheService() throws Exception {
    Object ps = Host.service("com.ibm.pvcws.proxy.WSProxyService");
    try {
      assertEquals(Boolean.TRUE, Host.call(ps, "register", new Object[] {url}));
      assertTrue(Arrays.asList((String[]) Host.call(ps, "list", new Object[0])).contains(url));
      Object p = proxy(ps, url);
      assertEquals("1,2,3,0.5,true,x", Host.call(p, "mix", new Object[] {1, 2, 3L, 0.5, true, "x"}));

      // genclass: the interface is made in the virtual bundle, for a package no bundle exports
      File f = new File("target/it-gen.wsdl").getAbsoluteFile();
      FileOutputStream out = new FileOutputStream(f);
      out.write(wsdl().replace("http://it.pvcws.ibm.com", "http://gen.it.pvcws.ibm.com").getBytes("UTF-8"));
      out.close();
      String gen = f.toURI().toString();
      assertEquals(Boolean.TRUE, Host.call(ps, "register", new Object[] {gen, Host.props(new String[] {"genclass", "true"})}));
      ServiceReference[] refs = Host.context.getAllServiceReferences("com.ibm.pvcws.it.gen.Calc", "(ws.location=" + url + ")");
      assertNotNull(refs);
      assertEquals("1,2,3,0.5,true,x", Host.call(Host.context.getService(refs[0]), "mix", new Object[] {1, 2, 3L, 0.5, true, "x"}));

      Host.call(ps, "unregister", new Object[] {url});
      assertNull(Host.context.getAllServiceReferences(Calc.class.getName(), "(ws.location=" + url + ")"));
      assertNotNull(Host.context.getAllServiceReferences("com.ibm.pvcws.it.gen.Calc", null));
      Host.call(ps, "unregisterAll", new Object[0]);
      assertEquals(0, ((String[]) Host.call(ps, "list", new Object[0])).length);

      try {
        Host.call(ps, "register", new Object[] {Host.base + "/pid/nothing"});
        fail();
      } catch (InvocationTargetException e) {
      }
      assertEquals(0, ((String[]) Host.call(ps, "list", new Object[0])).length);
    } finally {
      Host.call(ps, "unregisterAll", new Object[0]);
    }
  }
}
