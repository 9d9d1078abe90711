/*
 * Supplies one shared CmAuthHelper subclass, held in a nested holder class, whose single override
 * reports the CHANNEL_SH_CM channel value.
 */
package com.drarano.authcmic.auth;

import auth.sdk.core.base.channel.ChannelType;

public class ShCmAuthHelper extends CmAuthHelper {

    public static class InstanceHolder {
        public static ShCmAuthHelper instance = new ShCmAuthHelper();
    }

    public static ShCmAuthHelper getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public int getChannel() {
        return ChannelType.CHANNEL_SH_CM.value;
    }
}
