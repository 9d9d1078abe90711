package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the real-name (anti-addiction) service the auth part calls: the sdk-service gateway and its
 * online beat. Part of the stand-in server, not of the SDK. It answers from what was sent: a real name is
 * kept for the account that submitted it, its ID number gives the birthday and so the age (adult from 18),
 * and a minor may pay an order as the regulation's age bands allow. Each gateway request must carry the
 * sign of the app that the SDK ships (src/main/assets/CYPlatform.json): md5(appKey + appSecret + data),
 * characters 8 to 24, where data is the body, or for a GET the query as sent before encoding.
 * Settings (system properties): stub.auth.config, the "authentication" object of the online config
 * (default below); stub.auth.forbid_date and stub.auth.opening_date, "yyyyMMdd|..." lists; stub.auth.now,
 * the server's time in ms (default: now).
 */
final class AuthEndpoints {

    static final String GATEWAY = "gateway.sdk-service.example";
    static final String DEFAULT_CONFIG = "{\"noUnder\":0,\"underAge\":0,\"allowedDay\":5,\"allowedHour\":20,"
            + "\"payAuth\":1,\"payNoRealName\":1,\"payNoUnder\":2}";
    static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    static final String ID_CHECK = "10X98765432";

    /** Real names, {name, ID number}, by account (the submit's user_id; the pay check's and face check's oid). */
    final Map<String, String[]> realNames = new ConcurrentHashMap<>();
    /** The account of each login token, learned when the device that looked the token up submits a name. */
    final Map<String, String> tokenAccounts = new ConcurrentHashMap<>();
    final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    /** Face verification orders, by order number: the account. */
    final Map<String, String> faceOrders = new ConcurrentHashMap<>();
    final Map<String, Boolean> faceVerified = new ConcurrentHashMap<>();
    static void register(StubServer server) {
        AuthEndpoints auth = new AuthEndpoints();
        String api = "/gateway/cyou/";
        server.on(GATEWAY, api + "sys/maintainmap/getValuesByKeys.json", auth.signed(auth::onlineConfig));
        server.on(GATEWAY, api + "orangelo/account/phone/tokeninfo.json", auth.signed(auth::tokenInfo));
        server.on(GATEWAY, api + "orangelo/account/phone/fillrealname.json", auth.signed(auth::fillRealName));
        server.on(GATEWAY, api + "user/fcm/cy/orderValidate.json", auth.signed(auth::orderValidate));
        server.on(GATEWAY, api + "faceid/Identify.json", auth.signed(auth::faceIdentify));
        server.on(GATEWAY, api + "faceid/getFaceId.json", auth.signed(auth::faceParams));
        server.on(GATEWAY, api + "faceid/serverCheckResult.json", auth.signed(auth::faceResult));
        server.on("online.sdk-service.example", "/online/sink/save", auth::beat);
    }

