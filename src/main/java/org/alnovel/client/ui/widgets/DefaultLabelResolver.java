/*
 * Shared label resolver that formats any non-null value with ClientFormatter and turns null into
 * an empty string.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.ClientFormatter;

public class DefaultLabelResolver<T> implements LabelResolver<T> {

    /**
     * Raw-typed single instance, handed out under any type parameter.
     */
    private static final DefaultLabelResolver INSTANCE = new DefaultLabelResolver();

    public static <T> DefaultLabelResolver<T> getInstance() {
        return INSTANCE;
    }

    @Override
    public String resolveLabelFor(final T value) {
        if (value == null) {
            return "";
        } else {
            return ClientFormatter.getInstance().format(value);
        }
    }

}
