/*
 * Identifies one cached channel configuration lookup by the configuration id and the channel id.
 * Equality and hashing cover both ids, so equal id pairs reach the same cache entry, and the key
 * is serializable so a cache can store it.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of the cached channel configuration in use by a configuration for a channel
 */
public class ChannelConfigurationCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long configurationId;
    private final Long channelId;

    public ChannelConfigurationCacheKey(final Long configurationId, final Long channelId) {
        this.configurationId = configurationId;
        this.channelId = channelId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelConfigurationCacheKey)) {
            return false;
        }
        final ChannelConfigurationCacheKey other = (ChannelConfigurationCacheKey) obj;
        // Either id may be null; Objects.equals and Objects.hash treat two nulls as equal, so two
        // keys with the same null id still match.
        return Objects.equals(configurationId, other.configurationId)
                && Objects.equals(channelId, other.channelId);
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public Long getChannelId() {
        return channelId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(configurationId, channelId);
    }

    @Override
    public String toString() {
        return "ChannelConfigurationCacheKey[" + "configurationId=" + configurationId + ", " + "channelId=" + channelId + "]";
    }
}
