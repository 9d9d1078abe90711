package com.ixraro.mgp.sdk.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CYSecurityTest {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** The gateway sign is md5(appKey + appSecret + data), hex, characters 8 to 24; each call takes a later access number (the started app makes calls of its own). */
    @Test
    public void headerSignsTheDataWithTheAppKeyAndSecret() throws Exception {
        CYouSecurityParams params = new CYouSecurityParams();
        params.setAppKey("key1");
        params.setAppSecret("secret1");
        params.setChannelId("2001");
        params.setCmbiId("3001");
        params.setDeviceId("dev-1");
        params.setSdkVersionName("4.2");
        CYSecurity.getInstance().init(RuntimeEnvironment.getApplication(), params);

        String body = "{\"goods_id\":\"g1\"}";
        Map<String, String> first = CYSecurity.getInstance().getHeader(body);
        Map<String, String> second = CYSecurity.getInstance().getHeader("");

        assertEquals(md5("key1secret1" + body).substring(8, 24), first.get("sign"));
        assertEquals(md5("key1secret1").substring(8, 24), second.get("sign"));
        assertEquals("key1", first.get("app-key"));
        assertEquals("2001", first.get("channel-id"));
        assertEquals("3001", first.get("media-channel-id"));
        assertEquals("dev-1", first.get("device-id"));
        assertEquals("4.2", first.get("clientVersion"));
        assertTrue(Long.parseLong(second.get("access-sn")) > Long.parseLong(first.get("access-sn")));
    }
}
