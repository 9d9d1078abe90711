/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves).
 * The one-key auth page's look. The builder keeps only what the stand-in's plain page shows and
 * calls: the login button's text, the privacy line's texts and the box's first state, the app's own
 * layout with its delegate, and the click listener.
 */
package com.drarano.allnetlogin.sdk.auth;

import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.BaseUiClickListener;

public class AuthUiConfig {
    public String logBtnText;
    public boolean privacyState;
    public String privacyBefore;
    public String privacyEnd;
    public String privacyOne;
    public String privacyTwo;
    public int layoutId;
    public AbstractViewDelegate delegate;
    public BaseUiClickListener listener;

    public static class UiConfigBuilder {
        private final AuthUiConfig config = new AuthUiConfig();

        public UiConfigBuilder setLogBtnText(String text) { config.logBtnText = text; return this; }
        public UiConfigBuilder setLogBtnTextSize(int size) { return this; }
        public UiConfigBuilder setLogBtnTextColor(int color) { return this; }
        public UiConfigBuilder setLogBtnImgPath(String name) { return this; }
        public UiConfigBuilder setLogBtnMarginLeftAndRight(int margin) { return this; }
        public UiConfigBuilder setNumberSize(int size) { return this; }
        public UiConfigBuilder setNumberColor(int color) { return this; }
        public UiConfigBuilder setLogBtnOffsetY(int offset) { return this; }
        public UiConfigBuilder setLogBtnHeight(int height) { return this; }
        public UiConfigBuilder setLogBtnToastHidden(boolean hidden) { return this; }
        public UiConfigBuilder setStatusBarHidden(boolean hidden) { return this; }
        public UiConfigBuilder setAuthPageWindowMode(int width, int height) { return this; }
        public UiConfigBuilder setNumFieldOffsetY(int offset) { return this; }
        public UiConfigBuilder setPrivacyOffsetY(int offset) { return this; }
        public UiConfigBuilder setPrivacyMargin(int margin) { return this; }
        public UiConfigBuilder setAppPrivacySize(int size) { return this; }
        public UiConfigBuilder setPrivacyState(boolean checked) { config.privacyState = checked; return this; }
        public UiConfigBuilder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public UiConfigBuilder setPrivacyBefore(String text) { config.privacyBefore = text; return this; }
        public UiConfigBuilder setPrivacyEnd(String text) { config.privacyEnd = text; return this; }
        public UiConfigBuilder setAppPrivacyOne(String name, String url) { config.privacyOne = name; return this; }
        public UiConfigBuilder setAppPrivacyTwo(String name, String url) { config.privacyTwo = name; return this; }
        public UiConfigBuilder setCheckedImgPath(String name) { return this; }
        public UiConfigBuilder setUncheckedImgPath(String name) { return this; }
        public UiConfigBuilder setCheckBoxWidth(int width) { return this; }
        public UiConfigBuilder setCheckBoxHeight(int height) { return this; }
        public UiConfigBuilder setStatusBarColor(int color) { return this; }
        public UiConfigBuilder setCloseAuthPageReturnBack(boolean returnBack) { return this; }
        public UiConfigBuilder setAuthLayoutResID(int layoutId, AbstractViewDelegate delegate) {
            config.layoutId = layoutId;
            config.delegate = delegate;
            return this;
        }
        public UiConfigBuilder setUiClickListener(BaseUiClickListener listener) { config.listener = listener; return this; }

        public AuthUiConfig build() {
            return config;
        }
    }
}
