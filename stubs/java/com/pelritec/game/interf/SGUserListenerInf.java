/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): the game's listener of login and logout results.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGUserListenerInf {

    void onLogin(SGResult result);

    void onLogout(SGResult result);
}
