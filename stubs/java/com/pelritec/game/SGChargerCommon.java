/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): the base of a channel's charger.
 */
package com.pelritec.game;

import android.content.Context;

import com.pelritec.game.model.SGPayParam;

public abstract class SGChargerCommon {

    public abstract void payFixed(Context ctx, SGPayParam param);

    public abstract void payUnFixed(Context ctx, SGPayParam param);
}
