/*
 * Restricts queries, bulk clauses and lookups to the network of the current session, and checks
 * loaded entities before handing them out. The query, subquery, update and delete builders add a
 * network condition through the network path registry, except for a system session that has no
 * network. The find methods and checkAccess run doCheckAccess, which compares the entity's network
 * with the session's and consults the entity check registry. Successful checks are cached in the
 * invocation context by subject, class and id. Lookup by qualified internal name follows
 * @OwnerEntity fields, so each dotted part is found with the previous match as its owner.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.FilteredClause;
import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAUpdateClause;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.EntityCheckRegistry;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataSubjectId;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Default implementation of {@link EntityManagerHandler}
 */
@Component
public class EntityManagerHandlerImpl extends AbstractEntityManagerHandlerImpl implements EntityManagerHandler {

    /**
     * Used as access cache keys.
     * A user with a subject can access a given entity and ID
     */
    private static class AccessKey implements Serializable {
        private static final long serialVersionUID = 1L;
        private final SessionDataSubjectId subjectId;
        private final Class<?> entityClass;
        private final Long entityId;

        public AccessKey(final SessionDataSubjectId subjectId, final Class<?> entityClass, final Long entityId) {
            this.subjectId = subjectId;
            this.entityClass = entityClass;
            this.entityId = entityId;
        }

