/*
 * Models an outgoing payment: a Transaction subtype stored with discriminator EXTERNAL_PAYMENT,
 * whose target is the single ExternalAccountOwner and whose recipient is given by a principal type
 * and value. The public accessors wrap the tracked _persistence_get_/_persistence_set_ pairs, so
 * each read passes the fetch check and each write notifies the change listener. The reservation
 * and dereservation sets are exposed as single values, the status is kept as an enum name string,
 * and the process date comes from the linked Payment. Reading and writing by name cover this
 * class's six fields and pass any other name to Transaction.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue(value = "EXTERNAL_PAYMENT")
public class ExternalPayment extends Transaction implements
        HasTransactionStatus<ExternalPaymentStatus>, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedChangeTracking {

    /**
     * Reads the mapped set of dereservations and returns CollectionHelper.first of it, treating
     * the one-to-many as holding a single element.
     */
    public ExternalPaymentNegativeAmountReservation getAmountDereservation() {
        return (ExternalPaymentNegativeAmountReservation) CollectionHelper.first(this._persistence_get_amountDereservations());
    }

    public ExternalPaymentPositiveAmountReservation getAmountReservation() {
        return (ExternalPaymentPositiveAmountReservation) CollectionHelper.first(this._persistence_get_amountReservations());
    }

    public String getComments() {
        return this._persistence_get_comments();
    }

    /**
     * Always returns null; the receiving side is described only by getToOwner and the principal
     * type and value.
     */
    @Override
    public AccountLocator getDestinationAccountLocator() {
        return null;
    }

    public Date getExpirationDate() {
        return this._persistence_get_expirationDate();
    }

    @Override
    public Location getLocation() {
        return Location.EXTERNAL_PAYMENT;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.EXTERNAL_PAYMENT;
    }

    /**
     * The inherited transaction attribute holds the linked payment; the cast throws
     * ClassCastException if it holds some other type.
     */
    public Payment getPayment() {
        return (Payment) this._persistence_get_transaction();
    }

    /**
     * Takes the date of the linked transaction, or null when none is set; the getter runs twice,
     * and each call goes through the fetch check.
     */
    @Override
    public Date getProcessDate() {
        return this._persistence_get_transaction() == null ? null : this._persistence_get_transaction().getDate();
    }

    /**
     * Built from the inherited from-owner and the from side of the transaction type, so both must
     * be available when this is called.
     */
    @Override
    public AccountLocator getSourceAccountLocator() {
        return new AccountLocator(getFromOwner(), getType().getFrom());
    }

    /**
     * The status is stored as the enum constant's name; Enum.valueOf throws
     * IllegalArgumentException for an unknown name and NullPointerException when no status was
     * stored.
     */
    @Override
    public ExternalPaymentStatus getStatus() {
        return ExternalPaymentStatus.valueOf(this._persistence_get_status());
    }

    @Override
    public AccountOwner getToOwner() {
        return ExternalAccountOwner.instance();
    }

    public PrincipalType getToPrincipalType() {
        return this._persistence_get_toPrincipalType();
    }

    public String getToPrincipalValue() {
        return this._persistence_get_toPrincipalValue();
    }

    /**
     * Wraps the single value in a set through CollectionHelper.asSet and replaces the whole
     * collection, which fires one change event for the set attribute.
     */
    public void setAmountDereservation(final ExternalPaymentNegativeAmountReservation amountDereservation) {
        this._persistence_set_amountDereservations(CollectionHelper.<ExternalPaymentNegativeAmountReservation>asSet(amountDereservation));
    }

    public void setAmountReservation(final ExternalPaymentPositiveAmountReservation amountReservation) {
        this._persistence_set_amountReservations(CollectionHelper.<ExternalPaymentPositiveAmountReservation>asSet(amountReservation));
    }

    public void setComments(final String comments) {
        this._persistence_set_comments(comments);
    }

    public void setExpirationDate(final Date expirationDate) {
        this._persistence_set_expirationDate(expirationDate);
    }

    public void setPayment(final Payment payment) {
        this._persistence_set_transaction(payment);
    }

    /**
     * Stores status.name(): a constant named X becomes the string "X", which getStatus parses
     * back. A null status throws NullPointerException.
     */
    @Override
    public void setStatus(final ExternalPaymentStatus status) {
        this._persistence_set_status(status.name());
    }

    public void setToPrincipalType(final PrincipalType toPrincipalType) {
        this._persistence_set_toPrincipalType(toPrincipalType);
    }

    public void setToPrincipalValue(final String toPrincipalValue) {
        this._persistence_set_toPrincipalValue(toPrincipalValue);
    }

    /**
     * Signed from the owner's point of view: with an amount of 50, the owner equal to getFromOwner
     * gets -50 and any other owner gets 50.
     */
    @Override
    protected BigDecimal doGetActualAmount(final InternalAccountOwner owner) {
        return owner.equals(getFromOwner()) ? getAmount().negate() : getAmount();
    }

    /**
     * Recipient identifier, read through toPrincipalType.
     */
    @Basic
    @Column(name = "external_principal_value")
    private String toPrincipalValue;

    @ManyToOne
    @JoinColumn(name = "external_principal_type_id")
    private PrincipalType toPrincipalType;

    /**
     * Both reservation sets are owned by the reservation side through its externalPayment field,
     * so changing these sets alone does not write that link.
     */
    @OneToMany(mappedBy = "externalPayment")
    private Set<ExternalPaymentPositiveAmountReservation> amountReservations;

    @OneToMany(mappedBy = "externalPayment")
    private Set<ExternalPaymentNegativeAmountReservation> amountDereservations;

    @Basic
    @Lob
    @Column(name = "comments")
    private String comments;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;
    static final long serialVersionUID = -179358785072535200L;

    /**
     * Runs the superclass reset first, then clears the same tracking fields at this level before
     * returning the copy.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * Returns a new empty ExternalPayment; nothing is copied from original.
     */
    @Override
    public Object _persistence_new(final PersistenceObject original) {
        return new ExternalPayment();
    }

    /**
     * Handles only this class's fields, compared by reference; any other name, including inherited
     * attributes, goes to Transaction.
     */
    @Override
    public Object _persistence_get(final String attributeName) {
        if (attributeName == "toPrincipalType") {
            return (Object) this.toPrincipalType;
        }
        if (attributeName == "comments") {
            return (Object) this.comments;
        }
        if (attributeName == "amountReservations") {
            return (Object) this.amountReservations;
        }
        if (attributeName == "amountDereservations") {
            return (Object) this.amountDereservations;
        }
        if (attributeName == "toPrincipalValue") {
            return (Object) this.toPrincipalValue;
        }
        if (attributeName == "expirationDate") {
            return (Object) this.expirationDate;
        }
        return super._persistence_get(attributeName);
    }

    /**
     * Assigns with no fetch check or change event; the collections are stored as raw Set with no
     * check on their elements.
     */
    @Override
    public void _persistence_set(final String attributeName, final Object value) {
        if (attributeName == "toPrincipalType") {
            this.toPrincipalType = (PrincipalType) value;
            return;
        }
        if (attributeName == "comments") {
            this.comments = (String) value;
            return;
        }
        if (attributeName == "amountReservations") {
            this.amountReservations = (Set) value;
            return;
        }
        if (attributeName == "amountDereservations") {
            this.amountDereservations = (Set) value;
            return;
        }
        if (attributeName == "toPrincipalValue") {
            this.toPrincipalValue = (String) value;
            return;
        }
        if (attributeName == "expirationDate") {
            this.expirationDate = (Date) value;
            return;
        }
        super._persistence_set(attributeName, value);
    }

    public PrincipalType _persistence_get_toPrincipalType() {
        this._persistence_checkFetched("toPrincipalType");
        return this.toPrincipalType;
    }

    /**
     * Each tracked setter checks the fetch group, fires the change event while the field still
     * holds the old value, and only then assigns; reordering these steps would report the new
     * value as the old one.
     */
    public void _persistence_set_toPrincipalType(final PrincipalType toPrincipalType) {
        this._persistence_checkFetchedForSet("toPrincipalType");
        this._persistence_propertyChange("toPrincipalType", this.toPrincipalType, toPrincipalType);
        this.toPrincipalType = toPrincipalType;
    }

    public String _persistence_get_comments() {
        this._persistence_checkFetched("comments");
        return this.comments;
    }

    public void _persistence_set_comments(final String comments) {
        this._persistence_checkFetchedForSet("comments");
        this._persistence_propertyChange("comments", this.comments, comments);
        this.comments = comments;
    }

    /**
     * Returns the field's set itself, so callers who modify it get no change event from the
     * setter.
     */
    public Set _persistence_get_amountReservations() {
        this._persistence_checkFetched("amountReservations");
        return this.amountReservations;
    }

    public void _persistence_set_amountReservations(final Set amountReservations) {
        this._persistence_checkFetchedForSet("amountReservations");
        this._persistence_propertyChange("amountReservations", this.amountReservations, amountReservations);
        this.amountReservations = amountReservations;
    }

    public Set _persistence_get_amountDereservations() {
        this._persistence_checkFetched("amountDereservations");
        return this.amountDereservations;
    }

    public void _persistence_set_amountDereservations(final Set amountDereservations) {
        this._persistence_checkFetchedForSet("amountDereservations");
        this._persistence_propertyChange("amountDereservations", this.amountDereservations, amountDereservations);
        this.amountDereservations = amountDereservations;
    }

    public String _persistence_get_toPrincipalValue() {
        this._persistence_checkFetched("toPrincipalValue");
        return this.toPrincipalValue;
    }

    public void _persistence_set_toPrincipalValue(final String toPrincipalValue) {
        this._persistence_checkFetchedForSet("toPrincipalValue");
        this._persistence_propertyChange("toPrincipalValue", this.toPrincipalValue, toPrincipalValue);
        this.toPrincipalValue = toPrincipalValue;
    }

    public Date _persistence_get_expirationDate() {
        this._persistence_checkFetched("expirationDate");
        return this.expirationDate;
    }

    public void _persistence_set_expirationDate(final Date expirationDate) {
        this._persistence_checkFetchedForSet("expirationDate");
        this._persistence_propertyChange("expirationDate", this.expirationDate, expirationDate);
        this.expirationDate = expirationDate;
    }
}
