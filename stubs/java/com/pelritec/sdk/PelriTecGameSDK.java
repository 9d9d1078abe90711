/*
 * Stand-in for the PelriTec account and pay SDK's front (its login screens, float menu and
 * cashier: a sign-in and billing service, not rebuilt): init checks the game id; login signs in at once with a token made from the game id and
 * the time; logout ends that login; the float menu is only a flag; the cashier always answers
 * unpaid. Every answer goes to the callback given to init.
 */
package com.pelritec.sdk;

import android.app.Activity;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecUser;

public class PelriTecGameSDK {

    private static final PelriTecGameSDK INSTANCE = new PelriTecGameSDK();

    private PelriTecGameSetting setting;
    private IPelriTecCallBack callBack;
    private PelriTecUser user;
    /** Whether the float menu shows. */
    public boolean floatShown;

    public static PelriTecGameSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, PelriTecGameSetting setting, IPelriTecCallBack callBack) {
        this.callBack = callBack;
        if (setting.getGameId() == null || setting.getGameId().isEmpty()) {
            callBack.callBack(-1, "no game id");
            return;
        }
        this.setting = setting;
        callBack.callBack(1, "init ok");
    }

    public void login(Activity activity) {
        if (setting == null) {
            return;
        }
        user = new PelriTecUser(setting.getGameId() + "-" + System.currentTimeMillis());
        callBack.callBack(2, user);
    }

    public void logout(Activity activity) {
        if (user == null) {
            callBack.callBack(-3, "not logged in");
            return;
        }
        user.logout();
        user = null;
        floatShown = false;
        callBack.callBack(3, null);
    }

    public void showFloat(Activity activity) {
        floatShown = user != null;
    }

    public void hideFloat(Activity activity) {
        floatShown = false;
    }

    public void pay(Activity activity, PelriTecPayInfo info) {
        if (user == null) {
            callBack.callBack(-4, "not logged in");
            return;
        }
        callBack.callBack(-4, "unpaid: order " + info.getOrderId() + ", " + info.getMoney() + " fen");
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
