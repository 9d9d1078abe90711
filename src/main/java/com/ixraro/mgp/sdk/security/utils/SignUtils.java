package com.ixraro.mgp.sdk.security.utils;

/**
 * Description: 签名工具集 <br/>
 */
public class SignUtils {

	/**
	 * 通过MD5加密算法生成的签名
	 *
	 * @param appKey 业务分配的appKey
	 * @param appSecret 业务分配的appSecret
	 * @param serviceName 请求的服务名
	 * @return 签名
	 * @throws Exception 签名异常
	 */
	public static String createGatewaySign(String appKey, String appSecret, String serviceName) throws Exception {
		return SignDigest.md5GatewaySign(appKey, appSecret, serviceName);
	}

	/**
	 * MD5加密字符串。
	 * 
	 * @param source
	 *            待加密的字符串
	 * @return 加密后的字符串
	 * @throws Exception
	 *             签名异常
	 */
	public static String stringToMD5(String source) throws Exception {
		return SignDigest.md5Hex(source);
	}
}
