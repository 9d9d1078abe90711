/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): the game's listener of a purchase's result.
 */
package com.pelritec.game.interf;

import com.pelritec.game.model.SGResult;

public interface SGPayCallBackInf {

    void onPay(SGResult result);
}
