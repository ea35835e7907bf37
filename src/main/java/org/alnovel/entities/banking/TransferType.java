/*
 * Abstract JPA root of all transfer types, stored together in "transfer_types" with the kind
 * written to the "subclass" discriminator, which nature reads back. A type links a source and a
 * destination account type. Network, currency and the system/user checks are all derived from
 * those two links. It owns the join tables for its initial statuses and status flows. The
 * transferFees and transferFilters sets are inverse sides, maintained from
 * TransferFee.originalTransferType and TransferFilter.transferTypes. Whether a type is enabled is
 * left to each subclass.
 */
package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A type of transfer, from one account type to another
 */
@Entity
@Cacheable(true)
@Table(name = "transfer_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class TransferType extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = 8118375611062272043L;

    /**
     * Optional link stored in d_rate_creation_value_id. Its accessors are getdRateCreationValue
     * and setdRateCreationValue, which keep the field's lowercase first letter.
     */
    @ManyToOne
    @JoinColumn(name = "d_rate_creation_value_id")
    private DRateCreationValueForTransferType dRateCreationValue;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "direction")
    private TransferTypeDirection direction;

    /**
     * Large-object columns such as this one and valueForEmptyDescription have no normal length
     * limit.
     */
    @Basic
    @Lob
    @Column(name = "display_template")
    private String displayTemplate;

    /**
     * Drives getNetwork, getCurrency, isFromSystem and isFromUser. getNetwork also requires it to
     * be set.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "from_account_type_id")
    private AccountType from;

    @Basic
    @Column(name = "ignore_account_limits", nullable = false)
    private boolean ignoreAccountLimits;

    /**
     * Owning side, so changes to this set write transfer_types_initial_statuses.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_initial_statuses", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "transfer_status_id"))
    private Set<TransferStatus> initialStatuses = new HashSet<TransferStatus>();

    /**
     * A read-only mirror of the discriminator, filled only on load and null on a type that has not
     * yet been read back.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private TransferTypeNature nature;

    @Basic
    @Column(name = "notify_payment_received", nullable = false)
    private boolean notifyPaymentReceived;

    @Basic
    @Column(name = "requires_description", nullable = false)
    private boolean requiresDescription;

    /**
     * Owning side of transfer_types_status_flows. These are the flows that the transfer status
     * entries are keyed by.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_status_flows", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "transfer_status_flow_id"))
    private Set<TransferStatusFlow> statusFlows = new HashSet<TransferStatusFlow>();

    @ManyToOne
    @JoinColumn(name = "to_account_type_id")
    private AccountType to;

    /**
     * Inverse side; a fee is added to a type through TransferFee.setOriginalTransferType.
     */
    @OneToMany(mappedBy = "originalTransferType")
    private Set<TransferFee> transferFees = new HashSet<TransferFee>();

    /**
     * Inverse side; changes are made through a filter's getTransferTypes set.
     */
    @ManyToMany(mappedBy = "transferTypes")
    private Set<TransferFilter> transferFilters = new HashSet<TransferFilter>();

    @Basic
    @Lob
    @Column(name = "value_for_empty_description")
    private String valueForEmptyDescription;

    public TransferTypeDirection getDirection() {
        return direction;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public AccountType getFrom() {
        return from;
    }

    public boolean isIgnoreAccountLimits() {
        return ignoreAccountLimits;
    }

    public Set<TransferStatus> getInitialStatuses() {
        return initialStatuses;
    }

    public TransferTypeNature getNature() {
        return nature;
    }

    public boolean isNotifyPaymentReceived() {
        return notifyPaymentReceived;
    }

    public boolean isRequiresDescription() {
        return requiresDescription;
    }

    public Set<TransferStatusFlow> getStatusFlows() {
        return statusFlows;
    }

    public AccountType getTo() {
        return to;
    }

    public Set<TransferFee> getTransferFees() {
        return transferFees;
    }

    public Set<TransferFilter> getTransferFilters() {
        return transferFilters;
    }

    public String getValueForEmptyDescription() {
        return valueForEmptyDescription;
    }

    public void setDirection(final TransferTypeDirection direction) {
        this.direction = direction;
    }

    public void setDisplayTemplate(final String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public void setFrom(final AccountType from) {
        this.from = from;
    }

    public void setIgnoreAccountLimits(final boolean ignoreAccountLimits) {
        this.ignoreAccountLimits = ignoreAccountLimits;
    }

    public void setInitialStatuses(final Set<TransferStatus> initialStatuses) {
        this.initialStatuses = initialStatuses;
    }

    public void setNotifyPaymentReceived(final boolean notifyPaymentReceived) {
        this.notifyPaymentReceived = notifyPaymentReceived;
    }

    public void setRequiresDescription(final boolean requiresDescription) {
        this.requiresDescription = requiresDescription;
    }

    public void setStatusFlows(final Set<TransferStatusFlow> statusFlows) {
        this.statusFlows = statusFlows;
    }

    public void setTo(final AccountType to) {
        this.to = to;
    }

    public void setTransferFees(final Set<TransferFee> transferFees) {
        this.transferFees = transferFees;
    }

    public void setTransferFilters(final Set<TransferFilter> transferFilters) {
        this.transferFilters = transferFilters;
    }

    public void setValueForEmptyDescription(final String valueForEmptyDescription) {
        this.valueForEmptyDescription = valueForEmptyDescription;
    }

    @Override
    public Network getNetwork() {
        // Throws when no source account type is set, while getCurrency returns null in that case.
        return getFrom().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        return getFrom() == null ? null : getFrom().getCurrency();
    }

    /**
     * Returns whether transfers of this type can currently be performed
     */
    public abstract boolean isEnabled();

    /**
     * Returns whether transfers of this type are paid from a system account
     */
    public boolean isFromSystem() {
        // With a null source, both this method and isFromUser return false.
        return getFrom() instanceof SystemAccountType;
    }

    /**
     * Returns whether transfers of this type are paid from a user account
     */
    public boolean isFromUser() {
        return getFrom() instanceof UserAccountType;
    }

    /**
     * Returns whether transfers of this type go to a system account
     */
    public boolean isToSystem() {
        return getTo() instanceof SystemAccountType;
    }

    /**
     * Returns whether transfers of this type go to a user account
     */
    public boolean isToUser() {
        // With a null destination, both this method and isToSystem return false.
        return getTo() instanceof UserAccountType;
    }

    public DRateCreationValueForTransferType getdRateCreationValue() {
        return dRateCreationValue;
    }

    public void setdRateCreationValue(final DRateCreationValueForTransferType dRateCreationValue) {
        this.dRateCreationValue = dRateCreationValue;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSFER_TYPES;
    }
}
