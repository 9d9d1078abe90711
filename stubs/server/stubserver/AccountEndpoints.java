package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in endpoints of the account part (see StubServer): the account gateway and the vouchers host. Not
 * the sign-in servers. A uid is derived from what identifies the user (account name, phone number, device,
 * QQ openid, WeChat code; for a one-key login the number that the carrier's token holds); a token is the time
 * it was issued with a signature over uid and time, so any token this server made is checked without keeping
 * it. An account name is taken on its first login with the
 * (encrypted) password sent; a later login must send the same one. Codes that a person would read off an
 * SMS, a voice call, a captcha image or an activation card are derived from what they are for (see code()).
 * Switches, agreement links and vouchers come from account.json beside this class.
 */
final class AccountEndpoints {

    static final String GATEWAY = "gateway.gamevendor.example";
    static final String VOUCHERS = "vouchers.gamevendor.example";
    /** The gateway of the carrier's one-key login. */
    static final String ONE_KEY = "gateway.example";
    static final String ACCOUNT = "/gateway/cyou/orangelo/account/";
    /** The error code that tells the SDK a captcha is needed. */
    static final int NEED_CAPTCHA = 21016;
    static final long TOKEN_DAYS = 30;

    static void register(StubServer server) {
        final JSONObject data = data();
        final Map<String, String> passwords = new HashMap<>();
        final Set<String> captchaNeeded = new HashSet<>();
        final Set<String> agreed = new HashSet<>();
        final Set<String> activated = new HashSet<>();

        server.on(GATEWAY, ACCOUNT + "phone/cyoulogin.json", call -> passwordLogin(call, passwords, captchaNeeded, null));
        server.on(GATEWAY, ACCOUNT + "phone/newlogin.json", call -> passwordLogin(call, passwords, captchaNeeded,
                call.json().optString("imagecode")));
        server.on(GATEWAY, ACCOUNT + "xjLogin.json", call -> {
            JSONObject request = call.json();
            if (!checkPassword(call, passwords, captchaNeeded, request)) {
                return;
            }
            String uid = uid("jingang", request.getString("account"));
            call.reply(new JSONObject().put("uid", uid).put("sign", token(uid, System.currentTimeMillis()))
                    .put("username", request.getString("account")).put("avatar", ""));
        });
        server.on(GATEWAY, ACCOUNT + "phone/guestlogin.json", call -> {
            String uid = uid("guest", call.json().optString("device_id"));
            call.reply(login(uid, "G" + uid));
        });
        server.on(GATEWAY, ACCOUNT + "phone/verifycode.json", call -> sendCode(call));
        server.on(GATEWAY, ACCOUNT + "phone/voicecode.json", call -> sendCode(call));
        server.on(GATEWAY, ACCOUNT + "phone/mlogin.json", call -> {
            JSONObject request = call.json();
            String telephone = request.optString("telephone");
            if (!code("sms", telephone).equals(request.optString("verifycode"))) {
                call.error(21004, "验证码错误");
                return;
            }
            call.reply(login(uid("phone", telephone), telephone));
        });
        // the carrier's one-key login: the number from a token of the carrier's stand-in, its SMS login's account
        server.on(ONE_KEY, "/gateway/sdk/other/account/mengwang/AuthGetNumberAndMLogin.json", call -> {
            String[] token = call.json().optString("token").split("\\.");
            if (token.length != 3 || !Call.md5("carrier-token|" + token[1] + "|" + token[0]).substring(0, 16).equals(token[2])) {
                call.error(21005, "本机号码校验失败");
                return;
            }
            call.reply(login(uid("phone", token[1]), token[1]).put("birthday", "").put("age", 0));
        });
        // 2: the number is also an account with a password; 1: it signs in by code only
        server.on(GATEWAY, ACCOUNT + "phone/tologin.json", call -> {
            boolean hasPassword;
            synchronized (passwords) {
                hasPassword = passwords.containsKey(call.json().optString("telephone"));
            }
            call.reply(new JSONObject().put("code", hasPassword ? 2 : 1));
        });
        server.on(GATEWAY, ACCOUNT + "queryvalidate.json", call -> {
            boolean needed;
            synchronized (captchaNeeded) {
                needed = captchaNeeded.contains(call.json().optString("account"));
            }
            if (needed) {
                call.error(NEED_CAPTCHA, "请输入图形验证码");
            } else {
                call.reply(new JSONObject().put("status", 1));
            }
        });
        server.on(GATEWAY, "/gateway/cyou/account/image/code.json", call -> call.reply(200, captchaImage()));
        server.on(GATEWAY, ACCOUNT + "action.json", call -> {
            JSONObject request = call.json();
            String uid = request.optString("uid");
            String action = request.optString("action");
            if (!validToken(uid, request.optString("token"))) {
                call.reply(new JSONObject().put("code", 900).put("status", 1));
            } else if ("phonesdk/cysid/update".equals(action)) {
                call.reply(new JSONObject().put("code", 901).put("cysid", token(uid, System.currentTimeMillis())));
            } else if ("phonesdk/checkProtocol".equals(action)) {
                synchronized (agreed) {
                    call.reply(new JSONObject().put("code", 0).put("status", agreed.contains(uid) ? 0 : 1));
                }
            } else if ("phonesdk/addProtocol".equals(action)) {
                synchronized (agreed) {
                    agreed.add(uid);
                }
                call.reply(new JSONObject().put("code", 0).put("status", 0));
            } else {
                call.error(21000, "unknown action " + action);
            }
        });
        // activation codes are asked for only when the run sets -Dstub.activation=1
        server.on(GATEWAY, "/gateway/cyou/user/activate/verify.json", call -> {
            String uid = call.json().optString("user_id");
            boolean needed = Integer.getInteger("stub.activation", 0) == 1;
            synchronized (activated) {
                needed = needed && !activated.contains(uid);
            }
            call.reply(new JSONObject().put("activate_status", needed ? -1 : 1));
        });
        server.on(GATEWAY, "/gateway/cyou/user/activate/use.json", call -> {
            JSONObject request = call.json();
            String uid = request.optString("user_id");
            if (!code("activate", uid).equalsIgnoreCase(request.optString("code"))) {
                call.error(21010, "激活码无效");
                return;
            }
            synchronized (activated) {
                activated.add(uid);
            }
            call.reply(new JSONObject().put("status", 1));
        });
        server.on(GATEWAY, ACCOUNT + "phone/qq.json", call -> {
            String openid = call.json().optString("openid");
            String uid = uid("qq", openid);
            call.reply(login(uid, "").put("openid", openid).put("nickname", "QQ" + uid.substring(uid.length() - 4)));
        });
        server.on(GATEWAY, ACCOUNT + "phone/weixin.json", call -> {
            String openid = "o" + Call.md5(call.json().optString("appid") + "|" + call.json().optString("code")).substring(0, 16);
            String uid = uid("weixin", openid);
            call.reply(login(uid, "").put("openid", openid).put("nickname", "WX" + uid.substring(uid.length() - 4))
                    .put("sex", "0"));
        });
        // the switches of account.json, then any that -Dstub.account.switches sets (a later one wins)
        server.on(GATEWAY, "/gateway/cyou/sys/maintainmap/getValuesByKeys.json", call -> {
            String switches = data.getString("switches") + "&" + System.getProperty("stub.account.switches", "");
            Map<String, String> values = new HashMap<>();
            values.put("KEY_ONLINECONFIG_BYTYPE", switches);
            values.put("sdk_login_config", data.getJSONObject("login_config").toString());
            values.put("sdk_login_config_black", data.getJSONObject("login_config_black").toString());
            values.put("sdk_agreement_config", data.getJSONObject("agreement_config").toString());
            JSONArray reply = new JSONArray();
            for (String key : call.query.getOrDefault("keys", "").split(",")) {
                if (values.containsKey(key)) {
                    reply.put(new JSONObject().put("key", key).put("value", values.get(key)));
                }
            }
            call.reply(reply);
        });
        server.on(VOUCHERS, "/user/valid/page", call -> vouchers(call, data.getJSONObject("vouchers").getJSONArray("valid")));
        server.on(VOUCHERS, "/user/invalid/page", call -> vouchers(call, data.getJSONObject("vouchers").getJSONArray("invalid")));
    }

    private static void passwordLogin(Call call, Map<String, String> passwords, Set<String> captchaNeeded,
                                      String imageCode) throws Exception {
        JSONObject request = call.json();
        String account = request.getString("account");
        boolean needed;
        synchronized (captchaNeeded) {
            needed = captchaNeeded.contains(account);
        }
        // only the phone and password login (newlogin) carries a captcha; the passport's (cyoulogin) has none
        if (needed && imageCode != null && !code("captcha", account).equalsIgnoreCase(imageCode)) {
            call.error(NEED_CAPTCHA, "图形验证码错误");
            return;
        }
        if (!checkPassword(call, passwords, captchaNeeded, request)) {
            return;
        }
        synchronized (captchaNeeded) {
            captchaNeeded.remove(account);
        }
        String kind = request.optInt("type", 1) == 8 ? "daojian" : "account";
        call.reply(login(uid(kind, account), account));
    }

    /** Takes a new account with the password sent; a known one must send the same. A wrong one asks for a captcha next. */
    private static boolean checkPassword(Call call, Map<String, String> passwords, Set<String> captchaNeeded,
                                         JSONObject request) throws Exception {
        String account = request.getString("account");
        String password = request.getString("password");
        synchronized (passwords) {
            String known = passwords.putIfAbsent(account, password);
            if (known == null || known.equals(password)) {
                return true;
            }
        }
        synchronized (captchaNeeded) {
            captchaNeeded.add(account);
        }
        call.error(21001, "账号或密码错误");
        return false;
    }

    private static void sendCode(Call call) throws Exception {
        String telephone = call.json().optString("telephone");
        if (!telephone.matches("1\\d{10}")) {
            call.error(21003, "手机号格式错误");
            return;
        }
        call.reply(new JSONObject().put("status", 1).put("message", "验证码已发送"));
    }

    private static void vouchers(Call call, JSONArray all) throws Exception {
        JSONObject request = call.json();
        String token = request.optString("token");
        int dot = token.indexOf('.');
        if (dot < 0 || !validToken(token.substring(dot + 1, token.lastIndexOf('.')), token)) {
            call.error(21002, "登录已失效");
            return;
        }
        int pageSize = Math.max(1, request.optInt("pageSize", 10));
        int pageNum = Math.max(1, request.optInt("pageNum", 1));
        int pages = (all.length() + pageSize - 1) / pageSize;
        JSONArray list = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.length(), pageNum * pageSize); i++) {
            list.put(all.get(i));
        }
        JSONObject page = new JSONObject().put("firstPage", pageNum == 1).put("lastPage", pageNum >= pages)
                .put("pages", pages).put("total", all.length()).put("list", list);
        call.reply(new JSONObject().put("status", 1).put("message", "ok").put("data", page));
    }

    private static JSONObject login(String uid, String cn) throws Exception {
        return new JSONObject().put("uid", uid).put("token", token(uid, System.currentTimeMillis())).put("cn", cn);
    }

    /** A number derived from the kind of sign-in and what identifies the user. */
    static String uid(String kind, String key) throws Exception {
        return String.valueOf(Long.parseLong(Call.md5(kind + ":" + key).substring(0, 8), 16));
    }

    /** "<issued, hex>.<uid>.<signature>": checked by validToken without being kept. */
    static String token(String uid, long issued) throws Exception {
        String time = Long.toHexString(issued);
        return time + "." + uid + "." + Call.md5("account-token|" + uid + "|" + time).substring(0, 16);
    }

    static boolean validToken(String uid, String token) throws Exception {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !parts[1].equals(uid)) {
            return false;
        }
        long issued = Long.parseLong(parts[0], 16);
        boolean fresh = System.currentTimeMillis() - issued < TOKEN_DAYS * 24 * 3600 * 1000;
        return fresh && token.equals(token(uid, issued));
    }

    /**
     * The code a person would read off an SMS or voice call ("sms", by phone number: six digits), a captcha
     * image ("captcha", by account: four characters) or an activation card ("activate", by uid: eight).
     */
    static String code(String purpose, String key) throws Exception {
        String digest = Call.md5(purpose + "|" + key);
        if ("sms".equals(purpose)) {
            return String.format("%06d", Long.parseLong(digest.substring(0, 8), 16) % 1000000);
        }
        return digest.substring(0, "captcha".equals(purpose) ? 4 : 8);
    }

    /**
     * A 120x40 grey picture as a 24-bit BMP. Every byte of it is below 0x80, so the text reply carries it
     * unchanged.
     */
    private static String captchaImage() {
        int width = 120, height = 40, size = 54 + width * height * 3;
        StringBuilder bmp = new StringBuilder("BM");
        int[] header = {size, 0, 54, 40, width, height};
        for (int value : header) {
            appendInt(bmp, value);
        }
        bmp.append((char) 1).append((char) 0).append((char) 24).append((char) 0);
        int[] rest = {0, width * height * 3, 2835, 2835, 0, 0};
        for (int value : rest) {
            appendInt(bmp, value);
        }
        for (int i = 0; i < width * height; i++) {
            bmp.append((char) 0x60).append((char) 0x60).append((char) 0x60);
        }
        return bmp.toString();
    }

    private static void appendInt(StringBuilder out, int value) {
        for (int i = 0; i < 4; i++) {
            out.append((char) ((value >> (8 * i)) & 0xff));
        }
    }

    private static JSONObject data() {
        try (InputStream in = AccountEndpoints.class.getResourceAsStream("account.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read account.json", e);
        }
    }
}
