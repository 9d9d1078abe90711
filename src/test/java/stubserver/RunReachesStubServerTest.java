/*
 * Sends one Volley request for the gateway's IP query while a StubServer runs and checks that it
 * was answered by that server. The callback parses the reply's "ip" field and records it, then
 * records "finish", and the test expects exactly those two events, in that order, with the
 * loopback address.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The run's settings (stub.jvm.args) send the SDK's requests to the stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RunReachesStubServerTest {

    @Test
    public void aVolleyRequestToThePlatformGatewayIsAnsweredByTheStandIn() throws Exception {
        // The callbacks may add events on a different thread from the one running the polling
        // loop, so this list must be thread-safe.
        final List<String> events = new CopyOnWriteArrayList<>();
        StubServer server = new StubServer();
        server.start();
        try {
            Volley.getInstance().execute(new BeanRequest<String>("https://gateway.platform.example/gateway/cyou/sys/query.json", "IP",
                    new OnNetworkCallBack<String>() {
                        @Override
                        public String onResultParser(Object label, String result) throws Exception {
                            return new JSONObject(result).getString("ip");
                        }

                        @Override
                        public void onHandleResult(Object label, String ip) {
                            events.add("ip " + ip);
                        }

                        @Override
                        public void onHandleError(Object label, int httpCode, String message) {
                            events.add("error " + httpCode + " " + message);
                        }

                        @Override
                        public void onHandleFinish(Object label) {
                            events.add("finish");
                        }
                    }));
            // This loop waits at most 10 seconds. If "finish" never arrives, the test falls
            // through to the assertion, which then fails and shows whatever events were recorded.
            long end = System.currentTimeMillis() + 10000;
            while (!events.contains("finish") && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                // Robolectric's main looper runs posted work only when it is idled. Any callback
                // posted to the main thread would never be delivered without this step.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is stopped in finally, so it shuts down even if the request or the wait
            // throws.
            server.stop();
        }
        // The whole list is compared, so any error event, a second "finish", or a reversed order
        // fails the test.
        assertEquals("[ip 127.0.0.1, finish]", events.toString());
    }
}
