/*
 * Adds an enable flag to the inherited token actions. It is stored as MY rows in the single
 * products_token_types table of ProductTokenType.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access a product gives to own tokens of a type
 */
@Entity
@DiscriminatorValue("MY")
public class ProductMyTokenType extends ProductTokenType {

    private static final long serialVersionUID = -1839405857886529026L;

    /**
     * Primitive field, so the flag is false until set and never null in the column.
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
