/*
 * Singleton that gates SDK start on the user accepting a privacy agreement.
 * showPermissionRemindDialog parses the privacy JSON and asks configPrivacyRemindClose whether to
 * skip the dialog. It then either shows the dialog or calls agreeCallBack directly. Agreeing
 * stores the version and notifies the listeners, while declining finishes the activity and exits
 * the process. The two remind flags, the current dialog, the listener list and the close flag are
 * shared across these calls.
 */
package com.ixraro.mgp.sdk.platform.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.plugin.CmbiPlugin;
import com.ixraro.mgp.sdk.platform.ui.PlainPrivacyDialog;
import com.ixraro.mgp.sdk.platform.ui.PrivacyDialog;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionRemindManager {

    /**
     * Fixed title and text shown in place of the server content when the dispatcher reports a mock
     * SDK.
     */
    private final String DESC_TIP = "在您使用我们服务前，请您认真阅读、充分理解协议，您可以点击同意开始使用我们提供的服务。如您不同意，很遗憾我们将无法为您提供服务。";
    private final String TITLE = "温馨提示";
    private PrivacyDialog privacyDialog;

    /**
     * Each registered listener stays in the list and is called on every agreement, because nothing
     * here removes entries.
     */
    private List<PermissionAgreeClickListener> listeners = new ArrayList<>();

    /**
     * Close becomes true when the dialog is skipped, and click becomes true once the user taps
     * agree; agreeCallBack stores either one as the accepted state.
     */
    private boolean privacyRemindClose = false;
    private boolean privacyRemindClick = false;

    private PermissionRemindManager() {
    }

    public static PermissionRemindManager getInstance() {
        return PermissionRemindManagerHolder.INSTANCE;
    }

    /**
     * When the config JSON has "chang_you_privacy_close", its value overwrites the
     * isClosePrivacyDialog field, so a config value wins over setClosePrivacyDialog. When the key
     * is absent or reading throws, the previously held value is returned.
     */
    private boolean isClosePrivacyDialog(PlatformConfig config){
        try {
            JSONObject jsonObject = config.getParam().getJson();
            if(jsonObject.has("chang_you_privacy_close")){
                isClosePrivacyDialog = jsonObject.optBoolean("chang_you_privacy_close");
            }
        }catch (Throwable throwable){
            PlatformLog.d("read CYPlatform.json error");
        }
        return isClosePrivacyDialog;
    }

    private static class PermissionRemindManagerHolder {
        private static final PermissionRemindManager INSTANCE = new PermissionRemindManager();
    }

    /**
     * Returns true to skip the dialog when there is no activity, any of title, content or url is
     * empty, the stored version matches, the channel check passes, the app is a cloud client, or
     * closing is configured. For example, stored "2" and config "2" skips the dialog, while config
     * "3" shows it.
     */
    private boolean configPrivacyRemindClose(PluginDispatcher dispatcher, String channel, String multichannel, String privacyTitle, String privacyContent, String privacyUrl, String version,PlatformConfig config) {
        if (dispatcher == null || dispatcher.getActivity() == null) {
            return true;
        }
        if (TextUtils.isEmpty(privacyTitle) || TextUtils.isEmpty(privacyContent) || TextUtils.isEmpty(privacyUrl)) {
            return true;
        }
        // The version comes from optString, so it is never null here; a missing key yields "" and
        // that is compared with the stored value.
        if (version.equals(PlatformSharedUtils.getPrivacyVersion(dispatcher.getActivity()))) {
            return true;
        }

        if (PlatformUtils.checkChannels(channel, multichannel)) {
            return true;
        }

        if (PlatformUtils.isCloudClient(dispatcher.getActivity())) {
            return true;
        }

        if(isClosePrivacyDialog(config)){
            return true;
        }

        return false;
    }

    /**
     * Written both by setClosePrivacyDialog and by isClosePrivacyDialog whenever the config has
     * the key.
     */
    private boolean isClosePrivacyDialog = false;

    public void setClosePrivacyDialog(boolean closePrivacyDialog) {
        this.isClosePrivacyDialog = closePrivacyDialog;
    }

    /**
     * Reached from three paths: empty config, skipped dialog, or an agree click. The persisted
     * state is true if either flag is set; the listeners in the list are notified first, then the
     * common listener.
     */
    private void agreeCallBack(PluginDispatcher dispatcher) {
        if (dispatcher != null && dispatcher.getActivity() != null) {
            PlatformSharedUtils.setPermissionState(dispatcher.getActivity(), (privacyRemindClose || privacyRemindClick));
        }
        if (listeners.size() > 0) {
            for (PermissionAgreeClickListener listener : listeners) {
                listener.onAgree();
            }
        }
        if(commonListener != null){
            commonListener.onAgree();
        }
    }

    private void commonPrivacyDialog(PluginDispatcher dispatcher,CmbiPlugin cmbiPlugin, String privacyTitle, String privacyContent, String privacyUrl, String version) {

        PlatformLog.d("on call common privacy dialog version:" + version + " mock:" + dispatcher.isMockSdk());
        // Reset so the new dialog starts as not yet accepted; the agree handler sets it before
        // agreeCallBack reads it.
        privacyRemindClick = false;

        // Mock mode uses a plain dialog with the fixed texts and an empty link.
        if (dispatcher.isMockSdk()) {
            privacyDialog = new PlainPrivacyDialog(dispatcher.getActivity());
            privacyDialog.setTitleText(TITLE)
                    .setContent(DESC_TIP)
                    .setLink("");
        } else {
            privacyDialog = new PrivacyDialog(dispatcher.getActivity());
            privacyDialog.setTitleText(privacyTitle)
                    .setContent(privacyContent)
                    .setLink(privacyUrl);
        }

        privacyDialog.setAgreeListener(new PrivacyDialog.OnAgreeClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the click flag must be set before agreeCallBack persists it.
                // Saving the version lets the next launch skip the dialog through the version
                // check.
                cmbiPlugin.privacyEnd("");
                privacyRemindClick = true;
                dialogDismiss();
                PlatformSharedUtils.setPrivacyVersion(dispatcher.getActivity(), version);
                agreeCallBack(dispatcher);
            }
        }).setCancelListener(new PrivacyDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v) {
                // Declining is not recoverable: the activity is finished and the process exits.
                dialogDismiss();
                dispatcher.getActivity().finish();
                System.exit(0);
            }
        });
        // dialogShow does nothing if the dialog is already showing, so repeated calls don't stack
        // dialogs.
        dialogShow();
    }

    private void dialogDismiss() {
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }

    private void dialogShow() {
        if (privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    /**
     * Returns the state persisted by agreeCallBack.
     */
    public boolean getPrivacyState(Context context) {
        return PlatformSharedUtils.getPermissionState(context);
    }

    public void showPermissionRemindDialog(PluginDispatcher dispatcher, CmbiPlugin cmbiPlugin,String privacyConfig, String channel, PlatformConfig config) throws JSONException {

        PlatformLog.d("on call show permission remind dialog");

        // An empty config counts as agreement: no dialog is shown and the listeners are notified
        // at once.
        if (TextUtils.isEmpty(privacyConfig)) {
            PlatformLog.d("privacyConfig is empty, close privacy remind dialog");
            privacyRemindClose = true;
            agreeCallBack(dispatcher);
            return;
        }

        // Malformed JSON throws JSONException to the caller. Missing keys become empty strings,
        // which then make configPrivacyRemindClose skip the dialog.
        JSONObject object = new JSONObject(privacyConfig);
        final String privacyTitle = object.optString("common_privacy_title");
        final String privacyContent = object.optString("common_privacy_content");
        final String privacyUrl = object.optString("common_privacy_url");
        final String version = object.optString("common_privacy_version");

        // The config's channel id is passed as the channel and the caller's channel as the
        // multichannel argument.
        privacyRemindClose = configPrivacyRemindClose(dispatcher, config.getParam().getChannelId(), channel, privacyTitle, privacyContent, privacyUrl, version,config);

        PlatformLog.d("privacy remind close:" + privacyRemindClose);
        if (!privacyRemindClose) {
            // The start event is paired with the privacyEnd sent from the agree handler.
            cmbiPlugin.privacyStart();
            commonPrivacyDialog(dispatcher,cmbiPlugin, privacyTitle, privacyContent, privacyUrl, version);
        } else {
            agreeCallBack(dispatcher);
        }
    }

    /**
     * The add is posted through ThreadUtil.executeUI rather than done directly, so the listener
     * joins the list only when that runnable runs.
     */
    public void setPrivacyAgreeListener(final PermissionAgreeClickListener listener) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                listeners.add(listener);
            }
        });
    }

    private PermissionAgreeClickListener commonListener;

    /**
     * Single slot: a new call replaces the previous listener, which is called after all list
     * listeners.
     */
    public void setCommonPrivacyAgreeListener(final PermissionAgreeClickListener listener) {
        commonListener = listener;
    }


    public interface PermissionAgreeClickListener {
        void onAgree();
    }
}
