/*
 * Base for plugins that adds a stored base context and an empty initSdk hook. It also declares two
 * abstract hooks, for resource setup and generic requests, that each subclass must implement.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.app.Application;
import android.content.Context;

import com.ixraro.mgp.sdk.platform.base.AbstractPlugin;

/**
 * 便利的插件
 *
 */
public abstract class AbstractCurrencyPlugin extends AbstractPlugin {

    private Context context;

    public void attachBaseContext(Context newBase){
        this.context = newBase;
    }

    public void initSdk(){

    }

    public abstract void initCurrencyRes(Application application);
    public abstract void currencyReqMet(String reqType,String... fileds);
}
