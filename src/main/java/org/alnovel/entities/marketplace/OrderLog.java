/*
 * Describes one logged event on an Order as a JPA entity stored in ad_order_logs. Each row records
 * the user who acted, a timestamp, the order, an optional status and free-text remarks. The entity
 * has no network column of its own: getNetwork reads it through the linked Order, so the order
 * must be set before the network is asked for.
 */
package org.alnovel.entities.marketplace;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

/**
 * Entity that logs any actions that occurred at an {@link Order}.
 * 
 */
@Entity
@Table(name = "ad_order_logs")
public class OrderLog extends NetworkedEntity {

    static final long serialVersionUID = 8890923026978244328L;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser by;

    /**
     * Stored as a full timestamp, so both date and time of day are kept; the column must not be
     * null when the row is written.
     */
    @Column(name = "date", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;

    @ManyToOne
    @JoinColumn(name = "order_id", nullable = false)
    private Order order;

    /**
     * Persisted as the enum constant's name rather than its ordinal, so reordering OrderStatus
     * constants does not change stored rows; a null status is allowed.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "order_status")
    private OrderStatus status;

    /**
     * Mapped as a large object so remarks are not limited to the default string column length.
     */
    @Lob
    @Column(name = "remarks")
    private String remarks;

    public BasicUser getBy() {
        return by;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Delegates to the owning order, so this throws a NullPointerException if setOrder has not
     * been called with a non-null order.
     */
    @Override
    public Network getNetwork() {
        return order.getNetwork();
    }

    public Order getOrder() {
        return order;
    }

    public String getRemarks() {
        return remarks;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }

}
