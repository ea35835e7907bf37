/*
 * Maps a money movement between a payer and a receiver onto one row of the transactions table,
 * where all subclasses share the table and are told apart by the subclass column. Each public
 * getter and setter goes through a matching _persistence_get_ or _persistence_set_ method, which
 * checks that the attribute is fetched and, for setters, reports the old and new value through
 * _persistence_propertyChange before assigning. The string-keyed _persistence_get and
 * _persistence_set reach the same fields by attribute name and hand unknown names to the
 * superclass. Payer and receiver are each held as a system flag plus an optional user, which
 * setFromOwner and setToOwner set together and getFromOwner turns back into an owner.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A transaction: a payment, a scheduled or recurring payment, a payment request, an external
 * payment and so on
 */
@Entity
@Table(name = "transactions")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Transaction extends NetworkedEntity implements Trans,
        EntityWithCustomValues<TransactionCustomField, TransactionCustomFieldPossibleValueCategory,
        TransactionCustomFieldPossibleValue, TransactionCustomFieldValue>, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 2642108125851876280L;

    /**
     * Stored as a foreign key in access_client_id; the join column is not declared non-null, so
     * the reference may be null.
     */
    @ManyToOne
    @JoinColumn(name = "access_client_id")
    private AccessClient accessClient;

    @Basic
    @Column(name = "amount")
    @CurrencyScale
    private BigDecimal amount;

    /**
     * Stored by enum constant name, so renaming a TransactionAuthorizationStatus constant leaves
     * existing rows unreadable; isAuthorized treats null here as authorized.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "authorization_status")
    private TransactionAuthorizationStatus authorizationStatus;

    /**
     * Optional performer; getActualBy falls back to fromUser when this is null.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Primitive because the column is non-null; a new instance starts as false.
     */
    @Basic
    @Column(name = "by_self", nullable = false)
    private boolean bySelf;

    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;

    /**
     * Owned on the value side by its owner attribute; CascadeType.ALL makes persist, merge,
     * refresh and remove on this transaction apply to every value in the set. It starts as an
     * empty HashSet, so a new transaction never returns null here.
     */
    @OneToMany(mappedBy = "owner", cascade = CascadeType.ALL)
    private Set<TransactionCustomFieldValue> customValues = new HashSet<TransactionCustomFieldValue>();

    /**
     * Kept as a full timestamp, date and time together.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Mapped as a large object, so long text is not limited to an ordinary string column length.
     */
    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    @Basic
    @Column(name = "from_name")
    private String fromName;

    /**
     * Together with fromUser this defines the payer: true means the system pays. setFromOwner
     * writes both fields in one call so they do not drift apart.
     */
    @Basic
    @Column(name = "from_system", nullable = false)
    private boolean fromSystem;

    /**
     * The paying user when fromSystem is false; setFromOwner leaves it null for any owner that is
     * not a BasicUser.
     */
    @ManyToOne
    @JoinColumn(name = "from_user_id")
    private User fromUser;

    /**
     * Reads the same subclass column used as the discriminator; insertable and updatable are
     * false, so this field never writes the column and only reflects the value stored for the
     * concrete subclass, read back by constant name. No public setter exists.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private TransactionNature nature;

    @ManyToOne
    @JoinColumn(name = "principal_type_id")
    private PrincipalType principalType;

    /**
     * A Boolean wrapper, so null is a third state apart from true and false; protected so
     * subclasses can read it directly.
     */
    @Basic
    @Column(name = "show_to_receiver")
    protected Boolean showToReceiver;

    /**
     * Free text with no public getter or setter here; subclasses reach it as a protected field,
     * and the string-keyed accessors reach it under the name status.
     */
    @Basic
    @Column(name = "status")
    protected String status;

    @Basic
    @Column(name = "to_name")
    private String toName;

    /**
     * Receiver counterpart of fromSystem; setToOwner sets it together with toUser.
     */
    @Basic
    @Column(name = "to_system", nullable = false)
    private boolean toSystem;

    /**
     * The receiving user when toSystem is false; setToOwner leaves it null for any owner that is
     * not a BasicUser.
     */
    @ManyToOne
    @JoinColumn(name = "to_user_id")
    private User toUser;

    /**
     * Points to another row of this same table through transaction_id; protected so subclasses can
     * use it directly.
     */
    @ManyToOne
    @JoinColumn(name = "transaction_id")
    protected Transaction transaction;

    @Basic
    @Column(name = "transaction_number")
    private String transactionNumber;

    /**
     * getNetwork and getCurrency are both derived from this transfer type.
     */
    @ManyToOne
    @JoinColumn(name = "type_id")
    private TransferType type;

    /**
     * Every getter below delegates to its _persistence_get_ method, so the fetched check runs
     * before the field is read.
     */
    public AccessClient getAccessClient() {
        return _persistence_get_accessClient();
    }

    public BigDecimal getAmount() {
        return _persistence_get_amount();
    }

    public TransactionAuthorizationStatus getAuthorizationStatus() {
        return _persistence_get_authorizationStatus();
    }

    public BasicUser getBy() {
        return _persistence_get_by();
    }

    public boolean isBySelf() {
        return _persistence_get_bySelf();
    }

    public Channel getChannel() {
        return _persistence_get_channel();
    }

    /**
     * Returns the set held in the field itself, so adding or removing values changes this
     * transaction's collection and, through the cascade, what is persisted.
     */
    @Override
    public Set<TransactionCustomFieldValue> getCustomValues() {
        return _persistence_get_customValues();
    }

    public Date getDate() {
        return _persistence_get_date();
    }

    public String getDescription() {
        return _persistence_get_description();
    }

    public String getFromName() {
        return _persistence_get_fromName();
    }

    public boolean isFromSystem() {
        return _persistence_get_fromSystem();
    }

    public User getFromUser() {
        return _persistence_get_fromUser();
    }

    /**
     * Value comes only from the stored subclass column when the row is read, as there is no public
     * setter.
     */
    public TransactionNature getNature() {
        return _persistence_get_nature();
    }

    public PrincipalType getPrincipalType() {
        return _persistence_get_principalType();
    }

    public Boolean getShowToReceiver() {
        return _persistence_get_showToReceiver();
    }

    public String getToName() {
        return _persistence_get_toName();
    }

    public boolean isToSystem() {
        return _persistence_get_toSystem();
    }

    public User getToUser() {
        return _persistence_get_toUser();
    }

    public Transaction getTransaction() {
        return _persistence_get_transaction();
    }

    public String getTransactionNumber() {
        return _persistence_get_transactionNumber();
    }

    public TransferType getType() {
        return _persistence_get_type();
    }

    /**
     * Every setter below delegates to its _persistence_set_ method, which checks the fetch state
     * and reports the old and new value before assigning, so the change is tracked.
     */
    public void setAccessClient(final AccessClient accessClient) {
        _persistence_set_accessClient(accessClient);
    }

    public void setAmount(final BigDecimal amount) {
        _persistence_set_amount(amount);
    }

    public void setAuthorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        _persistence_set_authorizationStatus(authorizationStatus);
    }

    public void setBy(final BasicUser by) {
        _persistence_set_by(by);
    }

    public void setBySelf(final boolean bySelf) {
        _persistence_set_bySelf(bySelf);
    }

    public void setChannel(final Channel channel) {
        _persistence_set_channel(channel);
    }

    /**
     * Replaces the whole set; the previous set is passed to the property change as the old value,
     * and the cascade then applies to the members of the new set.
     */
    public void setCustomValues(final Set<TransactionCustomFieldValue> customValues) {
        _persistence_set_customValues(customValues);
    }

    public void setDate(final Date date) {
        _persistence_set_date(date);
    }

    public void setDescription(final String description) {
        _persistence_set_description(description);
    }

    public void setFromName(final String fromName) {
        _persistence_set_fromName(fromName);
    }

    public void setFromSystem(final boolean fromSystem) {
        _persistence_set_fromSystem(fromSystem);
    }

    public void setFromUser(final User fromUser) {
        _persistence_set_fromUser(fromUser);
    }

    public void setPrincipalType(final PrincipalType principalType) {
        _persistence_set_principalType(principalType);
    }

    public void setShowToReceiver(final Boolean showToReceiver) {
        _persistence_set_showToReceiver(showToReceiver);
    }

    public void setToName(final String toName) {
        _persistence_set_toName(toName);
    }

    public void setToSystem(final boolean toSystem) {
        _persistence_set_toSystem(toSystem);
    }

    public void setToUser(final User toUser) {
        _persistence_set_toUser(toUser);
    }

    public void setTransaction(final Transaction transaction) {
        _persistence_set_transaction(transaction);
    }

    public void setTransactionNumber(final String transactionNumber) {
        _persistence_set_transactionNumber(transactionNumber);
    }

    public void setType(final TransferType type) {
        _persistence_set_type(type);
    }

    @Override
    public Network getNetwork() {
        // Unlike getCurrency this does not check for a missing type, so a null type makes the call
        // throw NullPointerException.
        return getType().getNetwork();
    }

    /**
     * Returns the owner of the account the amount is taken from: either the system or a user
     */
    public InternalAccountOwner getFromOwner() {
        // Example: with fromSystem true the system singleton is returned whatever fromUser holds;
        // with fromSystem false fromUser is returned, which is null if it was never set.
        return isFromSystem() ? SystemAccountOwner.instance() : getFromUser();
    }

    /**
     * Returns the owner of the account the amount goes to
     */
    public abstract AccountOwner getToOwner();

    /**
     * Returns the amount as seen by the given owner: negative when the owner pays it, positive
     * otherwise
     */
    public BigDecimal getActualAmount(final InternalAccountOwner owner) {
        // Public entry point; the signed result is computed by each subclass in doGetActualAmount.
        return doGetActualAmount(owner);
    }

    @Override
    public Currency getCurrency() {
        // Yields null while no transfer type is set, so getCurrencyAmount can then carry a null
        // currency.
        return getType() == null ? null : getType().getCurrency();
    }

    /**
     * Returns where this transaction is shown, used to build links to it
     */
    public abstract Location getLocation();

    /**
     * Returns the date this transaction was processed, or null while it was not
     */
    public abstract Date getProcessDate();

    /**
     * Subclass hook that returns the amount signed for the given owner.
     */
    protected abstract BigDecimal doGetActualAmount(InternalAccountOwner owner);

    /**
     * Returns who actually performed this transaction: the user that performed it on behalf of the
     * payer, or the payer itself
     */
    public BasicUser getActualBy() {
        // Example: when another user acted for the payer, by is returned; when by is null,
        // fromUser is returned; when both are null the result is null.
        return getBy() != null ? getBy() : getFromUser();
    }

    /**
     * Returns the amount of this transaction in its currency
     */
    public CurrencyAmount getCurrencyAmount() {
        // A new CurrencyAmount is built on each call from the current type's currency and the
        // amount.
        return new CurrencyAmount(getCurrency(), getAmount());
    }

    /**
     * Returns the user that receives the amount, or null when it goes to the system
     */
    public User getDestinationUser() {
        return getToUser();
    }

    /**
     * Returns the user that pays the amount, or null when it comes from the system
     */
    public User getSourceUser() {
        return getFromUser();
    }

    /**
     * Returns whether this transaction was authorized, or never needed an authorization
     */
    public boolean isAuthorized() {
        // Null status counts as authorized, so transactions that never needed authorization pass;
        // AUTHORIZED also passes, and any other non-null status returns false.
        return getAuthorizationStatus() == null || getAuthorizationStatus() == TransactionAuthorizationStatus.AUTHORIZED;
    }

    /**
     * Returns whether the amount is paid by a user
     */
    public boolean isFromUser() {
        // Derived only from the flag, so this is true even when fromUser is null.
        return !isFromSystem();
    }

    /**
     * Returns whether this transaction is waiting for an authorization
     */
    public boolean isPendingAuthorization() {
        // A null status returns false here, matching isAuthorized, which treats null as
        // authorized.
        return getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION;
    }

    /**
     * Returns whether the amount goes to a user
     */
    public boolean isToUser() {
        // Derived only from toSystem, so it is true even when toUser is null.
        return !isToSystem();
    }

    /**
     * Sets the payer: either the system or a user. For an operator the payer is its user.
     */
    public void setFromOwner(final InternalAccountOwner owner) {
        // Example: a SystemAccountOwner sets fromSystem true; a BasicUser sets it false; a null
        // owner also gives false, because instanceof is false for null.
        setFromSystem(owner instanceof SystemAccountOwner);
        // A BasicUser owner is stored as the User its getUser() returns; any other owner, and
        // null, leaves fromUser null, so a null owner clears both payer fields.
        setFromUser(owner instanceof BasicUser ? ((BasicUser) owner).getUser() : null);
    }

    /**
     * Sets the receiver: either the system or a user. For an operator the receiver is its user.
     */
    public void setToOwner(final InternalAccountOwner owner) {
        setToSystem(owner instanceof SystemAccountOwner);
        // Same rule as setFromOwner for the receiver: a BasicUser is stored as its getUser(), any
        // other owner or null leaves toUser null.
        setToUser(owner instanceof BasicUser ? ((BasicUser) owner).getUser() : null);
    }

    @Override
    public Class<TransactionCustomField> getCustomFieldClass() {
        // Tells the generic custom-value handling which entity class defines the fields that this
        // transaction's values refer to.
        return TransactionCustomField.class;
    }

    @Override
    public Class<TransactionCustomFieldValue> getCustomFieldValueClass() {
        // Names the entity class of the values held in customValues.
        return TransactionCustomFieldValue.class;
    }

    @Override
    public Object _persistence_post_clone() {
        // Runs the superclass clone handling and returns this instance unchanged; no field
        // declared here is reset after cloning.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Attribute names are compared with ==, by reference, so only the same interned string as
        // these literals matches; an equal string built at run time falls through to the
        // superclass.
        if (attribute == "accessClient") {
            return this.accessClient;
        }
        if (attribute == "amount") {
            return this.amount;
        }
        if (attribute == "authorizationStatus") {
            return this.authorizationStatus;
        }
        if (attribute == "by") {
            return this.by;
        }
        if (attribute == "bySelf") {
            // Primitive booleans such as bySelf, fromSystem and toSystem are autoboxed to Boolean
            // when returned as Object.
            return this.bySelf;
        }
        if (attribute == "channel") {
            return this.channel;
        }
        if (attribute == "customValues") {
            return this.customValues;
        }
        if (attribute == "date") {
            return this.date;
        }
        if (attribute == "description") {
            return this.description;
        }
        if (attribute == "fromName") {
            return this.fromName;
        }
        if (attribute == "fromSystem") {
            return this.fromSystem;
        }
        if (attribute == "fromUser") {
            return this.fromUser;
        }
        if (attribute == "nature") {
            return this.nature;
        }
        if (attribute == "principalType") {
            return this.principalType;
        }
        if (attribute == "showToReceiver") {
            return this.showToReceiver;
        }
        if (attribute == "status") {
            return this.status;
        }
        if (attribute == "toName") {
            return this.toName;
        }
        if (attribute == "toSystem") {
            return this.toSystem;
        }
        if (attribute == "toUser") {
            return this.toUser;
        }
        if (attribute == "transaction") {
            return this.transaction;
        }
        if (attribute == "transactionNumber") {
            return this.transactionNumber;
        }
        if (attribute == "type") {
            return this.type;
        }
        // Names not declared in this class are resolved by the superclass, which holds the
        // inherited fields.
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        // Same reference comparison of names as in _persistence_get; each match assigns the field
        // directly and returns, without the fetched check or property change that the typed
        // setters perform.
        if (attribute == "accessClient") {
            this.accessClient = (AccessClient) value;
            return;
        }
        if (attribute == "amount") {
            this.amount = (BigDecimal) value;
            return;
        }
        if (attribute == "authorizationStatus") {
            this.authorizationStatus = (TransactionAuthorizationStatus) value;
            return;
        }
        if (attribute == "by") {
            this.by = (BasicUser) value;
            return;
        }
        if (attribute == "bySelf") {
            // Unboxing a null value here throws NullPointerException; the same holds for
            // fromSystem and toSystem.
            this.bySelf = (Boolean) value;
            return;
        }
        if (attribute == "channel") {
            this.channel = (Channel) value;
            return;
        }
        if (attribute == "customValues") {
            // Raw cast: the element type of the incoming set is not checked at this point.
            this.customValues = (Set) value;
            return;
        }
        if (attribute == "date") {
            this.date = (Date) value;
            return;
        }
        if (attribute == "description") {
            this.description = (String) value;
            return;
        }
        if (attribute == "fromName") {
            this.fromName = (String) value;
            return;
        }
        if (attribute == "fromSystem") {
            this.fromSystem = (Boolean) value;
            return;
        }
        if (attribute == "fromUser") {
            this.fromUser = (User) value;
            return;
        }
        if (attribute == "nature") {
            this.nature = (TransactionNature) value;
            return;
        }
        if (attribute == "principalType") {
            this.principalType = (PrincipalType) value;
            return;
        }
        if (attribute == "showToReceiver") {
            this.showToReceiver = (Boolean) value;
            return;
        }
        if (attribute == "status") {
            this.status = (String) value;
            return;
        }
        if (attribute == "toName") {
            this.toName = (String) value;
            return;
        }
        if (attribute == "toSystem") {
            this.toSystem = (Boolean) value;
            return;
        }
        if (attribute == "toUser") {
            this.toUser = (User) value;
            return;
        }
        if (attribute == "transaction") {
            this.transaction = (Transaction) value;
            return;
        }
        if (attribute == "transactionNumber") {
            this.transactionNumber = (String) value;
            return;
        }
        if (attribute == "type") {
            this.type = (TransferType) value;
            return;
        }
        // Names not matched above are assigned by the superclass.
        super._persistence_set(attribute, value);
    }

    public AccessClient _persistence_get_accessClient() {
        // The check runs first so an object read without this attribute can have it loaded before
        // the field is returned.
        _persistence_checkFetched("accessClient");
        return accessClient;
    }

    public void _persistence_set_accessClient(final AccessClient accessClient) {
        // Order matters: the fetch check first, then the change report, which reads
        // this.accessClient as the old value, and only then the assignment; assigning first would
        // report the new value as both old and new.
        _persistence_checkFetchedForSet("accessClient");
        _persistence_propertyChange("accessClient", this.accessClient, accessClient);
        this.accessClient = accessClient;
    }

    public BigDecimal _persistence_get_amount() {
        _persistence_checkFetched("amount");
        return amount;
    }

    public void _persistence_set_amount(final BigDecimal amount) {
        _persistence_checkFetchedForSet("amount");
        _persistence_propertyChange("amount", this.amount, amount);
        this.amount = amount;
    }

    public TransactionAuthorizationStatus _persistence_get_authorizationStatus() {
        _persistence_checkFetched("authorizationStatus");
        return authorizationStatus;
    }

    public void _persistence_set_authorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        _persistence_checkFetchedForSet("authorizationStatus");
        _persistence_propertyChange("authorizationStatus", this.authorizationStatus, authorizationStatus);
        this.authorizationStatus = authorizationStatus;
    }

    public BasicUser _persistence_get_by() {
        _persistence_checkFetched("by");
        return by;
    }

    public void _persistence_set_by(final BasicUser by) {
        _persistence_checkFetchedForSet("by");
        _persistence_propertyChange("by", this.by, by);
        this.by = by;
    }

    public boolean _persistence_get_bySelf() {
        _persistence_checkFetched("bySelf");
        return bySelf;
    }

    public void _persistence_set_bySelf(final boolean bySelf) {
        _persistence_checkFetchedForSet("bySelf");
        _persistence_propertyChange("bySelf", this.bySelf, bySelf);
        // The primitive old and new values are boxed when passed to the change report.
        this.bySelf = bySelf;
    }

    public Channel _persistence_get_channel() {
        _persistence_checkFetched("channel");
        return channel;
    }

    public void _persistence_set_channel(final Channel channel) {
        _persistence_checkFetchedForSet("channel");
        _persistence_propertyChange("channel", this.channel, channel);
        this.channel = channel;
    }

    public Set<TransactionCustomFieldValue> _persistence_get_customValues() {
        _persistence_checkFetched("customValues");
        return customValues;
    }

    public void _persistence_set_customValues(final Set<TransactionCustomFieldValue> customValues) {
        _persistence_checkFetchedForSet("customValues");
        _persistence_propertyChange("customValues", this.customValues, customValues);
        this.customValues = customValues;
    }

    public Date _persistence_get_date() {
        _persistence_checkFetched("date");
        return date;
    }

    public void _persistence_set_date(final Date date) {
        _persistence_checkFetchedForSet("date");
        _persistence_propertyChange("date", this.date, date);
        this.date = date;
    }

    public String _persistence_get_description() {
        _persistence_checkFetched("description");
        return description;
    }

    public void _persistence_set_description(final String description) {
        _persistence_checkFetchedForSet("description");
        _persistence_propertyChange("description", this.description, description);
        this.description = description;
    }

    public String _persistence_get_fromName() {
        _persistence_checkFetched("fromName");
        return fromName;
    }

    public void _persistence_set_fromName(final String fromName) {
        _persistence_checkFetchedForSet("fromName");
        _persistence_propertyChange("fromName", this.fromName, fromName);
        this.fromName = fromName;
    }

    public boolean _persistence_get_fromSystem() {
        _persistence_checkFetched("fromSystem");
        return fromSystem;
    }

    public void _persistence_set_fromSystem(final boolean fromSystem) {
        _persistence_checkFetchedForSet("fromSystem");
        _persistence_propertyChange("fromSystem", this.fromSystem, fromSystem);
        this.fromSystem = fromSystem;
    }

    public User _persistence_get_fromUser() {
        _persistence_checkFetched("fromUser");
        return fromUser;
    }

    public void _persistence_set_fromUser(final User fromUser) {
        _persistence_checkFetchedForSet("fromUser");
        _persistence_propertyChange("fromUser", this.fromUser, fromUser);
        this.fromUser = fromUser;
    }

    public TransactionNature _persistence_get_nature() {
        _persistence_checkFetched("nature");
        return nature;
    }

    public void _persistence_set_nature(final TransactionNature nature) {
        // Changes only the in-memory value and records the change; because the column is neither
        // insertable nor updatable, the stored discriminator is not rewritten.
        _persistence_checkFetchedForSet("nature");
        _persistence_propertyChange("nature", this.nature, nature);
        this.nature = nature;
    }

    public PrincipalType _persistence_get_principalType() {
        _persistence_checkFetched("principalType");
        return principalType;
    }

    public void _persistence_set_principalType(final PrincipalType principalType) {
        _persistence_checkFetchedForSet("principalType");
        _persistence_propertyChange("principalType", this.principalType, principalType);
        this.principalType = principalType;
    }

    public Boolean _persistence_get_showToReceiver() {
        _persistence_checkFetched("showToReceiver");
        return showToReceiver;
    }

    public void _persistence_set_showToReceiver(final Boolean showToReceiver) {
        _persistence_checkFetchedForSet("showToReceiver");
        _persistence_propertyChange("showToReceiver", this.showToReceiver, showToReceiver);
        this.showToReceiver = showToReceiver;
    }

    public String _persistence_get_status() {
        _persistence_checkFetched("status");
        return status;
    }

    public void _persistence_set_status(final String status) {
        _persistence_checkFetchedForSet("status");
        _persistence_propertyChange("status", this.status, status);
        this.status = status;
    }

    public String _persistence_get_toName() {
        _persistence_checkFetched("toName");
        return toName;
    }

    public void _persistence_set_toName(final String toName) {
        _persistence_checkFetchedForSet("toName");
        _persistence_propertyChange("toName", this.toName, toName);
        this.toName = toName;
    }

    public boolean _persistence_get_toSystem() {
        _persistence_checkFetched("toSystem");
        return toSystem;
    }

    public void _persistence_set_toSystem(final boolean toSystem) {
        _persistence_checkFetchedForSet("toSystem");
        _persistence_propertyChange("toSystem", this.toSystem, toSystem);
        this.toSystem = toSystem;
    }

    public User _persistence_get_toUser() {
        _persistence_checkFetched("toUser");
        return toUser;
    }

    public void _persistence_set_toUser(final User toUser) {
        _persistence_checkFetchedForSet("toUser");
        _persistence_propertyChange("toUser", this.toUser, toUser);
        this.toUser = toUser;
    }

    public Transaction _persistence_get_transaction() {
        _persistence_checkFetched("transaction");
        return transaction;
    }

    public void _persistence_set_transaction(final Transaction transaction) {
        _persistence_checkFetchedForSet("transaction");
        _persistence_propertyChange("transaction", this.transaction, transaction);
        this.transaction = transaction;
    }

    public String _persistence_get_transactionNumber() {
        _persistence_checkFetched("transactionNumber");
        return transactionNumber;
    }

    public void _persistence_set_transactionNumber(final String transactionNumber) {
        _persistence_checkFetchedForSet("transactionNumber");
        _persistence_propertyChange("transactionNumber", this.transactionNumber, transactionNumber);
        this.transactionNumber = transactionNumber;
    }

    public TransferType _persistence_get_type() {
        _persistence_checkFetched("type");
        return type;
    }

    public void _persistence_set_type(final TransferType type) {
        _persistence_checkFetchedForSet("type");
        _persistence_propertyChange("type", this.type, type);
        // Assigning last keeps the old type available to the change report on the line before.
        this.type = type;
    }
}
