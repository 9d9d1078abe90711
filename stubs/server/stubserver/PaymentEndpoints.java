package stubserver;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in endpoints of the payment SDK's pay gateway (see StubServer): the pay way list, WeChat and Alipay
 * orders and signs, and the order status. Not the pay vendor's servers: orders and signs are computed from the
 * request, and nothing is ever paid (every order stays at status 1, waiting for payment).
 */
final class PaymentEndpoints {

    static final String GATEWAY = "gateway.payvendor.example";
    static final String ORDER = "/gateway/cyou/order/";
    static final int WAITING_FOR_PAYMENT = 1;

    static void register(StubServer server) {
        // pay ways, listed last first: by sort Alipay, WeChat, the two scan-code ways, WeChat H5, Huabei
        server.on(GATEWAY, "/gateway/cyou/payment/query.json", call -> {
            if (call.query.getOrDefault("package_name", "").isEmpty()) {
                call.error(1001, "package_name is missing");
                return;
            }
            String[][] ways = {{"p00001", "支付宝"}, {"p00004", "微信支付"}, {"p00012", "支付宝扫码"},
                    {"p00013", "微信扫码"}, {"p00009", "微信H5支付"}, {"p00010", "花呗"}};
            JSONArray list = new JSONArray();
            for (int i = ways.length - 1; i >= 0; i--) {
                list.put(new JSONObject().put("payment_id", ways[i][0]).put("payment_name", ways[i][1])
                        .put("activity_url", "").put("activity_describe", "").put("activity_describe_title", "")
                        .put("payment_url", "").put("sort", i + 1));
            }
            call.reply(list);
        });
        // APP orders get a prepay id, NATIVE orders the code URL that the QR code shows
        server.on(GATEWAY, ORDER + "createOrderForWechat.json", call -> {
            JSONObject order = call.json();
            if (order.optString("out_trade_no").isEmpty() || order.optInt("total_fee") <= 0) {
                call.error(2001, "out_trade_no and a positive total_fee are required");
                return;
            }
            String id = Call.md5(order.getString("appid") + "|" + order.getString("out_trade_no") + "|" + order.getInt("total_fee"));
            if ("NATIVE".equals(order.optString("trade_type"))) {
                call.reply(new JSONObject().put("code_url", "weixin://wxpay/bizpayurl?pr=" + id.substring(0, 16)));
            } else {
                call.reply(new JSONObject().put("prepay_id", "wx" + id));
            }
        });
        // the sign covers every field sent, sorted by name
        server.on(GATEWAY, ORDER + "getWechatPaySign.json", call -> {
            JSONObject request = call.json();
            if (request.optString("prepayid").isEmpty()) {
                call.error(2002, "prepayid is required");
                return;
            }
            call.reply(new JSONObject().put("sign", Call.md5(sorted(request)).toUpperCase()));
        });
        server.on(GATEWAY, ORDER + "getWechatH5Url", call -> {
            JSONObject request = call.json();
            call.reply(200, "https://" + call.host + ORDER + "h5pay?order_id="
                    + URLEncoder.encode(request.optString("orderId"), "UTF-8"));
        });
        // the signed order string that Alipay's app SDK takes
        server.on(GATEWAY, ORDER + "createSignForAliPay.json", call -> {
            JSONObject request = call.json();
            if (request.optString("out_trade_no").isEmpty()) {
                call.error(2003, "out_trade_no is required");
                return;
            }
            String content = sorted(request);
            call.reply(200, content + "&sign=" + Call.md5(content));
        });
        server.on(GATEWAY, ORDER + "createOrderCodeForAliPay.json", call -> {
            JSONObject request = call.json();
            if (request.optString("out_trade_no").isEmpty()) {
                call.error(2003, "out_trade_no is required");
                return;
            }
            call.reply(new JSONObject().put("qr_code", "https://qr.alipay.example/" + Call.md5(sorted(request)).substring(0, 16)));
        });
        server.on(GATEWAY, ORDER + "querystatus.json", call -> {
            if (call.query.getOrDefault("order_id", "").isEmpty()) {
                call.error(2004, "order_id is required");
                return;
            }
            call.reply(new JSONObject().put("order_id", call.query.get("order_id")).put("status", WAITING_FOR_PAYMENT));
        });
    }

    private static String sorted(JSONObject fields) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            names.add(keys.next());
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(fields.get(name));
        }
        return text.toString();
    }
}
