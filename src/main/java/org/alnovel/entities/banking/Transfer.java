/*
 * Abstract JPA root for every kind of transfer, a balance movement between two accounts. All kinds
 * share the "transfers" table, with their kind written to the "subclass" discriminator column,
 * which the nature field also reads back. A transfer holds its amount, its source and destination
 * accounts, who made it, a parent/children chain and a chargeback link. Several values are not
 * stored but derived: network and currency come from the transfer type, and channel and custom
 * values come from the owning transaction. Custom statuses are kept in statusByFlow, one entry per
 * flow, and only getStatus and setStatus should read or write it so that each entry keeps its
 * transfer and flow set.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.RatedEntity;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfers.TransferNature;

/**
 * A transfer, the actual balance movement from one account to another
 */
@Entity
@Table(name = "transfers")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Transfer extends NetworkedEntity implements Trans, RatedEntity {

    private static final long serialVersionUID = 724558849127796049L;

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Filled on the transfer that was charged back and points to the chargeback transfer that
     * reversed it. It stays null while no chargeback exists.
     */
    @ManyToOne
    @JoinColumn(name = "charged_back_by_id")
    private ChargebackTransfer chargedBackBy;

    /**
     * Inverse side of parent. A child is linked by calling setParent on the child, and adding it
     * to this list alone is not stored.
     */
    @OneToMany(mappedBy = "parent")
    private List<Transfer> children = new ArrayList<Transfer>();

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "emission_date")
    private Date emissionDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    @ManyToOne
    @JoinColumn(name = "from_id")
    private Account from;

    /**
     * Shares the discriminator column but is neither inserted nor updated. JPA therefore only
     * fills it on load, and a newly built transfer has a null nature until it is read back.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private TransferNature nature;

    @ManyToOne
    @JoinColumn(name = "parent_id")
    private Transfer parent;

    @ManyToOne
    @JoinColumn(name = "received_by_id")
    private Operator receivedBy;

    /**
     * Keyed by each entry's flow property. Cascade ALL means entries that setStatus creates are
     * persisted, merged and removed together with this transfer.
     */
    @OneToMany(mappedBy = "transfer", cascade = CascadeType.ALL)
    @MapKey(name = "flow")
    private Map<TransferStatusFlow, TransferTransferStatusFlow> statusByFlow = new HashMap<TransferStatusFlow, TransferTransferStatusFlow>();

    @ManyToOne
    @JoinColumn(name = "to_id")
    private Account to;

    @ManyToOne
    @JoinColumn(name = "transaction_id")
    private Transaction transaction;

    @Basic
    @Column(name = "transaction_number")
    private String transactionNumber;

    @ManyToOne
    @JoinColumn(name = "type_id")
    private TransferType type;

    public BigDecimal getAmount() {
        return amount;
    }

    public BasicUser getBy() {
        return by;
    }

    public ChargebackTransfer getChargedBackBy() {
        return chargedBackBy;
    }

    public List<Transfer> getChildren() {
        return children;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public Date getEmissionDate() {
        return emissionDate;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate;
    }

    public Account getFrom() {
        return from;
    }

    public TransferNature getNature() {
        return nature;
    }

    public Transfer getParent() {
        return parent;
    }

    public Operator getReceivedBy() {
        return receivedBy;
    }

    public Map<TransferStatusFlow, TransferTransferStatusFlow> getStatusByFlow() {
        return statusByFlow;
    }

    public Account getTo() {
        return to;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public TransferType getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setChargedBackBy(final ChargebackTransfer chargedBackBy) {
        this.chargedBackBy = chargedBackBy;
    }

    public void setChildren(final List<Transfer> children) {
        this.children = children;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    @Override
    public void setEmissionDate(final Date emissionDate) {
        this.emissionDate = emissionDate;
    }

    @Override
    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFrom(final Account from) {
        this.from = from;
    }

    public void setParent(final Transfer parent) {
        this.parent = parent;
    }

    public void setReceivedBy(final Operator receivedBy) {
        this.receivedBy = receivedBy;
    }

    public void setStatusByFlow(final Map<TransferStatusFlow, TransferTransferStatusFlow> statusByFlow) {
        this.statusByFlow = statusByFlow;
    }

    public void setTo(final Account to) {
        this.to = to;
    }

    public void setTransaction(final Transaction transaction) {
        this.transaction = transaction;
    }

    public void setTransactionNumber(final String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setType(final TransferType type) {
        this.type = type;
    }

    /**
     * Resolves through the type to the network of the type's source account type. Unlike
     * getCurrency, there is no null guard here, so a transfer without a type throws.
     */
    @Override
    public Network getNetwork() {
        return getType().getNetwork();
    }

    @Override
    public Channel getChannel() {
        // Null when the transfer is not attached to a transaction.
        return getTransaction() == null ? null : getTransaction().getChannel();
    }

    @Override
    public Currency getCurrency() {
        return getType() == null ? null : getType().getCurrency();
    }

    @Override
    public Set<TransactionCustomFieldValue> getCustomValues() {
        // Returns an empty set instead of null when there is no transaction, so callers can
        // iterate without checking.
        return getTransaction() == null ? Collections.<TransactionCustomFieldValue> emptySet() : getTransaction().getCustomValues();
    }

    @Override
    public AccountLocator getDestinationAccountLocator() {
        // A new locator is built from the destination account's owner and account type on every
        // call. It is null when there is no destination account.
        return getTo() == null ? null : new AccountLocator(getTo().getOwner(), getTo().getType());
    }

    @Override
    public AccountLocator getSourceAccountLocator() {
        return getFrom() == null ? null : new AccountLocator(getFrom().getOwner(), getFrom().getType());
    }

    /**
     * Returns the kind of this transfer
     */
    public abstract TransferNature getTransferNature();

    /**
     * Returns the amount of this transfer in its currency
     */
    public CurrencyAmount getCurrencyAmount() {
        // The currency is null when there is no type, and the amount is passed exactly as stored.
        return new CurrencyAmount(getCurrency(), getAmount());
    }

    /**
     * Returns the owner of the account the amount is taken from
     */
    public InternalAccountOwner getFromOwner() {
        return getFrom() == null ? null : getFrom().getOwner();
    }

    /**
     * Returns the current status of this transfer in the given flow, or null when it has none
     */
    public TransferStatus getStatus(final TransferStatusFlow flow) {
        // Returns null both when the flow has no entry and when the entry's status itself is null.
        final TransferTransferStatusFlow current = getStatusByFlow().get(flow);
        return current == null ? null : current.getStatus();
    }

    /**
     * Returns the owner of the account the amount goes to
     */
    public InternalAccountOwner getToOwner() {
        return getTo() == null ? null : getTo().getOwner();
    }

    /**
     * Returns whether the amount is taken from a user account
     */
    public boolean isFromUser() {
        // A null source account also gives false, since instanceof never matches null.
        return getFrom() instanceof UserAccount;
    }

    /**
     * Returns whether the amount goes to a system account
     */
    public boolean isToSystem() {
        // A null destination gives false, just as in isFromUser.
        return getTo() instanceof SystemAccount;
    }

    /**
     * Sets the current status of this transfer in the given flow
     */
    public void setStatus(final TransferStatusFlow flow, final TransferStatus status) {
        // Reuses the existing entry, so the map keeps at most one row per flow. A new entry gets
        // its transfer and flow set before it is put, so its transfer_id and map key match, and
        // the cascade persists it. Passing a null status keeps the entry with a null status rather
        // than removing it.
        TransferTransferStatusFlow current = getStatusByFlow().get(flow);
        if (current == null) {
            current = new TransferTransferStatusFlow();
            current.setTransfer(this);
            current.setFlow(flow);
            getStatusByFlow().put(flow, current);
        }
        current.setStatus(status);
    }
}
