package org.alnovel.entities;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.alnovel.impl.BigDecimalScaleHandler;
import org.alnovel.impl.InvocationContext;

/**
 * JPA Listener responsible to adjust the scale of the BigDecimal values of an entity before writing it
 * to the database
 */
public class BigDecimalScaleListener {

    /**
     * Runs before both insert and update, so scale rules are applied to every write, not just new
     * rows.
     */
    @PrePersist
    @PreUpdate
    public void adjustScaleOnWrite(final SimpleEntity entity) {
        final InvocationContext invocationContext = InvocationContext.get();
        // Without an invocation context no handler can be looked up, and the entity is written
        // with its scales unchanged.
        if (invocationContext != null) {
            final BigDecimalScaleHandler handler = invocationContext.applicationContext().getBean(
                    BigDecimalScaleHandler.class);
            handler.adjustScale(entity);
        }
    }
}
