package stubserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the update's download host (part of the stand-in server, not of the SDK): serves the new game
 * APK at any path under /download/ on the platform gateway, where the update check's download_url points. The
 * APK is made-up bytes, the same for a path on every run, about the 2048 KB the update check announces. A
 * Range request "bytes=a-b" (or "bytes=a-") gets 206 and that slice, as the SDK's resumable downloader asks.
 */
final class DownloadEndpoints {

    static final int APK_SIZE = 2048 * 1024 + 1;

    static void register(StubServer server) {
        server.on(PlatformEndpoints.GATEWAY, "/download/", call -> {
            byte[] apk = new byte[APK_SIZE];
            new Random(call.path.hashCode()).nextBytes(apk);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/vnd.android.package-archive");
            headers.put("Accept-Ranges", "bytes");
            int start = 0;
            int end = APK_SIZE - 1;
            String range = call.header("Range");
            if (range != null) {
                String[] bounds = range.replaceFirst("^bytes=", "").split("-");
                start = Integer.parseInt(bounds[0].trim());
                end = bounds.length > 1 ? Math.min(Integer.parseInt(bounds[1].trim()), end) : end;
                if (start > end) {
                    headers.put("Content-Range", "bytes */" + APK_SIZE);
                    call.reply(416, headers, apk, 0, 0);
                    return;
                }
                headers.put("Content-Range", "bytes " + start + "-" + end + "/" + APK_SIZE);
            }
            try {
                call.reply(range == null ? 200 : 206, headers, apk, start, end - start + 1);
            } catch (IOException e) {
                // the downloader paused or only read the length: it closed the connection
            }
        });
    }
}
