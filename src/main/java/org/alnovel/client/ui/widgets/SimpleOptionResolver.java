package org.alnovel.client.ui.widgets;

/**
 * Default implementation for an option resolver, assuming the raw object is to be used as option values
 * 
 */
@FunctionalInterface
public interface SimpleOptionResolver<T> extends OptionResolver<T, T> {

    /**
     * Value and option share the type T, so the raw object is used as the option value.
     */
    @Override
    public Option<T> resolveOption(T value);
}
