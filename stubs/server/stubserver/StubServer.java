package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's own servers (the game's and the platform's gateways, sign-in and billing): a plain
 * server on 127.0.0.1 that answers what the SDK asks, computed from each request. It is not those servers.
 * HTTPS on 443 and 8443, HTTP on 80 and 81, with the TLS key from the system property {@code stub.keystore}
 * (made by the build, see the README). Start it from a test in the same JVM and stop it after.
 */
public final class StubServer {

    /** What answers one route. */
    public interface Endpoint {
        void handle(Call call) throws Exception;
    }

    static final int[] HTTPS_PORTS = {443, 8443};
    static final int[] HTTP_PORTS = {80, 81};
    static final String KEYSTORE_PASSWORD = "changeit";

    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;

    public StubServer() {
        // One line a part: each part registers its endpoints from a file of its own.
        PlatformEndpoints.register(this);
        CmbiEndpoints.register(this);
        PaymentEndpoints.register(this);
        PelriTecEndpoints.register(this);
        AuthEndpoints.register(this);
        DownloadEndpoints.register(this);
        AccountEndpoints.register(this);
    }

    /**
     * Routes requests for host (and the same host under the mode prefixes "t" and "y") to the endpoint:
     * a path ending in "/" takes every path below it, any other path only itself.
     */
    public void on(String host, String path, Endpoint endpoint) {
        routes.put(host + path, endpoint);
    }

    public synchronized void start() throws Exception {
        if (executor != null) {
            return;
        }
        executor = Executors.newCachedThreadPool();
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            SSLContext ssl = sslContext();
            for (int port : HTTPS_PORTS) {
                HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                listen(server);
            }
            for (int port : HTTP_PORTS) {
                listen(HttpServer.create(new InetSocketAddress(loopback, port), 0));
            }
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void listen(HttpServer server) {
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls/server.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            Endpoint endpoint = find(call.host, call.path);
            if (endpoint == null) {
                System.out.println("stub server: no endpoint for " + call);
                call.reply(404, Call.errorBody(call.path, 404, "no such endpoint"));
            } else {
                endpoint.handle(call);
            }
        } catch (Throwable e) {
            System.out.println("stub server: " + call + " failed");
            e.printStackTrace(System.out);
            call.reply(500, Call.errorBody(call.path, 500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Endpoint find(String host, String path) {
        Endpoint endpoint = match(host, path);
        if (endpoint == null && (host.startsWith("t") || host.startsWith("y"))) {
            endpoint = match(host.substring(1), path);
        }
        return endpoint;
    }

    private Endpoint match(String host, String path) {
        Endpoint exact = routes.get(host + path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String route : routes.keySet()) {
            if (route.endsWith("/") && (host + path).startsWith(route) && (best == null || route.length() > best.length())) {
                best = route;
            }
        }
        return best == null ? null : routes.get(best);
    }
}
