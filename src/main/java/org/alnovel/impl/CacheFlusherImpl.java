/*
 * Detaches loaded entities in batches to keep the persistence context small during long loops.
 * Callers register loaded entities and call flush once per item. Every FLUSH_EVERY-th call writes
 * pending changes, but only in read-write transactions, then detaches the registered entities.
 * close does a final flush and hands the instance to the onClose callback.
 */
package org.alnovel.impl;

import java.util.IdentityHashMap;
import java.util.function.Consumer;

import javax.persistence.EntityManager;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.utils.persistence.CacheFlusher;
import org.alnovel.model.utils.TransactionLevel;

class CacheFlusherImpl implements CacheFlusher {

    public static final int FLUSH_EVERY = 20;

    private final InvocationContext invocationContext;
    private final EntityManager entityManager;
    private final Consumer<CacheFlusher> onClose;

    /**
     * Keyed by identity, so distinct objects that are equal by equals are each tracked and
     * detached.
     */
    private final IdentityHashMap<SimpleEntity, SimpleEntity> loadedEntities = new IdentityHashMap<>();

    private int counter;

    CacheFlusherImpl(final InvocationContext invocationContext, final Consumer<CacheFlusher> onClose) {
        this.invocationContext = invocationContext;
        this.onClose = onClose;
        this.entityManager = invocationContext.getEntityManager();
    }

    @Override
    public void addLoaded(final SimpleEntity entity) {
        loadedEntities.put(entity, entity);
    }

    @Override
    public void close() {
        doFlush();
        onClose.accept(this);
    }

    @Override
    public boolean flush() {
        // Calls 1 to 19 return false; the 20th flushes, resets the counter and returns true.
        boolean flush = ++counter == FLUSH_EVERY;
        if (flush) {
            doFlush();
            counter = 0;
        }
        return flush;
    }

    private void doFlush() {
        if (invocationContext.getTransactionLevel() == TransactionLevel.READ_WRITE) {
            // Flushing before detaching writes pending changes first, since JPA discards unflushed
            // changes of a detached entity.
            entityManager.flush();
        }
        loadedEntities.keySet().stream().filter((SimpleEntity entity) -> entityManager.contains(entity)).forEach((SimpleEntity entity) -> entityManager.detach(entity));
        loadedEntities.clear();
    }
}
