/*
 * Holds full web page addresses used for password recovery, image codes, the forum and agreement
 * text, as public static fields. Unlike the addresses built in ApiPaths, they do not vary with the
 * server selector.
 */
package com.ixraro.mgp.sdk.mbi.account;

/**
 * The fields are not final, so any code may replace an address at runtime.
 */
public class WebUrls {
    /**
     * 找回密码
     */
    public static String retrievePwdUrl = "https://i.gamevendor.example/retrievepwd";
    /**
     * 获取图片验证码
     */
    public static String codeAdminUrl = "https://member.gamevendor.example/common/codeAdmin.do";
    /**
     * 游易重置密码 /pwd/ydresetpwd.jsp
     */
    public static String ydResetPwdUrl = "https://boaccount.gamevendor.example/pwd/ydresetpwd.jsp";
    /**
     * 论坛
     */
    public static String bbsUrl = "https://i.gamevendor.example/sdk/bbs";
    /**
     * 重置密码
     */
    public static String xj5PwdUrl = "https://gm.gamevendor.example/xj5pwd/index.html?type=android";

    /**
     * 关于草莓协议网页版网址
     */
    public static String aboutUsAgreementUrl = "https://www.gameportal.example/about_us/yhxy.txt";

    /**
     * 用户协议网页
     */
    public static String userAgreementUrl = "https://www.gamevendor.example/member/agreement/userAgreement.html";

    /**
     * 手机协议网页
     */
    public static String phonePrivacyUrl = "https://www.gamevendor.example/member/agreement/phonePrivacy.html";


}
