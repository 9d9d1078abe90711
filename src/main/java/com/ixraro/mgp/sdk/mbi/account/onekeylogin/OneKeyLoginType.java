/*
 * Holds constants shared by the one-key login code: the fully qualified provider class names that
 * OneKeyLoginManager loads by reflection, the error codes that LoginResponseForwarder passes to
 * onFailed, and the Login enum of provider types and names.
 */
package com.ixraro.mgp.sdk.mbi.account.onekeylogin;

import java.util.HashMap;
import java.util.Map;

/**
 * description：一键登录常量类 <br>
 */
public class OneKeyLoginType {

    public static String ALI_LOGIN = "com.ixraro.mgp.sdk.mbi.account.onekeylogin.AliLoginRequest";

    public static String M_WANG_LOGIN = "com.ixraro.mgp.sdk.mbi.account.onekeylogin.MWLoginRequest";

    public static String ONE_KEY_LOGIN_ERROR_1 = "-1";

    public static String ONE_KEY_LOGIN_ERROR_2 = "-2";

    public static String ONE_KEY_LOGIN_ERROR_3 = "-3";

    /**
     * token请求错误
     */
    public static String ONE_KEY_LOGIN_ERROR_4 = "-4";


    public enum Login{
            /**
             * CHANG_YOU_TYPE and M_WANG_TYPE share type 1, so type alone does not tell them apart.
             * getName gives the label, and CHANG_YOU_TYPE's label is what getCurrentLogin returns
             * when no provider is supported.
             */
            CHANG_YOU_TYPE(1, "ixraro"), M_WANG_TYPE(1, "mengwang"), ALI_TYPE(2, "aliyun");

            private static final Map<Integer, String> names = new HashMap<>();

            private final int type;
            private final String name;

        Login(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getName() {
                return name;
            }

        public int getType() {
                return type;
            }
        }
}
