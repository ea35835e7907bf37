/*
 * Checks that a string is a well-formed mask for MaskHelper and, when a minimum is set, that it
 * holds enough placeholders.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.StringHelper;

/**
 * Validates a custom property mask
 */
public class MaskValidation implements PropertyValidation {

    /**
     * Zero or negative disables the placeholder count check.
     */
    private final int minimumPlaceholders;

    public MaskValidation(final int minimumPlaceholders) {
        this.minimumPlaceholders = minimumPlaceholders;
    }

    /**
     * Validates a custom property mask
     */
    @Override
    public ValidationError validate(final Object propertyContainer, final Object propertyName, final Object value) {
        final String mask = (String) value;
        // Blank masks pass. The cast throws ClassCastException for non-string values.
        if (StringHelper.isBlank(mask)) {
            return null;
        }
        if (!MaskHelper.isValidMask(mask)) {
            return ValidationErrors.invalid();
        }
        if (minimumPlaceholders > 0) {
            // For example, with minimumPlaceholders 3, a valid mask with two placeholders yields
            // the min-placeholders error carrying 3.
            final int count = MaskHelper.countPlaceholders(mask);
            if (count < minimumPlaceholders) {
                return ValidationErrors.minMaskPlaceholders(minimumPlaceholders);
            }
        }
        return null;
    }
}
