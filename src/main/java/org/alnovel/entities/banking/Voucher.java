/*
 * Maps one row of the vouchers table: a token belonging to a voucher pack, with its status,
 * printing, expiration and redemption data. Configuration, currency, network, type, amount and the
 * default expiration date are not stored on the voucher but read through its pack. The pack must
 * therefore be set before those getters run, or they throw a NullPointerException. A redemption is
 * kept as a payment plus the users involved, and the redeem date is taken from that payment.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * A Voucher
 * 
 */
@Entity
@Table(name = "vouchers", indexes = { @Index(name = "ix_vouchers_token", columnList = "token", unique = true) })
public class Voucher extends BaseEntity implements HasCurrency {

    // Properties
    @ManyToOne
    @JoinColumn(name = "pack_id", nullable = false)
    private VoucherPack pack;
    // The unique index ix_vouchers_token means no two stored vouchers can share a token, so a
    // token lookup finds at most one voucher.
    @Basic
    @Column(name = "token", nullable = false)
    private String token;
    // Stored as the enum constant name, so renaming a VoucherStatus constant means existing rows
    // no longer match it.
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private VoucherStatus status;
    // Nullable column; while it is null, getRedeemDate returns null as well.
    @ManyToOne
    @JoinColumn(name = "redeem_id")
    private Payment redeem;
    @ManyToOne
    @JoinColumn(name = "redeemer_id")
    private User redeemer;
    @ManyToOne
    @JoinColumn(name = "redeem_by_id")
    private BasicUser redeemBy;
    @Basic
    @Column(name = "printed", nullable = false)
    private boolean printed;
    @Basic
    @Column(name = "expiration_notified", nullable = false)
    private boolean expirationNotified;
    // Null means no custom date: getExpirationDate then falls back to the pack's date, and
    // hasCustomExpirationDate returns false.
    @Basic
    @Column(name = "expiration_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date expirationDate;
    @Basic
    @Column(name = "expiration_date_comments")
    @Lob
    private String expirationDateComments;
    // Inverse side of VoucherAmountReservation.voucher, which holds the join column, so replacing
    // this set alone does not change what is persisted.
    @OneToMany(mappedBy = "voucher")
    private Set<VoucherAmountReservation> amountDereservations;

    // Exposes the set as a single reservation through CollectionHelper.first.
    public VoucherAmountReservation getAmountDereservation() {
        return CollectionHelper.first(amountDereservations);
    }

    public VoucherConfiguration getConfiguration() {
        return getPack().getConfiguration();
    }

    @Override
    public Currency getCurrency() {
        return getPack().getCurrency();
    }

    // Returns null when either the currency or the pack amount is missing. For example, a currency
    // plus a pack amount of 10 gives a CurrencyAmount of 10 in that currency.
    public CurrencyAmount getCurrencyAmount() {
        Currency currency = getCurrency();
        BigDecimal amount = getPack().getAmount();
        return currency == null || amount == null ? null : new CurrencyAmount(currency, amount);
    }

    public Date getExpirationDate() {
        return expirationDate == null ? getPack().getExpirationDate() : expirationDate;
    }

    public String getExpirationDateComments() {
        return expirationDateComments;
    }

    @Override
    public Network getNetwork() {
        return getPack().getNetwork();
    }

    public VoucherPack getPack() {
        return pack;
    }

    public Payment getRedeem() {
        return redeem;
    }

    public BasicUser getRedeemBy() {
        return redeemBy;
    }

    // Derived from the redeem payment rather than stored, so it always matches that payment's
    // date.
    public Date getRedeemDate() {
        return redeem == null ? null : redeem.getDate();
    }

    public User getRedeemer() {
        return redeemer;
    }

    public VoucherStatus getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public VoucherType getType() {
        return getPack().getType();
    }

    public boolean hasCustomExpirationDate() {
        return expirationDate != null;
    }

    public boolean isExpirationNotified() {
        return expirationNotified;
    }

    public boolean isPrinted() {
        return printed;
    }

    // Replaces the whole set with one built from the single reservation by CollectionHelper.asSet.
    public void setAmountDereservation(VoucherAmountReservation amountDereservation) {
        amountDereservations = CollectionHelper.asSet(amountDereservation);
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationDateComments(String expirationDateComments) {
        this.expirationDateComments = expirationDateComments;
    }

    public void setExpirationNotified(boolean expirationNotified) {
        this.expirationNotified = expirationNotified;
    }

    public void setPack(VoucherPack pack) {
        this.pack = pack;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }

    public void setRedeem(Payment redeem) {
        this.redeem = redeem;
    }

    public void setRedeemBy(BasicUser redeemBy) {
        this.redeemBy = redeemBy;
    }

    public void setRedeemer(User redeemer) {
        this.redeemer = redeemer;
    }

    public void setStatus(VoucherStatus status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
