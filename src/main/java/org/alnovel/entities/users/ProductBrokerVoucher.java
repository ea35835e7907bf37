package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access a broker product gives to vouchers of brokered users
 */
@Entity
@DiscriminatorValue("BROKER")
public class ProductBrokerVoucher extends ProductUserVoucher {

    /**
     * Adds no columns; only the BROKER discriminator sets these rows apart from other
     * ProductUserVoucher rows.
     */
    private static final long serialVersionUID = -5601728887739898804L;
}
