/*
 * Records, per entity class, the dotted property path to its network and whether that class also
 * shows global rows, and turns this into QueryDSL conditions. register splits the path and stores
 * it under the path's root type. Lookups walk the superclasses, so subclasses inherit a
 * registration. resolve rebuilds the QNetwork by following each stored segment from an entity
 * path, and the applyNetworkFilter methods add an isNull, eq or isNull-or-eq condition.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.FilteredClause;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Path;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.springframework.stereotype.Component;

/**
 * Default implementation for {@link NetworkPathRegistry}
 */
@Component
public class NetworkPathRegistryImpl implements NetworkPathRegistry {

    /**
     * Path segments per registered root type, e.g. "owner.network" stored as ["owner", "network"].
     */
    private Map<Class<? extends NetworkedEntity>, String[]> mappings = new HashMap<Class<? extends NetworkedEntity>, String[]>();
    private Set<Class<? extends NetworkedEntity>> showGlobals = new HashSet<Class<? extends NetworkedEntity>>();

    @Override
    public void applyNetworkFilter(final DBQuery<?> query, final EntityPath<?> entityPath, final Network network) {
        final QNetwork networkPath = resolve(entityPath);
        if (networkPath != null) {
            if (network == null) {
                query.where(networkPath.isNull());
            } else {
                Class<?> entityClass = entityPath.getRoot().getType();
                if (this.showGlobals((Class<? extends NetworkedEntity>) entityClass)) {
                    // For types that show globals, a session in a network sees its own rows plus
                    // those with no network.
                    query.where(networkPath.isNull().or(networkPath.eq(network)));
                } else {
                    query.where(networkPath.eq(network));
                }
            }
        }
    }

    @Override
    public void applyNetworkFilter(final FilteredClause<?> clause, final EntityPath<?> entity, final Network network) {
        final QNetwork networkPath = resolve(entity);
        if (networkPath != null) {
            if (network == null) {
                clause.where(networkPath.isNull());
            } else {
                // This variant ignores showGlobals, so clauses run inside a network match only
                // that network's rows.
                clause.where(networkPath.eq(network));
            }
        }
    }

    @Override
    public String getNetworkPath(final Class<? extends NetworkedEntity> entityType) {
        Class<?> current = entityType;
        // Stops before NetworkedEntity and Object, returning the first registration found while
        // climbing from the given type.
        while (!NetworkedEntity.class.equals(current) && !Object.class.equals(current)) {
            final String[] path = this.mappings.get(current);
            if (path != null) {
                return StringUtils.join(path, '.');
            }
            current = current.getSuperclass();
        }
        return null;
    }

    @Override
    public void register(final QNetwork path) {
        register(path, false);
    }

    @Override
    public void register(final QNetwork path, final boolean showGlobals) {
        Path<?> root = path.getRoot();
        final Class<? extends NetworkedEntity> type = (Class<? extends NetworkedEntity>) root.getType();

        final String pathName = PropertyHelper.getPropertyName(path);

        // Registering the same root type again replaces its path; the showGlobals flag is only
        // ever added, never cleared.
        this.mappings.put(type, StringUtils.split(pathName, '.'));

        if (showGlobals) {
            this.showGlobals.add(type);
        }
    }

    @Override
    public QNetwork resolve(final EntityPath<?> entityPath) {
        final Path<?> root = entityPath.getRoot();
        Class<?> type = root.getType();
        String[] propertyPath = null;
        // Climbs until a mapping is found or the superclass chain ends, so a subclass uses its
        // nearest registered ancestor's path.
        while (propertyPath == null && type != null) {
            propertyPath = mappings.get(type);
            type = type.getSuperclass();
        }
        if (propertyPath == null) {
            return null;
        }

        // Query the property path
        Path<?> path = entityPath;
        for (String current : propertyPath) {
            // Follows each segment by name from the entity path. Example: ["owner", "network"] on
            // an item path yields item.owner, then item.owner.network.
            path = (Path<?>) MethodHelper.invoke(path, current);
        }
        return (QNetwork) path;
    }

    @Override
    public boolean showGlobals(final Class<? extends NetworkedEntity> entityType) {
        Class<?> current = entityType;
        // Same superclass walk as getNetworkPath, so showing globals is inherited by subclasses.
        while (!NetworkedEntity.class.equals(current) && !Object.class.equals(current)) {
            if (this.showGlobals.contains(current)) {
                return true;
            }
            current = current.getSuperclass();
        }
        return false;
    }

}
