/*
 * Configuration bean for the floating window and login screen. It holds switches for window
 * entries and for each login type, flags marking packages as hidden, and the postbar, user
 * agreement and privacy URLs. It is filled through setters after construction, and its is and get
 * methods read the same fields back. toString dumps every field for logging.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

public class FloatWindowConfig {
    /**
     * Only this flag is set by the constructor. Every other boolean starts false and every URL
     * starts null until its setter runs.
     */
    private boolean show;
    private boolean center;
    private boolean kefu;
    private boolean bbs;
    private boolean capture;
    private boolean gift;
    private boolean gameShare;
    private String postbarUrl;
    //用户协议、隐私协议
    private String userUrl;
    private String privacyUrl;
    private boolean voucher;
    private boolean touristsLogin;
    private boolean cyouLogin;
    /**
     * toString prints this field under the label changyoulogin, so searching logs for ixraroLogin
     * finds nothing.
     */
    private boolean ixraroLogin;
    private boolean djLogin;
    private boolean qqLogin;
    private boolean wechatLogin;
    /**
     * Lowercase name; its accessors are setJinganglogin and isJinganglogin.
     */
    private boolean jinganglogin;
    private boolean userAgreement;
    private boolean mwunionLogin;
    private boolean hiddenJGPackage;
    private boolean hiddenQQPackage;
    private boolean hiddenWXPackage;
    private boolean hiddenMobilePackage;
    private boolean hiddenCYPassPackage;

    /**
     * new FloatWindowConfig(true) yields show true with every login switch false, so callers must
     * set each switch they need.
     */
    public FloatWindowConfig(boolean state) {
        this.show = state;
    }

    public boolean isTouristsLogin() {
        return touristsLogin;
    }

    public boolean isUserAgreement() {
        return userAgreement;
    }

    public boolean isVoucher() {
        return voucher;
    }

    public boolean isWechatLogin() {
        return wechatLogin;
    }

    public void setBbs(boolean bbs) {
        this.bbs = bbs;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public void setIxraroLogin(boolean ixraroLogin) {
        this.ixraroLogin = ixraroLogin;
    }

    public void setCyouLogin(boolean cyouLogin) {
        this.cyouLogin = cyouLogin;
    }

    public String getPostbarUrl() {
        return postbarUrl;
    }

    public void setGameShare(boolean gameShare) {
        this.gameShare = gameShare;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public boolean isBbs() {
        return bbs;
    }

    public boolean isCapture() {
        return capture;
    }

    public boolean isCenter() {
        return center;
    }

    public boolean isIxraroLogin() {
        return ixraroLogin;
    }

    public boolean isCyouLogin() {
        return cyouLogin;
    }

    public boolean isDjLogin() {
        return djLogin;
    }

    public void setKefu(boolean kefu) {
        this.kefu = kefu;
    }

    public boolean isGift() {
        return gift;
    }

    public void setQqLogin(boolean qqLogin) {
        this.qqLogin = qqLogin;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTouristsLogin(boolean touristsLogin) {
        this.touristsLogin = touristsLogin;
    }

    @Override
    public String toString() {
        // Labels differ from field names, e.g. BBS for bbs and gameshare for gameShare, which
        // matters when reading or searching logs.
        return "FloatWindow{" +
                "show=" + show +
                ", center=" + center +
                ", kefu=" + kefu +
                ", BBS=" + bbs +
                ", capture=" + capture +
                ", gift=" + gift +
                ", gameshare=" + gameShare +
                ", postbarurl='" + postbarUrl + '\'' +
                ", voucher=" + voucher  +
                ", touristslogin=" + touristsLogin  +
                ", cyoulogin=" + cyouLogin  +
                ", changyoulogin=" + ixraroLogin  +
                ", djlogin=" + djLogin  +
                ", qqlogin=" + qqLogin  +
                ", wechatlogin=" + wechatLogin  +
                ", jinganglogin=" + jinganglogin  +
                ", useragreement=" + userAgreement  +
                ", mwunionlogin=" + mwunionLogin  +
                ", hiddenJGPackage=" + hiddenJGPackage  +
                ", hiddenQQPackage=" + hiddenQQPackage  +
                ", hiddenWXPackage=" + hiddenWXPackage  +
                ", hiddenMobilePackage=" + hiddenMobilePackage  +
                ", hiddenCYPassPackage=" + hiddenCYPassPackage  +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", userUrl='" + userUrl + '\'' +
                '}';
    }

    public void setVoucher(boolean voucher) {
        this.voucher = voucher;
    }

    public void setWechatLogin(boolean wechatLogin) {
        this.wechatLogin = wechatLogin;
    }

    /**
     * isHiddenCYPassPackage and isHiddenCYPassPackageFlag read the same field. The same holds for
     * the JG, Mobile, QQ and WX pairs, so either getter gives the same value.
     */
    public boolean isHiddenCYPassPackage() {
        return hiddenCYPassPackage;
    }

    public boolean isMwunionLogin() {
        return mwunionLogin;
    }

    public boolean isQqLogin() {
        return qqLogin;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Stored as given, so null or empty values pass through, and getPostbarUrl returns them
     * unchanged.
     */
    public void setPostbarUrl(String postbarUrl) {
        this.postbarUrl = postbarUrl;
    }

    public boolean isHiddenJGPackage() {
        return hiddenJGPackage;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public boolean isHiddenMobilePackage() {
        return hiddenMobilePackage;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public boolean isHiddenQQPackage() {
        return hiddenQQPackage;
    }

    public void setHiddenCYPassPackage(boolean hiddenCYPassPackage) {
        this.hiddenCYPassPackage = hiddenCYPassPackage;
    }

    public void setHiddenJGPackage(boolean hiddenJGPackage) {
        this.hiddenJGPackage = hiddenJGPackage;
    }

    public void setHiddenMobilePackage(boolean hiddenMobilePackage) {
        // Logs every value written, so each call shows in the account log even when the flag does
        // not change.
        AccountLog.d("hiddenMobilePackage:" + hiddenMobilePackage);
        this.hiddenMobilePackage = hiddenMobilePackage;
    }

    public void setHiddenQQPackage(boolean hiddenQQPackage) {
        this.hiddenQQPackage = hiddenQQPackage;
    }

    public void setHiddenWXPackage(boolean hiddenWXPackage) {
        this.hiddenWXPackage = hiddenWXPackage;
    }

    public void setJinganglogin(boolean jinganglogin) {
        this.jinganglogin = jinganglogin;
    }

    public boolean isHiddenWXPackage() {
        return hiddenWXPackage;
    }

    public void setMwunionLogin(boolean mwunionLogin) {
        this.mwunionLogin = mwunionLogin;
    }

    public boolean isGameShare() {
        return gameShare;
    }

    public void setDjLogin(boolean djLogin) {
        this.djLogin = djLogin;
    }

    /**
     * Returns the same field as isHiddenCYPassPackage; the four Flag getters below pair up the
     * same way.
     */
    public boolean isHiddenCYPassPackageFlag() {
        return hiddenCYPassPackage;
    }

    public boolean isHiddenJGPackageFlag() {
        return hiddenJGPackage;
    }

    public boolean isHiddenMobilePackageFlag() {
        return hiddenMobilePackage;
    }

    public boolean isHiddenQQPackageFlag() {
        return hiddenQQPackage;
    }

    public boolean isHiddenWXPackageFlag() {
        return hiddenWXPackage;
    }

    public boolean isJinganglogin() {
        return jinganglogin;
    }

    public boolean isKefu() {
        return kefu;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    /**
     * userAgreement is a switch separate from userUrl and privacyUrl; setting those URLs does not
     * change it.
     */
    public void setUserAgreement(boolean userAgreement) {
        this.userAgreement = userAgreement;
    }
}
