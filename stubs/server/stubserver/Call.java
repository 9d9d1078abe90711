package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the stand-in server (see StubServer) and its reply. Part of the stand-in, not of the SDK.
 */
public final class Call {

    public final String method;
    /** The host the request was sent to, without the port, e.g. "tgateway.platform.example". */
    public final String host;
    public final String path;
    /** The query's parameters, decoded; an empty map when there is no query. */
    public final Map<String, String> query = new LinkedHashMap<>();
    /** The request body as text; "" when there is none. */
    public final String body;
    /** The request body as it came, e.g. a multipart upload's. */
    public final byte[] bytes;
    private final HttpExchange exchange;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
        path = exchange.getRequestURI().getRawPath();
        query.putAll(fields(exchange.getRequestURI().getRawQuery()));
        bytes = read(exchange.getRequestBody());
        body = new String(bytes, "UTF-8");
    }

    /** The body's form fields (application/x-www-form-urlencoded), decoded. */
    public Map<String, String> form() throws IOException {
        return fields(body);
    }

    private static Map<String, String> fields(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return fields;
    }

    /** The caller's IP address. */
    public String clientAddress() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    /** "https" or "http", as the request came in. */
    public String scheme() {
        return exchange instanceof HttpsExchange ? "https" : "http";
    }

    /** A request header, e.g. header("channel-id") of the SDK's signed headers; null when absent. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as a JSON object; an empty object when the body is empty. */
    public JSONObject json() throws JSONException {
        return new JSONObject(body.isEmpty() ? "{}" : body);
    }

    /** Replies 200 with the JSON (an object, array or string) as the body. */
    public void reply(Object json) throws IOException {
        reply(200, json.toString());
    }

    public void reply(int status, String text) throws IOException {
        reply(status, "application/json;charset=UTF-8", text.getBytes("UTF-8"));
    }

    /** Adds a header to the reply, e.g. Content-Range; call it before a reply. */
    public void replyHeader(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    public void reply(int status, String contentType, byte[] bytes) throws IOException {
        try (OutputStream out = replyStream(status, contentType, bytes.length)) {
            out.write(bytes);
        }
    }

    /**
     * Sends the status and headers of a reply whose body, length bytes long, the caller then writes to the
     * stream returned, and prints the request's line: method, URL, its Range if any, status.
     */
    public OutputStream replyStream(int status, String contentType, long length) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        String range = header("Range");
        System.out.println("stub server: " + method + " " + url() + (range == null ? "" : " Range: " + range) + " -> " + status);
        return exchange.getResponseBody();
    }

    /** Replies with the SDK's error shape, HTTP 400 {request, error_code, sys_message, client_message}. */
    public void error(int errorCode, String message) throws IOException {
        reply(400, errorBody(path, errorCode, message));
    }

    static String errorBody(String request, int errorCode, String message) {
        try {
            return new JSONObject().put("request", request).put("error_code", errorCode)
                    .put("sys_message", message).put("client_message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private String url() {
        return scheme() + "://" + host + ":" + exchange.getLocalAddress().getPort() + exchange.getRequestURI();
    }

    @Override
    public String toString() {
        return method + " " + url() + (body.isEmpty() ? "" : " " + body);
    }
}
