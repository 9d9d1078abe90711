package com.ixraro.mgp.sdk.volley.core;

import com.ixraro.mgp.sdk.volley.cache.ResponseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {
	/**
	 * The charset named in Content-Type, or defaultCharset.
	 */
	public static String parseCharset(Map<String, String> headers, String defaultCharset) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
					return pair[1].trim();
				}
			}
		}
		return defaultCharset;
	}

	/**
	 * An HTTP date (RFC 1123) in epoch ms, or 0 when absent or unreadable.
	 */
	public static long parseDateAsEpoch(String date) {
		if (date == null) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return format.parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * The cache entry that the response's Cache-Control, Expires and Date headers allow, or null for
	 * no-cache and no-store. Without those headers the entry is already expired.
	 */
	public static ResponseHelper.CacheEntry parseCacheHeaders(NetworkResponse response) {
		long now = System.currentTimeMillis();
		Map<String, String> headers = response.headers;
		long serverDate = parseDateAsEpoch(headers.get("Date"));
		long expires = parseDateAsEpoch(headers.get("Expires"));
		long ttl = 0;
		String cacheControl = headers.get("Cache-Control");
		if (cacheControl != null) {
			for (String token : cacheControl.split(",")) {
				token = token.trim();
				if (token.equals("no-cache") || token.equals("no-store")) {
					return null;
				} else if (token.startsWith("max-age=")) {
					try {
						ttl = now + Long.parseLong(token.substring(8)) * 1000;
					} catch (NumberFormatException e) {
						ttl = 0;
					}
				}
			}
		} else if (serverDate > 0 && expires >= serverDate) {
			ttl = now + (expires - serverDate);
		}
		ResponseHelper.CacheEntry entry = new ResponseHelper.CacheEntry();
		entry.data = response.data;
		entry.ttl = ttl;
		entry.responseHeaders = headers;
		return entry;
	}
}
