/*
 * Serializable bean carrying URL, configuration and network values for a request; every property
 * is a plain field written by a setter and read by a getter, with no validation, defaults or
 * derivation linking one field to another.
 */
package org.alnovel.impl.access;

import java.io.Serializable;
import java.util.List;

public class RequestDataCacheValue implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable after field changes only as far as Java
     * serialization tolerates added or removed fields; incompatible type changes still fail on
     * read.
     */
    private static final long serialVersionUID = 1L;
    private String baseUrl;
    /**
     * configurationId and networkId are boxed Longs and stay null until set, unlike the two
     * boolean flags, which default to false.
     */
    private Long configurationId;
    private Long networkId;
    private String networkInternalName;
    private String rootUrl;
    private String uri;
    private boolean defaultGlobal;
    private boolean customUrl;
    private List<String> consumedPaths;
    private String configurationRootUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public String getConfigurationRootUrl() {
        return configurationRootUrl;
    }

    public List<String> getConsumedPaths() {
        return consumedPaths;
    }

    public Long getNetworkId() {
        return networkId;
    }

    public String getNetworkInternalName() {
        return networkInternalName;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getUri() {
        return uri;
    }

    public boolean isCustomUrl() {
        return customUrl;
    }

    public boolean isDefaultGlobal() {
        return defaultGlobal;
    }

    public void setBaseUrl(final String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setConfigurationRootUrl(final String configurationRootUrl) {
        this.configurationRootUrl = configurationRootUrl;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getConsumedPaths and in any copy serialized afterwards.
     */
    public void setConsumedPaths(final List<String> consumedPaths) {
        this.consumedPaths = consumedPaths;
    }

    public void setCustomUrl(final boolean customUrl) {
        this.customUrl = customUrl;
    }

    public void setDefaultGlobal(final boolean defaultGlobal) {
        this.defaultGlobal = defaultGlobal;
    }

    public void setNetworkId(final Long networkId) {
        this.networkId = networkId;
    }

    public void setNetworkInternalName(final String networkInternalName) {
        this.networkInternalName = networkInternalName;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setUri(final String uri) {
        this.uri = uri;
    }

}
