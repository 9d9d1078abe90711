/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves).
 */
package com.drarano.allnetlogin.sdk;

public class BaseUiClickListener {
    public void onLoginClickCallback(boolean isSelect) {
    }

    public void onLoginCancleCallback() {
    }

    public void onCheckBoxClickCallback(boolean isChecked) {
    }

    public void onLoginStart() {
    }

    public void onLoginComplete() {
    }

    public void onLoginPageShowCallback() {
    }
}