        /**
         * Two keys match only when class, id and subject id are each equal or both null, so a
         * grant cached for one subject is not reused for a different subject id.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final AccessKey other = (AccessKey) obj;
            if (this.entityClass == null) {
                if (other.entityClass != null) {
                    return false;
                }
            } else if (!this.entityClass.equals(other.entityClass)) {
                return false;
            }
            if (this.entityId == null) {
                if (other.entityId != null) {
                    return false;
                }
            } else if (!this.entityId.equals(other.entityId)) {
                return false;
            }
            if (this.subjectId == null) {
                if (other.subjectId != null) {
                    return false;
                }
            } else if (!this.subjectId.equals(other.subjectId)) {
                return false;
            }
            return true;
        }

        /**
         * Hashes the same three fields that equals compares, keeping equal keys in the same
         * bucket.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + (this.entityClass == null ? 0 : this.entityClass.hashCode());
            result = prime * result + (this.entityId == null ? 0 : this.entityId.hashCode());
            result = prime * result + (this.subjectId == null ? 0 : this.subjectId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return this.subjectId + " can view " + this.entityClass.getSimpleName() + "#" + this.entityId;
        }
    }

    @Autowired
    private NetworkPathRegistry networkPathRegistry;
    @Autowired
    private EntityCheckRegistry entityCheckRegistry;

    private Map<Class<? extends SimpleEntity>, Pair<Class<? extends SimpleEntity>, String>> ownerDataCache = new ConcurrentHashMap<Class<? extends SimpleEntity>, Pair<Class<? extends SimpleEntity>, String>>();

    @Override
    public void checkAccess(final IEntity entity) {
        // Hidden entities raise EntityNotFoundException rather than a permission error, so to the
        // caller they look absent.
        doCheckAccess(entity);
    }

    @Override
    public JPADeleteClause delete(final EntityPath<?> entity) {
        // The network restriction is added to the clause built by the base handler, so a bulk
        // delete inside a network only matches that network's rows.
        final JPADeleteClause delete = super.delete(entity);
        final SessionData sessionData = InvocationContext.getSessionData();
        applyNetworkFilter(sessionData, delete, entity);
        return delete;
    }

    @Override
    public <E extends IEntity> E find(final Class<E> entityClass, final Long id) throws EntityNotFoundException {
        // The base class loads the row first; an entity outside the session's network then fails
        // the check and surfaces as not found.
        final E entity = super.find(entityClass, id);
        checkAccess(entity);
        return entity;
    }

    @Override
    public <E extends IInternalNamedEntity> E find(final Class<E> entityClass, final String internalName) throws EntityNotFoundException {
        return find(entityClass, internalName, null);
    }

    @Override
    public <E extends IInternalNamedEntity> E find(final Class<E> entityClass, final String internalName, SimpleEntity ownerEntityValue) throws EntityNotFoundException {
        final SessionData sessionData = InvocationContext.getSessionData();
        // Slashes and dots both separate parts, so "a/b.c" and "a.b.c" both split into ["a", "b",
        // "c"], outermost owner first.
        final List<String> parts = StringHelper.split(internalName.replace('/', '.'), ".");
        Deque<Class<? extends SimpleEntity>> entityClasses = new LinkedList<Class<? extends SimpleEntity>>();

        // Find the correspondent entity class for each qualified internal name part
        Class<? extends SimpleEntity> currentClass = (Class<? extends SimpleEntity>) entityClass;
        // Builds the class for each part from the innermost class outwards, prepending each one.
        // Example: Item has an @OwnerEntity field of type Shop and the parts are ["main",
        // "sword"]. The first pass adds Item and moves to Shop, the second prepends Shop, and the
        // deque ends as [Shop, Item], lined up with the parts.
        for (final Iterator<String> it = parts.iterator(); it.hasNext();) {
            it.next(); // Only used to determine if it's this the last part
            Pair<Class<? extends SimpleEntity>, String> ownerData = getOwnerData(currentClass);
            // More parts remain but the current class has no owner, so the name has more
            // qualifiers than the owner chain can resolve. A missing owner is accepted only on the
            // last part, where currentClass simply stays put.
            if (ownerData == null && it.hasNext()) {
                // Including this class in the classes list would cause missing parts.
                // This means it has a qualified owner entity name, but its association from the subclass to the superclass is missing
                throw new EntityNotFoundException(entityClass);
            }
            entityClasses.addFirst(currentClass);

            if (ownerData != null) {
                currentClass = ownerData.getFirst();
            }
        }

        // Now loop over each internal name part
        SimpleEntity entity = null;
        Iterator<Class<? extends SimpleEntity>> classesIt = entityClasses.iterator();
        for (final String part : parts) {
            // Each part is looked up under the previous match as its owner. The first part uses
            // the caller's owner value, which the two-argument find passes as null.
            entity = (SimpleEntity) doFind(sessionData, (Class) classesIt.next(), part, ownerEntityValue);
            ownerEntityValue = entity;
        }
        try {
            // Only the final entity goes through doCheckAccess; intermediate owners were found by
            // network-filtered queries but are not checked themselves.
            doCheckAccess(entity);
        } catch (final EntityNotFoundException e) {
            // Just change the info to translate and clear the id
            e.setKey(internalName);
            e.setId(null);
            throw e;
        }
        return (E) entity;
    }

    @Override
    public DBQuery<?> from(final EntityPath<?>... from) {
        final DBQuery<?> query = createQuery();
        final SessionData sessionData = query.getSessionData();
        if (CollectionHelper.isNotEmpty(from)) {
            query.from(from);
            // Same condition as the applyNetworkFilter helpers. Here it skips the whole per-path
            // loop for a system session with no network.
            if (sessionData.getNetwork() != null || !sessionData.isSystem()) {
                for (EntityPath<?> entityPath : from) {
                    applyNetworkFilter(sessionData, query, entityPath);
                }
            }
        }
        return query;
    }

    @Override
    public String getQualifiedInternalName(final IInternalNamedEntity entity) {
        // Returns null for entities that are not SimpleEntity or have no internal name of their
        // own.
        if (!(entity instanceof SimpleEntity)) {
            return null;
        }
        String internalName = entity.getInternalName();
        if (internalName == null) {
            return null;
        }
        SimpleEntity current = (SimpleEntity) entity;
        final Deque<String> parts = new LinkedList<String>();
        // Walks outwards through owner fields, read by name through InvocationContext.wrap,
        // prepending each name. Example: "sword" owned by Shop "main", which has no owner, gives
        // "main.sword". An owner with a null name contributes "<null>", and an owner that is not
        // internal-named contributes a null part.
        while (current != null) {
            internalName = null;
            if (current instanceof IInternalNamedEntity) {
                final IInternalNamedEntity ientity = (IInternalNamedEntity) current;
                internalName = ObjectHelper.defaultValue(ientity.getInternalName(), "<null>");
            }
            final Pair<Class<? extends SimpleEntity>, String> ownerData = getOwnerData(current.getClass());
            if (ownerData != null) {
                current = (SimpleEntity) InvocationContext.wrap(current).getPropertyValue(ownerData.getSecond());
            } else {
                current = null;
            }
            parts.addFirst(internalName);
        }
        return StringHelper.join(parts, ".");
    }

    @Override
    public boolean isAccessible(final IEntity entity) {
        // Runs the same check as checkAccess but reports a hidden entity as false; exceptions
        // other than EntityNotFoundException still propagate.
        try {
            doCheckAccess(entity);
            return true;
        } catch (final EntityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void persist(final IEntity entity, final boolean flush) {
        // When we are persisting a networked entity, it's network is set according to the session data
        if (entity instanceof DefinesNetwork) {
            // Overwrites whatever network the entity already had, even with null when the session
            // has no network, and does this for system sessions too.
            final SessionData sessionData = InvocationContext.getSessionData();
            ((DefinesNetwork) entity).setNetwork(sessionData.getNetwork());
        }
        super.persist(entity, flush);
    }

    @Override
    public void remove(final IEntity entity, final boolean flush) throws ConstraintViolatedOnRemoveException {
        final SessionData sessionData = InvocationContext.getSessionData();
        final Network currentNetwork = sessionData.getNetwork();
        // Only a system session with no network may remove any networked entity. Every other
        // session needs an exact match, so a global entity (null network) cannot be removed from
        // inside a network, even for types that show globals.
        if (entity instanceof NetworkedEntity && (currentNetwork != null || !sessionData.isSystem())) {
            final NetworkedEntity netEntity = (NetworkedEntity) entity;
            // We are removing a networked entity: ensure it matches the session's network
            if (!ObjectHelper.equalsOrBothNull(netEntity.getNetwork(), currentNetwork)) {
                throw new PermissionDeniedException();
            }
        }
        super.remove(entity, flush);
    }

    @Override
    public DBQuery<?> subQuery(final EntityPath<?>... from) {
        // The filter helper is called for every path; unlike from, the system/no-network guard
        // lives inside applyNetworkFilter.
        final DBQuery<?> subQuery = super.subQuery(from);
        if (CollectionHelper.isNotEmpty(from)) {
            subQuery.from(from);
            final SessionData sessionData = InvocationContext.getSessionData();
            for (EntityPath<?> entityPath : from) {
                applyNetworkFilter(sessionData, subQuery, entityPath);
            }
        }
        return subQuery;
    }

    @Override
    public JPAUpdateClause update(final EntityPath<?> entity) {
        // Same restriction as delete, so a bulk update inside a network only matches that
        // network's rows.
        final JPAUpdateClause update = super.update(entity);
        final SessionData sessionData = InvocationContext.getSessionData();
        applyNetworkFilter(sessionData, update, entity);
        return update;
    }

    /**
     * Text variant for the JPQL built in performFind. It relies on the alias "e" and on the caller
     * binding :currentNetwork. Example: path "network", a type that shows globals, and a session
     * inside a network give " AND (e.network IS NULL OR e.network = :currentNetwork)". Types with
     * no registered path get nothing appended.
     */
    private void applyNetworkFilter(final SessionData sessionData, final Class<? extends IInternalNamedEntity> entityClass, final StringBuilder query) {
        final Network currentNetwork = sessionData.getNetwork();
        if (currentNetwork != null || !sessionData.isSystem()) {
            String networkPath = this.networkPathRegistry.getNetworkPath((Class<? extends NetworkedEntity>) entityClass);
            if (networkPath != null) {
                networkPath = new StringBuilder("e.").append(networkPath).toString();
                query.append(" AND (");
                if (currentNetwork == null) {
                    query.append(networkPath).append(" IS NULL");
                } else {
                    if (this.networkPathRegistry.showGlobals((Class<? extends NetworkedEntity>) entityClass)) {
                        query.append(networkPath).append(" IS NULL OR ").append(networkPath).append(" = :currentNetwork");
                    } else {
                        query.append(networkPath).append(" = :currentNetwork");
                    }
                }
                query.append(")");
            }
        }
    }

