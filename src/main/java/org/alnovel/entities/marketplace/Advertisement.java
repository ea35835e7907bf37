/*
 * Maps a simple advertisement in the shared ads table under the ADVERTISEMENT subclass value.
 * Unlike a web shop product, its stock is a stored yes/no flag rather than computed from stock
 * type and quantity.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * A simple advertisement
 */
@Entity
@DiscriminatorValue("ADVERTISEMENT")
public class Advertisement extends BasicAd {

    private static final long serialVersionUID = -3442366810519163809L;

    @Basic
    @Column(name = "in_stock", nullable = false)
    private boolean inStock;

    @Override
    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(final boolean inStock) {
        this.inStock = inStock;
    }

    @Override
    public AdType getDiscriminator() {
        return AdType.ADVERTISEMENT;
    }
}
