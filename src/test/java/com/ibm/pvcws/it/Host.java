/*
 * Shared harness for the integration tests. start boots one embedded Felix framework per JVM,
 * installs and starts every jar in target/felix/bundle, builds a provider bundle in memory from
 * test classes, and waits until the HTTP endpoint answers. start sets the static fields felix,
 * context, base and provider, and the other helpers read them, so start must run first; it is
 * synchronized and returns at once when felix is already set. register creates services inside the
 * provider's class space, and service and call reach objects across class loaders by reflection.
 * get and http send plain or SOAP requests and return a status and body without throwing.
 */
package com.ibm.pvcws.it;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.launch.Framework;

/**
 * An embedded Felix on 127.0.0.1 with the HTTP bundles and the built bundle
 * (target/felix/bundle), and provider bundles made from test classes.
 */
public class Host {

  public static Framework felix;
  public static BundleContext context;
  public static String base;
  public static Bundle provider;

  public static synchronized void start() throws Exception {
    // Lets every test class call start; only the first call boots the framework.
    if (felix != null)
      return;
    int port;
    // Port 0 asks the operating system for a free port; the socket is closed so that the HTTP
    // bundle can bind the same number.
    ServerSocket s = new ServerSocket(0);
    port = s.getLocalPort();
    s.close();
    Map config = new HashMap();
    File storage = new File("target/it-felix-cache");
    config.put("org.osgi.framework.storage", storage.getAbsolutePath());
    // Wipes the cache folder the first time the framework is initialised, so bundles left by an
    // earlier run are not reloaded.
    config.put("org.osgi.framework.storage.clean", "onFirstInit");
    config.put("org.osgi.service.http.port", String.valueOf(port));
    config.put("org.apache.felix.http.host", "127.0.0.1");
    felix = new FrameworkFactory().newFramework(config);
    felix.start();
    context = felix.getBundleContext();
    File[] jars = new File("target/felix/bundle").listFiles();
    Bundle[] bundles = new Bundle[jars.length];
    // Every jar is installed before any is started, so a bundle can resolve imports against
    // bundles that come later in the folder listing.
    for (int i = 0; i < jars.length; i++)
      bundles[i] = context.installBundle(jars[i].toURI().toString());
    for (int i = 0; i < jars.length; i++)
      bundles[i].start();
    // The hidden-package classes go into the jar, but install exports only the package of the
    // first class, Calc, so Secret stays private to the provider.
    provider = install("it.provider", new Class[] {Calc.class, CalcImpl.class, Order.class, Item.class, CalcException.class,
        Gate.class, Recorder.class, Guard.class, com.ibm.pvcws.it.hidden.Secret.class, com.ibm.pvcws.it.hidden.SecretImpl.class},
        "org.osgi.framework,javax.servlet.http,com.ibm.pvcws.service,com.ibm.pvcws.soap.handler,"
        + "com.ibm.pvcws.internal.jaxrpc.security,com.ibm.pvcws.internal.jaxrpc.exception");
    base = "http://127.0.0.1:" + port + "/ws";
    // Polls up to 100 times, 100 ms apart, so about 10 seconds at most. Status 0 means the
    // connection failed, and any real HTTP answer, even 404, ends the wait.
    for (int i = 0; i < 100 && status(get(base, null)) == 0; i++)
      Thread.sleep(100);
  }

