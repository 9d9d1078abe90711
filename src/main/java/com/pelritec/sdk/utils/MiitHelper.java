package com.pelritec.sdk.utils;

/**
 * Hands on the device's OAID once it is known.
 */
public class MiitHelper {

    public interface AppIdsUpdater {
        void onIdsAvailable(String oaid);
    }
}
