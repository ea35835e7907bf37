/*
 * Configuration entity for a fee attached to transfers of one original transfer type. That type
 * lists its fees through the originalTransferType column. The fee stores a charge mode and amount,
 * an optional custom script with its parameters, optional bounds on the transfer amount, and who
 * pays and receives the fee, with optional specific users. It also holds source and destination
 * group sets and the transfer type used for the generated fee transfer. Network and currency are
 * not stored; both come from the original transfer type.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A fee charged over transfers of a given type
 */
@Entity
@Table(name = "transfer_fees")
public class TransferFee extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = 2642108125996775541L;

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "charge_mode")
    private TransferFeeChargeMode chargeMode;

    @ManyToOne
    @JoinColumn(name = "custom_script_id")
    private CustomScript customScript;

    /**
     * Stored as a large object, so its length is not limited by a normal column size.
     */
    @Basic
    @Lob
    @Column(name = "custom_script_parameters")
    private String customScriptParameters;

    /**
     * This column and the other boolean columns are declared not null. Primitive booleans start as
     * false on a new instance, so an unset flag is stored as false.
     */
    @Basic
    @Column(name = "deduct_amount", nullable = false)
    private boolean deductAmount;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    /**
     * This side owns the transfer_fees_from_groups join table, so changes to this set are
     * persisted. toGroups works the same way with its own table.
     */
    @ManyToMany
    @JoinTable(name = "transfer_fees_from_groups", joinColumns = @JoinColumn(name = "transfer_fee_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> fromGroups = new HashSet<BasicGroup>();

    @ManyToOne
    @JoinColumn(name = "generated_transfer_type_id")
    private GeneratedTransferType generatedTransferType;

    /**
     * Both bounds are nullable BigDecimal columns, so either can be absent.
     */
    @Basic
    @Column(name = "higher_than_amount_value")
    @CurrencyScale
    private BigDecimal higherThanAmountValue;

    @Basic
    @Column(name = "lower_than_amount_value")
    @CurrencyScale
    private BigDecimal lowerThanAmountValue;

    /**
     * The owning side of TransferType.transferFees. Setting this is what attaches the fee to a
     * type, and getNetwork relies on it being present.
     */
    @ManyToOne
    @JoinColumn(name = "original_transfer_type_id")
    private TransferType originalTransferType;

    @Basic
    @Column(name = "other_currency", nullable = false)
    private boolean otherCurrency;

    /**
     * New instances start with SOURCE as payer and SYSTEM as receiver. Because JPA sets the field
     * when loading, a stored null column loads as null, not as these defaults.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "payer")
    private TransferFeeSubject payer = TransferFeeSubject.SOURCE;

    @ManyToOne
    @JoinColumn(name = "payer_user_id")
    private User payerUser;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "receiver")
    private TransferFeeSubject receiver = TransferFeeSubject.SYSTEM;

    @ManyToOne
    @JoinColumn(name = "receiver_user_id")
    private User receiverUser;

    @ManyToMany
    @JoinTable(name = "transfer_fees_to_groups", joinColumns = @JoinColumn(name = "transfer_fee_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> toGroups = new HashSet<BasicGroup>();

    public BigDecimal getAmount() {
        return amount;
    }

    public TransferFeeChargeMode getChargeMode() {
        return chargeMode;
    }

    public CustomScript getCustomScript() {
        return customScript;
    }

    public String getCustomScriptParameters() {
        return customScriptParameters;
    }

    public boolean isDeductAmount() {
        return deductAmount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Set<BasicGroup> getFromGroups() {
        return fromGroups;
    }

    public GeneratedTransferType getGeneratedTransferType() {
        return generatedTransferType;
    }

    public BigDecimal getHigherThanAmountValue() {
        return higherThanAmountValue;
    }

    public BigDecimal getLowerThanAmountValue() {
        return lowerThanAmountValue;
    }

    public TransferType getOriginalTransferType() {
        return originalTransferType;
    }

    public boolean isOtherCurrency() {
        return otherCurrency;
    }

    public TransferFeeSubject getPayer() {
        return payer;
    }

    public User getPayerUser() {
        return payerUser;
    }

    public TransferFeeSubject getReceiver() {
        return receiver;
    }

    public User getReceiverUser() {
        return receiverUser;
    }

    public Set<BasicGroup> getToGroups() {
        return toGroups;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setChargeMode(final TransferFeeChargeMode chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setCustomScript(final CustomScript customScript) {
        this.customScript = customScript;
    }

    public void setCustomScriptParameters(final String customScriptParameters) {
        this.customScriptParameters = customScriptParameters;
    }

    public void setDeductAmount(final boolean deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFromGroups(final Set<BasicGroup> fromGroups) {
        this.fromGroups = fromGroups;
    }

    public void setGeneratedTransferType(final GeneratedTransferType generatedTransferType) {
        this.generatedTransferType = generatedTransferType;
    }

    public void setHigherThanAmountValue(final BigDecimal higherThanAmountValue) {
        this.higherThanAmountValue = higherThanAmountValue;
    }

    public void setLowerThanAmountValue(final BigDecimal lowerThanAmountValue) {
        this.lowerThanAmountValue = lowerThanAmountValue;
    }

    public void setOriginalTransferType(final TransferType originalTransferType) {
        this.originalTransferType = originalTransferType;
    }

    public void setOtherCurrency(final boolean otherCurrency) {
        this.otherCurrency = otherCurrency;
    }

    public void setPayer(final TransferFeeSubject payer) {
        this.payer = payer;
    }

    public void setPayerUser(final User payerUser) {
        this.payerUser = payerUser;
    }

    public void setReceiver(final TransferFeeSubject receiver) {
        this.receiver = receiver;
    }

    public void setReceiverUser(final User receiverUser) {
        this.receiverUser = receiverUser;
    }

    public void setToGroups(final Set<BasicGroup> toGroups) {
        this.toGroups = toGroups;
    }

    @Override
    public Network getNetwork() {
        // Goes through the original transfer type to its source account type's network. It throws
        // when no original type is set, while getCurrency returns null in that case.
        return getOriginalTransferType().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        return getOriginalTransferType() == null ? null : getOriginalTransferType().getCurrency();
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSFER_FEES;
    }
}