  /** Installs and starts a bundle holding the given test classes and exporting their package. */
  public static Bundle install(String name, Class[] classes, String imports) throws Exception {
    Manifest mf = new Manifest();
    Attributes a = mf.getMainAttributes();
    a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
    a.putValue("Bundle-ManifestVersion", "2");
    a.putValue("Bundle-SymbolicName", name);
    a.putValue("Import-Package", imports);
    // Only the first class's package is exported; classes from other packages in the array are
    // bundled but not visible to other bundles.
    a.putValue("Export-Package", classes[0].getPackage().getName());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    JarOutputStream jar = new JarOutputStream(bytes, mf);
    for (int i = 0; i < classes.length; i++) {
      // A binary name maps to its class-file resource, for example com.ibm.pvcws.it.Calc becomes
      // com/ibm/pvcws/it/Calc.class, read from the test classpath.
      String path = classes[i].getName().replace('.', '/') + ".class";
      jar.putNextEntry(new JarEntry(path));
      jar.write(read(Host.class.getClassLoader().getResourceAsStream(path)));
    }
    // Every provider jar also carries Calc.wsdl from the first class's package, so a registration
    // can name it as a WSDL resource.
    String wsdl = classes[0].getPackage().getName().replace('.', '/') + "/Calc.wsdl";
    jar.putNextEntry(new JarEntry(wsdl));
    jar.write(read(Host.class.getClassLoader().getResourceAsStream(wsdl)));
    jar.close();
    // The location string only identifies the bundle; the content comes from the in-memory bytes.
    Bundle b = context.installBundle("test:" + name, new ByteArrayInputStream(bytes.toByteArray()));
    b.start();
    return b;
  }

  /** Registers a new instance of a provider class under the given names, from the provider bundle. */
  public static ServiceRegistration register(String[] names, Class impl, Hashtable props) throws Exception {
    // The class is loaded again through the provider bundle, so the service object belongs to the
    // bundle's class space rather than the test loader's. It needs a public no-argument
    // constructor.
    return provider.getBundleContext().registerService(names, provider.loadClass(impl.getName()).newInstance(), props);
  }

  public static Hashtable props(String[] pairs) {
    Hashtable props = new Hashtable();
    // Reads alternating keys and values, so {"a", "1", "b", "2"} gives a=1 and b=2; an odd-length
    // array runs past its end on the last key.
    for (int i = 0; i < pairs.length; i += 2)
      props.put(pairs[i], pairs[i + 1]);
    return props;
  }

  /** A SOAP 1.1 envelope holding the body entries. */
  public static String envelope(String body) {
    // Declares the prefix p for the test namespace, so callers write body entries such as <p:mix>.
    return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:p=\"http://it.pvcws.ibm.com\">"
        + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
  }

  /** The service registered under that name, whatever class space it is in. */
  public static Object service(String clazz) throws Exception {
    ServiceReference[] refs = context.getAllServiceReferences(clazz, null);
    // Answers null when nothing is registered under the name, else the service of the first
    // reference returned.
    return refs == null ? null : context.getService(refs[0]);
  }

  /** Calls a public method by name on an object of another class loader. */
  public static Object call(Object target, String method, Object[] args) throws Exception {
    // Matches on name and argument count only, so among overloads with the same count the first
    // one in getMethods order is invoked.
    java.lang.reflect.Method[] ms = target.getClass().getMethods();
    for (int i = 0; i < ms.length; i++)
      if (ms[i].getName().equals(method) && ms[i].getParameterTypes().length == args.length)
        return ms[i].invoke(target, args);
    throw new NoSuchMethodException(method);
  }

  /** Answers { status, body } of a GET (body null) or a POST. */
  public static Object[] get(String url, String body) {
    return http(url, body, null);
  }

  public static Object[] http(String url, String body, String soapAction) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
      if (body != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        if (soapAction != null)
          c.setRequestProperty("SOAPAction", soapAction);
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
      }
      int code = c.getResponseCode();
      // At 400 or above the body is in the error stream; a null stream becomes an empty body.
      InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
      return new Object[] {new Integer(code), in == null ? "" : new String(read(in), "UTF-8")};
    } catch (Exception e) {
      // Any failure, such as a refused connection, is reported as status 0 with the exception text
      // as body, which start's polling loop relies on.
      return new Object[] {new Integer(0), e.toString()};
    }
  }

  public static int status(Object[] answer) {
    return ((Integer) answer[0]).intValue();
  }

  static byte[] read(InputStream in) throws java.io.IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    // Copies until read returns -1 at end of stream, then closes the stream for the caller.
    for (int n; (n = in.read(buf)) > 0;)
      out.write(buf, 0, n);
    in.close();
    return out.toByteArray();
  }
}
