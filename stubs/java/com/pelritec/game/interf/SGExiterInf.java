/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): a channel's exit flow.
 */
package com.pelritec.game.interf;

import android.app.Activity;

public interface SGExiterInf {

    boolean has3rdExitView(Activity ctx);

    void exit(Activity ctx, SGExitCallbackInf callback);
}
