/*
 * Turns a login-type title, identified by its six-character prefix such as "TYPE:Q", into a module
 * name, a dialog logo resource id or the bare prefix. All three lookups test the same seven
 * prefixes in the same order, so adding a login type means extending each of them. The class is a
 * singleton, created when the nested holder class is first initialised.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class LoginTypeResolver {
    /**
     * 登录类型
     * 通行证登录：TYPE:A
     * 手机账号登录：TYPE:E
     * QQ登录：TYPE:Q
     * 微信登录：TYPE:W
     * visitor登录：TYPE:T
     * 金刚登录：TYPE:J
     * 刀剑登录：TYPE:D
     */
    private LoginTypeResolver(){
        // While the holder is still initialising, getInstance sees a null field, so the first
        // construction passes. Any later construction, for example through reflection, finds the
        // instance already set and throws.
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * Reading InstanceHolder.instance triggers the holder's class initialisation on the first
     * call, and the JVM runs that initialisation once.
     */
    public static LoginTypeResolver getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static LoginTypeResolver instance = new LoginTypeResolver();
    }

    /**
     * Matches with startsWith, so "TYPE:W123" gives "wechat". A title with no known prefix yields
     * the four-letter string "null", not a null reference, and a null title throws
     * NullPointerException.
     */
    public String getLoginModuleName(String typeTitle) {
        String module;
        if (typeTitle.startsWith("TYPE:E")) {
            module = "cymobile_login";
        } else if (typeTitle.startsWith("TYPE:A")) {
            module = "cypass";
        } else if (typeTitle.startsWith("TYPE:D")) {
            module = "dj";
        } else if (typeTitle.startsWith("TYPE:Q")) {
            module = "qq";
        } else if (typeTitle.startsWith("TYPE:W")) {
            module = "wechat";
        } else if (typeTitle.startsWith("TYPE:T")) {
            module = "visitors_login";
        } else if (typeTitle.startsWith("TYPE:J")) {
            module = "jingang";
        } else {
            module = "null";
        }
        return module;
    }

    /**
     * 获取dialog上的icon
     */
    public int getSmallLogo(String typeTitle) {
        // Every branch below reassigns resId, including the fallback, so a title with no known
        // prefix shows the same logo as TYPE:E.
        int resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_tourist_small_logo");
        //手机账号登录
        if (typeTitle.startsWith("TYPE:E")) {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_chengyou_small_logo");
        }
        //通行证登录
        else if (typeTitle.startsWith("TYPE:A")) {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_ixraro_small_logo");
        }
        //刀剑登录
        else if (typeTitle.startsWith("TYPE:D")) {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_daojian_small_logo");
        }
        //QQ登录
        else if (typeTitle.startsWith("TYPE:Q")) {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_qq_small_logo");
        }
        //微信登录
        else if (typeTitle.startsWith("TYPE:W")) {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_weixin_small_logo");
        }
        //visitor登录
        else if (typeTitle.startsWith("TYPE:T")) {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_tourist_small_logo");
        }
        //金刚登录
        else if (typeTitle.startsWith("TYPE:J")) {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_jingang_small_logo");
        }
        //默认图
        else {
            resId = ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_chengyou_small_logo");
        }
        return resId;
    }


    /**
     * 获取登录类型
     */
    public String normalizeTypeKey(String typeTitle) {
        // Drops everything after the recognised prefix, so "TYPE:A_xyz" becomes "TYPE:A".
        // Unmatched titles keep the string "null".
        String typeTitleKey = "null";

        if (typeTitle.startsWith("TYPE:E")) {
            //手机账号登录
            typeTitleKey =  "TYPE:E";
        }
        //通行证登录
        else if (typeTitle.startsWith("TYPE:A")) {
            typeTitleKey =  "TYPE:A";
        }
        //刀剑登录
        else if (typeTitle.startsWith("TYPE:D")) {
            typeTitleKey =  "TYPE:D";
        }
        //QQ登录
        else if (typeTitle.startsWith("TYPE:Q")) {
            typeTitleKey =  "TYPE:Q";
        }
        //微信登录
        else if (typeTitle.startsWith("TYPE:W")) {
            typeTitleKey =  "TYPE:W";
        }
        //visitor登录
        else if (typeTitle.startsWith("TYPE:T")) {
            typeTitleKey =  "TYPE:T";
        }
        //金刚登录
        else if (typeTitle.startsWith("TYPE:J")) {
            typeTitleKey =  "TYPE:J";
        }
        return typeTitleKey;
    }

}
