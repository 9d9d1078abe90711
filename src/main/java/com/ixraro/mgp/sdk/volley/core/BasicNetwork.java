/*
 * Sends one request over HttpURLConnection and classifies the reply. performRequest loops, calling
 * open with the retry policy's current timeout. A socket timeout asks the policy for another try,
 * which either loops again or throws TimeoutError; any other IOException becomes NoConnectionError
 * at once. open writes the body for POST and PUT, keeps the first value of each header in a
 * case-insensitive map, reads the body and always disconnects. A 2xx reply is returned, 401 and
 * 403 raise AuthFailureError, and every other status raises ServerError without a retry.
 */
package com.ixraro.mgp.sdk.volley.core;

import com.ixraro.mgp.sdk.volley.error.AuthFailureError;
import com.ixraro.mgp.sdk.volley.error.NoConnectionError;
import com.ixraro.mgp.sdk.volley.error.ServerError;
import com.ixraro.mgp.sdk.volley.error.TimeoutError;
import com.ixraro.mgp.sdk.volley.error.VolleyError;
import com.ixraro.mgp.sdk.volley.request.Request;
import com.ixraro.mgp.sdk.volley.retry.RetryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request over HttpURLConnection, trying again after a timeout as its retry policy allows.
 */
public class BasicNetwork {
	public static NetworkResponse performRequest(Request<?> request) throws VolleyError {
		RetryPolicy retryPolicy = request.getRetryPolicy();
		// The loop ends only by returning a 2xx response or by throwing; only timeouts reach
		// continue.
		while (true) {
			NetworkResponse response;
			try {
				response = open(request, retryPolicy.getCurrentTimeout());
			} catch (SocketTimeoutException e) {
				request.addMarker("timeout, retry " + retryPolicy.getCurrentRetryCount());
				// With Request's default policy (one retry, multiplier 1), the first timeout
				// raises the count to 1 and loops at 2500 ms again; the second raises it to 2,
				// above 1, so the TimeoutError is thrown.
				retryPolicy.retry(new TimeoutError());
				continue;
			} catch (IOException e) {
				throw new NoConnectionError(e);
			}
			if (response.statusCode >= 200 && response.statusCode < 300) {
				return response;
			} else if (response.statusCode == 401 || response.statusCode == 403) {
				throw new AuthFailureError(response);
			}
			throw new ServerError(response);
		}
	}

	private static NetworkResponse open(Request<?> request, int timeoutMs) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			// Only POST and PUT carry a body; with one, HttpURLConnection would turn a GET into a POST.
			String method = request.getMethodName();
			byte[] body = method.equals("POST") || method.equals("PUT") ? request.getBody() : null;
			connection.setRequestMethod(method);
			if (body != null) {
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
			}
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int statusCode = connection.getResponseCode();
			// getResponseCode gives -1 when the reply is not valid HTTP; turning that into an
			// IOException reports it as NoConnectionError.
			if (statusCode == -1) {
				throw new IOException("Could not read the response");
			}
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null && !header.getValue().isEmpty()) {
					headers.put(header.getKey(), header.getValue().get(0));
				}
			}
			// For status 400 and above the body is on the error stream, where getInputStream would
			// throw; a null error stream leaves the body empty.
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					data.write(buffer, 0, n);
				}
				in.close();
			}
			return new NetworkResponse(statusCode, data.toByteArray(), headers);
		} finally {
			connection.disconnect();
		}
	}
}
