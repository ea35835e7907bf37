/*
 * Stores the voucher flags of the ADMIN kind of product voucher, as a row carrying the
 * discriminator value ADMIN, with no behavior beyond getters and setters.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The access an administrator product gives to vouchers
 */
@Entity
@DiscriminatorValue("ADMIN")
public class ProductAdminVoucher extends ProductVoucher {

    private static final long serialVersionUID = -2002807347645678136L;

    /**
     * All four flags are primitive, non-null columns, so a new instance saves false for each until
     * a setter runs; the entity applies no rule linking them, so for example generate can be true
     * while view is false.
     */
    @Basic
    @Column(name = "cancel", nullable = false)
    private boolean cancel;

    @Basic
    @Column(name = "change_expiration_date", nullable = false)
    private boolean changeExpirationDate;

    @Basic
    @Column(name = "generate", nullable = false)
    private boolean generate;

    @Basic
    @Column(name = "view", nullable = false)
    private boolean view;

    public boolean isCancel() {
        return cancel;
    }

    public boolean isChangeExpirationDate() {
        return changeExpirationDate;
    }

    public boolean isGenerate() {
        return generate;
    }

    public boolean isView() {
        return view;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setChangeExpirationDate(final boolean changeExpirationDate) {
        this.changeExpirationDate = changeExpirationDate;
    }

    public void setGenerate(final boolean generate) {
        this.generate = generate;
    }

    public void setView(final boolean view) {
        this.view = view;
    }
}
