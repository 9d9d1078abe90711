/*
 * Central table of constants for the SDK: request and response field names, result codes, server
 * endpoint URLs, preference keys and agreement page addresses. Endpoint URLs are built during
 * class initialization by joining a base URL with a path. The user and pay bases come from
 * PelriTecNativeMethod, and the others are literals. Java runs static initializers in textual
 * order, so each base field has to stay above the fields that use it. Codes and keys are plain
 * values with no behaviour of their own; callers compare them or use them as names.
 */
package com.pelritec.sdk;

import com.pelritec.sdk.utils.PelriTecNativeMethod;

public class PelriTecConstant {

    public static final String SDK_VERSIOND = "2.3.15";
    public static final String SDK_AUTHOR = "northwind";
    public static final String SDK_DATE = "2024-12-26 11:42:00";
    public static final String PT_REGIST_ANDROID = "1";
    public static final String PT_REGIST_SRC_NAME = "Android";
    public static final String CX_SDK_UPDATE_FLAG = "HB";
    public static final String NOW_PAY_VERSION = "2.1.29";
    public static final String NEW_TIME = "202401";
    /**
     * 版本信息描述
     **/
    public static final String SDK_VERSION_DES = "V" + SDK_VERSIOND + " @" + SDK_DATE + " by " + SDK_AUTHOR;

    /**
     * 屏幕方向
     **/
    public static final int ORIENTATION_LANDSCAPE = 1;
    /**
     * Orientation values are 1 and 2, so 0 or any other number matches neither constant.
     */
    public static final int ORIENTATION_PORTRAIT = 2;

    public static final int N_HTTP_TIME_OUT = 20;

    /**
     * 字符串全局值
     **/
    public static final String S_SDK_VERSION = "sdkVersion";
    public static final String S_NOTIFY = "notify";
    /**
     * Code, Data and Msg are capitalized, unlike the lower-case msg, errno and errmsg further
     * down, so the two sets are distinct keys.
     */
    public static final String S_CODE = "Code";
    public static final String S_CODEDATA = "Data";
    public static final String S_CODEMSG = "Msg";
    public static final String S_EMAIL = "email";
    public static final String S_MOBILE = "mobile";
    public static final String S_REG_IP = "regip";
    public static final String S_USERNAME = "username";
    /**
     * S_PASSWORD and S_USER_PASS hold the same text, so both constants name one and the same
     * field.
     */
    public static final String S_PASSWORD = "password";
    public static final String S_SMSCODE = "smscode";
    public static final String S_GOODS_ID = "goodsId";
    public static final String S_SRC = "src";
    public static final String S_SERVER_ID = "serverId";
    public static final String S_ORDER_TYPE = "orderType";
    public static final String S_ORDER_ID = "orderId";
    public static final String S_SDK_PLATFORM = "sdk_platform";
    public static final String S_DATA = "data";
    public static final String S_TYPE = "type";
    public static final String S_PLATFORM = "platform";
    public static final String S_STATUS = "status";
    public static final String S_AMOUNT = "amount";
    public static final String S_DEVICE_TYPE = "deviceType";
    public static final String S_DEVICE_MODEL = "deviceModel";
    public static final String S_USER_OLD_PASS = "oldpwd";
    public static final String S_USER_NEW_PASS = "newpwd";
    public static final String S_USER_PASS = "password";
    public static final String S_EMPTY = "";
    public static final String S_HTTP_POST_BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";
    public static final String S_LENGTH = "length";
    public static final String S_TIMESTAMP = "timestamp";
    public static final String S_RETURN = "return";
    public static final String S_FLAG = "flag";
    public static final String S_MSG = "msg";
    public static final String S_ERRON = "errno";
    public static final String S_ERRMSG = "errmsg";
    public static final String S_ORIGINAL_DATA = "_original_data_";
    public static final String S_DEVICE_ID = "deviceId";
    public static final String S_GAME_VERSION = "gameVersion";
    public static final String S_WIFI_SSID = "wifiSsid";
    public static final String S_PAY_PARAM = "payParam";
    public static final String S_BIND_MOBILE = "phone";
    public static final String S_V_TOKEN = "vtoken";
    public static final String S_USER_ID = "uid";
    public static final String S_TOKEN = "token";
    public static final String S_USER_NAME = "uname";
    public static final String S_IS_TRIAL = "is_trial";
    public static final String S_AD_CHANNEL_ID = "adChannelId";
    public static final String S_AD_CHANNEL_CHILD_ID = "adChannelChildId";
    public static final String S_BALANCE = "balance";
    public static final String S_GENDER = "gender";
    public static final String S_GAME = "game";

