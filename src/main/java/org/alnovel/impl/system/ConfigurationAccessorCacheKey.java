/*
 * Identifies one cached accessor result by configuration id, preferred locales, method name and
 * the first argument as text. All four take part in equality and hashing, so the same call on an
 * accessor with the same id and the same locales in the same order reuses one entry.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Key of a cached value of a configuration accessor: the configuration, the preferred locales and the accessor method, with its argument if any
 */
public class ConfigurationAccessorCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long configurationId;
    /**
     * Order matters here, because List equality compares element by element: the locales en, fr
     * and fr, en make different keys, which fits a list of preferences in order.
     */
    private final List<String> locales;
    private final String methodName;
    /**
     * Null stands for a call without arguments; otherwise the argument is kept only in its text
     * form.
     */
    private final String argument;

    public ConfigurationAccessorCacheKey(final Long configurationId, final List<String> locales, final String methodName, final String argument) {
        this.configurationId = configurationId;
        // The copy keeps later changes to the caller's list from altering this key's hash while it
        // sits in a cache; a null list stays null.
        this.locales = locales == null ? null : new ArrayList<>(locales);
        this.methodName = methodName;
        this.argument = argument;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigurationAccessorCacheKey)) {
            return false;
        }
        final ConfigurationAccessorCacheKey other = (ConfigurationAccessorCacheKey) obj;
        return Objects.equals(configurationId, other.configurationId)
                && Objects.equals(locales, other.locales)
                && Objects.equals(methodName, other.methodName)
                && Objects.equals(argument, other.argument);
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public List<String> getLocales() {
        return locales;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getArgument() {
        return argument;
    }

    @Override
    public int hashCode() {
        return Objects.hash(configurationId, locales, methodName, argument);
    }

    @Override
    public String toString() {
        return "ConfigurationAccessorCacheKey[" + "configurationId=" + configurationId + ", " + "locales=" + locales + ", " + "methodName=" + methodName + ", " + "argument=" + argument + "]";
    }
}
