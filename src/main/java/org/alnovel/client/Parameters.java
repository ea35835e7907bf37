/*
 * Multi-valued name/value store kept in a map sorted by name, used to build and read URL query
 * strings and form bodies. parse splits a query string on "&" and "=" and URL-decodes the values,
 * while toToken does the reverse, encoding the values and skipping blank ones. Added values of any
 * type are stored as strings, with enums stored by constant name. The required getters report a
 * missing value as a translated error notification before throwing.
 */
package org.alnovel.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.AbstractParameterStorage;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * A parameter storage implementation that stores a map of <code>String</code>=<code>List&lt;String&gt;</code>. Useful
 * also to format the URI's query strings and parse
 */
public class Parameters extends AbstractParameterStorage {

    /**
     * Parses a URI's query string
     */
    public static Parameters parse(String string) {
        Parameters parameters = new Parameters();

        if (string != null && string.length() != 0) {
            // A trailing separator is appended so the loop also emits the last pair: "a=1&b=x%20y"
            // gives a=[1] and b=[x y].
            string += PAIR_SEPARATOR;
            for (int i = 0, j = string.indexOf(PAIR_SEPARATOR); j >= 0; i = j + 1, j = string.indexOf(PAIR_SEPARATOR, j + 1)) {
                String pairString = string.substring(i, j);
                int index = pairString.indexOf(VALUE_SEPARATOR);
                // A pair without "=" or with an empty name is ignored, and only values are
                // decoded, not names. Only the first "=" splits, so "a=b=c" gives a=[b=c].
                if (index > 0) {
                    String name = pairString.substring(0, index);
                    String value = pairString.substring(index + 1);
                    parameters.add(name, EncodeHelper.decodeURIComponent(value));
                }
            }
        }
        return parameters;
    }
    public static final String PAIR_SEPARATOR = "&";
    public static final String VALUE_SEPARATOR = "=";
    /**
     * The TreeMap keeps names sorted, so toToken writes pairs in name order regardless of
     * insertion order.
     */
    private Map<String, List<String>> values = new TreeMap<String, List<String>>();

    public Parameters() {
    }

    /**
     * Each entry goes through add, so null or empty value lists create no entry.
     */
    public Parameters(Map<String, List<Object>> values) {
        this();
        if (values != null) {
            for (Map.Entry<String, List<Object>> entry : values.entrySet()) {
                add(entry.getKey(), entry.getValue());
            }
        }
    }

    public Parameters(String name, Object... values) {
        this(Collections.singletonMap(name, Arrays.asList(values)));
    }

    /**
     * Returns null without creating an entry for a null or empty list. Otherwise null elements are
     * skipped, enums are stored by name, and values are appended to any existing list; a list
     * holding only nulls still creates an empty entry.
     */
    public List<String> add(String name, List<Object> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        List<String> valuesList = new ArrayList<String>();
        for (Object value : values) {
            if (value instanceof Enum<?>) {
                valuesList.add(((Enum<?>) value).name());
            } else if (value != null) {
                valuesList.add(value.toString());
            }
        }

        List<String> current = this.values.get(name);
        if (current == null) {
            current = new ArrayList<String>();
            this.values.put(name, current);
        }
        current.addAll(valuesList);

        return current;
    }

    public List<String> add(String name, Object... values) {
        return add(name, Arrays.asList(values));
    }

    /**
     * Convenient method to chain calls
     */
    public Parameters addParameter(String name, Object value) {
        // The single value goes through the varargs add, so a null value leaves an empty list
        // under the name.
        add(name, value);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Parameters)) {
            return false;
        }
        Parameters p = (Parameters) obj;
        return CollectionHelper.equals(values, p.values);
    }

    public Iterator<String> getNames() {
        return values.keySet().iterator();
    }

    public Set<String> getNamesAsSet() {
        return values.keySet();
    }

    public Map<String, List<String>> getParameterValues() {
        return values;
    }

    public <T extends Enum<T>> T getRequiredEnum(String name, Class<T> enumClass) {
        return requiredParameter(name, getEnum(name, enumClass));
    }

    public Long getRequiredLong(String name) {
        return requiredParameter(name, getLong(name));
    }

    public String getRequiredString(String name) {
        return requiredParameter(name, getString(name));
    }

    /**
     * Returns only the first value; null for an unknown name or an empty list.
     */
    public String getString(String name) {
        List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<String> getStringList(String name) {
        // Returns the stored list itself, or null for an unknown name.
        return values.get(name);
    }

    @Override
    public int hashCode() {
        return CollectionHelper.hashCode(values);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public void remove(String name) {
        values.remove(name);
    }

    /**
     * Names are written unencoded, and blank values are skipped: {a=[1, " "], b=[2]} gives
     * "a=1&b=2", and a name whose values are all blank is left out.
     */
    public String toToken() {
        if (values == null || values.isEmpty()) {
            return "";
        }
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            String paramName = entry.getKey();
            List<String> paramValues = entry.getValue();
            if (paramValues != null && !paramValues.isEmpty()) {
                for (String currentValue : paramValues) {
                    if (StringHelper.isBlank(currentValue)) {
                        continue;
                    }
                    // first records whether a pair was written yet, so separators appear only
                    // between pairs even when leading values were skipped.
                    if (first) {
                        first = !first;
                    } else {
                        sb.append(PAIR_SEPARATOR);
                    }
                    sb.append(paramName);
                    sb.append(VALUE_SEPARATOR);
                    sb.append(EncodeHelper.encodeURIComponent(currentValue));
                }
            }

        }
        return sb.toString();
    }

    @Override
    protected void doSet(String name, List<String> list) {
        // Replaces any existing list for the name, unlike add, which appends.
        values.put(name, list);
    }

    /**
     * A null value shows a full translated error notification and then throws with the same
     * message.
     */
    private <T> T requiredParameter(String name, T value) {
        if (value == null) {
            String message = Translation.message(GeneralKeys.Errors.MISSING_REQUIRED_PARAMETER, name);
            Notification.errorFull(message);
            throw new IllegalArgumentException(message);
        }
        return value;
    }

}
