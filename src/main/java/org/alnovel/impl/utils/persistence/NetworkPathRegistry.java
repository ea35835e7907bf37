package org.alnovel.impl.utils.persistence;

import com.querydsl.core.FilteredClause;
import com.querydsl.core.types.EntityPath;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QNetwork;

public interface NetworkPathRegistry {

    /**
     * When network is null, only rows with a null network match. Otherwise showGlobals decides
     * whether rows with a null network are also included.
     */
    void applyNetworkFilter(DBQuery<?> query, EntityPath<?> entityPath, final Network network);

    /**
     * Unlike the query variant, this ignores showGlobals, so updates and deletes in a network
     * never touch rows with a null network.
     */
    void applyNetworkFilter(FilteredClause<?> clause, EntityPath<?> entity, final Network network);

    /**
     * Returns the path of the network property of the given entity type
     */
    String getNetworkPath(Class<? extends NetworkedEntity> entityType);

    /**
     * Register an entity as networked
     */
    void register(QNetwork networkPath);

    /**
     * Register an entity as networked
     */
    void register(QNetwork networkPath, boolean showGlobals);

    /**
     * Returns the network path for the given entity path
     */
    QNetwork resolve(EntityPath<?> entityPath);

    /**
     * Returns if the given entity shows data where network == null
     */
    boolean showGlobals(Class<? extends NetworkedEntity> entityType);

}