    /**
     * errorCode code隶属类型
     **/
    public static final int CODE_SUCC = 1000;
    /**
     * Success is the positive 1000, and every failure code in this class is negative. The general
     * errors run from -990000 down to -990010 in steps of one, above the store block.
     */
    public static final int CODE_UNKNOWN_ERR = -990000;
    public static final int CODE_DATA_NOT_JSON = -990001;
    public static final int CODE_DATA_LOST_INFO = -990002;
    public static final int CODE_UNKNOWN_HOST = -990003;
    public static final int CODE_NET_IO_ERR = -990004;
    public static final int CODE_NET_UNKNOWN_ERR = -990005;
    public static final int CODE_NET_TIMEOUT = -990006;
    public static final int CODE_SDK_NOT_INIT = -990007;
    public static final int CODE_SERVER_INIT_FAIL = -990008;//服务器初始化信息获取失败
    public static final int CODE_NO_VALID_USER_LOGIN = -990009;//SDK没有有效的登录账号
    public static final int CODE_ACCOUNT_PAGE_CLOSE = -990010;//用户账号界面关闭

    /**
     * Store codes are offsets below this base. CODE_STORE_GET_ORDER_ERR is -991000 - 1 = -991001
     * and CODE_STORE_IN_PROCESS is -991000 - 19 = -991019, so the block never overlaps the -990000
     * general codes. The next free offset is 20.
     */
    private static final int _CODE_STORE_ = -991000;
    public static final int CODE_STORE_GET_ORDER_ERR = _CODE_STORE_ - 1;//渠道中心获取订单号失败
    public static final int CODE_STORE_PAGE_CLOSE = _CODE_STORE_ - 2;//商店界面关闭
    public static final int CODE_STORE_USER_CANCEL = _CODE_STORE_ - 3;//用户取消交易
    public static final int CODE_STORE_OTHER_IN_ACTION = _CODE_STORE_ - 4;//可能在其他界面有商品操作
    public static final int CODE_STORE_RECEIPT_UP_FAILED = _CODE_STORE_ - 5;//支付成功 但订单叉乘失败
    public static final int CODE_STORE_GOOGLEPLAY_IN_INIT = _CODE_STORE_ - 6;//googleplay正在初始化
    public static final int CODE_STORE_GOOGLEPLAY_NO_SERVICE = _CODE_STORE_ - 7;//googleplay不支持Billing服务
    public static final int CODE_STORE_GOOGLEPLAY_KEY_EMPTY = _CODE_STORE_ - 8;//googleplay 无key 无法校验
    public static final int CODE_STORE_GOOGLEPLAY_SKU_INVALID = _CODE_STORE_ - 9;//googleplay 无法查询到商品
    public static final int CODE_STORE_GOOGLEPLAY_INTERUPT = _CODE_STORE_ - 10;
    public static final int CODE_STORE_GOOGLEPLAY_INTERUPT_LOCAL = _CODE_STORE_ - 11;//googleplay 本地获取上次未完成跟进订单信息失败
    public static final int CODE_STORE_MOL_ERR = _CODE_STORE_ - 12;//Mol平台错误
    public static final int CODE_STORE_GASH_URL_DATA_EMPTY = _CODE_STORE_ - 13;//gash支付页面获取数据为空
    public static final int CODE_STORE_KX_TOKEN_ERROR = _CODE_STORE_ - 14;
    public static final int CODE_STORE_PAYPAL_ERROR = _CODE_STORE_ - 15;
    public static final int CODE_STORE_MOL_PAYOUT_URL_EMPTY = _CODE_STORE_ - 16;
    public static final int CODE_STORE_QIHOO_TOKEN_EXPIRED = _CODE_STORE_ - 17;
    public static final int CODE_STORE_FAIL = _CODE_STORE_ - 18;//支付失败
    public static final int CODE_STORE_IN_PROCESS = _CODE_STORE_ - 19;//支付进行中


    /**
     * Both base URLs are fetched from native methods while the class initializes. The first read
     * of a field that is not a compile-time constant, such as LY_LOGIN_URL, runs them. Literal
     * constants like S_CODE are inlined by the compiler and do not trigger initialization. If
     * either call throws, the class fails to initialize and later uses of it fail as well.
     */
    private static final String LY_USER_BASE_URL = PelriTecNativeMethod.getUserBaseUrl();
    private static final String LY_PAY_BASE_URL = PelriTecNativeMethod.getPayBaseUrl();

