package org.alnovel.utils;

/**
 * Resolves a translation key for each constant of an enum.
 */
public interface EnumMessageKeyResolver<T extends Enum<?>> {

    /**
     * Returns the key for the given value, or null when there is none
     */
    MessageKey resolveKey(T value);
}
