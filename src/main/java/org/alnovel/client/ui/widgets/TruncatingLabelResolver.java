/*
 * Decorates another label resolver, cutting its labels to maxLength with StringHelper.truncate;
 * the one-argument constructor wraps DefaultLabelResolver.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.utils.StringHelper;

/**
 * A decorator implementation of the LabelResolver which truncates the result of
 * a given delegate resolver.
 */
public class TruncatingLabelResolver implements LabelResolver<Object> {
    private int maxLength;
    private LabelResolver<Object> nestedLabelResolver;

    public TruncatingLabelResolver(int maxLength) {
        this(maxLength, DefaultLabelResolver.getInstance());
    }

    public TruncatingLabelResolver(int maxLength, LabelResolver<?> nestedLabelResolver) {
        this.maxLength = maxLength;
        // The unchecked cast lets a resolver of any element type be stored, and it is then called
        // with whatever value arrives.
        this.nestedLabelResolver = (LabelResolver<Object>) nestedLabelResolver;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public LabelResolver<Object> getNestedLabelResolver() {
        return nestedLabelResolver;
    }

    @Override
    public String resolveLabelFor(Object value) {
        // A null value gives an empty label without calling the nested resolver.
        if (value == null) {
            return "";
        }
        String string = nestedLabelResolver.resolveLabelFor(value);
        return StringHelper.truncate(string, maxLength);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setNestedLabelResolver(LabelResolver<Object> nestedLabelResolver) {
        this.nestedLabelResolver = nestedLabelResolver;
    }
}
