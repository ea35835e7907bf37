/*
 * Accepts a trimmed value that fits the configured mask, either as already masked or as raw
 * characters the mask can be applied to.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.StringHelper;

/**
 * Validates a masked property value
 */
public class MaskValueValidation extends BasePropertyValidation {

    private String mask;

    MaskValueValidation(final String mask) {
        this.mask = mask;
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        String val = StringHelper.trimToNull(value);
        // Null or blank values pass.
        if (val == null) {
            return true;
        }
        // A raw value is tried only when its length equals the mask's unmasked length. It is then
        // masked and checked again.
        if (!MaskHelper.isValidMaskedValue(mask, val)) {
            if (MaskHelper.getUnmaskedValueLength(mask) != val.length()) {
                return false;
            }
            val = MaskHelper.applyMask(mask, val);
            if (!MaskHelper.isValidMaskedValue(mask, val)) {
                return false;
            }
        }
        return true;
    }
}
