/*
 * Stand-in for the one-key (carrier number) login vendor SDK's channel list (a sign-in service
 * that no registry serves, not rebuilt): only the channel that the project names.
 */
package auth.sdk.core.base.channel;

public enum ChannelType {
    CHANNEL_SH_CM(1);

    public final int value;

    ChannelType(int value) {
        this.value = value;
    }
}
