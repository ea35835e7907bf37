/*
 * Holds one row of the dirty_account_balances table, which pairs an Account with a Transfer; the
 * two many-to-one references together form the composite key. The public getters and setters go
 * through the _persistence_get_/_persistence_set_ pairs. On a read these first ask the fetch group
 * whether the attribute is loaded, and on a write they also report the old and new values to the
 * change listener before storing. The remaining methods expose the per-instance state kept here
 * for EclipseLink (key, cache key, session, fetch group, relationship list and REST links) and
 * reading and writing fields by attribute name.
 */
package org.alnovel.entities.banking;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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

@Entity
@Table(name = "dirty_account_balances")
public class DirtyAccountBalance implements Cloneable, PersistenceWeaved,
        PersistenceEntity, PersistenceObject, FetchGroupTracker,
        PersistenceWeavedFetchGroups, ChangeTracker,
        PersistenceWeavedChangeTracking, PersistenceWeavedRest {

    @Id
    @ManyToOne
    @JoinColumn(name = "account_id", nullable = false)
    private Account account;
    @Id
    @ManyToOne
    @JoinColumn(name = "transfer_id", nullable = false)
    private Transfer transfer;

    public DirtyAccountBalance() {
    }

    /**
     * Goes through the checked getter, so an attribute left out of the fetch group is handled
     * before the value is returned.
     */
    public Account getAccount() {
        return this._persistence_get_account();
    }

    public Transfer getTransfer() {
        return this._persistence_get_transfer();
    }

    /**
     * Routes through the tracked setter so the change listener hears of the new account; assigning
     * the field directly would skip both the fetch check and change tracking.
     */
    public void setAccount(final Account account) {
        this._persistence_set_account(account);
    }

    public void setTransfer(final Transfer transfer) {
        this._persistence_set_transfer(transfer);
    }

    static final long serialVersionUID = 5719606311188461610L;
    /**
     * Transient state held for EclipseLink and mapped to no column; the fetch group is also kept
     * out of XML binding.
     */
    protected transient Object _persistence_primaryKey;
    protected transient CacheKey _persistence_cacheKey;
    protected transient PropertyChangeListener _persistence_listener;
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient List _persistence_relationshipInfo;
    protected transient Link _persistence_href;
    protected transient ItemLinks _persistence_links;

    /**
     * Clears the listener, fetch group, session and cached key on a copy so it no longer shares
     * them with the source; the cache key, refresh flag, relationship list and links stay as
     * copied.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * Field-by-field copy from Object.clone; the class implements Cloneable, so the call is
     * allowed, and anything thrown is passed on unwrapped through sneakyThrow.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (final Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is unchecked and T is inferred as
     * an unchecked type at the call site, so a checked exception escapes without wrapping. The
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable t) throws T {
        throw (T) t;
    }

    public Object _persistence_getId() {
        return this._persistence_primaryKey;
    }

    public void _persistence_setId(final Object id) {
        this._persistence_primaryKey = id;
    }

    public CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }

    public void _persistence_setCacheKey(final CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    /**
     * Returns a new empty instance through the PersistenceObject constructor; no field of original
     * is copied here.
     */
    public Object _persistence_new(final PersistenceObject original) {
        return new DirtyAccountBalance(original);
    }

    public DirtyAccountBalance(final PersistenceObject original) {
    }

    /**
     * Reads a field by attribute name with no fetch check or listener. Names are compared with ==,
     * so only the same String instance as the literal matches (interned constants do); any other
     * name returns null.
     */
    public Object _persistence_get(final String attributeName) {
        if (attributeName == "transfer") {
            return (Object) this.transfer;
        }
        if (attributeName == "account") {
            return (Object) this.account;
        }
        return null;
    }

    /**
     * Writes a field by name with no fetch check and no change event; an unknown name is ignored.
     */
    public void _persistence_set(final String attributeName, final Object value) {
        if (attributeName == "transfer") {
            this.transfer = (Transfer) value;
            return;
        }
        if (attributeName == "account") {
            this.account = (Account) value;
            return;
        }
    }

    public Transfer _persistence_get_transfer() {
        this._persistence_checkFetched("transfer");
        return this.transfer;
    }

    /**
     * The order matters: the fetch check runs first, the event is then built while this.transfer
     * still holds the old value, and only after that is the field overwritten.
     */
    public void _persistence_set_transfer(final Transfer transfer) {
        this._persistence_checkFetchedForSet("transfer");
        this._persistence_propertyChange("transfer", this.transfer, transfer);
        this.transfer = transfer;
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

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return this._persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(final PropertyChangeListener listener) {
        this._persistence_listener = listener;
    }

    /**
     * Fires only when a listener is set and the values differ by reference: setting the same
     * Transfer instance again fires nothing, while a distinct but equal object does fire an event.
     */
    public void _persistence_propertyChange(final String attributeName, final Object oldValue, final Object newValue) {
        if (this._persistence_listener != null && oldValue != newValue) {
            this._persistence_listener.propertyChange(new PropertyChangeEvent(
                    this, attributeName, oldValue, newValue));
        }
    }

    public Session _persistence_getSession() {
        return this._persistence_session;
    }

    public void _persistence_setSession(final Session session) {
        this._persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup newFetchGroup) {
        this._persistence_fetchGroup = newFetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return this._persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(
            boolean shouldRefreshFetchGroup) {
        this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {

    }

    /**
     * A null fetch group means the whole object was loaded, so every attribute counts as fetched;
     * otherwise only the attributes named in the group do.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        return _persistence_fetchGroup == null
                || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * When the attribute is missing from the fetch group, EntityManagerImpl is asked to handle it
     * before the getter reads the field.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(
                    (FetchGroupTracker) this, attribute);
        }
    }

    /**
     * Same check as for reads, but it uses the set variant, so the unfetched attribute is handled
     * before the setter records its old value.
     */
    public void _persistence_checkFetchedForSet(final String attribute) {
        if (!this._persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(
                    (FetchGroupTracker) this, attribute);
        }
    }

    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(List relationship) {
        this._persistence_relationshipInfo = relationship;
    }

    public Link _persistence_getHref() {
        return this._persistence_href;
    }

    public void _persistence_setHref(final Link href) {
        this._persistence_href = href;
    }

    public ItemLinks _persistence_getLinks() {
        return this._persistence_links;
    }

    public void _persistence_setLinks(final ItemLinks links) {
        this._persistence_links = links;
    }

}
