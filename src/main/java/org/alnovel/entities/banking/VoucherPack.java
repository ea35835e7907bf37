/*
 * Describes a batch of vouchers of one voucher type: the per-voucher amount and the count, the
 * users in by and buyer, the payment in buy, its dates and redeem rules, and the amount
 * reservations made for it. Network, currency and voucher configuration are not stored but read
 * through the voucher type. The total value is derived as amount times count. The redeem week days
 * are the one field whose Java form differs from its column: the getter and setter convert between
 * a WeekDay set and a comma-joined string on each call.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.vouchers.VoucherCreationType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * A pack of vouchers generated or bought together
 */
@Entity
@Table(name = "voucher_packs")
public class VoucherPack extends BaseEntity implements HasCurrency {

    private static final long serialVersionUID = 2643684809106097857L;

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    /**
     * Single reservation held in amount_reservation_id on this table, mapped independently of the
     * amountReservations set, whose link is the voucher_pack_id column on the reservation side;
     * setting one does not update the other.
     */
    @OneToOne
    @JoinColumn(name = "amount_reservation_id")
    private VoucherPackAmountReservation amountReservation;

    /**
     * Inverse side: filled on load and written only through each reservation's voucherPack field.
     */
    @OneToMany(mappedBy = "voucherPack")
    private Set<VoucherPackAmountReservation> amountReservations = new HashSet<VoucherPackAmountReservation>();

    @ManyToOne
    @JoinColumn(name = "buy_id")
    private Payment buy;

    @ManyToOne
    @JoinColumn(name = "buyer_id")
    private User buyer;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Basic
    @Column(name = "count")
    private Integer count;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * Enum stored by constant name; renaming a VoucherCreationType constant breaks existing rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "creation_type")
    private VoucherCreationType creationType;

    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    @Basic
    @Column(name = "expiration_notified", nullable = false)
    private boolean expirationNotified;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "redeem_after_date")
    private Date redeemAfterDate;

    /**
     * Raw column form of the week days; read and write it only through getRedeemOnWeekDays and
     * setRedeemOnWeekDays so stored values keep the joined-name format.
     */
    @Basic
    @Column(name = "redeem_on_week_days")
    private String redeemOnWeekDays;

    @Basic
    @Column(name = "title")
    private String title;

    @ManyToOne
    @JoinColumn(name = "type_id")
    private VoucherType type;

    public BigDecimal getAmount() {
        return amount;
    }

    public VoucherPackAmountReservation getAmountReservation() {
        return amountReservation;
    }

    public Set<VoucherPackAmountReservation> getAmountReservations() {
        return amountReservations;
    }

    public Payment getBuy() {
        return buy;
    }

    public User getBuyer() {
        return buyer;
    }

    public BasicUser getBy() {
        return by;
    }

    public Integer getCount() {
        return count;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public VoucherCreationType getCreationType() {
        return creationType;
    }

    public String getDescription() {
        return description;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public boolean isExpirationNotified() {
        return expirationNotified;
    }

    public Date getRedeemAfterDate() {
        return redeemAfterDate;
    }

    /**
     * The week days on which vouchers can be redeemed, kept in a single column as their comma-separated names
     */
    public Set<WeekDay> getRedeemOnWeekDays() {
        // Rebuilt from the stored string on every call, so the returned set is detached from this
        // pack: changing it alters nothing until it is passed back through setRedeemOnWeekDays.
        return CoercionHelper.coerceSet(WeekDay.class, StringHelper.splitTrimming(redeemOnWeekDays, ","));
    }

    public String getTitle() {
        return title;
    }

    public VoucherType getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setAmountReservation(final VoucherPackAmountReservation amountReservation) {
        this.amountReservation = amountReservation;
    }

    public void setAmountReservations(final Set<VoucherPackAmountReservation> amountReservations) {
        this.amountReservations = amountReservations;
    }

    public void setBuy(final Payment buy) {
        this.buy = buy;
    }

    public void setBuyer(final User buyer) {
        this.buyer = buyer;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreationType(final VoucherCreationType creationType) {
        this.creationType = creationType;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationNotified(final boolean expirationNotified) {
        this.expirationNotified = expirationNotified;
    }

    public void setRedeemAfterDate(final Date redeemAfterDate) {
        this.redeemAfterDate = redeemAfterDate;
    }

    public void setRedeemOnWeekDays(final Set<WeekDay> redeemOnWeekDays) {
        // Joins Enum.name() values, not toString(), in the set's iteration order, so a set of two
        // constants X and Y is stored as "X,Y". A set that CollectionHelper.isEmpty reports as
        // empty is stored as null rather than as an empty string.
        this.redeemOnWeekDays = CollectionHelper.isEmpty(redeemOnWeekDays) ? null
                : redeemOnWeekDays.stream().map(Enum::name).collect(Collectors.joining(","));
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final VoucherType type) {
        this.type = type;
    }

    @Override
    public Network getNetwork() {
        // Requires type to be set: unlike getCurrency and getConfiguration there is no null check,
        // so a pack without a type throws NullPointerException here.
        return getType().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        return getType() == null ? null : getType().getCurrency();
    }

    /**
     * Returns the voucher configuration of the vouchers in this pack
     */
    public VoucherConfiguration getConfiguration() {
        return getType() == null ? null : getType().getConfiguration();
    }

    /**
     * Returns the amount of all vouchers in this pack
     */
    public BigDecimal getTotalAmount() {
        // A null amount gives null, and a null count counts as zero. For example, amount 25.00 and
        // count 4 give 100.00, keeping the amount's scale of 2 because valueOf of an int has scale
        // 0. Amount 25.00 with a null count gives 0.00.
        return getAmount() == null ? null : getAmount().multiply(BigDecimal.valueOf(getCount() == null ? 0 : getCount()));
    }
}
