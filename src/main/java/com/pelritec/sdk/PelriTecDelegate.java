package com.pelritec.sdk;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

public class PelriTecDelegate {

    /**
     * Receives the result of a call to the SDK's server; extras hold the reply's Data fields.
     */
    public interface CommonResult {
        void onComplete(PelriTecResult result, Bundle extras);
    }
}
