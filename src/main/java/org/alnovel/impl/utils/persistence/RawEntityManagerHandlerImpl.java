/*
 * Entity manager handler without network filtering or access checks. from builds a query over the
 * given paths only, fromRaw builds a plain JPAQuery with the native query handler's templates, and
 * getReference delegates to the entity manager.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPAQuery;

import org.alnovel.model.IEntity;
import org.springframework.stereotype.Component;

@Component
public class RawEntityManagerHandlerImpl extends AbstractEntityManagerHandlerImpl implements RawEntityManagerHandler {

    @Override
    public DBQuery<?> from(final EntityPath<?>... from) {
        return (DBQuery<?>) this.createQuery().from(from);
    }

    @Override
    public JPAQuery<?> fromRaw(final EntityPath<?>... from) {
        return (JPAQuery<?>) new JPAQuery(getEntityManager(), this.nativeQueryHandler.getJpaQueryTemplates()).from(from);
    }

    @Override
    public <E extends IEntity> E getReference(final Class<E> entityClass, final Long id) {
        return getEntityManager().getReference(entityClass, id);
    }

}
