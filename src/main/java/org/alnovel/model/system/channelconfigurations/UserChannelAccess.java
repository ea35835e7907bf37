package org.alnovel.model.system.channelconfigurations;

/**
 * How users get access to a channel: enabled or disabled by default, or always enabled.
 */
public enum UserChannelAccess {

    /**
     * Declaration order fixes each constant's ordinal(), so reordering the constants changes any
     * result based on ordinal() or compareTo().
     */
    DEFAULT_ENABLED, DEFAULT_DISABLED, ENFORCED_ENABLED;
}
