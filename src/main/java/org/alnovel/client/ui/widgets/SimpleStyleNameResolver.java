package org.alnovel.client.ui.widgets;

/**
 * Default implementation for an StyleNameResolver that just always return a given style name
 * 
 */
public class SimpleStyleNameResolver<T> implements StyleNameResolver<T> {

    private final String styleName;

    public SimpleStyleNameResolver(final String styleName) {
        this.styleName = styleName;
    }

    @Override
    public String resolveStyleNameFor(final T value) {
        // The value is ignored, so every item, including null, gets the same style name.
        return styleName;
    }

}
