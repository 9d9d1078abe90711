package stubserver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Stand-in endpoints of the CMBI log domains (see StubServer), not the analytics servers. On 8443 the
 * reports (activation, pre-privacy ping, SDK events, game events, one-click login, ad feedback): each is
 * printed, kept in {@link #received} and answered {"success":true}. On 81 the log upload: each file of the
 * multipart body is kept in the folder {@code stub.uploads} (target/stub-uploads by default) under its own
 * name, and the reply is {"success":true}.
 */
public final class CmbiEndpoints {

    static final String[] DOMAINS = {"log-primary.example", "log-backup.example"};

    static final String[] REPORTS = {"/sdkstart.html", "/httpsdk/uniqueid.html", "/httpsdk/sdk_event.html",
            "/httpsdk/gameevent_new.html", "/httpsdk/one_click_login.html", "/httpsdk/sdk_ad_feedback.html"};

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]+)\"");

    /** Every report and upload received while the server runs, oldest first. */
    public static final BlockingQueue<Call> received = new LinkedBlockingQueue<>();

    static void register(StubServer server) {
        for (String domain : DOMAINS) {
            for (String report : REPORTS) {
                server.on(domain, report, CmbiEndpoints::report);
            }
            server.on(domain, "/AppServer/UploadFileServlet", CmbiEndpoints::upload);
        }
    }

    private static void report(Call call) throws Exception {
        System.out.println("stub server: CMBI " + call);
        received.add(call);
        call.reply(new JSONObject().put("success", true));
    }

    private static void upload(Call call) throws Exception {
        String type = call.header("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes("UTF-8");
        File dir = new File(System.getProperty("stub.uploads", "target/stub-uploads"));
        dir.mkdirs();
        byte[] body = call.bytes;
        for (int at = indexOf(body, boundary, 0); at >= 0; ) {
            int content = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), at) + 4;
            int next = indexOf(body, boundary, content);
            if (content < 4 || next < 0) {
                break;
            }
            Matcher name = FILENAME.matcher(new String(body, at, content - at, "UTF-8"));
            if (name.find()) {
                File file = new File(dir, new File(name.group(1)).getName());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(body, content, next - 2 - content);
                }
                System.out.println("stub server: CMBI upload from " + call.host + " kept in " + file);
            }
            at = next;
        }
        received.add(call);
        call.reply(new JSONObject().put("success", true));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
