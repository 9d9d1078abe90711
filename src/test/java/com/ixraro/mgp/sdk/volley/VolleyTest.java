/*
 * Drives BeanRequest and ImageRequest through the Volley singleton against an HttpServer on an
 * ephemeral loopback port, created before each test and stopped after it. Server handlers run on
 * pool threads and append to received, while Recorder appends to events. Both lists are
 * copy-on-write so the test thread can read them as they grow. Deliveries posted to the main
 * looper run only when the test idles it, so each test polls with awaitEvent or its own loop
 * before asserting the order and thread of the callbacks.
 */
package com.ixraro.mgp.sdk.volley;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.ixraro.mgp.sdk.volley.request.ImageRequest;
import com.ixraro.mgp.sdk.volley.retry.DefaultRetryPolicy;
import com.ixraro.mgp.sdk.volley.ui.ImageLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * BeanRequest through Volley against an HTTP server on loopback that each test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyTest {
    private HttpServer server;
    private String base;
    /**
     * One entry per /order or /slow request, as "METHOD sign content-type body" or "slow"; the
     * retry test counts these to see how many attempts reached the server.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back into base after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool serves concurrent requests, such as the two /order calls of the cancel
        // test, instead of queuing them behind one another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/order", exchange -> {
            // A missing header shows up as null in the recorded line.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("sign") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + read(exchange.getRequestBody()));
            reply(exchange, 200, "{\"order_id\":\"o-1\"}");
        });
        server.createContext("/bad", exchange -> reply(exchange, 400, "{\"client_message\":\"no such goods\"}"));
        server.createContext("/slow", exchange -> {
            received.add("slow");
            try {
                // Sleeps 1500 ms, longer than the 300 ms timeout the retry test sets, so every
                // attempt times out before this reply.
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, "late");
        });
        server.createContext("/icon.png", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 48x24 PNG is generated per request, so the loader's unscaled result and the
            // request's scaled one can both be checked by size.
            Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Records each callback, with "@main" when it runs on the main looper. */
    private class Recorder extends OnNetworkCallBack<String> {
        private String where() {
            // Compared against the main looper to tell deliveries on the main thread from work on
            // Volley's worker threads.
            return Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker";
        }

        @Override
        public String onResultParser(Object label, String result) throws Exception {
            events.add("parse" + where());
            // Turns the body into its order_id, e.g. {"order_id":"o-1"} gives o-1, which
            // onHandleResult then records.
            return new JSONObject(result).getString("order_id");
        }

        @Override
        public void onHandleResult(Object label, String result) {
            events.add("result " + label + " " + result + where());
        }

        @Override
        public void onHandleError(Object label, int httpCode, String message) {
            events.add("error " + httpCode + " " + message + where());
        }

        @Override
        public void onHandleFinish(Object label) {
            events.add("finish " + label + where());
        }
    }

    /** Runs the main looper until the events hold the text or the time is up. */
    private void awaitEvent(String text, long millis) throws InterruptedException {
        // Returns silently when time runs out, leaving the following assertion to report what did
        // arrive; matching is on the whole list's text, so "finish" matches any label.
        long end = System.currentTimeMillis() + millis;
        while (!events.toString().contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Posted deliveries run only here, because Robolectric's main looper does not run by
            // itself.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // Signum 1 keeps the number positive and %032x pads leading zeros, so the string always
        // has 32 digits and substring(8, 24) is always defined.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void postSendsTheSignedBodyAndDeliversTheParsedResultOnTheMainLooper() throws Exception {
        CYouSecurityParams params = new CYouSecurityParams();
        params.setAppKey("key1");
        params.setAppSecret("secret1");
        CYSecurity.getInstance().init(RuntimeEnvironment.getApplication(), params);
        JSONObject body = new JSONObject().put("goods_id", "g1").put("price", 6);
        final BeanRequest<String> request = new BeanRequest<>(1, base + "/order", "ORDER", new Recorder());
        request.setRequestBody(body);
        // The header supplier reads the request's own serialized body, so the sign covers exactly
        // the bytes that are sent.
        request.setAsyncHeaders(label -> CYSecurity.getInstance().getHeader(new String(request.getBody())));

        assertEquals("ORDER", Volley.getInstance().execute(request));
        awaitEvent("finish", 5000);

        // The expected sign is hex digits 8 to 23 of MD5 over key, secret and the JSON text, i.e.
        // the 32-digit digest with 8 digits cut from each end.
        String sign = md5("key1secret1" + body).substring(8, 24);
        assertEquals("[POST " + sign + " application/json; charset=UTF-8 " + body + "]", received.toString());
        assertEquals("[parse@worker, result ORDER o-1@main, finish ORDER@main]", events.toString());
    }

    @Test
    public void a400BodyReachesOnHandleErrorThenFinish() throws Exception {
        // Method 0, against the 1 the POST test shows as POST; the 400 body reaches onHandleError
        // unchanged as the message.
        Volley.getInstance().execute(new BeanRequest<String>(0, base + "/bad", "BAD", new Recorder()));
        awaitEvent("finish", 5000);
        assertEquals("[error 400 {\"client_message\":\"no such goods\"}@main, finish BAD@main]", events.toString());
    }

    @Test
    public void aRequestCancelledByLabelDeliversNothingAndOthersStillArrive() throws Exception {
        Volley.getInstance().execute(new BeanRequest<String>(1, base + "/order", "GONE", new Recorder()));
        Volley.getInstance().execute(new BeanRequest<String>(1, base + "/order", "KEPT", new Recorder()));
        // Waits until the server has seen both requests, so the cancel cannot stop GONE before it
        // is sent.
        while (received.size() < 2) {
            Thread.sleep(10);
        }
        // Gives both responses time to be parsed on workers while their deliveries stay queued on
        // the un-idled main looper, so the cancel lands between parse and delivery.
        Thread.sleep(200);
        Volley.getInstance().cancelAllByLabel("GONE");
        awaitEvent("finish KEPT", 5000);
        // Idles 300 ms more so a GONE delivery, if any, would appear; the expected list has both
        // parses but only KEPT's result and finish.
        awaitEvent("GONE", 300);
        assertEquals("[parse@worker, parse@worker, result KEPT o-1@main, finish KEPT@main]", events.toString());
    }

    /** The loader shows the image as it is; an ImageRequest with FIT_XY (the security code) scales it down. */
    @Test
    public void imagesAreLoadedIntoTheImageViewAndScaled() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Volley.getInstance().getImageLoader().get(base + "/icon.png", ImageLoader.getImageListener(view, 0, 0));
        List<Bitmap> scaled = new CopyOnWriteArrayList<>();
        Volley.getInstance().execute(new ImageRequest(1, base + "/icon.png", "CODE", scaled::add, 12, 10,
                ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, null));
        long end = System.currentTimeMillis() + 5000;
        while ((view.getDrawable() == null || scaled.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The loader keeps 48x24, while FIT_XY with 12 by 10 gives exactly 12x10 rather than the
        // 12x6 that keeping the 2:1 aspect would give.
        assertEquals("48x24 12x10", bitmap.getWidth() + "x" + bitmap.getHeight() + " "
                + scaled.get(0).getWidth() + "x" + scaled.get(0).getHeight());
    }

    @Test
    public void aTimeoutIsRetriedAsThePolicySays() throws Exception {
        BeanRequest<String> request = new BeanRequest<>(0, base + "/slow", "SLOW", new Recorder());
        // 300 ms timeout, 2 retries and backoff multiplier 1; the test expects three attempts,
        // each timing out against the 1500 ms sleep.
        request.setRetryPolicy(new DefaultRetryPolicy(300, 2, 1f));
        Volley.getInstance().execute(request);
        awaitEvent("finish", 5000);
        // Once the retries are spent, the timeout reaches onHandleError as code -1 with the
        // library's timeout message, then finish.
        assertEquals("[error -1 连接服务器超时@main, finish SLOW@main]", events.toString());
        assertEquals(3, received.size());
    }
}
