/*
 * Result codes reported by the SDK, each pairing a number with a Chinese message. They are grouped
 * by feature: pay, logout, login, init, exit, user switch, pay history, goods, host,
 * certification, plugins, remote requests, permissions, channel extension, anti-addiction and
 * browser events. parser maps a number back to its constant, getCode and getMessage expose the
 * pair, and toString prints both.
 */
package com.ixraro.mgp.sdk.platform.api.code;

public enum ResultCode {

    /**
     * 支付
     */
    PAY_SUCCESS(100, "支付成功"),
    PAY_FAILED(101, "支付失败"),
    /**
     * Detail codes append a digit to their group's base code, so 1010 refines 101, 4010 to 4016
     * refine 401 and 60020 to 60023 refine 6002.
     */
    PAY_FAILED_1010(1010, "支付失败，参数错误"),
    PAY_CANCEL(102, "支付取消"),
    /**
     * 支付创建订单失败
     **/
    PAY_CREATE_ORDER_FAILED(103, "创建订单失败"),
    /**
     * 注销
     */
    LOGOUT(200, "注销"),

    /**
     * 登录
     */
    LOGIN_SUCCESS(300, "登录成功"),
    LOGIN_FAILED(301, "登录失败"),
    LOGIN_CANCEL(302, "登录取消"),

    /**
     * 初始化
     */
    INIT_SUCCESS(400, "初始化成功"),
    INIT_FAILED(401, "初始化失败"),
    INIT_FAILED_4010(4010, "参数配置初始化失败"),
    INIT_FAILED_4011(4011, "是否强更协议失败"),
    INIT_FAILED_4012(4012, "强更异常"),
    INIT_FAILED_4013(4013, "网络错误"),
    INIT_FAILED_4014(4014, "渠道初始化失败"),
    INIT_FAILED_4015(4015, "未知错误"),
    INIT_FAILED_4016(4016, "渠道初始化异常"),

    /**
     * 退出游戏
     */
    EXIT_GAME(500, "确认退出游戏"),
    EXIT_GAME_DIALOG(501, "退出游戏，渠道无对话框"),

    /**
     * 切换用户
     */
    SWITCH_USER_SUCCESS(600, "切换用户成功"),
    SWITCH_USER_FAILED(601, "切换用户失败"),

    /**
     * 充值记录
     **/
    PAY_HISTORY_SUCCESS(700, "获取充值记录成功"),
    PAY_HISTORY_FAILED(701, "获取充值记录失败"),

    /**
     * 商品列表
     **/
    GOODS_SUCCESS(800, "获取商品列表成功"),
    GOODS_FAILED(801, "获取商品列表失败"),

    /**
     * 获取网关 getHost
     **/
    HOST_SUCCESS(1101, "获取网关成功"),
    HOST_FAILED(1102, "获取网关失败"),

    /**
     * 实名认证
     **/
    AUTH_SUCCESS(1103, "实名认证请求"),

    /**
     * 插件调用
     **/
    PLUGINRESULT(1107, "插件请求接口结果返回"),

    /**
     * The remote request codes 6002 and 6003 and their five-digit details sit outside the
     * hundreds-based numbering used by the other groups.
     */
    BAASFAILED(6002, "请求失败"),
    BAASSUCCESS(6003, "请求成功"),
    BAASFAILED_60020(60020, "渠道登录失败"),
    BAASFAILED_60021(60021, "渠道登录取消"),
    BAASFAILED_60022(60022, "数据异常"),
    BAASFAILED_60023(60023, "未知错误"),

    /**
     * 权限接口
     */
    PERMISSION_SUCCESS(1201, "全部授权成功"),
    PERMISSION_SUCCESS_PART(1202, "部分授权成功"),
    PERMISSION_FAILED(1203, "授权失败"),
    PERMISSION_FAILED_ISFOREVER(1204, "永久拒绝授权"),
    PERMISSION_FAILED_CANCEL(1205, "取消设置授权"),

    /**
     * 渠道扩展
     **/
    CHANNEL_EXTEND(1301, "渠道扩展"),

    /**
     * 防沉迷
     */
    CERTIFICATE_SUCCESS(1401, "认证结果成功"),
    CERTIFICATE_FAILED(1402, "认证结果失败"),
    CERTIFICATE_OPEN_TIME_END(1403, "防沉迷未成年开放时间结束"),

