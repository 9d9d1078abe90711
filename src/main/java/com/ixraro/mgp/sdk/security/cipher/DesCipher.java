package com.ixraro.mgp.sdk.security.cipher;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 实现DES加解码功能<br/>
 *
 */
public class DesCipher {

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    private static String defaultKey = "YOUR_DES_KEY";

    /**
     * 构造DES对象
     *
     * @throws Exception
     */
    public DesCipher() throws Exception {
        this(defaultKey);
    }

    /**
     *(字节数组转换成16进制字符串)
     *
     * @param byteBuffer 二进制数据
     * @return 十六进制字符串
     * @throws Exception 编码异常
     */
    public static String toHex(byte[] byteBuffer) throws Exception {
        int len = byteBuffer.length;
        StringBuffer hexString = new StringBuffer(len * 2);
        for (int i = 0; i < len; i++) {
            int intTmp = byteBuffer[i];
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            if (intTmp < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toString(intTmp, 16));
        }
        return hexString.toString();
    }

    /**
     * (将16进制字符串转换成byte[])
     *
     * @param hexString 十六进制字符串
     * @return 二进制数据
     * @throws Exception 编码异常
     */
    public static byte[] fromHex(String hexString) throws Exception {
        byte[] bytes = hexString.getBytes();
        int iLen = bytes.length;
        byte[] byteBuffer = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String hex = new String(bytes, i, 2);
            byteBuffer[i / 2] = (byte) Integer.parseInt(hex, 16);
        }
        return byteBuffer;
    }

    /**
     * DES加密 返回十六进制字符串结果
     *
     * @param inputString 待加密字符串
     * @return String 返回加密后编码为Hex字符串
     * @throws Exception 加密异常
     */
    public String encrypt(String inputString) throws Exception {
        return toHex(encryptBytes(inputString.getBytes()));
    }

    /**
     * 构造
     *
     * @param keyStr 加密使用的秘钥
     * @throws Exception 加密过程中异常，比如获取秘钥失败等
     */
    public DesCipher(String keyStr) throws Exception {
        Key key = buildKey(keyStr.getBytes());

        // 加密
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        // 解密
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * 构造秘钥
     *
     * @param keyByteArr 加密秘钥
     * @return 返回key对象
     * @throws Exception 返回密钥KEY异常
     */
    private Key buildKey(byte[] keyByteArr) throws Exception {
        byte[] keybyte = new byte[8];
        for (int i = 0; i < keyByteArr.length && i < keybyte.length; i++) {
            keybyte[i] = keyByteArr[i];
        }
        Key key = new SecretKeySpec(keybyte, "DES");
        return key;
    }

    public byte[] decryptBytes(byte[] source) throws Exception {
        return decryptCipher.doFinal(source);
    }

    public byte[] encryptBytes(byte[] source) throws Exception {
        return encryptCipher.doFinal(source);
    }

    /**
     * DES解密 Hex字符串的解密
     *
     * @param hexString 十六进制字符串
     * @return 明文
     * @throws Exception 解密异常
     */
    public String decrypt(String hexString) throws Exception {
        return new String(decryptBytes(fromHex(hexString)));
    }
}
