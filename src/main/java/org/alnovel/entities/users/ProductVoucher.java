/*
 * Abstract root of a single-table hierarchy in products_vouchers, whose subclass column (up to 50
 * characters) tells member and other kinds apart. Each row ties a product to a voucher
 * configuration with buy and redeem flags. Subclasses add more flags to the same table, and the
 * network is always taken from the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.system.Network;

/**
 * The access a product gives to vouchers of a configuration
 */
@Entity
@Table(name = "products_vouchers")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class ProductVoucher extends BaseEntity {

    private static final long serialVersionUID = -6302672666670223451L;

    @Basic
    @Column(name = "buy", nullable = false)
    private boolean buy;

    /**
     * The voucher configuration the flags apply to, stored in configuration_id. getNetwork does
     * not use it.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private VoucherConfiguration configuration;

    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    @Basic
    @Column(name = "redeem", nullable = false)
    private boolean redeem;

    public boolean isBuy() {
        return buy;
    }

    public VoucherConfiguration getConfiguration() {
        return configuration;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isRedeem() {
        return redeem;
    }

    public void setBuy(final boolean buy) {
        this.buy = buy;
    }

    public void setConfiguration(final VoucherConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setRedeem(final boolean redeem) {
        this.redeem = redeem;
    }

    @Override
    public Network getNetwork() {
        // Shared by every subclass in this hierarchy. A null product throws a
        // NullPointerException.
        return getProduct().getNetwork();
    }
}
