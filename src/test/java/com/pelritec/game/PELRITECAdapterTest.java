/*
 * Tests the PELRITEC channel with no server. setUp sets SGVar's product id and sign key, calls the
 * activity stub's onCreate and attaches a listener recording login and logout in heard. The tests
 * read heard right after each call without waiting, so they expect login, logout and pay to report
 * synchronously.
 */
package com.pelritec.game;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.model.SGPayParam;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The PELRITEC channel as the game's channel framework drives it: its activity stub at each event, then the
 * user manager and the charger.
 */
@RunWith(RobolectricTestRunner.class)
public class PELRITECAdapterTest {

    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        SGVar.productId = "9001";
        SGVar.signKey = "game-key";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared before onCreate, so initReachesTheGame sees the result this onCreate produces.
        SGGameProxy.instance().initResult = null;
        PELRITECActivityStubImpl.instance().onCreate(activity);
        PELRITECUserManagerImpl.getInstance().setUserListener(activity, new SGUserListenerInf() {
            @Override
            public void onLogin(SGResult result) {
                heard.add("login " + result.getCode() + " " + result.getMsg());
            }

            @Override
            public void onLogout(SGResult result) {
                heard.add("logout " + result.getCode());
            }
        });
    }

    @Test
    public void initReachesTheGame() {
        assertEquals(1000, SGGameProxy.instance().initResult.getCode());
    }

    @Test
    public void loginHandsTheTokenToTheGameAndLogoutEndsIt() throws Exception {
        PELRITECUserManagerImpl users = PELRITECUserManagerImpl.getInstance();
        users.login(activity, new Bundle());
        // After "login 1000 " the message is JSON whose token starts with the product id, here
        // "9001-".
        String token = new JSONObject(heard.get(0).substring("login 1000 ".length())).getString("token");
        assertTrue(token, token.startsWith("9001-"));
        users.logout(activity, new Bundle());
        assertEquals("logout 1000", heard.get(1));
    }

    @Test
    public void payGoesToTheCashierInFenAndItsAnswerToTheGame() {
        PELRITECUserManagerImpl.getInstance().login(activity, new Bundle());
        // Drops the login message so heard holds only the pay outcome.
        heard.clear();
        SGPayCallBackInf callback = result -> heard.add(result.getCode() + " " + result.getMsg());
        PELRITECCharger.instance().payFixed(activity,
                new SGPayParam("coin60", "60 coins", 1, 600, "order-7", "https://game.example/paid", callback));
        // The 600 price arrives as 600 fen unchanged, and the unpaid order reaches the game as
        // -990000.
        assertEquals(List.of("-990000 unpaid: order order-7, 600 fen"), heard);
    }
}
