package com.ixraro.mgp.sdk.downloader;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loopback server for the download tests: serves one generated APK under /apk/, a Range request with 206 and its slice. */
public class RangeServer {

    public final byte[] apk;
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public RangeServer(int size) throws IOException {
        apk = new byte[size];
        new Random(size).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = apk.length - 1;
            if (range != null) {
                ranges.add(range);
                String[] bounds = range.substring("bytes=".length()).split("-");
                start = Integer.parseInt(bounds[0]);
                end = bounds.length > 1 ? Integer.parseInt(bounds[1]) : end;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + apk.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, start, end - start + 1);
            } catch (IOException e) {
                // the client stopped reading
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apk/" + name;
    }

    public void stop() {
        server.stop(0);
    }
}
