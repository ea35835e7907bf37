/*
 * Accepts a value when ColorHelper.parse can read it as a string color; any exception, including a
 * value that is not a String, reports ValidationErrors.color().
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.utils.ColorHelper;

public class ColorValidation extends BasePropertyValidation {

    ColorValidation() {
        super(ValidationErrors.color());
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        try {
            ColorHelper.parse((String) value);
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

}
