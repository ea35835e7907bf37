/*
 * Turns raw values into select options. The label comes from a label resolver, which falls back to
 * the default resolver when none is given. A style name is set only when a style resolver is
 * present. getInstance returns one shared resolver that uses the default labels and no styles.
 */
package org.alnovel.client.ui.widgets;

/**
 * Creates options based on the value
 */
public class ValueOptionResolver<T> implements SimpleOptionResolver<T> {

    @SuppressWarnings("unchecked")
    private static ValueOptionResolver<Object> INSTANCE = new ValueOptionResolver<Object>();

    @SuppressWarnings("unchecked")
    public static <T> ValueOptionResolver<T> getInstance() {
        // The unchecked cast works for any T, because the shared instance keeps only the
        // Object-typed default label resolver and no style resolver.
        return (ValueOptionResolver<T>) INSTANCE;
    }

    private LabelResolver<Object> labelResolver;

    private StyleNameResolver<Object> styleNameResolver;

    public ValueOptionResolver() {
        this((LabelResolver<?>) null);
    }

    public ValueOptionResolver(final LabelResolver<?> labelResolver) {
        // A null label resolver is replaced by DefaultLabelResolver, so resolveOption never has to
        // check the label resolver for null.
        this.labelResolver = labelResolver == null ? DefaultLabelResolver.getInstance() : (LabelResolver<Object>) labelResolver;
    }

    public ValueOptionResolver(final LabelResolver<?> labelResolver, final StyleNameResolver<T> styleNameResolver) {
        this(labelResolver);
        this.styleNameResolver = (StyleNameResolver<Object>) styleNameResolver;
    }

    public ValueOptionResolver(final StyleNameResolver<T> styleNameResolver) {
        this(null, styleNameResolver);
    }

    @Override
    public Option<T> resolveOption(final T input) {
        final Option<T> option = new Option<T>(input, labelResolver.resolveLabelFor(input));
        // Without a style resolver, the option keeps its default style name.
        if (styleNameResolver != null) {
            option.setStyleName(styleNameResolver.resolveStyleNameFor(input));
        }
        return option;
    }
}
