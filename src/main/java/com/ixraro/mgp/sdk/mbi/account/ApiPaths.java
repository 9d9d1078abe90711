/*
 * Builds request addresses for the account service by joining a host that depends on a server
 * selector with one of the endpoint path strings held here. Callers pass a selector and a path to
 * gatewayUrl or vouchersUrl. Selector 1 or 2 adds a one-letter prefix to the host name, and any
 * other value leaves the host bare. The path fields are public static strings that are appended
 * as-is, with nothing inserted between the host and the path.
 */
package com.ixraro.mgp.sdk.mbi.account;

public class ApiPaths {

    /**
     * Selector mapping: 1 gives the prefix t, 2 gives y, and every other value, including 0 and
     * negatives, gives the empty prefix. For example, gatewayUrl(2, xjLoginPath) formats the
     * gateway host with y in front and then appends the login path unchanged.
     */
    public static String gatewayUrl(int server, String path) {
        String subDomain = "";
        if (server == 1) {
            subDomain = "t";
        } else if (server == 2) {
            subDomain = "y";
        }
        return String.format("https://%sgateway.gamevendor.example", subDomain) + path;
    }

    /**
     * Uses the same selector-to-prefix mapping as gatewayUrl but formats a different host with the
     * http scheme. A new selector value has to be added to both methods for them to agree.
     */
    public static String vouchersUrl(int server, String path) {
        String subDomain = "";
        if (server == 1) {
            subDomain = "t";
        } else if (server == 2) {
            subDomain = "y";
        }
        return String.format("http://%svouchers.gamevendor.example", subDomain) + path;
    }

    /**
     * Gateway paths like this one start with a slash, so plain concatenation onto the formatted
     * host yields a complete address.
     */
    public static String xjLoginPath = "/gateway/cyou/orangelo/account/xjLogin.json";

    public static String queryValidatePath = "/gateway/cyou/orangelo/account/queryvalidate.json";

    public static String imageCodePath = "/gateway/cyou/account/image/code.json";

    public static String autoCreateCnPath = "/gateway/cyou/orangelo/account/autoCreateCn.json";

    public static String cellphoneRegisterPath = "/gateway/cyou/orangelo/account/cellphone/register.json";

    public static String cellphoneVerifyPath = "/gateway/cyou/orangelo/account/cellphone/verify.json";

    public static String newUserDefinedRegisterPath = "/gateway/cyou/orangelo/account/newuserDefinedRegister.json";

    public static String activateUsePath = "/gateway/cyou/user/activate/use.json";

    public static String activateVerifyPath = "/gateway/cyou/user/activate/verify.json";
    /**
     * 查询维护标志地址
     */
    public static String maintainMapValuesPath = "/gateway/cyou/sys/maintainmap/getValuesByKeys.json";

    public static String cultureSendPath = "/gateway/cyou/user/culture/cy/send.json";

    public static String phoneUserDefinedRegisterPath = "/gateway/cyou/orangelo/account/phone/userDefinedRegister.json";

    public static String phoneVerifyCodePath = "/gateway/cyou/orangelo/account/phone/verifycode.json";

    public static String phoneMLoginPath = "/gateway/cyou/orangelo/account/phone/mlogin.json";

    public static String phoneToLoginPath = "/gateway/cyou/orangelo/account/phone/tologin.json";

    public static String accountActionPath = "/gateway/cyou/orangelo/account/action.json";

    public static String checkProtocolPath = "phonesdk/checkProtocol";

    public static String addProtocolPath = "phonesdk/addProtocol";

    public static String cysidUpdatePath = "phonesdk/cysid/update";

    public static String validPagePath = "/user/valid/page";

    public static String invalidPagePath = "/user/invalid/page";

    public static String phoneWeixinPath = "/gateway/cyou/orangelo/account/phone/weixin.json";

    public static String phoneQqPath = "/gateway/cyou/orangelo/account/phone/qq.json";

    public static String phoneCyouLoginPath = "/gateway/cyou/orangelo/account/phone/cyoulogin.json";

    public static String phoneGuestLoginPath = "/gateway/cyou/orangelo/account/phone/guestlogin.json";

    public static String phoneNewLoginPath = "/gateway/cyou/orangelo/account/phone/newlogin.json";

    public static String phoneVoiceCodePath = "/gateway/cyou/orangelo/account/phone/voicecode.json";
}
