package com.ibm.pvcws.it;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.holders.StringHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import com.ibm.pvcws.util.wsdl.WSDLProxyFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Jobs 9 and 10: proxies built from the WSDL of a service the bundle serves call it over HTTP. */
public class ClientIT {

  static ServiceRegistration calc;
  static String url;

  @BeforeClass
  public static void start() throws Exception {
    Host.start();
    // An empty WSDL property means the WSDL is generated. wsdlfault "true" declares CalcException
    // as a fault. The pid makes the URI /ws/pid/client.
    calc = Host.register(new String[] {Calc.class.getName()}, CalcImpl.class,
        Host.props(new String[] {"service.pid", "client", "com.ibm.pvcws.wsdl", "", "com.ibm.pvcws.wsdlfault", "true"}));
    url = Host.base + "/pid/client";
  }

  @AfterClass
  public static void stop() {
    calc.unregister();
  }

  static String wsdl() {
    // A GET on the service URI answers its WSDL.
    Object[] answer = Host.get(url, null);
    assertEquals(200, Host.status(answer));
    return (String) answer[1];
  }

  /** The proxy service registered under that interface for the location. */
  static Object proxy(String iface, String location) throws Exception {
    // Proxy services are told apart by their ws.location property.
    ServiceReference[] refs = Host.context.getAllServiceReferences(iface, "(ws.location=" + location + ")");
    assertNotNull(iface, refs);
    return Host.context.getService(refs[0]);
  }

  static Object mix(Object calc) throws Exception {
    return Host.call(calc, "mix", new Object[] {1, 2, 3L, 0.5, true, "x"});
  }

