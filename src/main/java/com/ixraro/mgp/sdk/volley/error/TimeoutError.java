package com.ixraro.mgp.sdk.volley.error;

/**
 * The connection or the read timed out on every try that the retry policy allowed.
 */
public class TimeoutError extends VolleyError {
}
