/*
 * Access a product gives over a user's own records of a type. It is stored as MY rows of
 * products_records_types, with one enabled flag on top of the inherited flags.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access a product gives to own records of a type
 */
@Entity
@DiscriminatorValue("MY")
public class ProductMyRecordType extends ProductRecordType {

    private static final long serialVersionUID = -1681410992606117024L;

    /**
     * Defaults to false on a new instance, which the non-nullable column then stores as is.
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
