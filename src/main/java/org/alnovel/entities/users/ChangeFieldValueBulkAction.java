/*
 * Bulk action stored in bulk_actions under discriminator CHANGE_FIELD_VALUE, carrying the user
 * custom field to change and the value to write, and reporting the CHANGE_FIELD_VALUE nature.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.users.bulkactions.BulkActionNature;

/**
 * A bulk action that changes the value of a profile field
 */
@Entity
@DiscriminatorValue("CHANGE_FIELD_VALUE")
public class ChangeFieldValueBulkAction extends BulkAction {

    private static final long serialVersionUID = 6355026134130906517L;

    /**
     * Its custom_field_id column sits in the shared table and stays null on rows of other
     * subclasses.
     */
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    /**
     * Kept as plain text; no conversion to the field's type happens here.
     */
    @Basic
    @Column(name = "new_field_value")
    private String newFieldValue;

    public UserCustomField getCustomField() {
        return customField;
    }

    public String getNewFieldValue() {
        return newFieldValue;
    }

    public void setCustomField(final UserCustomField customField) {
        this.customField = customField;
    }

    public void setNewFieldValue(final String newFieldValue) {
        this.newFieldValue = newFieldValue;
    }

    @Override
    public BulkActionNature getNature() {
        return BulkActionNature.CHANGE_FIELD_VALUE;
    }
}
