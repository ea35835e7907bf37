package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The actions a product allows users over their own access clients of a type
 */
@Entity
@DiscriminatorValue("MY")
public class ProductMyAccessClient extends ProductAccessClient {

    /**
     * Marked MY in the subclass column; these are the rows Product.myAccessClients holds, cascaded
     * and orphan-removed from the product.
     */
    private static final long serialVersionUID = 7043922739565126980L;

    /**
     * Non-null column; a new instance starts with enable false.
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
