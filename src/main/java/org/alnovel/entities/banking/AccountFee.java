/*
 * JPA entity for the account_fees table that holds the settings of a charge attached to one user
 * account type: charge mode, balance handling, payment direction, generated transfer type, amount,
 * free base and an optional custom script with its parameters. Currency and network are not stored
 * here but read through the owning account type. The run mode sorts each fee as manual or
 * scheduled, and the recurrence, day of month, day of week and hour fields hold the timing values.
 * Linked member products and log rows are mapped only as inverse sides, so their foreign keys live
 * in those other entities.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.utils.WeekDay;

/**
 * Cacheable(true) allows the JPA provider to keep instances in its shared second-level cache.
 */
@Entity
@Table(name = "account_fees")
@Cacheable(true)
public class AccountFee extends ConfigurationEntity implements HasCurrency {
    
    /**
     * Fixes the serialized form of the class so it does not depend on the compiler-computed
     * default.
     */
    static final long serialVersionUID = -4968304936310180204L;

    /**
     * The join column is non-null, so an account type must be set before the fee is persisted;
     * getCurrency and getNetwork both read through this reference.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private UserAccountType accountType;

    /**
     * New instances start enabled unless setEnabled(false) is called, and the column cannot hold
     * null.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled = true;

    @Basic
    @Column(name = "enabled_since")
    @Temporal(TemporalType.TIMESTAMP)
    private Date enabledSince;

    /**
     * With updatable = false, the provider writes this column only on insert, so a later change to
     * the field is left out of any UPDATE statement.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "charge_mode", nullable = false, updatable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private AccountFeeChargeMode chargeMode;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "balance_handling", nullable = false)
    private AccountFeeBalanceHandling balanceHandling;
    
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "payment_direction", nullable = false)
    private AccountFeePaymentDirection paymentDirection;

    @ManyToOne
    @JoinColumn(name = "transfer_type_id", nullable = false)
    private GeneratedTransferType transferType;

    /**
     * Both amount and freeBase map to nullable columns, so callers must handle null values.
     */
    @Basic
    @Column(name = "amount")
    @MaxScale
    private BigDecimal amount;

    @Basic
    @Column(name = "free_base")
    @CurrencyScale
    private BigDecimal freeBase;

    @ManyToOne
    @JoinColumn(name = "custom_script_id")
    private CustomScript customScript;

    @Basic
    @Lob
    @Column(name = "custom_script_parameters")
    private String customScriptParameters;

    /**
     * This column is also insert-only; isManual and isScheduled compare against it.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "run_mode", nullable = false, updatable = false)
    private AccountFeeRunMode runMode;

    /**
     * The overrides rename the embedded TimeInterval's amount and field attributes to
     * recurrence_amount and recurrence_field, which keeps them from colliding with this entity's
     * own amount column.
     */
    @Embedded
    @AttributeOverrides({
        @AttributeOverride(name = "amount", column = @Column(name = "recurrence_amount")),
        @AttributeOverride(name = "field", column = @Column(name = "recurrence_field"))
    })
    private TimeInterval recurrence;

    /**
     * dayMonth, dayWeek and hour are nullable, so any of them may be left unset.
     */
    @Basic
    @Column(name = "day_month")
    private Integer dayMonth;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "day_week")
    private WeekDay dayWeek;

    @Basic
    @Column(name = "hour")
    private Integer hour;

    /**
     * Inverse side of the many-to-many association. MemberProduct.accountFees owns the join rows,
     * so links must be changed on that side to be saved.
     */
    @ManyToMany(mappedBy = "accountFees")
    private Set<MemberProduct> usedOnProducts;

    /**
     * Inverse side keyed by AccountFeeLog.accountFee. Replacing this set through setLogs does not
     * by itself change any log's foreign key.
     */
    @OneToMany(mappedBy = "accountFee")
    private Set<AccountFeeLog> logs;

    public UserAccountType getAccountType() {
        return accountType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public AccountFeeBalanceHandling getBalanceHandling() {
        return balanceHandling;
    }

    public AccountFeeChargeMode getChargeMode() {
        return chargeMode;
    }

    @Override
    public Currency getCurrency() {
        // Returns null rather than failing when no account type is set, for example on a fee that
        // is still being built.
        return accountType == null ? null : accountType.getCurrency();
    }

    public CustomScript getCustomScript() {
        return customScript;
    }

    public String getCustomScriptParameters() {
        return customScriptParameters;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Every fee reports the same translation type, whatever its field values are.
        return DataTranslationType.ACCOUNT_FEES;
    }

    public Integer getDayMonth() {
        return dayMonth;
    }

    public WeekDay getDayWeek() {
        return dayWeek;
    }

    public Date getEnabledSince() {
        return enabledSince;
    }

    public BigDecimal getFreeBase() {
        return freeBase;
    }

    public Integer getHour() {
        return hour;
    }

    public Set<AccountFeeLog> getLogs() {
        return logs;
    }

    @Override
    public Network getNetwork() {
        // Requires an account type; unlike getCurrency there is no null check, so a null account
        // type raises NullPointerException.
        return accountType.getNetwork();
    }

    public AccountFeePaymentDirection getPaymentDirection() {
        return paymentDirection;
    }

    public TimeInterval getRecurrence() {
        return recurrence;
    }

    public AccountFeeRunMode getRunMode() {
        return runMode;
    }

    public GeneratedTransferType getTransferType() {
        return transferType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isManual() {
        // Identity comparison on the enum constant. If runMode is null, both isManual and
        // isScheduled return false.
        if (this.runMode == AccountFeeRunMode.MANUAL) {
            return true;
        }
        return false;
    }

    public boolean isScheduled() {
        if (this.runMode == AccountFeeRunMode.SCHEDULED) {
            return true;
        }
        return false;
    }

    public void setAccountType(UserAccountType accountType) {
        this.accountType = accountType;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBalanceHandling(AccountFeeBalanceHandling balanceHandling) {
        this.balanceHandling = balanceHandling;
    }

    /**
     * On a fee that is already stored, the new value is ignored in SQL updates because the column
     * is not updatable.
     */
    public void setChargeMode(AccountFeeChargeMode chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setCustomScript(CustomScript customScript) {
        this.customScript = customScript;
    }

    public void setCustomScriptParameters(String customScriptParameters) {
        this.customScriptParameters = customScriptParameters;
    }

    public void setDayMonth(Integer dayMonth) {
        this.dayMonth = dayMonth;
    }

    public void setDayWeek(WeekDay dayWeek) {
        this.dayWeek = dayWeek;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledSince(Date enabledSince) {
        this.enabledSince = enabledSince;
    }

    public void setFreeBase(BigDecimal freeBase) {
        this.freeBase = freeBase;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setLogs(Set<AccountFeeLog> logs) {
        this.logs = logs;
    }

    public void setPaymentDirection(AccountFeePaymentDirection paymentDirection) {
        this.paymentDirection = paymentDirection;
    }

    public void setRecurrence(TimeInterval recurrence) {
        this.recurrence = recurrence;
    }

    /**
     * Like chargeMode, a changed run mode on a stored fee is not written back, though isManual and
     * isScheduled will reflect the in-memory value.
     */
    public void setRunMode(AccountFeeRunMode runMode) {
        this.runMode = runMode;
    }

    public void setTransferType(GeneratedTransferType transferType) {
        this.transferType = transferType;
    }

}
