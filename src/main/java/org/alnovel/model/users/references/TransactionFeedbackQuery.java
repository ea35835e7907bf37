/*
 * Adds two boolean filters, "active" and "noReplied", on top of the reference query parameters
 * inherited from ReferenceQuery, for searches limited to transaction feedbacks.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;

/**
 * Query parameters for searching transaction feedbacks.
 */
public class TransactionFeedbackQuery extends ReferenceQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags are built with an extra false argument and read through primitive boolean
     * getters.
     */
    public static final BasicProperty<Boolean, TransactionFeedbackQuery> ACTIVE = new BasicProperty<Boolean, TransactionFeedbackQuery>("active", Boolean.class,
            TransactionFeedbackQuery.class, false);
    public static final BasicProperty<Boolean, TransactionFeedbackQuery> NO_REPLIED = new BasicProperty<Boolean, TransactionFeedbackQuery>("noReplied",
            Boolean.class, TransactionFeedbackQuery.class, false);

    public boolean isActive() {
        return get(ACTIVE);
    }

    public boolean isNoReplied() {
        return get(NO_REPLIED);
    }

    public void setActive(final boolean active) {
        set(ACTIVE, active);
    }

    public void setNoReplied(final boolean noReplied) {
        set(NO_REPLIED, noReplied);
    }
}
