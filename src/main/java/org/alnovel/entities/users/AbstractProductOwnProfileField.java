/*
 * Mapped superclass that adds two non-null flags to a per-product profile field: whether the field
 * is enabled, and whether it can be edited during registration. It has no table of its own; each
 * entity subclass maps both columns into its own table, and both flags start false on new
 * instances.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Defines, per product, the access to own profile fields
 */
@MappedSuperclass
public abstract class AbstractProductOwnProfileField extends AbstractProductProfileField {

    private static final long serialVersionUID = -8033072829187121616L;

    @Basic
    @Column(name = "editable_at_registration", nullable = false)
    private boolean editableAtRegistration;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    public boolean isEditableAtRegistration() {
        return editableAtRegistration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEditableAtRegistration(final boolean editableAtRegistration) {
        this.editableAtRegistration = editableAtRegistration;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
