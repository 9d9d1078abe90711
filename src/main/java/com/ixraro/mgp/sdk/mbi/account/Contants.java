/*
 * Gathers the string keys shared by the launch Bundle, SharedPreferences, the server float-window
 * config and an assets properties file into the nested Params class, so writers and readers of a
 * value use the same name. CYAccountSDK.init reads the app key, secret, cmbi id and channel id
 * from here and rejects the launch when any of them is empty. createConfig copies the boolean and
 * int keys into CYConfig. One field, the one-click login default, is mutable state rather than a
 * key.
 */
package com.ixraro.mgp.sdk.mbi.account;

/**
 * Has no members of its own; all keys live in Params.
 */
public class Contants {

    /**
     * Static nested, so its constants are reached as Contants.Params.NAME without an outer
     * instance.
     */
    public static class Params {
        /*sp*/
        public static final String SP_CY_CONFIG = "cyConfig";
        /*账号*/
        public static final String ACCOUNT = "account";
        /*类型*/
        public static final String TYPE = "type";
        /*token*/
        public static final String TOKEN = "token";
        /*appkey*/
        public static final String APP_KEY = "appkey";
        /*value*/
        public static final String VALUE = "value";
        /*key*/
        public static final String KEY = "key";
        /*uid*/
        public static final String UID = "uid";
        /*debug模式*/
        public static final String DEBUG_MODE = "debugmode";
        /*secret*/
        public static final String APP_SECRET = "appsecret";
        /*是否打开日志*/
        public static final String SHOW_LOG = "showlog";
        /*渠道id*/
        public static final String CHANNEL_ID = "channelid";
        /*cmbi id*/
        public static final String CMBI_ID = "cmbiId";
        /*强制横竖屏*/
        public static final String LANDSCAPE = "landscape";
        /*是否仅仅显示手机登录*/
        public static final String ONLY_PHONE = "onlyPhone";
        /*是否使用手机号认证*/
        public static final String MP_PHONE_AUTH = "mphoneAuth";
        /*是否使用渠道认证联合登陆*/
        public static final String ACCOUNT_UNION_LOGIN = "account_union_login";
        /**
         * These keys have no description here and their readers lie outside this class. Check
         * their usages before renaming: a changed string no longer matches data stored under the
         * old one.
         */
        public static final String ACCOUNT_SWITCH_AUTO = "account_switch_auto";
        public static final String ACCOUNT_SWITCH_TYPE = "account_switch_type";

        /**
         * Not final. initOneKeyLogin overwrites it with the server's union-login flag during init,
         * and any code reading it before then sees false.
         */
        public static boolean MW_ONE_CLICK_LOGIN_IXRARO_SWITCH_DEFAULT = false;
        public static final String ACCOUNT_UNION_MWAPPID = "account_union_mwappid";
        /**
         * Read with Bundle.getBoolean in createConfig, so a missing key gives false.
         */
        public static final String IS_ACC_TYPE_SHOW = "isAccTypeShow";
        /* 关闭草莓logo的key */
        public static final String CLOSE_CHANG_YOU_LOGO = "closeIxraRoLogo";
        /*协议模式*/
        public static final String AGREEMENT_MODE = "agreement_mode";
        /*初始化浮标数据缓存，jingang*/
        public static final String INIT_FLOAT_JIN_GANG = "jingang";
        /*初始化浮标数据缓存，是否显示Q浮标*/
        public static final String INIT_FLOAT_QQ = "qq";
        /*初始化浮标数据缓存，是否显示微信浮标*/
        public static final String INIT_FLOAT_WECHAT = "weixin";
        /*初始化浮标数据缓存，包名*/
        public static final String INIT_FLOAT_PACKAGE = "package";
        /*初始化浮标数据缓存，cypass*/
        public static final String INIT_FLOAT_CY_PASS = "cypass";
        /*初始化浮标数据缓存，用户协议*/
        public static final String INIT_FLOAT_USER_AGREEMENT = "userAgreement";
        /*初始化浮标数据缓存，隐私协议地址*/
        public static final String INIT_FLOAT_PRIVACY_URL = "sdk_privacy_url";
        /*初始化浮标数据缓存，用户协议地址*/
        public static final String INIT_FLOAT_USER_URL = "sdk_user_url";
        /*初始化浮标数据缓存，是否显示手机浮标*/
        public static final String INIT_FLOAT_MOBILE = "mobile";
        /*初始化浮标数据缓存，联合登陆的keys*/
        public static final String INIT_FLOAT_KEYS = "keys";
        /*是否使用统一登录*/
        public static final String IS_MW_UNION_LOGIN = "mwunionlogin";
        /*渠道隐藏草莓账号*/
        public static final String HIDDEN_CY_ACCOUNT = "hidden_cy_account";
        /*渠道隐藏QQ登录*/
        public static final String HIDDEN_QQ_ACCOUNT = "hidden_qq_account";
        /*渠道隐藏微信登录*/
        public static final String HIDDEN_WX_ACCOUNT = "hidden_wx_account";
        /*渠道隐藏游易*/
        public static final String HIDDEN_EY_ACCOUNT = "hidden_ey_account";
        //主页帐号根据包名来区分隐藏-qq
        public static final String HIDDEN_QQ_PACKAGE = "hidden_qq_packages";
        //主页帐号根据包名来区分隐藏-微信
        public static final String HIDDEN_WX_PACKAGE = "hidden_wx_packages";
        //主页帐号根据包名来区分隐藏-jg
        public static final String HIDDEN_JG_PACKAGE = "hidden_jg_packages";
        //主页根据包名来区分隐藏-草莓
        public static final String HIDDEN_CY_PASS_PACKAGE = "hidden_cy_pass_packages";
        //主页根据包名来决定隐藏那个手机登录
        public static final String HIDDEN_MOBILE_PACKAGE = "hidden_mobile_packages";
        //渠道隐藏jg账号
        public static final String HIDDEN_JG_ACCOUNT = "hidden_jg_account";
        //渠道隐藏dj账号
        public static final String HIDDEN_DJ_ACCOUNT = "hidden_dj_account";
        //渠道隐藏ty账号
        public static final String HIDDEN_TY_ACCOUNT = "hidden_ty_account";
        //控制首页显示横向、竖向界面
        public static final String HOMEPAGE_VIEW_TYPE = "homepage_view_type";
        //短信验证码
        public static final String PHONE_CODE = "phone_code";


        /**
         * 只在assets配置文件用的key：登录成功Tip云界面是否可用
         */
        public static final String LOGIN_SUCCESS_TIP_UI_AVAILABLE = "login_success_tip_ui_available";

        /**
         * assets目录下存放模块相关属性值的配置文件名
         */
        public static final String IXRARO_ACCOUNT_PROPERTIES = "ixraro.account.properties";

    }

}
