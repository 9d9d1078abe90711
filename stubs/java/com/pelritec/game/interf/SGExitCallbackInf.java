/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): the game's listener of the exit flow.
 */
package com.pelritec.game.interf;

public interface SGExitCallbackInf {

    void onExit();

    void onNo3rdExiterProvide();
}
