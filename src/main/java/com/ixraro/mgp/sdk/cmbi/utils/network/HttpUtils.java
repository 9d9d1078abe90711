/*
 * Uploads local files in one multipart/form-data POST written by hand over HttpURLConnection. Each
 * map entry becomes a part introduced by the boundary line and followed by the streamed bytes of
 * the file. The response is read only after the body stream is closed. IOExceptions from the files
 * or the network propagate to the caller.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.storage.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

    /**
     * The same value goes in the Content-Type header and in every delimiter line, so the two must
     * always stay identical.
     */
    private static final String BOUNDARY = "----MbiLogUpload";

    /**
     * Posts the files as multipart/form-data, one part per entry named by its key.
     *
     * @return the response body, or "not200" when the server answers another status
     */
    public static String uploadFile(AppConfig config, String url, Map<String, File> files) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        // The read timeout is three times the connect timeout because the whole upload has to
        // finish before the server answers.
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = connection.getOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Every part is labelled application/zip whatever the file holds. The map key
                // becomes the form field name and File.getName the file name.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("utf-8"));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    // Copies at most 4096 bytes per write, so a large file is never held in memory
                    // all at once.
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                // The CRLF ends this part's data before the next delimiter line.
                out.write("\r\n".getBytes("utf-8"));
            }
            // The closing delimiter carries a trailing "--". With an empty map it is the only
            // thing sent.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("utf-8"));
        } finally {
            out.close();
        }
        try {
            // A non-200 status yields the fixed text "not200" rather than an exception, so callers
            // have to compare the result with it.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "not200";
            }
            try (InputStream in = connection.getInputStream()) {
                return FileUtils.readStream(in);
            }
        } finally {
            // Runs on every path out of this block, including the "not200" return and any read
            // failure.
            connection.disconnect();
        }
    }
}
