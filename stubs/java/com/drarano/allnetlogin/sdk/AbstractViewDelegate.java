/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves).
 */
package com.drarano.allnetlogin.sdk;

import android.view.View;

public abstract class AbstractViewDelegate {
    public abstract void onViewCreated(View view);
}
