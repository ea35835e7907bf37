/*
 * Holds an account's balance and reserved amount, keyed by the account itself and linked to a
 * transfer, and implements EclipseLink's weaving contracts by hand. Public getters and setters
 * route through the _persistence_get_/_persistence_set_ accessors, which first consult the fetch
 * group and, on writes, notify the change listener before assigning. The generic
 * _persistence_get/_persistence_set bypass both checks. Session, fetch group, listener, primary
 * key, cache key and REST link fields are plain holders that the persistence layer fills in and
 * reads back.
 */
package org.alnovel.entities.banking;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * Represents the {@link Account} balance at some moment in time
 * 
 */
@Entity
@Table(name = "account_balances")
@Access(AccessType.FIELD)
public class AccountBalance implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

	/**
	 * Using the OneToOne account as the identifier makes account_id both key and foreign key, so
	 * each account has at most one balance row.
	 */
	@Id
	@OneToOne
	@JoinColumn(name = "account_id", nullable = false)
	private Account account;

	/**
	 * Many balances may point at the same transfer, and the column is non-null, so a balance can't
	 * be persisted without one.
	 */
	@ManyToOne
	@JoinColumn(name = "transfer_id", nullable = false)
	private Transfer transfer;

	@Basic
	@Column(name = "balance", nullable = false)
	private BigDecimal balance;

	@Basic
	@Column(name = "reserved", nullable = false)
	private BigDecimal reserved;

	/**
	 * Starting both amounts at zero keeps the non-null columns satisfied for a new balance; the
	 * PersistenceObject constructor below does not set these defaults.
	 */
	public AccountBalance() {
		balance = BigDecimal.ZERO;
		reserved = BigDecimal.ZERO;
	}

	/**
	 * Like every public accessor here, goes through the checked accessor so an attribute outside
	 * the current fetch group is handed to EclipseLink before it is read.
	 */
	public Account getAccount() {
		return this._persistence_get_account();
	}

	public BigDecimal getBalance() {
		return this._persistence_get_balance();
	}

	public BigDecimal getReserved() {
		return this._persistence_get_reserved();
	}

	public Transfer getTransfer() {
		return this._persistence_get_transfer();
	}

	public void setAccount(final Account account) {
		this._persistence_set_account(account);
	}

	/**
	 * Routed through the checked setter so the change listener sees the old and new value;
	 * assigning the field directly would skip change tracking.
	 */
	public void setBalance(final BigDecimal balance) {
		this._persistence_set_balance(balance);
	}

	public void setReserved(final BigDecimal reserved) {
		this._persistence_set_reserved(reserved);
	}

	public void setTransfer(final Transfer transfer) {
		this._persistence_set_transfer(transfer);
	}

	@Override
	public String toString() {
		// Reads through the checked accessors, so printing a partially fetched instance can
		// trigger the unfetched-attribute handling; the account is appended using its own
		// toString.
		return new StringBuilder("AccountBalance: ").append(this._persistence_get_balance())
		// append the reserved amount
				.append(", reserved: ").append(this._persistence_get_reserved())
				// append the account
				.append(" for ").append(this._persistence_get_account()).toString();
	}

	/**
	 * Clears per-instance tracking state so a shallow clone is not bound to the original's
	 * listener, fetch group, session or identifier.
	 */
	public Object _persistence_post_clone() {
		this._persistence_listener = null;
		this._persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	@Override
	public Object _persistence_shallow_clone() {
		// Because Cloneable is implemented, Object.clone copies every field, including the
		// transient ones that post-clone then resets; any Throwable is passed on unchanged through
		// rethrow.
		try {
			return super.clone();
		} catch(final Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public Object _persistence_getId() {
		return this._persistence_primaryKey;
	}

	@Override
	public void _persistence_setId(final Object id) {
		this._persistence_primaryKey = id;
	}

	@Override
	public CacheKey _persistence_getCacheKey() {
		return this._persistence_cacheKey;
	}

	@Override
	public void _persistence_setCacheKey(final CacheKey cacheKey) {
		this._persistence_cacheKey = cacheKey;
	}

	@Override
	public Object _persistence_new(final PersistenceObject parent) {
		// The parent is ignored, and the no-op constructor leaves balance and reserved null until
		// they are populated.
		return new AccountBalance(parent);
	}

	/**
	 * Gives _persistence_new an instance without the zero defaults of the no-argument constructor,
	 * leaving every field null for the persistence layer to fill.
	 */
	public AccountBalance(final PersistenceObject parent) {
		// no-op
	}

	@Override
	public Object _persistence_get(final String attribute) {
		// Names are matched by reference with ==, so only the identical String instance matches,
		// such as these literals or an interned string; an unknown name yields null, and no
		// fetch-group check runs.
		if(attribute == "transfer") return this.transfer;
		else if(attribute == "balance") return this.balance;
		else if(attribute == "reserved") return this.reserved;
		else if(attribute == "account") return this.account;
		return null;
	}

	@Override
	public void _persistence_set(final String attribute, final Object object) {
		// Uses the same reference matching as the getter; an unknown name is ignored, a value of
		// the wrong type fails the cast with ClassCastException, and no change event is fired.
		if(attribute == "transfer") {
			this.transfer = (Transfer) object;
			return;
		} else if(attribute == "balance") {
			this.balance = (BigDecimal) object;
			return;
		} else if(attribute == "reserved") {
			this.reserved = (BigDecimal) object;
			return;
		} else if(attribute == "account") {
			this.account = (Account) object;
			return;
		}
	}

	public Transfer _persistence_get_transfer() {
		// The check must run before the read so an unfetched transfer is handled first.
		this._persistence_checkFetched("transfer");
		return this.transfer;
	}

	public void _persistence_set_transfer(final Transfer transfer) {
		this._persistence_checkFetchedForSet("transfer");
		// The event fires before the assignment so the listener receives the value being replaced
		// as oldValue.
		this._persistence_propertyChange("transfer", this.transfer, transfer);
		this.transfer = transfer;
	}

	public BigDecimal _persistence_get_balance() {
		this._persistence_checkFetched("balance");
		return this.balance;
	}

	public void _persistence_set_balance(final BigDecimal balance) {
		this._persistence_checkFetchedForSet("balance");
		this._persistence_propertyChange("balance", this.balance, balance);
		this.balance = balance;
	}

	public BigDecimal _persistence_get_reserved() {
		this._persistence_checkFetched("reserved");
		return this.reserved;
	}

	public void _persistence_set_reserved(final BigDecimal reserved) {
		this._persistence_checkFetchedForSet("reserved");
		this._persistence_propertyChange("reserved", this.reserved, reserved);
		this.reserved = reserved;
	}

	public Account _persistence_get_account() {
		this._persistence_checkFetched("account");
		return this.account;
	}

	public void _persistence_set_account(final Account account) {
		this._persistence_checkFetchedForSet("account");
		this._persistence_propertyChange("account", this.account, account);
		this.account = account;
	}

	// CHANGE TRACKING -----------------------------------------------------------------------------------

	protected transient PropertyChangeListener _persistence_listener;

	@Override
	public PropertyChangeListener _persistence_getPropertyChangeListener() {
		return this._persistence_listener;
	}

	@Override
	public void _persistence_setPropertyChangeListener(final PropertyChangeListener listener) {
		this._persistence_listener = listener;
	}

	public void _persistence_propertyChange(final String name, final Object oldValue, final Object newValue) {
		// Events go out only when a listener is attached and the references differ; two equal
		// BigDecimals that are distinct objects still fire, while setting the same instance does
		// not.
		if(this._persistence_listener != null && oldValue != newValue) this._persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
	}

	// STATIC/INSTANCE VARIABLES -----------------------------------------------------------------------------------

	static final long serialVersionUID = 702308384301872752L;

	/**
	 * Set and read through _persistence_setId/_persistence_getId; the code here does not derive it
	 * from the account field.
	 */
	protected transient Object _persistence_primaryKey;

	protected transient CacheKey _persistence_cacheKey;

	// FETCH GROUPS -----------------------------------------------------------------------------------

	@Transient
	@XmlTransient
	protected FetchGroup _persistence_fetchGroup;

	protected transient boolean _persistence_shouldRefreshFetchGroup;

	protected transient Session _persistence_session;

	@Override
	public Session _persistence_getSession() {
		return this._persistence_session;
	}

	@Override
	public void _persistence_setSession(final Session session) {
		this._persistence_session = session;
	}

	@Override
	public FetchGroup _persistence_getFetchGroup() {
		return this._persistence_fetchGroup;
	}

	@Override
	public void _persistence_setFetchGroup(final FetchGroup fetchGroup) {
		this._persistence_fetchGroup = fetchGroup;
	}

	@Override
	public boolean _persistence_shouldRefreshFetchGroup() {
		return this._persistence_shouldRefreshFetchGroup;
	}

	@Override
	public void _persistence_setShouldRefreshFetchGroup(final boolean shouldRefreshFetchGroup) {
		this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
	}

	/**
	 * Does nothing, so the stored fetch group and refresh flag stay as they are.
	 */
	@Override
	public void _persistence_resetFetchGroup() {
		// empty
	}

	@Override
	public boolean _persistence_isAttributeFetched(final String attribute) {
		// A null fetch group counts every attribute as fetched; otherwise the group is asked
		// whether it contains the attribute.
		return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
	}

	public void _persistence_checkFetched(final String attribute) {
		// Hands an attribute outside the fetch group to EntityManagerImpl; the cast passes this
		// object as a FetchGroupTracker.
		if(!this._persistence_isAttributeFetched(attribute)) EntityManagerImpl.processUnfetchedAttribute((FetchGroupTracker) this, attribute);
	}

	public void _persistence_checkFetchedForSet(final String attribute) {
		if(!this._persistence_isAttributeFetched(attribute)) EntityManagerImpl.processUnfetchedAttributeForSet((FetchGroupTracker) this, attribute);
	}

	// REST -----------------------------------------------------------------------------------

	protected transient List _persistence_relationshipInfo;

	/**
	 * Like the relationship list and links, this transient holder is set and read back for REST
	 * support and has no effect on the mapped columns.
	 */
	protected transient Link _persistence_href;

	protected transient ItemLinks _persistence_links;

	@Override
	public List _persistence_getRelationships() {
		return this._persistence_relationshipInfo;
	}

	@Override
	public void _persistence_setRelationships(final List relationships) {
		this._persistence_relationshipInfo = relationships;
	}

	@Override
	public Link _persistence_getHref() {
		return this._persistence_href;
	}

	@Override
	public void _persistence_setHref(final Link href) {
		this._persistence_href = href;
	}

	@Override
	public ItemLinks _persistence_getLinks() {
		return this._persistence_links;
	}

	@Override
	public void _persistence_setLinks(final ItemLinks links) {
		this._persistence_links = links;
	}

	// Rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable propagates unchanged while
		// callers infer T as RuntimeException and need no throws clause; the return type lets
		// callers write throw rethrow(e) to satisfy flow analysis.
		throw (T) thrown;
	}
}