  @Test
  public void dynamicProxiesCallTheService() throws Exception {
    // Gate records the Authorization header the proxy sends.
    ServiceRegistration checker = Host.register(new String[] {"com.ibm.pvcws.service.WebServiceSecurityChecker"},
        Gate.class, null);
    try {
      Calc c = (Calc) WSDLProxyFactory.getWSProxy(Calc.class, url, Host.props(new String[] {
          "javax.xml.rpc.security.auth.username", "ann", "javax.xml.rpc.security.auth.password", "pw"}));
      assertEquals("1,2,3,0.5,true,x", c.mix(1, new Integer(2), 3, 0.5, true, "x"));
      // The Basic credentials built from the username and password properties.
      assertEquals("Basic YW5uOnB3", System.getProperty("it.gate.auth"));
      Order o = new Order();
      o.name = "n";
      o.item = new Item();
      o.item.price = 1.5;
      o.counts = new int[] {4, 5};
      o = c.order(o);
      assertEquals("n!", o.name);
      assertEquals(3.0, o.item.price, 0);
      assertTrue(Arrays.equals(new int[] {4, 5}, o.counts));

      // Built from the WSDL text instead of the URL.
      c = (Calc) WSDLProxyFactory.getProxy(Calc.class, new ByteArrayInputStream(wsdl().getBytes("UTF-8")), new Hashtable());
      // Includes a negative byte to check signed values survive.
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
    // The undeclared server exception may surface either as a JAXRPCException or as a
    // RemoteException wrapped by the proxy.
    try {
      c.fail(-1);
      fail();
    } catch (JAXRPCException e) {
    } catch (UndeclaredThrowableException e) {
      assertTrue(e.getCause().toString(), e.getCause() instanceof RemoteException);
    }
    // Bound but never accepting: connections are queued and no answer ever comes.
    ServerSocket s = new ServerSocket(0);
    String nowhere = "http://127.0.0.1:" + s.getLocalPort() + "/ws/pid/client";
    try {
      // bound but silent: only the timeout of the operation ends the call
      c = (Calc) WSDLProxyFactory.getProxy(Calc.class, new ByteArrayInputStream(wsdl().replace(url, nowhere).getBytes("UTF-8")),
          Host.props(new String[] {"timeout.none", "500"}));
      try {
        c.none();
        fail();
      } catch (JAXRPCException e) {
      }
    } finally {
      s.close();
    }
    // The socket is closed now, so the call fails on connect and must still raise JAXRPCException.
    try {
      c.none();
      fail();
    } catch (JAXRPCException e) {
    }
  }

  /** An in/out part is sent as the holder's value and its answer goes back into the holder. */
  @Test
  public void dynamicProxiesFillHolders() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/swap", new HttpHandler() {
      public void handle(HttpExchange x) throws IOException {
        // Takes the text of element s, with or without a namespace prefix.
        String s = new String(Host.read(x.getRequestBody()), "UTF-8").replaceAll("(?s).*<(\\w+:)?s(\\s[^>]*)?>([^<]*)<.*", "$3");
        byte[] answer = Host.envelope("<p:swapResponse><p:swapReturn>was " + s
            + "</p:swapReturn><p:s>" + s + "!</p:s></p:swapResponse>").getBytes("UTF-8");
        x.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        x.sendResponseHeaders(200, answer.length);
        x.getResponseBody().write(answer);
        x.close();
      }
    });
    server.start();
    try {
      // Swap.wsdl names port 0 as a placeholder for the port actually bound.
      String wsdl = new String(Host.read(getClass().getResourceAsStream("Swap.wsdl")), "UTF-8")
          .replace("127.0.0.1:0", "127.0.0.1:" + server.getAddress().getPort());
      Swap swap = (Swap) WSDLProxyFactory.getProxy(Swap.class, new ByteArrayInputStream(wsdl.getBytes("UTF-8")), null);
      StringHolder h = new StringHolder("a");
      assertEquals("was a", swap.swap(h));
      assertEquals("a!", h.value);
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void proxyBundlesCallTheService() throws Exception {
    Object ps = Host.service("com.ibm.pvcws.proxy.WSProxyService");
    Class c = ps.getClass();
    try {
      // Loaded through the provider bundle so the class matches the service's class space.
      Class iface = Host.provider.loadClass(Calc.class.getName());
      assertEquals(Boolean.TRUE, c.getMethod("register", new Class[] {Class.class, String.class}).invoke(ps, new Object[] {iface, url}));
      // Each registered proxy lives in its own bundle, with location "ws:" plus the URL.
      assertEquals("ws:" + url, Host.context.getAllServiceReferences(Calc.class.getName(), "(ws.location=" + url + ")")[0]
          .getBundle().getLocation());
      assertEquals("1,2,3,0.5,true,x", mix(proxy(Calc.class.getName(), url)));
      assertEquals("1,2,3,0.5,true,x", mix(Host.call(ps, "getProxy", new Object[0])));

      // genclass: the port interface is made in the virtual bundle, for a package no bundle exports
      File f = new File("target/it-gen.wsdl").getAbsoluteFile();
      FileOutputStream out = new FileOutputStream(f);
      out.write(wsdl().replace("http://it.pvcws.ibm.com", "http://gen.it.pvcws.ibm.com").getBytes("UTF-8"));
      out.close();
      String gen = f.toURI().toString();
      assertEquals(Boolean.TRUE, c.getMethod("register", new Class[] {String.class, Dictionary.class})
          .invoke(ps, new Object[] {gen, Host.props(new String[] {"genclass", "true"})}));
      assertEquals("1,2,3,0.5,true,x", mix(proxy("com.ibm.pvcws.it.gen.Calc", url)));
      // One registration by URL and one by WSDL file.
      assertEquals(2, ((String[]) Host.call(ps, "list", new Object[0])).length);

      Host.call(ps, "unregister", new Object[] {url});
      assertEquals(Arrays.asList(new String[] {gen}), Arrays.asList((String[]) Host.call(ps, "list", new Object[0])));
      assertNull(Host.context.getAllServiceReferences(Calc.class.getName(), "(ws.location=" + url + ")"));
      Host.call(ps, "unregisterAll", new Object[0]);
      assertNull(Host.context.getAllServiceReferences("com.ibm.pvcws.it.gen.Calc", null));

      try {
        // No service has that pid, so the register call fails and reflection wraps the error.
        Host.call(ps, "register", new Object[] {Host.base + "/pid/nothing"});
        fail();
      } catch (InvocationTargetException e) {
      }
      assertEquals(0, ((String[]) Host.call(ps, "list", new Object[0])).length);
    } finally {
      // Removes proxies left behind if an assertion failed.
      Host.call(ps, "unregisterAll", new Object[0]);
    }
  }
}
