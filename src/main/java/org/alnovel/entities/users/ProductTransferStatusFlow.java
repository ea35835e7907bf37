/*
 * Links a product to one transfer status flow, with a flag for whether the flow is visible and
 * another for whether it is editable. The network comes from the product, which must be set before
 * getNetwork.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.system.Network;

/**
 * The access a product gives to a transfer status flow
 */
@Entity
@Table(name = "products_transfer_status_flows")
public class ProductTransferStatusFlow extends BaseEntity {

    private static final long serialVersionUID = -6593170884707461836L;

    /**
     * Both flags are primitives over non-nullable columns and are stored separately. This class
     * accepts editable true while visible is false.
     */
    @Basic
    @Column(name = "editable", nullable = false)
    private boolean editable;

    /**
     * The status flow these flags govern, stored in flow_id.
     */
    @ManyToOne
    @JoinColumn(name = "flow_id")
    private TransferStatusFlow flow;

    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    @Basic
    @Column(name = "visible", nullable = false)
    private boolean visible;

    public boolean isEditable() {
        return editable;
    }

    public TransferStatusFlow getFlow() {
        return flow;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setFlow(final TransferStatusFlow flow) {
        this.flow = flow;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Override
    public Network getNetwork() {
        // Reads only the product, so a missing product fails here even when a flow is set.
        return getProduct().getNetwork();
    }
}
