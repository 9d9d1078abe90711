/*
 * Sends a login check to the SDK's server and returns the outcome on the main thread. The login
 * method builds ordered, signed parameters, runs post on a new thread, records the user on success
 * and posts the callback through a main-looper Handler. post writes the parameters as a multipart
 * form and reads the JSON reply. It copies the reply's Data fields into the extras Bundle and
 * turns Code and Msg into the result. Network and JSON failures map to their own result codes
 * instead of throwing.
 */
package com.pelritec.sdk.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.PelriTecDelegate;
import com.pelritec.sdk.model.PelriTecConfig;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.model.PelriTecUser;
import com.pelritec.sdk.utils.SGUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Talks to the SDK's server: multipart POSTs that are answered with {Code, Data, Msg}. Results
 * come back on the main thread.
 */
public class PelriTecCore {

    /**
     * Created on first use by instance(); every call shares this one instance and its Handler.
     */
    private static PelriTecCore uniqueInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PelriTecCore instance() {
        if (uniqueInstance == null) {
            uniqueInstance = new PelriTecCore();
        }
        return uniqueInstance;
    }

    /**
     * Has the server check a login of the Ixraro channel (cyId is its channel id, loginData its
     * login result). On success the account's token becomes the logged-in user, and the extras
     * hold userId, oid, access_token, extension and token.
     */
    public void ixraRoLogin(String cyId, String loginData, String useToken, String deviceId,
            final PelriTecDelegate.CommonResult callback) {
        // LinkedHashMap keeps insertion order, so the form parts go out in this order.
        final Map<String, String> params = new LinkedHashMap<>();
        String timestamp = SGUtils.timestamp();
        params.put("cyId", cyId);
        params.put(PelriTecConstant.S_DATA, loginData);
        params.put("useToken", useToken);
        params.put(PelriTecConstant.S_DEVICE_ID, deviceId);
        params.put("gameId", PelriTecConfig.gameId);
        params.put("channel", PelriTecConfig.channel);
        params.put("partner", PelriTecConfig.partner);
        params.put(PelriTecConstant.S_TIMESTAMP, timestamp);
        // The signature is the MD5 hex of cyId, gameId, channel, partner, timestamp and the sign
        // key joined with no separator; loginData, useToken and deviceId are not part of it. The
        // same timestamp goes into both the parameters and the signature.
        params.put("sign", md5(cyId + PelriTecConfig.gameId + PelriTecConfig.channel
                + PelriTecConfig.partner + timestamp + PelriTecConfig.signKey));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bundle extras = new Bundle();
                // post returns a result rather than throwing for network and JSON failures, so the
                // callback still runs; extras stays empty when the call fails before the reply is
                // read.
                final PelriTecResult result = post(PelriTecConstant.CY_LOGIN_CHECK, params, extras);
                if (result.isOK()) {
                    // The token from the reply's Data becomes the logged-in user; a failed check
                    // leaves any earlier user in place.
                    PelriTecConfig.user = new PelriTecUser(extras.getString(PelriTecConstant.S_TOKEN));
                }
                // The callback and its Bundle reach the main thread only after post has filled the
                // extras.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result, extras);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends params as multipart/form-data and puts the reply's Data fields into extras.
     */
    private PelriTecResult post(String url, Map<String, String> params, Bundle extras) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(PelriTecConstant.N_HTTP_TIME_OUT * 1000);
            connection.setReadTimeout(PelriTecConstant.N_HTTP_TIME_OUT * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + PelriTecConstant.S_HTTP_POST_BOUNDARY);
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each parameter becomes one part: a boundary line, its Content-Disposition name,
                // a blank line and the value, with a null value sent as empty text.
                body.append("--").append(PelriTecConstant.S_HTTP_POST_BOUNDARY).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey())
                        .append("\"\r\n\r\n").append(param.getValue() == null ? "" : param.getValue())
                        .append("\r\n");
            }
            body.append("--").append(PelriTecConstant.S_HTTP_POST_BOUNDARY).append("--\r\n");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getInputStream throws for an error status, so such a reply ends as CODE_NET_IO_ERR.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(reply.toString("UTF-8"));
            JSONObject data = json.optJSONObject(PelriTecConstant.S_CODEDATA);
            if (data != null) {
                // Every Data field is stored as a string, since optString turns numbers and nested
                // objects into text.
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extras.putString(key, data.optString(key));
                }
            }
            // A reply without an integer Code throws JSONException, which gives CODE_DATA_NOT_JSON
            // even though the extras may already hold Data fields.
            return new PelriTecResult(json.getInt(PelriTecConstant.S_CODE),
                    json.optString(PelriTecConstant.S_CODEMSG));
        } catch (UnknownHostException e) {
            // UnknownHostException and SocketTimeoutException are both IOExceptions, so they must
            // be caught before the general IOException to keep their own codes.
            return new PelriTecResult(PelriTecConstant.CODE_UNKNOWN_HOST, e.toString());
        } catch (SocketTimeoutException e) {
            return new PelriTecResult(PelriTecConstant.CODE_NET_TIMEOUT, e.toString());
        } catch (IOException e) {
            return new PelriTecResult(PelriTecConstant.CODE_NET_IO_ERR, e.toString());
        } catch (JSONException e) {
            return new PelriTecResult(PelriTecConstant.CODE_DATA_NOT_JSON, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lowercase hex digits, so the 16-byte digest gives 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
