package stubserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in endpoint of the game's server for the PelriTec channel adapter (see StubServer): the check of an
 * Ixraro channel login, g.northwind.example/api/ixraRoLogin. Not that server. It takes the PelriTec core's
 * multipart form, checks its sign with the game's sign key (-Dstub.pelritec_sign_key, "" by default) and
 * answers {Code, Data, Msg}, the account's ids and tokens derived from the channel's validateInfo.
 */
final class PelriTecEndpoints {

    static final String API = "g.northwind.example";

    static void register(StubServer server) {
        server.on(API, "/api/ixraRoLogin", call -> {
            Map<String, String> form = form(call.header("Content-Type"), call.body);
            String key = System.getProperty("stub.pelritec_sign_key", "");
            String timestamp = form.get("timestamp");
            String sign = Call.md5(form.get("cyId") + form.get("gameId") + form.get("channel") + form.get("partner")
                    + timestamp + key);
            JSONObject reply = new JSONObject();
            String validate = new JSONObject(form.get("data")).optString("validateInfo");
            if (!sign.equals(form.get("sign"))) {
                call.reply(reply.put("Code", -990000).put("Msg", "sign mismatch"));
            } else if (validate.isEmpty()) {
                call.reply(reply.put("Code", -990002).put("Msg", "no validateInfo in the login data"));
            } else {
                String userId = Call.md5(validate).substring(0, 12);
                JSONObject data = new JSONObject()
                        .put("userId", userId)
                        .put("oid", form.get("cyId") + "_" + userId)
                        .put("access_token", Call.md5(validate + timestamp))
                        .put("extension", new JSONObject().put("gameId", form.get("gameId"))
                                .put("gamechannel", form.get("useToken")).toString())
                        .put("token", Call.md5(userId + timestamp + key));
                call.reply(reply.put("Code", 1000).put("Data", data).put("Msg", "ok"));
            }
        });
    }

    /** The fields of a multipart/form-data body. */
    static Map<String, String> form(String contentType, String body) {
        Map<String, String> form = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int name = part.indexOf("name=\"");
            int value = part.indexOf("\r\n\r\n");
            if (name >= 0 && value > name) {
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(value + 4, part.length() - 2));
            }
        }
        return form;
    }
}
