package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Stand-in for the update's download host (part of the stand-in server, not of the SDK): serves the new game
 * APK at any path under /download/ on the platform gateway, where the update check's download_url points. The
 * APK is made-up bytes, the same for a path on every run, about the 2048 KB the update check announces. A
 * Range request "bytes=a-b" (or "bytes=a-") gets 206 and that slice, as the SDK's resumable downloader asks.
 * The body goes out in 64 KB slices with a pause of -Dstub.download_chunk_delay_ms after each (0, the default:
 * none), so that a download takes long enough to be paused and resumed.
 */
final class DownloadEndpoints {

    static final int APK_SIZE = 2048 * 1024 + 1;
    static final String APK_TYPE = "application/vnd.android.package-archive";
    static final int SLICE = 64 * 1024;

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
            long pause = Long.getLong("stub.download_chunk_delay_ms", 0);
            try (OutputStream out = call.replyStream(range == null ? 200 : 206, APK_TYPE, end + 1 - start)) {
                for (int at = start; at <= end; at += SLICE) {
                    out.write(apk, at, Math.min(SLICE, end + 1 - at));
                    if (pause > 0) {
                        out.flush();
                        Thread.sleep(pause);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the downloader paused or only read the length: it closed the connection; or the server stopped
            }
        });
    }
}
