/*
 * Tests the IXRARO channel through its activity stub, user manager and charger, against a
 * StubServer started once for the class. Before each test the shared SGVar settings are set, and
 * the stub's onCreate runs on a plain activity. Its privacy dialog is accepted through the commit
 * button, and only after the init result arrives is the user listener attached. Outcomes of the
 * channel's own screens are fed in through ChannelHandle, and waitFor idles the main looper until
 * each asynchronous callback lands in heard.
 */
package com.pelritec.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;
import com.ixraro.mgp.sdk.platform.ui.PrivacyDialog;
import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.model.SGPayParam;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.model.PelriTecConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IXRARO channel as the game's channel framework drives it, on this platform from the Application in the
 * manifest, with the stand-in server answering. The channel's own screens (login, pay) are other parts' jobs:
 * where the test needs their outcome, it reports it through the platform's ChannelHandle as the channel does.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IXRAROAdapterTest {

    private static StubServer server;
    private Activity game;
    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        server.start();
        // Holds the same key that initialise puts in SGVar.signKey; cleared after the class so it
        // does not leak into other tests.
        System.setProperty("stub.pelritec_sign_key", "game-key");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("stub.pelritec_sign_key");
    }

    @Before
    public void initialise() throws Exception {
        SGVar.signKey = "game-key";
        SGVar.productId = "9001";
        SGVar.channel = "ixraro";
        SGVar.partner = "northwind";
        // Cleared so the wait below sees this test's init result, not one left by an earlier test.
        SGGameProxy.instance().initResult = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        IXRAROActivityStubImpl.instance().onCreate(game);
        // Init waits on the privacy dialog, so the test waits for it, then presses its commit
        // button, looked up by resource name.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
        waitFor(() -> SGGameProxy.instance().initResult != null);
        new IXRAROUserManagerImpl().setUserListener(game, new SGUserListenerInf() {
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

    /** Closes what the channel left open (its dialogs are held by singletons that later tests share). */
    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    @Test
    public void initHandsTheGameKeysOnAndReportsSuccess() {
        // 1000 is the success code throughout, and init has copied the SGVar values into
        // PelriTecConfig.
        assertEquals(1000, SGGameProxy.instance().initResult.getCode());
        assertEquals("9001", PelriTecConfig.gameId);
        assertEquals("game-key", PelriTecConfig.signKey);
        assertEquals("ixraro", PelriTecConfig.channel);
        assertEquals("northwind", PelriTecConfig.partner);
    }

    @Test
    public void aChannelLoginIsCheckedByTheGameServerThenLogoutClearsIt() throws Exception {
        IXRAROUserManagerImpl users = new IXRAROUserManagerImpl();
        users.login(game, new Bundle());
        // login only opens the channel's AccountActivity; the success itself comes from
        // channelLogin.
        Intent screen = waitFor(() -> shadowOf(game).getNextStartedActivity());
        assertTrue(screen.getComponent().getClassName().endsWith("AccountActivity"));
        channelLogin();
        waitFor(() -> !heard.isEmpty());
        // After "login 1000 " the message is JSON holding the game server's token, which must
        // match PelriTecConfig.user's token.
        String token = new JSONObject(heard.get(0).substring("login 1000 ".length())).getString("token");
        assertEquals(PelriTecConfig.user.getToken(), token);
        assertTrue(PelriTecConfig.isLogin);
        users.logout(game, new Bundle());
        waitFor(() -> heard.size() > 1);
        assertEquals("logout 1000", heard.get(1));
        assertFalse(PelriTecConfig.isLogin);
    }

    @Test
    public void aLoginTheGameServerRefusesReachesTheGameAsAnError() throws Exception {
        // A client key different from the one the server holds, so its check of the login fails
        // with -990000 and "sign mismatch".
        PelriTecConfig.signKey = "another-key";
        channelLogin();
        waitFor(() -> !heard.isEmpty());
        assertEquals("login -990000 sign mismatch", heard.get(0));
        assertFalse(PelriTecConfig.isLogin);
    }

    @Test
    public void payFetchesTheGoodsPaysTheMatchingOneAndHandsTheOutcomeOn() throws Exception {
        // Role and server values for the pay call; logging in and then clearing heard leaves only
        // the pay outcome.
        SGVar.meUser.roleGameUid = "r1";
        SGVar.meUser.roleGameName = "Ann";
        SGVar.meUser.roleGameLevel = 10;
        SGVar.serverId = "s1";
        SGVar.serverName = "First";
        channelLogin();
        waitFor(() -> !heard.isEmpty());
        heard.clear();
        new IXRAROCharger().payFixed(game, new SGPayParam("g1001", "60 gems", 2, 1200, "order-7", "", result -> heard.add(result.getCode() + " " + result.getMsg())));
        Intent started = waitFor(() -> shadowOf(game).getNextStartedActivity());
        // the channel's pay starts with its real-name check
        assertTrue(started.getComponent().getClassName().endsWith("AuthActivity"));
        // Cancelling from the real-name screen goes through ChannelHandle; the idle runs the
        // callback posted to the main looper.
        ChannelHandle.getHandle().payCancel("", 12.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("-990000 支付取消"), heard);
    }

    @Test
    public void aFailedOrderReachesTheGame() {
        new IXRAROCharger().payFixed(game, new SGPayParam("no-such-goods", "", 1, 100, "order-8", "", result -> heard.add(result.getCode() + " " + result.getMsg())));
        // Reported without any login, as the channel reports an order it could not create.
        ChannelHandle.getHandle().createOrderFailed("", 1.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("-990000 创建订单失败"), heard);
    }

    /** The channel's login screen succeeds. */
    private static void channelLogin() {
        // The keys a successful channel login hands over, with fixed test values.
        Bundle channel = new Bundle();
        channel.putString("channel_id", "2001");
        channel.putString("opcode", "1");
        channel.putString("token", "channel-token");
        ChannelHandle.getHandle().loginSuccess(channel);
    }

    private static <T> T waitFor(Callable<T> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        T value;
        // Keeps polling while the callable gives null or false, idling the main looper each 20 ms
        // pass, for at most 8 s; on timeout it returns the last value, so the caller's cast or
        // assertion fails instead.
        while (((value = done.call()) == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value;
    }
}
