package stubserver;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/**
 * Stand-in for the update's download host (part of the stand-in server, not of the SDK): serves the new game
 * APK at any path under /download/ on the platform gateway, where the update check's download_url points. The
 * APK is made-up bytes, the same for a path on every run, about the 2048 KB the update check announces. A
 * Range request "bytes=a-b" (or "bytes=a-") gets 206 and that slice, as the SDK's resumable downloader asks.
 */
final class DownloadEndpoints {

    static final int APK_SIZE = 2048 * 1024 + 1;
    static final String APK_TYPE = "application/vnd.android.package-archive";

    static void register(StubServer server) {
        server.on(PlatformEndpoints.GATEWAY, "/download/", call -> {
            byte[] apk = new byte[APK_SIZE];
            new Random(call.path.hashCode()).nextBytes(apk);
            call.replyHeader("Accept-Ranges", "bytes");
            int start = 0;
            int end = APK_SIZE - 1;
            String range = call.header("Range");
            if (range != null) {
                String[] bounds = range.replaceFirst("^bytes=", "").split("-");
                start = Integer.parseInt(bounds[0].trim());
                end = bounds.length > 1 ? Math.min(Integer.parseInt(bounds[1].trim()), end) : end;
                if (start > end) {
                    call.replyHeader("Content-Range", "bytes */" + APK_SIZE);
                    call.reply(416, APK_TYPE, new byte[0]);
                    return;
                }
                call.replyHeader("Content-Range", "bytes " + start + "-" + end + "/" + APK_SIZE);
            }
            try {
                call.reply(range == null ? 200 : 206, APK_TYPE, Arrays.copyOfRange(apk, start, end + 1));
            } catch (IOException e) {
                // the downloader paused or only read the length: it closed the connection
            }
        });
    }
}