    /**
     * CX
     **/
    private static String CX_API_BASE_URL = "https://g.northwind.example/api/";
    /**
     * CX_API_BASE_URL, CX_STAT_BASE_URL and CX_DASS_BASE_URL are not final. The endpoints below
     * copy their values once during initialization, so assigning a new base later does not change
     * CX_HB_GETROLE or the others.
     */
    private static String CX_STAT_BASE_URL = "http://user.stat.northwind.example/user/";
    private static String CX_DASS_BASE_URL = "http://dass.bee.northwind.example/v1/";
    /**
     * Each endpoint is a base followed by a path; for example, LY_USER_BASE_URL followed by login.
     * If a base field were moved below this line it would still be null here, and the result would
     * start with the text null. These endpoint fields are public and not final, so any caller can
     * replace one at run time.
     */
    public static String LY_LOGIN_URL = LY_USER_BASE_URL + "login";
    public static String LY_LOGOUT_URL = LY_USER_BASE_URL + "logout";
    public static String LY_REGLIMIT_URL = LY_USER_BASE_URL + "getUserLimit";
    public static String LY_USERINFO_URL = LY_USER_BASE_URL + "checkLogin";
    public static String LY_TRY_URL = LY_USER_BASE_URL + "visitor";
    public static String LY_REGIST_URL = LY_USER_BASE_URL + "userReg";
    public static String CX_REGIST_INDENITFY_URL = LY_USER_BASE_URL + "userRegister";
    public static String LY_SETIDENTIFYCARD_URL = LY_USER_BASE_URL + "setIdentifyCard";
    public static String LY_CHECKAUTHCODE_URL = LY_USER_BASE_URL + "checkPhoneSms";
    public static String LY_CHECKVISITORSMS_URL = LY_USER_BASE_URL + "checkVisitorSms";
    public static String LY_SENDAUTHCODE_URL = LY_USER_BASE_URL + "sendBindSms";
    public static String LY_SENUNBINDCODE_URL = LY_USER_BASE_URL + "sendUnbindSms";
    public static String CX_CHECK_PHONE_CODE_URL = LY_USER_BASE_URL + "sendChangeUnbindSms";
    public static String CX_CHECK_PHONE_URL = LY_USER_BASE_URL + "checkUnBindSms";
    public static String CX_CHANGE_PHONE_CODE_URL = LY_USER_BASE_URL + "sendChangeBindSms";
    public static String CX_CHANGE_PHONE_URL = LY_USER_BASE_URL + "changeBind";
    public static String LY_SENDRESTPWDSMS_URL = LY_USER_BASE_URL + "sendRestPwdSms";
    public static String CX_SENDCHANGEPWDCODE_URL = LY_USER_BASE_URL + "sendrestpwdsms";
    public static String CX_CHANGENEWPWD_URL = LY_USER_BASE_URL + "resetPwdByPhone";
    public static String CX_ISINDENTIFY = LY_USER_BASE_URL + "isindentify";
    public static String CX_CHECK_REGISTER = LY_USER_BASE_URL + "checkRegister";

    //获取实名认证信息
    public static String CX_GET_INDENTIFY_OLD = LY_USER_BASE_URL + "getIndentify";

    //修改实名认证信息
    public static String CX_EDIT_INDENTIFY = LY_USER_BASE_URL + "editIndentify";


    public static String CX_PHONE_LOGIN_CODE = LY_USER_BASE_URL + "sendSms";
    public static String CX_PHONE_LOGIN = LY_USER_BASE_URL + "phonelogin";
    public static String CX_HB_GETTOKEN = LY_USER_BASE_URL + "getToken";

    public static String LY_RESETPWDBYCODE_URL = LY_USER_BASE_URL + "gameForgetPwd";
    public static String LY_MOBILEBIND_URL = LY_USER_BASE_URL + "bindPhone";
    public static String LY_MOBILEUNBIND_URL = LY_USER_BASE_URL + "unbindPhone";
    public static String LY_RESETPWDBYOLD_URL = LY_USER_BASE_URL + "updatePwdByOld";
    /**
     * The pay endpoints are built on LY_PAY_BASE_URL rather than the user base.
     */
    public static String LY_ACCOUNTINFO_URL = LY_PAY_BASE_URL + "getAccount";
    public static String LY_GETORDER_URL = LY_PAY_BASE_URL + "createOrder";
    public static String LY_PAYINIT_URL = LY_PAY_BASE_URL + "payInit";
    public static String LY_PAYCHANNELS_URL = LY_PAY_BASE_URL + "payChannels";
    public static String LY_NEW_PAYCHANNELS_URL = LY_PAY_BASE_URL + "newPayChannels";
    public static String LY_ZFB_QR_URL = LY_PAY_BASE_URL + "createQr";

