package com.ixraro.mgp.sdk.cmbi;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Interim loopback recorder for the log domains (http on 8443 and 81), until the stand-in server lands. */
class LogServer {
    static class Call {
        String host;
        String path;
        byte[] body;
    }

    final BlockingQueue<Call> calls = new LinkedBlockingQueue<>();
    private final List<HttpServer> servers = new ArrayList<>();

    void start() throws Exception {
        for (int port : new int[]{8443, 81}) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", exchange -> {
                Call call = new Call();
                call.host = exchange.getRequestHeaders().getFirst("Host");
                call.path = exchange.getRequestURI().getPath();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                call.body = out.toByteArray();
                calls.add(call);
                byte[] reply = "{\"success\":true}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
            servers.add(server);
        }
    }

    void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }
}
