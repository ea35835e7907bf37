/*
 * Query over authorized transactions. It adds one filter, the user who performed an action, to the
 * owner, direction and authorization-status filters it inherits.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Query parameters for searching authorized transaction.
 */
public class AuthorizedTransactionQuery extends BaseOwnerTransactionQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Typed BasicUserVO, like the inherited BY filter, but kept under its own key
     * "actionPerformedBy", so the two filters are set independently.
     */
    public static final BasicProperty<BasicUserVO, AuthorizedTransactionQuery> ACTION_PERFORMED_BY = new BasicProperty<BasicUserVO, AuthorizedTransactionQuery>("actionPerformedBy", BasicUserVO.class, AuthorizedTransactionQuery.class);

    public BasicUserVO getActionPerformedBy() {
        return get(ACTION_PERFORMED_BY);
    }

    public void setActionPerformedBy(final BasicUserVO actionPerformedBy) {
        set(ACTION_PERFORMED_BY, actionPerformedBy);
    }
}