    /**
     * CX_API_GETROLE is built on the stat base, while CX_HB_GETROLE and CX_HB_GETAPKURL use the
     * API base, so each follows a different base field.
     */
    public static String CX_API_GETROLE = CX_STAT_BASE_URL + "getRoleByUid";
    public static String CX_HB_GETROLE = CX_API_BASE_URL + "getinfo";
    public static String CX_HB_GETAPKURL = CX_API_BASE_URL + "getpack";

    /**
     * The literal bases end with a slash, so each appended path starts without one.
     */
    public static String CX_API_RECHARGE_VIP = CX_DASS_BASE_URL + "dass/vip/get";

    //CX 校验登录
    public static String CY_LOGIN_CHECK = CX_API_BASE_URL + "ixraRoLogin";

    /**
     * 其他配置
     **/
    // 登陆方式
    public static final String IS_GO_TO_USER_CENTER = "is_go_to_user_center";//判断是否前往用户中心
    public static final String LY_USER_LIMIT = "ly_user_limit";//是否强制实名认证
    //  充值方式
    public static final String GOODS_ID = "goods_id";//充值的ID
    /**
     * The value is spelled goods_anmount, not goods_amount. Readers and writers must both use this
     * constant so the key matches exactly.
     */
    public static final String GOODS_AMOUNT = "goods_anmount";//充值的总价(人民币元)
    public static final String GOODS_INFO = "goods_info";//充值的商品信息
    public static final String GOODS_DESC = "goods_desc";//商品描述

    public static final String TOUCHUAN = "goods_touchuan";
    public static final String CHARGER_NUM = "charger_num";

    /**
     * CX SharedPreference 相关 常量
     */

    //sp 的name
    public static final String CX_SP_USERINFO = "userinfo";

    //sp 是否显示游客结束时间
    public static final String CX_SP_USERINFO_ISSHOWNOTICE_KEY = "display";

    //sp 游客结束时间 key
    public static final String CX_SP_USERINFO_TRIAL_TIME = "OnLineTime";

    //公告跑马灯配置 用于访客
    public static final String CX_SP_USERINFO_NOTICE_KEY = "announcement";

    //配置用户是否禁止充值、关注相关功能
    public static final String CX_SP_USERINFO_PROHIBIT_KEY = "prohibit";

    //响应禁止相关功能 提示消息
    public static final String CX_SP_USERINFO_SERVICES_KEY = "supportMsg";

    //公告左侧配置
    public static final String CX_SP_USERINFO_MSG_KEY = "wechatMsg";

    //供webview界面使用 可提供扩展值
    public static final String CX_SP_USERINFO_EXT1_KEY = "ext1";
    /**
     * ext1 to ext3 are three parallel keys in the userinfo preferences, read by name like the
     * other CX_SP_USERINFO keys.
     */
    public static final String CX_SP_USERINFO_EXT2_KEY = "ext2";
    public static final String CX_SP_USERINFO_EXT3_KEY = "ext3";


    //产品协议地址

    public static final String POLICY_PROTOCOL_FIRST = "https://www.westgate.example/agreement/tlsy/privacy.html";

    /**
     * Each FIRST and CX pair holds the same address for both the policy and the user agreement.
     * They are separate fields, so changing one does not change its partner, and each must be
     * edited on its own.
     */
    public static final String POLICY_PROTOCOL_CX = "https://www.westgate.example/agreement/tlsy/privacy.html";

    public static final String USER_PROTOCOL_FIRST = "https://www.westgate.example/agreement/tlsy/protocol.html";

    public static final String USER_PROTOCOL_CX = "https://www.westgate.example/agreement/tlsy/protocol.html";

    public static final String OTHER_PROTOCOL_FIRST = "https://www.northwind.example/agreements/202401/3rd-sdk.html";

    /**
     * Each agreement address is a full literal that is not built from any base field, so changing
     * a base URL leaves them untouched.
     */
    public static final String KIDS_PROTOCOL_FIRST = "https://www.westgate.example/agreement/tlsy/children.html";

}
