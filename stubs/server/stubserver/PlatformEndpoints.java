package stubserver;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in endpoints of the platform core (see StubServer): the platform gateway, BaaS, and the media gateway
 * and BI calls. Not the platform's servers. Goods, update texts and online settings come from platform.json
 * beside this class; orders are made up and kept while the server runs, and billing never reports one paid.
 */
final class PlatformEndpoints {

    static final String GATEWAY = "gateway.platform.example";
    static final String BAAS = "baas.platform.example";
    static final String MEDIA = "gateway.ixraro.com";
    /** Where download_url points when an update is offered; the update download's endpoint serves it. */
    static final String DOWNLOAD_PATH = "/download/game.apk";
    static final int UNPAID = 0;

    static void register(StubServer server) {
        final JSONObject data = data();
        final List<JSONObject> orders = new ArrayList<>();
        final AtomicLong orderNumber = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);
        final Set<String> loggedIn = new HashSet<>();

        // update_level from -Dstub.update_level: 0 no update (default), 1 optional, 2 forced
        server.on(GATEWAY, "/gateway/cyou/version/getNewVersion.json", call -> {
            int level = Integer.getInteger("stub.update_level", 0);
            String version = call.query.get("app_version");
            JSONObject update = new JSONObject(data.getJSONObject("update").toString());
            update.put("update_level", level);
            update.put("app_new_version", level == 0 ? version : version + ".1");
            update.put("download_url", level == 0 ? "" : call.scheme() + "://" + call.host + DOWNLOAD_PATH);
            update.put("key_values", values(data.getJSONObject("key_values"), call.query.get("keys")));
            call.reply(update);
        });
        // the pages the privacy dialog links to (platform.json's common_privacy_url): a plain page each
        server.on(GATEWAY, "/agreement/", call -> call.reply(200, "text/html;charset=UTF-8",
                ("<html><body><h1>" + call.path.substring("/agreement/".length()) + "</h1></body></html>").getBytes("UTF-8")));
        server.on(GATEWAY, "/gateway/cyou/sys/query.json", call -> call.reply(new JSONObject().put("ip", call.clientAddress())));
        server.on(GATEWAY, "/gateway/cyou/goods/goodslist.json", call -> call.reply(data.getJSONArray("goods")));
        server.on(GATEWAY, "/gateway/cyou/serverlist/query.json", call -> {
            boolean known = call.query.containsKey("app_version") && "android".equals(call.query.get("os"));
            JSONObject reply = new JSONObject().put("status", known ? 1 : -1).put("time", call.query.get("time"));
            call.reply(known ? reply.put("servers", data.getJSONArray("servers")) : reply);
        });
        // the order is signed as the SDK checks it: md5(first 10 of md5(user_id|order_id|channel-id))
        server.on(GATEWAY, "/gateway/cyou/order/serverCreate.json", call -> {
            JSONObject request = call.json();
            String orderId = String.valueOf(orderNumber.incrementAndGet());
            JSONObject goods = find(data.getJSONArray("goods"), "goods_register_id", request.optString("goods_register_id"));
            JSONObject order = new JSONObject()
                    .put("order_id", orderId)
                    .put("user_id", request.optString("user_id"))
                    .put("goods_register_id", request.optString("goods_register_id"))
                    .put("goods_number", request.optInt("goods_number"))
                    .put("goods_price", request.optDouble("goods_price", 0))
                    .put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("order_status", UNPAID)
                    .put("goods_name", goods == null ? request.optString("goods_id") : goods.getString("goods_name"))
                    .put("order_status_msg", "unpaid");
            synchronized (orders) {
                orders.add(order);
            }
            String sign = Call.md5(request.optString("user_id") + "|" + orderId + "|" + call.header("channel-id"));
            call.reply(new JSONObject().put("order_id", orderId).put("orderSign", Call.md5(sign.substring(0, 10))));
        });
        server.on(GATEWAY, "/gateway/cyou/order/verify.json", call -> {
            JSONObject receipt = new JSONObject(new String(Base64.getDecoder().decode(call.json().optString("receipt")), "UTF-8"));
            JSONObject order;
            synchronized (orders) {
                order = find(new JSONArray(orders), "order_id", receipt.optString("orderId"));
            }
            if (order == null) {
                call.error(40004, "no such order");
            } else {
                call.reply(new JSONObject().put("message", order.getInt("order_status") == UNPAID ? "unpaid" : "success"));
            }
        });
        server.on(GATEWAY, "/gateway/cyou/order/query.json", call -> {
            int page = Integer.parseInt(call.query.get("page_no"));
            int size = Integer.parseInt(call.query.get("page_size"));
            JSONArray list = new JSONArray();
            synchronized (orders) {
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject order : orders) {
                    if (order.getString("user_id").equals(call.query.get("user_id"))) {
                        own.add(order);
                    }
                }
                for (int i = (page - 1) * size; i >= 0 && i < Math.min(own.size(), page * size); i++) {
                    list.put(own.get(i));
                }
            }
            call.reply(list);
        });

        // BaaS: the login's token is derived from what was sent; every other path sends the body back, and
        // a request without one (a GET) its query as a JSON object, as the server always answers JSON
        server.on(BAAS, "/v1/login/billing", call -> {
            JSONObject request = call.json();
            String validateInfo = request.optString("validateInfo");
            if (validateInfo.isEmpty()) {
                call.reply(new JSONObject().put("code", 2001).put("message", "channel token invalid"));
            } else {
                String token = Call.md5(call.header("X-CY-AppId") + "|" + request.optString("channelId") + "|" + validateInfo);
                call.reply(new JSONObject().put("code", 1).put("message", "success").put("data", new JSONObject().put("token", token)));
            }
        });
        server.on(BAAS, "/", call -> call.reply(200, call.body.isEmpty() ? new JSONObject(call.query).toString() : call.body));

        // media gateway and BI: first login per oid, pay switch, paid orders (none) and online settings
        server.on(MEDIA, "/gateway/cyou/account/query/firstlogin.json", call -> {
            boolean first;
            synchronized (loggedIn) {
                first = loggedIn.add(call.json().optString("oid"));
            }
            call.reply(new JSONObject().put("status", first ? 1 : 0));
        });
        server.on(MEDIA, "/gateway/cyou/account/query/userlogin.json", call -> {
            boolean logind;
            synchronized (loggedIn) {
                logind = loggedIn.contains(call.json().optString("oid"));
            }
            // amount -1: no pay limit
            call.reply(new JSONObject().put("logind", logind).put("amount", -1));
        });
        server.on(MEDIA, "/gateway/cyou/order/querylist.json", call -> call.reply(paid(orders, call.query.get("user_id"), null)));
        server.on(MEDIA, "/gateway/cyou/sys/maintainmap/getValuesByKeys.json",
                call -> call.reply(values(data.getJSONObject("maintainmap"), call.query.get("keys"))));
        StubServer.Endpoint feedback = call -> {
            JSONObject request = call.json();
            JSONArray paid = paid(orders, request.optString("userId"), request.optString("orderId"));
            call.reply(new JSONObject().put("is_feed", paid.length() > 0).put("orderList", paid));
        };
        server.on("cysite.ixraro.com", "/xianzhi-external/feed/feedbackPaymentUser", feedback);
        server.on("mon.ixraro.com", "/xianzhi-external/feed/feedbackPaymentUser", feedback);
    }

    /** [{key, value}] for each of the comma-separated keys that the settings hold; a JSON value goes as text. */
    private static JSONArray values(JSONObject settings, String keys) throws Exception {
        JSONArray values = new JSONArray();
        for (String key : keys == null ? new String[0] : keys.split(",")) {
            if (settings.has(key)) {
                values.put(new JSONObject().put("key", key).put("value", settings.get(key).toString()));
            }
        }
        return values;
    }

    /** The user's paid orders (all of them, or the one given), as the BI feedback lists them. */
    private static JSONArray paid(List<JSONObject> orders, String userId, String orderId) throws Exception {
        JSONArray paid = new JSONArray();
        synchronized (orders) {
            for (JSONObject order : orders) {
                if (order.getInt("order_status") != UNPAID && order.getString("user_id").equals(userId)
                        && (orderId == null || order.getString("order_id").equals(orderId))) {
                    paid.put(new JSONObject().put("order_id", order.get("order_id")).put("orderId", order.get("order_id"))
                            .put("userId", userId).put("orderAmount", order.get("goods_price")));
                }
            }
        }
        return paid;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject data() {
        try (InputStream in = PlatformEndpoints.class.getResourceAsStream("platform.json")) {
            return new JSONObject(new String(Call.read(in), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read platform.json", e);
        }
    }
}
