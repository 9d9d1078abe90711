/*
 * Stand-in for the PelriTec account and pay SDK's front (its login screens, float menu and
 * cashier: a sign-in and billing service, not rebuilt): the game's listener of the SDK's results.
 * type 1/-1 init, 2 login (obj: the PelriTecUser), 3/-3 logout, 4/-4 pay; obj is otherwise a message.
 */
package com.pelritec.sdk.interfaces;

public interface IPelriTecCallBack {

    void callBack(int type, Object obj);
}