    StubServer.Endpoint signed(StubServer.Endpoint endpoint) {
        return call -> {
            JSONObject app = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/CYPlatform.json")),
                    StandardCharsets.UTF_8));
            String data = call.body;
            if ("GET".equals(call.method)) {
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, String> e : call.query.entrySet()) {
                    query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                }
                data = query.toString();
            }
            String appKey = app.getString("appKey");
            String sign = Call.md5(appKey + app.getString("appSecret") + data).substring(8, 24);
            if (!appKey.equals(call.header("app-key"))) {
                call.error(10001, "unknown app-key " + call.header("app-key"));
            } else if (!sign.equals(call.header("sign"))) {
                call.error(10002, "sign error");
            } else {
                endpoint.handle(call);
            }
        };
    }

    static long now() {
        return Long.getLong("stub.auth.now", System.currentTimeMillis());
    }

    void onlineConfig(Call call) throws Exception {
        JSONArray values = new JSONArray();
        for (String key : call.query.get("keys").split(",")) {
            String value = "sdk_online_config".equals(key)
                    ? new JSONObject().put("authentication", new JSONObject(System.getProperty("stub.auth.config", DEFAULT_CONFIG))).toString()
                    : System.getProperty("stub.auth." + key, "");
            values.put(new JSONObject().put("key", key).put("value", value));
        }
        call.reply(values);
    }

    void tokenInfo(Call call) throws Exception {
        JSONObject request = call.json();
        String token = request.optString("token");
        deviceTokens.put(request.optString("device_id"), token);
        String account = tokenAccounts.get(token);
        if (account == null && token.split("\\.").length == 3) {
            // the account gateway's tokens, <issued>.<uid>.<signature>, name their account
            account = token.split("\\.")[1];
        }
        String[] realName = account == null ? null : realNames.get(account);
        JSONObject reply = new JSONObject().put("nowTime", now()).put("canModified", 1);
        if (realName == null) {
            reply.put("birthday", "").put("age", 0).put("isAdult", 0).put("pi", "");
        } else {
            int age = age(realName[1]);
            reply.put("birthday", realName[1].substring(6, 14)).put("age", age).put("isAdult", age >= 18 ? 1 : 0)
                    .put("pi", pi(realName));
        }
        call.reply(reply);
    }

    void fillRealName(Call call) throws Exception {
        JSONObject request = call.json();
        String name = request.optString("sn").trim();
        String idNumber = request.optString("cerNum").trim().toUpperCase();
        boolean nameOk = name.length() >= 2;
        boolean idOk = validId(idNumber);
        JSONObject reply = new JSONObject().put("phone", false).put("sn", nameOk).put("certNum", idOk);
        if (!nameOk || !idOk) {
            call.reply(reply.put("status", 0).put("age", 0).put("pi", "")
                    .put("message", nameOk ? "身份证号不正确" : "姓名不正确"));
            return;
        }
        String account = request.optString("user_id");
        String[] realName = {name, idNumber};
        realNames.put(account, realName);
        String token = deviceTokens.get(request.optString("device_id"));
        if (token != null) {
            tokenAccounts.put(token, account);
        }
        call.reply(reply.put("status", 1).put("age", age(idNumber)).put("pi", pi(realName)).put("message", "认证成功"));
    }

    /** A minor under 8 may not pay; from 8 an order up to 50, from 16 up to 100. */
    void orderValidate(Call call) throws Exception {
        JSONObject request = call.json();
        String[] realName = realNames.get(request.optString("oid"));
        JSONObject reply = new JSONObject().put("canModified", 1);
        if (realName == null) {
            call.reply(reply.put("age", 0).put("status", 0).put("message", "未实名"));
            return;
        }
        int age = age(realName[1]);
        double limit = age >= 18 ? Double.MAX_VALUE : age >= 16 ? 100 : age >= 8 ? 50 : 0;
        boolean allowed = request.optDouble("order_price", 0) <= limit;
        call.reply(reply.put("age", age).put("status", allowed ? 1 : 0)
                .put("message", allowed ? "" : "未成年人单笔充值不能超过" + (int) limit + "元"));
    }

    /** Face verification is asked of an account with a real name until it has passed once. */
    void faceIdentify(Call call) throws Exception {
        String account = call.json().optString("userId");
        boolean required = realNames.containsKey(account) && !faceVerified.containsKey(account);
        JSONObject reply = new JSONObject().put("isRequired", required);
        if (required) {
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            faceOrders.put(orderNo, account);
            reply.put("orderNo", orderNo);
        }
        call.reply(reply);
    }

    void faceParams(Call call) throws Exception {
        JSONObject request = call.json();
        String orderNo = request.optString("orderNo");
        if (!request.optString("userId").equals(faceOrders.get(orderNo))) {
            call.error(30001, "no such face order");
            return;
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        call.reply(new JSONObject().put("faceId", "face" + orderNo).put("nonce", nonce)
                .put("sign", Call.md5(request.optString("appId") + orderNo + request.optString("userId") + nonce)));
    }

    void faceResult(Call call) throws Exception {
        JSONObject request = call.json();
        String account = faceOrders.remove(request.optString("orderNo"));
        boolean passed = account != null && account.equals(request.optString("userId")) && request.optBoolean("result");
        if (passed) {
            faceVerified.put(account, true);
        }
        call.reply(new JSONObject().put("result", passed ? "success" : "fail"));
    }

    void beat(Call call) throws Exception {
        Map<String, String> q = call.query;
        boolean ok = !q.getOrDefault("gid", "").isEmpty() && !q.getOrDefault("aid", "").isEmpty()
                && !q.getOrDefault("sn", "").isEmpty() && ("0".equals(q.get("type")) || "1".equals(q.get("type")));
        call.reply(200, ok ? "1" : "0");
    }

    static String pi(String[] realName) throws Exception {
        return Call.md5(realName[0] + realName[1]);
    }

    /** 17 digits and a check character (ISO 7064 MOD 11-2), with a birth date of the past in 7 to 14. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == id.charAt(17) && birthday(id) != null && birthday(id).getTime() <= now();
    }

    static Date birthday(String id) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return null;
        }
    }

    /** Full years from the birthday to the server's time. */
    static int age(String id) {
        Calendar born = Calendar.getInstance();
        born.setTime(birthday(id));
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now());
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
