package org.alnovel.impl.system;

import java.util.Collection;
import java.util.Map;

import org.alnovel.entities.system.CustomField;
import org.springframework.context.ApplicationContext;

/**
 * Provides methods to be especially used by scripts.
 */
public interface ScriptHelper {

    /**
     * Register a task to be run on transaction commit.
     */
    void addOnCommit(Runnable task);

    /**
     * Add an operation to be run on commit, and ensure the operation runs
     * within a transaction.
     * @see #addOnCommit(Runnable)
     */
    void addOnCommitTransactional(Runnable task);

    /**
     * Register a task to be run on transaction rollback.
     */
    void addOnRollback(Runnable task);

    /**
     * Add an operation to be run on rollback, and ensure the operation runs
     * within a transaction.
     * @see #addOnRollback(Runnable)
     */
    void addOnRollbackTransactional(Runnable task);

    /**
     * Return a bean by its type
     */
    <T> T bean(Class<T> type);

    /**
     * Return a bean by its (local) name
     */
    Object bean(String name);

    /**
     * Gives scripts the Spring context for lookups beyond the bean helpers.
     */
    ApplicationContext getApplicationContext();

    /**
     * Return a map of local beans, by their names
     */
    Map<String, Object> getBeanMap();

    /**
     * Return the masked ID for the provided entity id, that may be an id or an
     * Entity.
     */
    Long maskId(Object id);

    /**
     * Return the unmasked ID for the provided entity id, that may be an id or an
     * Entity.
     */
    Long unmaskId(Object id);

    /**
     * Wrap an entity as a Map for scripting purposes
     */
    Map<String, Object> wrap(Object entity);

    /**
     * Wraps an entity as a Map for scripting purposes, also covering the
     * provided custom fields.
     */
    Map<String, Object> wrap(Object entity, Collection<? extends CustomField<?, ?, ?>> customFields);

}
