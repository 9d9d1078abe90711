/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves).
 * The one-key auth page's look; the stand-in shows no such page, so the builder keeps nothing.
 */
package com.drarano.allnetlogin.sdk.auth;

import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.BaseUiClickListener;

public class AuthUiConfig {

    public static class UiConfigBuilder {
        public UiConfigBuilder setLogBtnText(String text) { return this; }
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
        public UiConfigBuilder setPrivacyState(boolean checked) { return this; }
        public UiConfigBuilder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public UiConfigBuilder setPrivacyBefore(String text) { return this; }
        public UiConfigBuilder setPrivacyEnd(String text) { return this; }
        public UiConfigBuilder setAppPrivacyOne(String name, String url) { return this; }
        public UiConfigBuilder setAppPrivacyTwo(String name, String url) { return this; }
        public UiConfigBuilder setCheckedImgPath(String name) { return this; }
        public UiConfigBuilder setUncheckedImgPath(String name) { return this; }
        public UiConfigBuilder setCheckBoxWidth(int width) { return this; }
        public UiConfigBuilder setCheckBoxHeight(int height) { return this; }
        public UiConfigBuilder setStatusBarColor(int color) { return this; }
        public UiConfigBuilder setCloseAuthPageReturnBack(boolean returnBack) { return this; }
        public UiConfigBuilder setAuthLayoutResID(int layoutId, AbstractViewDelegate delegate) { return this; }
        public UiConfigBuilder setUiClickListener(BaseUiClickListener listener) { return this; }

        public AuthUiConfig build() {
            return new AuthUiConfig();
        }
    }
}
