/*
 * Turns enum constants into translated labels through a resolver that maps each constant to a
 * message key.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * Resolves the label for enum values
 * 
 * 
 */
public class EnumLabelResolver<T extends Enum<?>> implements LabelResolver<T> {
    private String nullLabel;

    private EnumMessageKeyResolver<T> enumMessageKeyResolver;

    public EnumLabelResolver(final EnumMessageKeyResolver<T> enumMessageKeyResolver) {
        this.enumMessageKeyResolver = enumMessageKeyResolver;
        // Without a null-label key, null values get an empty label.
        nullLabel = "";
    }

    public EnumLabelResolver(final EnumMessageKeyResolver<T> enumMessageKeyResolver, final MessageKey nullLabel) {
        this.enumMessageKeyResolver = enumMessageKeyResolver;
        // The null label is translated once, when the resolver is built.
        this.nullLabel = Translation.message(nullLabel);
    }

    @Override
    public String resolveLabelFor(final T value) {
        // Null is handled here because the key resolver is never called with null.
        if (value == null) {
            return nullLabel;
        }
        return Translation.message(enumMessageKeyResolver.resolveKey(value));
    }
}
