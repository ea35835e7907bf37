/*
 * Per-product access to the user's own contact custom fields, kept in its own table and marked
 * cacheable. It adds only an enabled flag to what AbstractProductContactField maps.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Defines, per product, the access to own contact custom fields
 */
@Entity
@Cacheable(true)
@Table(name = "products_my_contact_fields")
public class ProductMyContactField extends AbstractProductContactField {

    private static final long serialVersionUID = 7104878353951656879L;

    /**
     * Not nullable and held as a primitive, so a fresh row is disabled unless set to true before
     * saving.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
