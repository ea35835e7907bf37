/*
 * Delivery address attached to an order, stored in its own table with the address columns it takes
 * from Address. It has no network of its own and borrows the one of the order that owns it.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.Entity;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Address;

/**
 * The delivery address of an order
 */
@Entity
@Table(name = "ad_order_addresses")
public class OrderAddress extends Address {

    private static final long serialVersionUID = 7991404809036458796L;

    @OneToOne(mappedBy = "deliveryAddress")
    private Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

    @Override
    public Network getNetwork() {
        // An address not yet linked to an order has a null order, so this call throws
        // NullPointerException.
        return getOrder().getNetwork();
    }
}
