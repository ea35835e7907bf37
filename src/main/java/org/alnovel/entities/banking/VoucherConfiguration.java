/*
 * Holds cacheable, per-currency voucher settings that vouchers reach through their pack. These
 * cover the transfer types for buying and redeeming, whether the token is shown as a QR code or as
 * plain text, the token mask, and how many days before expiration to notify. The network is not
 * stored but derived from the currency. Removing a configuration cascades to its product vouchers,
 * while product access is owned by the AdminProduct side.
 */
package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.ProductVoucher;

/**
 * Configuration of a voucher
 * 
 */
@Entity
@Table(name = "voucher_configurations")
@Cacheable(true)
public class VoucherConfiguration extends ConfigurationEntity implements HasCurrency {
    // Properties
    @ManyToOne
    @JoinColumn(name = "currency_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Currency currency;

    @ManyToOne
    @JoinColumn(name = "redeem_type_id", nullable = false)
    private PaymentTransferType redeemType;

    @ManyToOne
    @JoinColumn(name = "buy_type_id", nullable = false)
    private PaymentTransferType buyType;

    @Basic
    @Column(name = "show_qr_code", nullable = false)
    private boolean showQrCode;

    @Basic
    @Column(name = "show_plain_token", nullable = false)
    private boolean showPlainToken;

    /**
     * Nullable Integer, unlike the boolean flags, so callers must handle null before unboxing it.
     */
    @Basic
    @Column(name = "days_before_expiration_to_notify")
    private Integer daysBeforeExpirationToNotify;

    @Basic
    @Column(name = "mask", nullable = false)
    private String mask;

    /**
     * Inverse side of AdminProduct.accessibleVoucherConfigurations. Changes persist only from the
     * AdminProduct side, and no accessor is declared here.
     */
    @ManyToMany(mappedBy = "accessibleVoucherConfigurations")
    private Set<AdminProduct> accessibleOnProducts;

    /**
     * Removing this configuration through JPA also removes every ProductVoucher that references
     * it.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.REMOVE)
    private Set<ProductVoucher> productVouchers;

    public PaymentTransferType getBuyType() {
        return buyType;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    public Integer getDaysBeforeExpirationToNotify() {
        return daysBeforeExpirationToNotify;
    }

    public String getMask() {
        return mask;
    }

    @Override
    public Network getNetwork() {
        // Reaches the network through the currency, which the non-null currency_id column requires
        // to be present.
        return getCurrency().getNetwork();
    }

    public PaymentTransferType getRedeemType() {
        return redeemType;
    }

    public boolean isShowPlainToken() {
        return showPlainToken;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }

    public void setBuyType(PaymentTransferType buyType) {
        this.buyType = buyType;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setDaysBeforeExpirationToNotify(Integer daysBeforeExpirationToNotify) {
        this.daysBeforeExpirationToNotify = daysBeforeExpirationToNotify;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setRedeemType(PaymentTransferType redeemType) {
        this.redeemType = redeemType;
    }

    public void setShowPlainToken(boolean showPlainToken) {
        this.showPlainToken = showPlainToken;
    }

    public void setShowQrCode(boolean showQrCode) {
        this.showQrCode = showQrCode;
    }
}
