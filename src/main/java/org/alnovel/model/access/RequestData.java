/*
 * Holds facts about the current request, such as URLs, network, configuration, locales, remote
 * address and whether it is secure, in a property-based Bean rather than plain fields. Each static
 * constant names a key, its value type and this owning class, and every getter and setter goes
 * through the inherited get and set with that constant. copyPropertiesTo walks properties() to
 * hand each value to another instance.
 */
package org.alnovel.model.access;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;

/**
 * Data about the current request.
 */
public class RequestData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, RequestData> BASE_URL = new BasicProperty<String, RequestData>("baseUrl", String.class, RequestData.class);
    public static final BasicProperty<Long, RequestData> CONFIGURATION_ID = new BasicProperty<Long, RequestData>("configurationId", Long.class, RequestData.class);
    /**
     * CONSUMED_PATHS and LOCALES are ListProperty constants, holding lists of strings rather than
     * single values.
     */
    public static final ListProperty<String, RequestData> CONSUMED_PATHS = new ListProperty<String, RequestData>("consumedPaths", String.class, RequestData.class);
    /**
     * Only CUSTOM_URL, DEFAULT_GLOBAL, PROCESSED_IDS and SECURE pass a fourth argument, false, and
     * these are the four read by boolean getters.
     */
    public static final BasicProperty<Boolean, RequestData> CUSTOM_URL = new BasicProperty<Boolean, RequestData>("customUrl", Boolean.class, RequestData.class, false);
    public static final BasicProperty<Boolean, RequestData> DEFAULT_GLOBAL = new BasicProperty<Boolean, RequestData>("defaultGlobal", Boolean.class,
            RequestData.class, false);
    public static final ListProperty<String, RequestData> LOCALES = new ListProperty<String, RequestData>("locales", String.class, RequestData.class);
    public static final BasicProperty<Long, RequestData> NETWORK_ID = new BasicProperty<Long, RequestData>("networkId", Long.class, RequestData.class);
    public static final BasicProperty<String, RequestData> NETWORK_INTERNAL_NAME = new BasicProperty<String, RequestData>("networkInternalName", String.class,
            RequestData.class);
    public static final BasicProperty<Boolean, RequestData> PROCESSED_IDS = new BasicProperty<Boolean, RequestData>("processedIds", Boolean.class, RequestData.class,
            false);
    public static final BasicProperty<String, RequestData> REMOTE_ADDRESS = new BasicProperty<String, RequestData>("remoteAddress", String.class, RequestData.class);
    public static final BasicProperty<String, RequestData> ROOT_URL = new BasicProperty<String, RequestData>("rootUrl", String.class, RequestData.class);
    public static final BasicProperty<Boolean, RequestData> SECURE = new BasicProperty<Boolean, RequestData>("secure", Boolean.class, RequestData.class, false);
    public static final BasicProperty<String, RequestData> URI = new BasicProperty<String, RequestData>("uri", String.class, RequestData.class);

    /**
     * Copies the value of every property of this request data to the given one
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void copyPropertiesTo(final RequestData other) {
        // Raw Property lets one loop handle constants of any value type, which is why the
        // unchecked and rawtypes warnings are suppressed; each value read by get here goes
        // straight to set on other.
        for (final Property property : properties()) {
            other.set(property, get(property));
        }
    }

    /**
     * Each getter reads through the inherited get with its constant; the key string in that
     * constant, not the method name, is what ties getter and setter together.
     */
    public String getBaseUrl() {
        return get(BASE_URL);
    }

    public Long getConfigurationId() {
        return get(CONFIGURATION_ID);
    }

    /**
     * Reads a ListProperty constant, so the result is typed as a list of strings.
     */
    public List<String> getConsumedPaths() {
        return get(CONSUMED_PATHS);
    }

    public List<String> getLocales() {
        return get(LOCALES);
    }

    public Long getNetworkId() {
        return get(NETWORK_ID);
    }

    public String getNetworkInternalName() {
        return get(NETWORK_INTERNAL_NAME);
    }

    public String getRemoteAddress() {
        return get(REMOTE_ADDRESS);
    }

    public String getRootUrl() {
        return get(ROOT_URL);
    }

    public String getUri() {
        return get(URI);
    }

    /**
     * Returns a primitive, so get's Boolean result is unboxed; a null there would throw
     * NullPointerException.
     */
    public boolean isCustomUrl() {
        return get(CUSTOM_URL);
    }

    public boolean isDefaultGlobal() {
        return get(DEFAULT_GLOBAL);
    }

    public boolean isProcessedIds() {
        return get(PROCESSED_IDS);
    }

    public boolean isSecure() {
        return get(SECURE);
    }

    /**
     * Setters write through the inherited set with the matching constant; the string setters pass
     * the value as given, null included.
     */
    public void setBaseUrl(final String baseUrl) {
        set(BASE_URL, baseUrl);
    }

    public void setConfigurationId(final Long configurationId) {
        set(CONFIGURATION_ID, configurationId);
    }

    /**
     * Hands the caller's list to set without copying it here.
     */
    public void setConsumedPaths(final List<String> consumedPaths) {
        set(CONSUMED_PATHS, consumedPaths);
    }

    /**
     * Takes a primitive, so it always passes true or false to set, never null.
     */
    public void setCustomUrl(final boolean customUrl) {
        set(CUSTOM_URL, customUrl);
    }

    public void setDefaultGlobal(final boolean defaultGlobal) {
        set(DEFAULT_GLOBAL, defaultGlobal);
    }

    public void setLocales(final List<String> locales) {
        set(LOCALES, locales);
    }

    public void setNetworkId(final Long networkId) {
        set(NETWORK_ID, networkId);
    }

    public void setNetworkInternalName(final String networkInternalName) {
        set(NETWORK_INTERNAL_NAME, networkInternalName);
    }

    public void setProcessedIds(final boolean processedIds) {
        set(PROCESSED_IDS, processedIds);
    }

    public void setRemoteAddress(final String remoteAddress) {
        set(REMOTE_ADDRESS, remoteAddress);
    }

    public void setRootUrl(final String rootUrl) {
        set(ROOT_URL, rootUrl);
    }

    public void setSecure(final boolean secure) {
        set(SECURE, secure);
    }

    /**
     * Like every setter it changes only this object; copyPropertiesTo is the way to carry all
     * values to another RequestData.
     */
    public void setUri(final String uri) {
        set(URI, uri);
    }
}