    /**
     * 穿山甲插件回调
     */
    PLUGINRESULT_TTAD(1500, "穿山甲插件请求接口回调"),

    /**
     * H5 JS事件
     */
    JS_EVENT(2000, "浏览器通知");


    /**
     * Every constant's code is distinct, which lets parser map a number back to exactly one
     * constant.
     */
    private final int code;
    private final String message;

    /**
     * Enum constructors are implicitly private, so each code and message pair is fixed at
     * declaration.
     */
    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Uses an explicit switch rather than scanning values(). Every current constant has a case, so
     * parser(c.getCode()) returns c. For example, parser(4013) gives INIT_FAILED_4013, while
     * parser(999) falls to default and returns null, so callers must null-check. A new constant
     * needs its own case here or lookups of its code will return null.
     */
    public static ResultCode parser(int code) {
        switch (code) {
            case 100:
                return PAY_SUCCESS;
            case 101:
                return PAY_FAILED;
            case 1010:
                return PAY_FAILED_1010;
            case 102:
                return PAY_CANCEL;
            case 103:
                return PAY_CREATE_ORDER_FAILED;
            case 200:
                return LOGOUT;
            case 300:
                return LOGIN_SUCCESS;
            case 301:
                return LOGIN_FAILED;
            case 302:
                return LOGIN_CANCEL;
            case 400:
                return INIT_SUCCESS;
            case 401:
                return INIT_FAILED;

            case 500:
                return EXIT_GAME;
            case 501:
                return EXIT_GAME_DIALOG;
            case 600:
                return SWITCH_USER_SUCCESS;
            case 601:
                return SWITCH_USER_FAILED;

            case 700:
                return PAY_HISTORY_SUCCESS;
            case 701:
                return PAY_HISTORY_FAILED;

            case 800:
                return GOODS_SUCCESS;
            case 801:
                return GOODS_FAILED;

            case 1101:
                return HOST_SUCCESS;
            case 1102:
                return HOST_FAILED;

            case 1103:
                return AUTH_SUCCESS;
            case 1107:
                return PLUGINRESULT;

            case 1201:
                return PERMISSION_SUCCESS;
            case 1202:
                return PERMISSION_SUCCESS_PART;
            case 1203:
                return PERMISSION_FAILED;
            case 1204:
                return PERMISSION_FAILED_ISFOREVER;
            case 1205:
                return PERMISSION_FAILED_CANCEL;

            case 1301:
                return CHANNEL_EXTEND;

            case 1401:
                return CERTIFICATE_SUCCESS;
            case 1402:
                return CERTIFICATE_FAILED;
            case 1403:
                return CERTIFICATE_OPEN_TIME_END;
            case 1500:
                return PLUGINRESULT_TTAD;

            case 2000:
                return JS_EVENT;

            // The 401x detail cases come after the larger groups; case order does not affect which
            // constant a switch returns.
            case 4010:
                return INIT_FAILED_4010;
            case 4011:
                return INIT_FAILED_4011;
            case 4012:
                return INIT_FAILED_4012;
            case 4013:
                return INIT_FAILED_4013;
            case 4014:
                return INIT_FAILED_4014;
            case 4015:
                return INIT_FAILED_4015;
            case 4016:
                return INIT_FAILED_4016;

            case 6002:
                return BAASFAILED;
            case 6003:
                return BAASSUCCESS;
            case 60020:
                return BAASFAILED_60020;
            case 60021:
                return BAASFAILED_60021;
            case 60022:
                return BAASFAILED_60022;
            case 60023:
                return BAASFAILED_60023;
            // Unknown codes, including any sent by a newer peer, come back as null rather than
            // throwing.
            default:
                return null;

        }
    }

    public int getCode() {
        return code;
    }

    /**
     * Replaces the default name-based toString, so logging PAY_CANCEL prints Result{code=102,
     * message='支付取消'}. name() and valueOf are unaffected and still work by constant name.
     */
    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Returns the fixed message literal declared with the constant, so the text is the same
     * regardless of device locale.
     */
    public String getMessage() {
        return message;
    }
}
