/*
 * Computes MD5 hex strings: a 16-character gateway signature over appKey, appSecret and URL, and a
 * full 32-character digest of any string.
 */
package com.ixraro.mgp.sdk.security.utils;

import java.security.MessageDigest;

/**
 * MD5算法加密计算
 */
public class SignDigest {

	/**
	 * 通过MD5加密算法生成的签名
	 *
	 * @param appKey 业务分配的appKey
	 * @param appSecret 业务分配的appSecret
	 * @param url 请求的服务名
	 * @return 小写十六进制MD5的第8到24位
	 * @throws Exception 签名异常
	 */
	public static String md5GatewaySign(String appKey, String appSecret, String url) throws Exception {
		// Joined with no separator, so a null part becomes the text "null".
		String signTemp = appKey + appSecret + url;
		StringBuffer md5StrBuff = new StringBuffer();

		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] handleBytes = signTemp.getBytes("UTF-8");
		md.update(handleBytes);

		byte[] tmpds = md.digest();
		for (int i = 0; i < tmpds.length; i++) {
			byte b0 = tmpds[i];
			// Splits each byte into high and low nibbles and maps 10 to 15 onto 'a' to 'f', so
			// 0xAF gives "af".
			int v1 = (b0 & 0xF0) >>> 4;
			int v2 = b0 & 0xF;
			int v = v1 > 9 ? v1 - 10 + 'a' : v1 + '0';
			md5StrBuff.append((char) v);
			v = v2 > 9 ? v2 - 10 + 'a' : v2 + '0';
			md5StrBuff.append((char) v);
		}
		// Keeps characters 8 through 23 of the 32-character hex string.
		return md5StrBuff.toString().substring(8, 24);
	}

	/**
	 * MD5加密字符串
	 *
	 * @param source 待加密的字符串
	 * @return 加密后的字符串
	 * @throws Exception
	 *             签名异常
	 */
	public static String md5Hex(String source) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] msgDigest = md.digest(source.getBytes("UTF-8"));
		StringBuilder resultSb = new StringBuilder(2 * msgDigest.length);
		for (byte aMsgDigest : msgDigest) {
			// The mask gives 0 to 255, and the zero pad turns 0x0A into "0a".
			int temp = aMsgDigest & 255;
			if (temp < 16) {
				resultSb.append("0");
			}
			resultSb.append(Integer.toHexString(temp));
		}
		return resultSb.toString();
	}
}
