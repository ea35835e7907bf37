package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access a product gives to an advertisement custom field of the own advertisements
 */
@Entity
@DiscriminatorValue("MY")
public class ProductMyAdField extends ProductAdField {

    private static final long serialVersionUID = -6336383940397854078L;

    /**
     * Stored in column "enable", not "enabled" as in ProductMyContactField and
     * ProductMyRecordType. Use this exact column name in native queries and schema changes.
     */
    @Basic
    @Column(name = "enable", nullable = false)
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }
}
