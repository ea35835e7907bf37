/*
 * Selects which of a range's two limits RangeValidation requires to be present.
 */
package org.alnovel.impl.utils.validation.validations;

public enum RangeOptionalType {
    BOTH_OPTIONAL, ONE_REQUIRED, BOTH_REQUIRED
}
