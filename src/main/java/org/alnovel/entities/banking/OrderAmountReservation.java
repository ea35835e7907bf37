/*
 * An AmountReservation stored under the ORDER discriminator that can link to one marketplace order
 * through order_id.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.marketplace.Order;

@Entity
@DiscriminatorValue("ORDER")
public class OrderAmountReservation extends AmountReservation {

    /**
     * No nullable flag is set, so the order link may be empty.
     */
    @ManyToOne
    @JoinColumn(name = "order_id")
    private Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }
}