    private void applyNetworkFilter(final SessionData sessionData, final DBQuery<?> query, final EntityPath<?> entityPath) {
        final Network currentNetwork = sessionData.getNetwork();
        if (currentNetwork != null || !sessionData.isSystem()) {
            this.networkPathRegistry.applyNetworkFilter(query, entityPath, currentNetwork);
        }
    }

    /**
     * The registry's clause variant ignores showGlobals, so updates and deletes inside a network
     * never match global rows.
     */
    private void applyNetworkFilter(final SessionData sessionData, final FilteredClause<?> clause, final EntityPath<?> entity) {
        final Network currentNetwork = sessionData.getNetwork();
        if (currentNetwork != null || !sessionData.isSystem()) {
            this.networkPathRegistry.applyNetworkFilter(clause, entity, currentNetwork);
        }
    }

    private <E extends IEntity> void doCheckAccess(final E entity) throws EntityNotFoundException {
        final InvocationContext invocationContext = InvocationContext.get();
        final SessionData sessionData = invocationContext.sessionData();
        // System sessions bypass every check, even when a network is set, and nothing is cached
        // for them.
        if (sessionData.isSystem()) {
            return;
        }
        final Class<E> entityClass = (Class<E>) entity.getClass();
        final Long id = entity.getId();

        // First check if this access has already been performed
        final AccessKey key = new AccessKey(sessionData.getSubjectId(), entityClass, id);
        if (Boolean.TRUE.equals(invocationContext.getAttribute(key))) {
            return;
        }

        if (entity instanceof NetworkedEntity) {
            final NetworkedEntity netEntity = (NetworkedEntity) entity;

            final Network currentNetwork = sessionData.getNetwork();
            final Network entityNetwork = netEntity.getNetwork();
            // For types that show globals, an entity is visible when its network is null or equals
            // the session's. Otherwise the two must be equal, with both null counting as equal.
            // Example: a session in N1 sees a global entity only for types that show globals, and
            // a session with no network never sees an entity of N1.
            if (this.networkPathRegistry.showGlobals((Class<? extends NetworkedEntity>) entityClass)) {
                // Check if case of a global data (network == null) being imported in a network
                if (entityNetwork != null && !entityNetwork.equals(currentNetwork)) {
                    throw new EntityNotFoundException(entityClass, id);
                }
            } else {
                // Ensure we are in the correct network
                if (!ObjectHelper.equalsOrBothNull(currentNetwork, entityNetwork)) {
                    throw new EntityNotFoundException(entityClass, id);
                }
            }

            // Check additional permissions, if the entity type is known
            @SuppressWarnings("rawtypes")
            final EntityCheck<?> entityCheck = this.entityCheckRegistry.get(entityClass.asSubclass(SimpleEntity.class));
            if (entityCheck != null && !sessionData.isVisible((EntityCheck) entityCheck, netEntity)) {
                throw new EntityNotFoundException(entityClass, id);
            }

        }
        invocationContext.setAttribute(key, Boolean.TRUE);
    }

