package com.ixraro.mgp.sdk.volley;

/**
 * Log switch and tag of the HTTP client, set by Volley.configNetwork.
 */
public class VolleyLog {
	public static boolean DEBUG = false;
	public static String TAG = "Volley";
}
