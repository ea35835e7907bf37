/*
 * Builds selection options for enum values, labelled through an EnumLabelResolver.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.utils.EnumMessageKeyResolver;

public class EnumOptionResolver<T> implements SimpleOptionResolver<T> {

    private LabelResolver<Object> labelResolver;

    public EnumOptionResolver(EnumMessageKeyResolver<?> enumMessageKeyResolver) {
        // The raw type lets the resolver accept the untyped input passed in resolveOption.
        labelResolver = new EnumLabelResolver(enumMessageKeyResolver);
    }

    @Override
    public Option<T> resolveOption(final T input) {
        return new Option<T>(input, labelResolver.resolveLabelFor(input));
    }

}
