/*
 * Builds a query string from key/value pairs collected with chained put calls. Both url and
 * toString run buildPath over the map: url chooses whether values are UTF-8 URL-encoded, while
 * toString always leaves them raw.
 */
package com.ixraro.mgp.sdk.volley.param;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlParam {
	private final Map<String, Object> param = new HashMap<String, Object>();

	/**
	 * 生成url Map方法
	 */
	private static String buildPath(Map<String, Object> par, boolean coded) {
		// Pairs are joined with & in HashMap iteration order, not insertion order, and keys are
		// never encoded. A null value gives "key=".
		StringBuilder sb = new StringBuilder();
		if (par == null)
			return "";
		Set<Map.Entry<String, Object>> es = par.entrySet();
		for (Iterator<Map.Entry<String, Object>> it = es.iterator(); it
				.hasNext();) {
			Map.Entry<String, Object> en = it.next();
			String key = en.getKey();
			Object value = en.getValue();
			if (sb.length() != 0)
				sb.append("&");
			sb.append(key).append("=");
			if (null == value) {
				fixString(sb, "", coded);
				continue;
			}
			// List and String[] elements each go through fixString and are joined by unencoded
			// commas, while Double[], Float[] and Integer[] elements are never encoded. For
			// example, put("ids", new Integer[]{1, 2}) yields ids=1,2.
			if (value instanceof List<?>) {
				List<?> _value = (List<?>) value;
				for (int i = 0; i < _value.size(); i++) {
					fixString(sb, _value.get(i), coded);
					sb.append((i != _value.size() - 1) ? "," : "");
				}
			} else if (value instanceof String[]) {
				String[] _value = (String[]) value;
				for (int i = 0; i < _value.length; i++) {
					fixString(sb, _value[i], coded);
					sb.append((i != _value.length - 1) ? "," : "");
				}
			} else if (value instanceof Double[]) {
				Double[] _value = (Double[]) value;
				for (int i = 0; i < _value.length; i++) {
					sb.append(String.valueOf(_value[i]));
					sb.append((i != _value.length - 1) ? "," : "");
				}
			} else if (value instanceof Float[]) {
				Float[] _value = (Float[]) value;
				for (int i = 0; i < _value.length; i++) {
					sb.append(String.valueOf(_value[i]));
					sb.append((i != _value.length - 1) ? "," : "");
				}
			} else if (value instanceof Integer[]) {
				Integer[] _value = (Integer[]) value;
				for (int i = 0; i < _value.length; i++) {
					sb.append(String.valueOf(_value[i]));
					sb.append((i != _value.length - 1) ? "," : "");
				}
			} else {
				fixString(sb, value, coded);
			}
		}
		return sb.toString();
	}

	private static void fixString(StringBuilder sb, Object value, boolean coded) {
		// A null list or array element becomes the text "null" here.
		sb.append(coded ? urlEncode(String.valueOf(value))
				: String.valueOf(value));
	}

	private static String urlEncode(String txt) {
		// Empty text encodes to the empty string.
		if (TextUtils.isEmpty(txt))
			return "";
		try {
			return URLEncoder.encode(txt, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return txt;
	}

	/**
	 * 清空
	 */
	public UrlParam clear() {
		param.clear();
		return this;
	}

	/**
	 * 添加
	 */
	public UrlParam put(String key, Object value) {
		// The key ends up mapped to the latest value, so a repeated put replaces the parameter
		// rather than adding a second one.
		if (param.containsKey(key)) {
			param.remove(key);
		}
		param.put(key, value);
		return this;
	}

	@Override
	public String toString() {
		return url(false);
	}

	/**
	 * 生成url
	 *
	 * @param coded
	 *            是否编码
	 */
	public String url(boolean coded) {
		return buildPath(param, coded);
	}
}
