/*
 * A Payment subclass stored under the ORDER_PAYMENT discriminator that reports that nature and can
 * link to one marketplace order.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.marketplace.Order;
import org.alnovel.model.banking.transactions.TransactionNature;

@Entity
@DiscriminatorValue("ORDER_PAYMENT")
public class OrderPayment extends Payment {
    
    /**
     * This link is separate from any order link on an OrderAmountReservation and is set on its
     * own.
     */
    @ManyToOne
    @JoinColumn(name = "order_id")
    private Order order;

    @Override
    public TransactionNature getNature() {
        return TransactionNature.ORDER_PAYMENT;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

}
