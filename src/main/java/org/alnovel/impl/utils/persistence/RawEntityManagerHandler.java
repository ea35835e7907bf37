package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPAQuery;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.alnovel.model.IEntity;

/**
 * Have lesser automatic functionality than {@link EntityManagerHandler}, but
 * which is used for simple tasks
 */
public interface RawEntityManagerHandler extends BaseEntityManagerHandler {

    /**
     * Returns a plain {@link JPAQuery} over the given entity paths
     */
    JPAQuery<?> fromRaw(EntityPath<?>... from);
    /**
     * Returns the underlying entity manager, whose queries carry no network filter or access
     * check.
     */
    EntityManager getEntityManager();
    EntityManagerFactory getEntityManagerFactory();
    <E extends IEntity> E getReference(Class<E> entityClass, Long id);
}
