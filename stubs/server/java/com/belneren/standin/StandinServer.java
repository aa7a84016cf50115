/*
 * Stand-in for the school platform's server: JDK HttpServer on
 * :80 and HttpsServer on :443 of one loopback address, to which the hosts file maps every host
 * name the app uses. The SSLContext (SunJSSE) is made before binding; JDK TLS is first initialised
 * with Conscrypt out of the provider list (initJdkTlsWithoutConscrypt); a JVM-wide System property
 * marks the running server, so one JVM runs one server even though each Robolectric sandbox has
 * its own copy of this class. Requests are answered by Routes from the State built from the seed.
 * Ports can be moved with -Dstandin.http.port / -Dstandin.https.port (default 80 / 443).
 */
package com.belneren.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandinServer {

    static final String OWNER = "standin.server.owner";

    private static StandinServer running;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private volatile Routes routes;

    private StandinServer(HttpServer http, HttpsServer https, ExecutorService pool, Routes routes) {
        this.http = http;
        this.https = https;
        this.pool = pool;
        this.routes = routes;
    }

    /**
     * Starts the server unless one already runs in this JVM (then returns false).
     *
     * @param addr         loopback address, e.g. 127.50.0.1
     * @param keystorePath PKCS12 key store with the certificate for the host names
     * @param storepass    its password
     */
    public static synchronized boolean start(String addr, String keystorePath, String storepass) throws Exception {
        if (running != null || System.getProperty(OWNER) != null) {
            return false;
        }
        initJdkTlsWithoutConscrypt();
        SSLContext ssl = sslContext(keystorePath, storepass);
        Routes routes = Routes.build();
        InetAddress ip = InetAddress.getByName(addr);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, Integer.getInteger("standin.http.port", 80)), 64);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(ip, Integer.getInteger("standin.https.port", 443)), 64);
        } catch (Exception e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StandinServer server = new StandinServer(http, https, pool, routes);
        http.createContext("/", server::serve);
        https.createContext("/", server::serve);
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();
        https.start();
        System.setProperty(OWNER, addr + " " + Integer.toHexString(System.identityHashCode(server)));
        running = server;
        System.err.println("standin: serving on " + addr + " (http " + http.getAddress().getPort()
                + ", https " + https.getAddress().getPort() + ")");
        return true;
    }

    /** Stops the server this copy of the class started, if any. */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.http.stop(0);
        running.https.stop(0);
        running.pool.shutdownNow();
        running = null;
        System.clearProperty(OWNER);
    }

    /** The state of the server started by this copy of the class (null if none). */
    public static State state() {
        StandinServer s = running;
        return s == null ? null : s.routes.state;
    }

    private void serve(HttpExchange ex) {
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Reply reply;
            if ("/__standin/reset".equals(Req.normalize(ex.getRequestURI().getPath()))) {
                routes = Routes.build();
                reply = Reply.text(200, "reset");
            } else {
                Routes r = routes;
                synchronized (r) {
                    Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                            ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, r.state);
                    reply = r.dispatch(q);
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
            if (!head && reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Throwable t) {
            System.err.println("standin: failed to answer " + ex.getRequestURI());
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static SSLContext sslContext(String keystorePath, String storepass) throws Exception {
        char[] pass = storepass.toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keystorePath)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        // SunJSSE serves while Conscrypt stays out of the provider list (conscryptMode=OFF in the
        // tests' robolectric.properties): with Conscrypt first in that list, a SunJSSE server takes
        // Conscrypt's XDH key pair generator and fails the handshake ("Could not generate XDH keypair")
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /**
     * Initialises the JDK's own TLS (SunJSSE) while Conscrypt is out of the provider list, then
     * puts Conscrypt back where it was. SunJSSE first initialised behind Conscrypt fails for the
     * whole JVM.
     */
    static synchronized void initJdkTlsWithoutConscrypt() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = 0;
        if (conscrypt != null) {
            Provider[] all = Security.getProviders();
            for (int i = 0; i < all.length; i++) {
                if (all[i] == conscrypt) {
                    position = i + 1;
                }
            }
            Security.removeProvider("Conscrypt");
        }
        try {
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(null, null, null);
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
    }
}
