/*
 * Identifies one cached configuration image by pairing a configuration id with an image type, so
 * keys built from the same pair find the same cache entry. Equality and hashing both rest on
 * exactly these two fields, and either of them may be null.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Objects;

import org.alnovel.model.system.configurations.ConfigurationImageType;

/**
 * Key of the cached content of a configuration image: the configuration id and the image type
 */
public class ConfigurationImageCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long configurationId;
    private final ConfigurationImageType type;

    public ConfigurationImageCacheKey(final Long configurationId, final ConfigurationImageType type) {
        this.configurationId = configurationId;
        this.type = type;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigurationImageCacheKey)) {
            return false;
        }
        final ConfigurationImageCacheKey other = (ConfigurationImageCacheKey) obj;
        // Objects.equals lets a null id or type match another null, so two keys with both fields
        // null are equal.
        return Objects.equals(configurationId, other.configurationId)
                && Objects.equals(type, other.type);
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public ConfigurationImageType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // This stays in step with equals by hashing the same two fields, so equal keys always land
        // in the same bucket. For example, id 5 with a given type hashes alike every time.
        return Objects.hash(configurationId, type);
    }

    @Override
    public String toString() {
        return "ConfigurationImageCacheKey[" + "configurationId=" + configurationId + ", " + "type=" + type + "]";
    }
}
