/*
 * Carries the verification result so that pluginDispatcher.tokenVerify receives it when
 * PlatformImpl posts the call from a thread other than thread id 1.
 */
package com.ixraro.mgp.sdk.platform.core;

class TokenVerifyTask implements Runnable {
    final PlatformImpl owner;
    final boolean verified;

    TokenVerifyTask(PlatformImpl owner, boolean verified) {
        this.owner = owner;
        this.verified = verified;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.tokenVerify(verified);
    }
}
