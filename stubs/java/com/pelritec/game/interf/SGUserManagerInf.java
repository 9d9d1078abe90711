/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): a channel's account calls, as the game makes them.
 */
package com.pelritec.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.model.SGRoleParam;

import java.util.Map;

public interface SGUserManagerInf {

    void login(Activity ctx, Bundle intent);

    void changeAccount(Activity ctx, Bundle intent);

    boolean isSupportChangeAccount();

    void setUserListener(Activity ctx, SGUserListenerInf listener);

    void logout(Activity ctx, Bundle intent);

    void reportOptData(Activity ctx, SGRoleParam param);

    void roleCreate(Activity ctx, SGRoleParam param);

    void roleCreate(Activity ctx, SGRoleParam param, Map<String, String> data);

    void roleUpgrade(Activity ctx, SGRoleParam param);

    void roleUpgrade(Activity ctx, SGRoleParam param, Map<String, String> data);

    void downloadApk(Activity ctx, String url);

    void showFloatMenu(Activity ctx);

    void hideFloatMenu(Activity ctx);

    void userCenter(Activity ctx);

    boolean isHasUserCenter();

    void showBindMenu(Activity ctx);

    void submitExtendData(Activity ctx, Bundle bundle);

    void openZcChat(Activity ctx);

    int postZCUnReadMessage(Activity ctx);

    void showProhibit(Activity ctx);
}