    private <E extends IInternalNamedEntity> E doFind(final SessionData sessionData, final Class<E> entityClass, final String internalName, final SimpleEntity ownerEntityValue) {
        // Memoizes each lookup in the invocation context under class name, owner id and part name,
        // e.g. "find:<class>.5.sword". A repeated lookup in the same invocation reuses the first
        // result instead of querying again.
        final String key = new StringBuilder("find:").append(entityClass.getName()).append(".").append(SimpleEntity.getId(ownerEntityValue)).append(".").append(internalName).toString();
        return InvocationContext.ensure().getAttribute(key, () -> performFind(sessionData, entityClass, internalName, ownerEntityValue));
    }

    private Pair<Class<? extends SimpleEntity>, String> getOwnerData(final Class<? extends SimpleEntity> entityClass) {
        Pair<Class<? extends SimpleEntity>, String> pair = this.ownerDataCache.get(entityClass);
        if (pair == null) {
            // This uses double-checked locking on the cache map. Reads outside the lock rely on
            // the concurrent map, while writes are serialized.
            synchronized (this.ownerDataCache) {
                pair = this.ownerDataCache.get(entityClass);
                if (pair == null) {
                    final Field field = FieldHelper.getAnnotatedField(entityClass, OwnerEntity.class);
                    pair = new Pair<Class<? extends SimpleEntity>, String>();
                    if (field != null) {
                        pair.setFirst((Class<? extends SimpleEntity>) field.getType());
                        pair.setSecond(field.getName());
                    }
                    this.ownerDataCache.put(entityClass, pair);
                }
            }
        }
        // Converts the empty placeholder pair back into null for callers.
        return pair.getFirst() == null ? null : pair;
    }

