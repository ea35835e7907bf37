/*
 * Wraps a JPA EntityManager with lookup, persist, remove, refresh and flush operations, plus
 * QueryDSL update, delete and query builders, while leaving from to subclasses. Every operation
 * obtains its manager through getEntityManager, which prefers an injected manager and otherwise
 * takes the one Spring binds to the current transaction. Flushing goes through a private helper
 * that turns optimistic lock failures into StaleEntityException and other persistence failures
 * into UnexpectedDataAccessException. Queries come from createQuery, which attaches the session
 * data of the current invocation, and the update and delete clauses share the same JPQL templates.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAUpdateClause;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;

/**
 * Default implementation for the {@link BaseEntityManagerHandler}.
 */
public abstract class AbstractEntityManagerHandlerImpl implements BaseEntityManagerHandler {

    /**
     * Spring resolves this through a lazy proxy; it supplies the JPQL templates handed to every
     * clause and query built here.
     */
    @Lazy
    @Autowired
    protected NativeQueryHandler nativeQueryHandler;
    @Autowired
    protected EntityManagerFactory entityManagerFactory;
    @Autowired
    protected ConversionHandler conversionHandler;
    /**
     * Optional injection: when no manager is provided this stays null and getEntityManager falls
     * back to the transactional manager from the factory.
     */
    @Autowired(required = false)
    protected EntityManager entityManager;

    @Override
    public void clear() {
        getEntityManager().clear();
    }

    @Override
    public JPADeleteClause delete(final EntityPath<?> entity) {
        return new JPADeleteClause(getEntityManager(), entity, nativeQueryHandler.getJpaQueryTemplates());
    }

    @Override
    public void detach(final IEntity entity) {
        getEntityManager().detach(entity);
    }

    /**
     * A null id skips the lookup entirely, and a null result or JPA's own not-found exception also
     * ends in the model's EntityNotFoundException, so callers get either a non-null entity or that
     * exception.
     */
    @Override
    public <E extends IEntity> E find(final Class<E> entityClass, final Long id) throws EntityNotFoundException {
        E entity = null;
        if (id != null) {
            try {
                entity = getEntityManager().find(entityClass, id);
            } catch (javax.persistence.EntityNotFoundException e) {
                //just ignore it. We'll  throw a better one
            }
        }
        if (entity == null) {
            throw new EntityNotFoundException(entityClass, id);
        }
        return entity;
    }

    @Override
    public void flush() {
        flush(getEntityManager());
    }

    /**
     * Checked on each call rather than cached, so without an injected manager every operation
     * works against whatever manager Spring has bound to the transaction active at that moment.
     */
    public EntityManager getEntityManager() {
        if (entityManager != null) {
            return entityManager;
        } else {
            return EntityManagerFactoryUtils.getTransactionalEntityManager(entityManagerFactory);
        }
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    @Override
    public final void persist(final IEntity entity) {
        persist(entity, true);
    }

    @Override
    public void persist(final IEntity entity, final boolean flush) {
        EntityManager em = getEntityManager();
        em.persist(entity);
        if (flush) {
            flush(em);
        }
    }

    /**
     * A managed entity is reloaded in place and returned as is; a detached one is left untouched
     * and a freshly loaded instance is returned instead, which is null when no row with that id
     * exists.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends IEntity> E refresh(final E entity) {
        EntityManager em = getEntityManager();
        if (em.contains(entity)) {
            em.refresh(entity);
            return entity;
        } else {
            return (E) em.find(entity.getClass(), entity.getId());
        }
    }

    @Override
    public final void remove(final IEntity entity) throws ConstraintViolatedOnRemoveException {
        remove(entity, true);
    }

    @Override
    public void remove(final IEntity entity, final boolean flush) throws ConstraintViolatedOnRemoveException {
        final EntityManager em = getEntityManager();
        try {
            // The entity is looked up again by class and id because JPA's remove only accepts
            // managed instances, so a detached argument would otherwise be rejected.
            em.remove(em.find(entity.getClass(), entity.getId()));
            if (flush) {
                flush(em);
            }
        } catch (StaleEntityException e) {
            throw e;
        } catch (Exception e) {
            // for simplicity, we catch any exceptions, no matter what they are
            // they might be duplicate entity, constraint violated, etc... just handle all
            // as if the entity being removed has some relationship and is involved in a constraint
            throw new ConstraintViolatedOnRemoveException(e);
        }
    }

    /**
     * The root path doubles as the projection, so each row is the entity of type T itself.
     */
    @Override
    public <T> DBQuery<T> selectFrom(final EntityPath<T> from) {
        return from(from).select(from);
    }

    @Override
    public DBQuery<?> subQuery(final EntityPath<?>... from) {
        return from(from);
    }

    @Override
    public JPAUpdateClause update(final EntityPath<?> entity) {
        return new JPAUpdateClause(getEntityManager(), entity, nativeQueryHandler.getJpaQueryTemplates());
    }

    /**
     * Session data is read from the invocation context at creation time; DBQuery later uses its
     * configuration to apply the default row limit.
     */
    protected DBQuery<?> createQuery() {
        SessionData sessionData = InvocationContext.getSessionData();
        return new DBQuery<Object>(getEntityManager(), nativeQueryHandler.getJpaQueryTemplates(), conversionHandler, sessionData);
    }

    // When the flush operation fails, translates persistence exceptions to
    // data access exceptions
    private void flush(final EntityManager em) {
        try {
            em.flush();
        } catch (OptimisticLockException e) {
            throw new StaleEntityException(e);
        } catch (PersistenceException e) {
            throw new UnexpectedDataAccessException(e);
        }
    }
}
