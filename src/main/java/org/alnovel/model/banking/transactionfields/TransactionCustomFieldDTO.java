/*
 * Extends the generic custom field DTO with a hideInForm flag, stored behind HIDE_IN_FORM.
 */
package org.alnovel.model.banking.transactionfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * Data transfer object for transaction custom field.
 */
public class TransactionCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, TransactionCustomFieldDTO> HIDE_IN_FORM = new BasicProperty<Boolean, TransactionCustomFieldDTO>("hideInForm", Boolean.class, TransactionCustomFieldDTO.class, false);

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException.
     */
    public boolean isHideInForm() {
        return get(HIDE_IN_FORM);
    }

    public void setHideInForm(final boolean hideInForm) {
        set(HIDE_IN_FORM, hideInForm);
    }
}
