/*
 * Abstract configuration of an account type. All subclasses share one account_types table and are
 * told apart by the subclass discriminator column. It ties a currency to the transfer types
 * leaving from and arriving at its accounts, to its transfer filters, and to two sets of
 * transaction custom fields (one for lists, one for searches), each kept in its own join table.
 * Subclasses supply the limit type, the network is reached through the currency, and translations
 * are grouped under ACCOUNT_TYPES.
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A type of account, which defines the currency and the transfer types from and to its accounts
 */
@Entity
@Cacheable(true)
@Table(name = "account_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class AccountType extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = 2626140329523468257L;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    /**
     * Owning side of a many-to-many stored in account_types_custom_fields_for_list, keyed by
     * account_type_id and field_id. The search set below follows the same pattern in its own
     * table.
     */
    @ManyToMany
    @JoinTable(name = "account_types_custom_fields_for_list", joinColumns = @JoinColumn(name = "account_type_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<TransactionCustomField> customFieldsForList = new HashSet<TransactionCustomField>();

    @ManyToMany
    @JoinTable(name = "account_types_custom_fields_for_search", joinColumns = @JoinColumn(name = "account_type_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<TransactionCustomField> customFieldsForSearch = new HashSet<TransactionCustomField>();

    /**
     * Inverse side of TransferType.from, holding the transfer types whose source is this account
     * type. Editing this set does not change TransferType.from.
     */
    @OneToMany(mappedBy = "from")
    private Set<TransferType> fromTransferTypes = new HashSet<TransferType>();

    @Basic
    @Column(name = "maturity_freeze", nullable = false)
    private boolean maturityFreeze;

    /**
     * Maps the discriminator column read-only (insertable and updatable are false), so the value
     * is filled only when the row is loaded. JPA writes the column from the subclass
     * discriminator, and no setter exists.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private AccountTypeNature nature;

    /**
     * Inverse side of TransferType.to, holding the transfer types whose destination is this
     * account type.
     */
    @OneToMany(mappedBy = "to")
    private Set<TransferType> toTransferTypes = new HashSet<TransferType>();

    /**
     * Inverse side of TransferFilter.accountType.
     */
    @OneToMany(mappedBy = "accountType")
    private Set<TransferFilter> transferFilters = new HashSet<TransferFilter>();

    public Currency getCurrency() {
        return currency;
    }

    public Set<TransactionCustomField> getCustomFieldsForList() {
        return customFieldsForList;
    }

    public Set<TransactionCustomField> getCustomFieldsForSearch() {
        return customFieldsForSearch;
    }

    public Set<TransferType> getFromTransferTypes() {
        return fromTransferTypes;
    }

    public boolean isMaturityFreeze() {
        return maturityFreeze;
    }

    public AccountTypeNature getNature() {
        return nature;
    }

    public Set<TransferType> getToTransferTypes() {
        return toTransferTypes;
    }

    public Set<TransferFilter> getTransferFilters() {
        return transferFilters;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setCustomFieldsForList(final Set<TransactionCustomField> customFieldsForList) {
        this.customFieldsForList = customFieldsForList;
    }

    public void setCustomFieldsForSearch(final Set<TransactionCustomField> customFieldsForSearch) {
        this.customFieldsForSearch = customFieldsForSearch;
    }

    public void setFromTransferTypes(final Set<TransferType> fromTransferTypes) {
        this.fromTransferTypes = fromTransferTypes;
    }

    public void setMaturityFreeze(final boolean maturityFreeze) {
        this.maturityFreeze = maturityFreeze;
    }

    public void setToTransferTypes(final Set<TransferType> toTransferTypes) {
        this.toTransferTypes = toTransferTypes;
    }

    public void setTransferFilters(final Set<TransferFilter> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * Requires the currency to be set, since it is dereferenced without a null check.
     */
    @Override
    public Network getNetwork() {
        return getCurrency().getNetwork();
    }

    /**
     * Returns whether accounts of this type have a limit for negative balances
     */
    public abstract AccountTypeLimitType getLimitType();

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.ACCOUNT_TYPES;
    }
}
