package org.alnovel.client.ui.panels;

import org.alnovel.utils.ValidationResult;

/**
 * Indicates that the extending class represents a form that can be validated
 * 
 */
public interface IsForm {

    /**
     * Focuses the first field possible
     */
    void focusFirstField();

    /**
     * Returns if the form was modified since its creation or the last time its state was reset
     */
    boolean isModified();

    /**
     * Sets the validation result in the form
     */
    boolean setValidationResult(ValidationResult result);

}
