package org.alnovel.entities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.alnovel.model.IEntity;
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
 * Root of every persistent entity: holds the generated identifier. It is the top of the woven
 * hierarchy, so it carries the EclipseLink state (primary key, cache key, change listener, fetch
 * group and session) that the woven subclasses reset in their <code>_persistence_post_clone</code>
 * and reach through <code>_persistence_get</code> / <code>_persistence_set</code>. Only JPA sets the
 * identifier: with no setter, copying one entity into a new one leaves the copy new.
 */
@MappedSuperclass
@EntityListeners(BigDecimalScaleListener.class)
public abstract class SimpleEntity implements IEntity, Serializable, Cloneable, PersistenceWeaved, PersistenceEntity,
        PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking,
        PersistenceWeavedRest {

    private static final long serialVersionUID = -5463245386742939342L;

    /**
     * Returns the identifier of the given entity, or null when the entity is null
     */
    public static Long getId(final IEntity entity) {
        // Null-safe: a null entity and an unsaved entity both give null.
        return entity == null ? null : entity.getId();
    }

    /**
     * Returns the identifiers of the given entities, in iteration order, skipping null elements
     */
    public static List<Long> getIds(final Collection<? extends IEntity> entities) {
        // Null elements are skipped, but null identifiers and duplicates are kept. Example: [a(1),
        // null, b(unsaved), a(1)] gives [1, null, 1]. A null collection gives an empty list.
        final List<Long> ids = new ArrayList<Long>();
        if (entities != null) {
            for (final IEntity entity : entities) {
                if (entity != null) {
                    ids.add(entity.getId());
                }
            }
        }
        return ids;
    }

    /**
     * Returns the distinct identifiers of the given entities, in iteration order, skipping null
     * elements and null identifiers
     */
    public static Set<Long> getUniqueIds(final Collection<? extends IEntity> entities) {
        // Keeps first-seen order and drops duplicates. Example: [a(1), null, b(unsaved), a(1)]
        // gives [1]. A null collection gives an empty set.
        final Set<Long> ids = new LinkedHashSet<Long>();
        if (entities != null) {
            for (final IEntity entity : entities) {
                final Long id = getId(entity);
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * Assigned by the database on insert, so it is null until the row is written. equals, hashCode
     * and isPersistent all change once it is set.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    protected transient Object _persistence_primaryKey;

    protected transient CacheKey _persistence_cacheKey;

    protected transient PropertyChangeListener _persistence_listener;

    /**
     * Not a Java transient field, unlike the other persistence state, so it is kept on
     * serialization. The annotations only keep it out of the mapping and out of XML.
     */
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    protected transient Session _persistence_session;

    protected transient List _persistence_relationshipInfo;

    protected transient Link _persistence_href;

    protected transient ItemLinks _persistence_links;

    /**
     * Two entities are equal when they are of the same class and have the same identifier. An
     * entity that was not persisted yet is only equal to itself.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class: a subclass instance with the same identifier is not
        // equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Long myId = getId();
        // Two unsaved entities are never equal, even when all other fields match.
        return myId != null && myId.equals(((SimpleEntity) obj).getId());
    }

    @Override
    public Long getId() {
        return _persistence_get_id();
    }

    @Override
    public int hashCode() {
        final Long myId = getId();
        // The hash changes when the identifier is assigned. A new entity held in a HashSet or as a
        // HashMap key while being saved can then no longer be found there.
        return myId == null ? System.identityHashCode(this) : myId.hashCode();
    }

    /**
     * Returns whether this entity was already stored, that is, it has an identifier
     */
    public boolean isPersistent() {
        return getId() != null;
    }

    /**
     * Returns whether this entity was not stored yet, that is, it has no identifier
     */
    public boolean isTransient() {
        return getId() == null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + getId();
    }

    // PERSISTENCE OBJECT -------------------------------------------------------------------------

    @Override
    public Object _persistence_new(final PersistenceObject parent) {
        // Subclasses that are woven return their own instance; others get a new instance of their
        // runtime class through the no-argument constructor that JPA requires anyway.
        try {
            // Fails with IllegalStateException when the class has no no-argument constructor or it
            // cannot be invoked, for example on an abstract class.
            return getClass().getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate " + getClass().getName(), e);
        }
    }

    @Override
    public Object _persistence_shallow_clone() {
        try {
            // A field-by-field copy: collections, other references and the persistence state are
            // shared with the original until _persistence_post_clone clears that state.
            return super.clone();
        } catch (final CloneNotSupportedException e) {
            // Not expected, since this class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clears the listener, fetch group, session, primary key and cache key, so a copy neither reports changes
     * to the original's listener nor shares its session
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        _persistence_cacheKey = null;
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Identity comparison: only the interned name matches. This is the end of the chain, so
        // any unknown name gives null.
        if (attribute == "id") {
            return this.id;
        }
        return null;
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        // Unknown names are ignored without error.
        if (attribute == "id") {
            this.id = (Long) value;
            return;
        }
    }

    public Long _persistence_get_id() {
        _persistence_checkFetched("id");
        return id;
    }

    public void _persistence_set_id(final Long id) {
        // Order matters: the fetch check runs first, then the event with the still-current field
        // as old value, then the write.
        _persistence_checkFetchedForSet("id");
        _persistence_propertyChange("id", this.id, id);
        this.id = id;
    }

    // PERSISTENCE ENTITY -------------------------------------------------------------------------

    @Override
    public Object _persistence_getId() {
        // The cached primary key, kept apart from the id field. A clone starts with none.
        return _persistence_primaryKey;
    }

    @Override
    public void _persistence_setId(final Object id) {
        _persistence_primaryKey = id;
    }

    @Override
    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    @Override
    public void _persistence_setCacheKey(final CacheKey cacheKey) {
        _persistence_cacheKey = cacheKey;
    }

    // CHANGE TRACKING ----------------------------------------------------------------------------

    @Override
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    @Override
    public void _persistence_setPropertyChangeListener(final PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    /**
     * Notifies the attached listener, if any, when a different value is set
     */
    public void _persistence_propertyChange(final String name, final Object oldValue, final Object newValue) {
        // An identity test: setting the same instance again raises no event, while an equal but
        // distinct object still does. Without a listener, as after cloning, changes are not
        // reported.
        if (_persistence_listener != null && oldValue != newValue) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
        }
    }

    // FETCH GROUPS -------------------------------------------------------------------------------

    @Override
    public Session _persistence_getSession() {
        return _persistence_session;
    }

    @Override
    public void _persistence_setSession(final Session session) {
        _persistence_session = session;
    }

    @Override
    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    @Override
    public void _persistence_setFetchGroup(final FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    @Override
    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    @Override
    public void _persistence_setShouldRefreshFetchGroup(final boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    @Override
    public void _persistence_resetFetchGroup() {
    }

    /**
     * A null fetch group means the entity is fully fetched, so every attribute counts as present
     */
    @Override
    public boolean _persistence_isAttributeFetched(final String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    public void _persistence_checkFetched(final String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            // Runs before a typed getter reads its field, so an unfetched attribute is handed to
            // EclipseLink first.
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    public void _persistence_checkFetchedForSet(final String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

    // REST ---------------------------------------------------------------------------------------

    @Override
    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    @Override
    public void _persistence_setRelationships(final List relationships) {
        _persistence_relationshipInfo = relationships;
    }

    @Override
    public Link _persistence_getHref() {
        return _persistence_href;
    }

    @Override
    public void _persistence_setHref(final Link href) {
        _persistence_href = href;
    }

    @Override
    public ItemLinks _persistence_getLinks() {
        return _persistence_links;
    }

    @Override
    public void _persistence_setLinks(final ItemLinks links) {
        _persistence_links = links;
    }
}
