/*
 * Maps one row linking a member product to a custom operation, with three flags stored as non-null
 * columns. Its network is not stored in this row but taken from the linked product, so the product
 * must be set before getNetwork is called.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;

/**
 * The custom operations a member product allows
 */
@Entity
@Table(name = "products_custom_operations")
public class MemberProductCustomOperation extends BaseEntity {

    private static final long serialVersionUID = 7942111470904055207L;

    /**
     * Foreign key to the operation that the flags below configure for the product in product.
     */
    @ManyToOne
    @JoinColumn(name = "custom_operation_id")
    private CustomOperation customOperation;

    /**
     * The field is a primitive, which matches the non-null column, so a new instance starts as
     * false until it is set.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @ManyToOne
    @JoinColumn(name = "product_id")
    private MemberProduct product;

    @Basic
    @Column(name = "run", nullable = false)
    private boolean run;

    @Basic
    @Column(name = "run_on_others", nullable = false)
    private boolean runOnOthers;

    public CustomOperation getCustomOperation() {
        return customOperation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MemberProduct getProduct() {
        return product;
    }

    public boolean isRun() {
        return run;
    }

    public boolean isRunOnOthers() {
        return runOnOthers;
    }

    public void setCustomOperation(final CustomOperation customOperation) {
        this.customOperation = customOperation;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setProduct(final MemberProduct product) {
        this.product = product;
    }

    public void setRun(final boolean run) {
        this.run = run;
    }

    public void setRunOnOthers(final boolean runOnOthers) {
        this.runOnOthers = runOnOthers;
    }

    @Override
    public Network getNetwork() {
        // Delegates to the product; with a null product this throws NullPointerException, since
        // nothing else here supplies the network.
        return getProduct().getNetwork();
    }
}