    private <E extends IInternalNamedEntity> E performFind(final SessionData sessionData, final Class<E> entityClass, final String internalName, final SimpleEntity ownerEntityValue) {
        // Scans for the owner field again rather than using ownerDataCache, because the field name
        // is needed for the query text.
        final Field ownerEntityField = FieldHelper.getAnnotatedField(entityClass, OwnerEntity.class);

        final StringBuilder pattern = new StringBuilder("FROM {0} e WHERE e.internalName = :fieldValue");
        if (ownerEntityField != null) {
            // With an owner field but no owner value, only entities whose owner is null match;
            // this is how the outermost part of a qualified name is found.
            pattern.append(ownerEntityValue == null ? " AND e.{1} IS NULL" : " AND e.{1} = :ownerEntity");
        } else {
            // An owner filter cannot be expressed for a class that has no owner field, so it is
            // rejected rather than ignored.
            if (ownerEntityValue != null) {
                throw new IllegalArgumentException(String.format("Owner entity value (used as filter) not supported for entity %s.", entityClass));
            }
        }
        this.applyNetworkFilter(sessionData, entityClass, pattern);

        // {0} becomes the simple class name and {1} the owner field name. Example: Item with owner
        // field "shop" and an owner given becomes "FROM Item e WHERE e.internalName = :fieldValue
        // AND e.shop = :ownerEntity", plus any network clause.
        String qlQuery = MessageFormat.format(pattern.toString(), entityClass.getSimpleName(), ownerEntityField == null ? null : ownerEntityField.getName());
        try {
            final Query query = getEntityManager().createQuery(qlQuery);
            final Table table = entityClass.getAnnotation(Table.class);
            String tableName = table == null ? null : table.name();
            if (tableName != null) {
                // Pass the table name to eclipselink as an SQL hint
                query.setHint("eclipselink.sql.hint", "/* table: " + tableName + " */");
            }
            query.setParameter("fieldValue", internalName);
            if (ownerEntityValue != null) {
                query.setParameter("ownerEntity", ownerEntityValue);
            }
            // The parameter is bound only when applyNetworkFilter actually emitted it; binding a
            // name absent from the query would fail.
            if (qlQuery.contains(":currentNetwork")) {
                query.setParameter("currentNetwork", sessionData.getNetwork());
            }
            return (E) query.getSingleResult();
        } catch (final NoResultException e) {
            throw new EntityNotFoundException(entityClass, internalName);
        }
    }

}
