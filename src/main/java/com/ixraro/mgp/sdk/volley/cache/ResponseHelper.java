package com.ixraro.mgp.sdk.volley.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The response cache: GET responses whose headers allow it, by URL, in memory. A fresh entry is
 * answered without going to the network.
 */
public class ResponseHelper {
	private static final int MAX_ENTRIES = 100;

	/**
	 * A cached body with its headers; ttl is the time (epoch ms) until which it is fresh.
	 */
	public static class CacheEntry {
		public byte[] data;
		public long ttl;
		public Map<String, String> responseHeaders;

		public boolean isExpired() {
			return ttl < System.currentTimeMillis();
		}
	}

	private final Map<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
			return size() > MAX_ENTRIES;
		}
	};

	public synchronized CacheEntry get(String key) {
		return entries.get(key);
	}

	public synchronized void put(String key, CacheEntry entry) {
		entries.put(key, entry);
	}

	public synchronized void clear() {
		entries.clear();
	}
}
