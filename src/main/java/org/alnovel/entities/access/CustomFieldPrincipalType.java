/*
 * Single-table subtype of PrincipalType, stored with discriminator CUSTOM_FIELD, that ties a
 * principal type to a user custom field through a many-to-one link.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * A principal type based on a user custom field
 */
@Entity
@DiscriminatorValue("CUSTOM_FIELD")
public class CustomFieldPrincipalType extends PrincipalType {

    static final long serialVersionUID = -8347567285853943219L;

    /**
     * The join column has no not-null constraint, so the entity can be saved without a custom
     * field linked.
     */
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    public UserCustomField getCustomField() {
        return customField;
    }

    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.CUSTOM_FIELD;
    }

    /**
     * Returns true for every custom-field principal type, whatever field is linked or even if none
     * is.
     */
    @Override
    public boolean isUsedExternalPayment() {
        return true;
    }

    public void setCustomField(final UserCustomField customField) {
        this.customField = customField;
    }
}
