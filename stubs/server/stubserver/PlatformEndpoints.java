package stubserver;

import org.json.JSONObject;

/**
 * Stand-in endpoints of the platform core (see StubServer): the platform gateway, BaaS, and the media gateway
 * and BI calls. Not the platform's servers; billing here never reports an order paid.
 */
final class PlatformEndpoints {

    static final String GATEWAY = "gateway.platform.example";

    static void register(StubServer server) {
        server.on(GATEWAY, "/gateway/cyou/sys/query.json", call -> call.reply(new JSONObject().put("ip", call.clientAddress())));
    }
}
