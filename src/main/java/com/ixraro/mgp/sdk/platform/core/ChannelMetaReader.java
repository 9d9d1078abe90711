/*
 * Finds the CMBI channel id for the installed APK and stores it, shortened by normalizeChannel, in
 * the given Param. readMetaInfo scans the APK as a zip for a META-INF entry, then asks
 * ChannelInfoReader, and applyCmbiChannel parses each JSON text and sets the id only when it is
 * non-empty. The second source therefore wins when both carry an id.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.config.Param;
import com.ixraro.mgp.sdk.platform.plugin.CmbiPlugin;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.walle.ChannelInfoReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelMetaReader {
    public static void readMetaInfo(Context context, String metaFileName, Param param) {
        ZipFile zipFile = null;

        try {
            PlatformLog.dd("getAppMetaInfoParam() -> Start");
            // sourceDir is the path of the installed base APK, which ZipFile opens directly.
            String sourceDir = context.getApplicationInfo().sourceDir;

            try {
                zipFile = new ZipFile(sourceDir);
                Enumeration entries = zipFile.entries();

                while(entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    String entryName = entry.getName();
                    // The match is by prefix, so the first entry whose name begins with META-INF/
                    // plus the given name is used and the scan stops there.
                    if (entryName.startsWith("META-INF/" + metaFileName)) {
                        PlatformLog.d("meta info file = " + metaFileName);
                        // An empty entry, or one of unknown size (-1), is not read, but the loop
                        // still stops.
                        if (entry.getSize() > 0L) {
                            InputStream inputStream = zipFile.getInputStream(entry);
                            String content = PlatformUtils.inputStreamToString(inputStream);
                            applyCmbiChannel(param, content);
                        }
                        break;
                    }
                }

                String channelInfo = ChannelInfoReader.readChannelInfo(context);
                PlatformLog.d("channelInfo = " + channelInfo);
                if (!TextUtils.isEmpty(channelInfo)) {
                    applyCmbiChannel(param, channelInfo);
                }
            } catch (IOException | JSONException e) {
                // An unreadable APK or malformed JSON ends the method after logging; any id set
                // before the failure stays in param, and the finally block still closes the zip.
                e.printStackTrace();
                return;
            }
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    private static void applyCmbiChannel(Param param, String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String cmbiChannelId = jsonObject.optString("cmbiChannelId", "");
        if (!TextUtils.isEmpty(cmbiChannelId)) {
            PlatformLog.d("CMbi channel : " + cmbiChannelId);
            param.setCmbiChannelId(normalizeChannel(cmbiChannelId));
        }

        PlatformLog.dd("getAppMetaInfoParam() -> end");
    }

    /**
     * Example: the 15-character id 12345678901-abc becomes 12345678901, while ids of ten
     * characters or fewer come back unchanged. split drops trailing empty parts, so abcdefghijk-
     * yields one part and keeps its dash.
     */
    public static String normalizeChannel(String channel) {
        // Long channel ids may carry extra parts after '-'; only the first part is kept
        if (!TextUtils.isEmpty(channel) && channel.length() > 10) {
            String[] parts = channel.split("-");
            PlatformLog.d("media game channel : " + channel);
            // While the media name is still organic, the full id is recorded as media info before
            // it is shortened.
            if (parts.length > 1 && CmbiPlugin.getMediaName().equals("organic")) {
                CmbiPlugin.setMediaInfo("organic", channel);
            }

            if (parts.length > 1) {
                channel = parts[0];
            }
        }

        return channel;
    }
}
