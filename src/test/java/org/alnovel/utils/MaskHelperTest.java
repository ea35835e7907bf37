package org.alnovel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Masked values, such as the product numbers of a web shop, whose mask is optional
 */
class MaskHelperTest {

    @Test
    void maskedValues() {
        assertTrue(MaskHelper.isValidMaskedValue("@@@#", "HON1"));
        assertFalse(MaskHelper.isValidMaskedValue("@@@#", "H1"));
        // Without a mask, any value
        assertTrue(MaskHelper.isValidMaskedValue(null, "anything 1"));
        // A blank mask counts as no mask, since "H1" would fail "@@@#".
        assertTrue(MaskHelper.isValidMaskedValue(" ", "H1"));
        // A null value is invalid even without a mask.
        assertFalse(MaskHelper.isValidMaskedValue(null, null));
    }

    @Test
    void maskEndingWithLiteral() {
        // An unmasked value also gets the literal that ends the mask
        assertEquals("HON-1.", MaskHelper.applyAndValidateMask("@@@-#.", "HON1"));
    }
}
