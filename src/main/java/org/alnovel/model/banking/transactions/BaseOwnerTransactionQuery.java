/*
 * Abstract query that narrows the shared transaction filters to one account owner. It adds the
 * owner, a transfer direction and an authorization status, all stored through descriptors like the
 * inherited filters.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;

/**
 * Query parameters for searching base owner transaction.
 */
public abstract class BaseOwnerTransactionQuery extends BaseTransactionQuery {

    private static final long serialVersionUID = 1L;

    /**
     * This nullable enum filter takes no fourth constructor argument, and its getter returns the
     * enum type directly, so nothing is unboxed.
     */
    public static final BasicProperty<TransactionAuthorizationStatus, BaseOwnerTransactionQuery> AUTHORIZATION_STATUS = new BasicProperty<TransactionAuthorizationStatus, BaseOwnerTransactionQuery>("authorizationStatus", TransactionAuthorizationStatus.class, BaseOwnerTransactionQuery.class);
    /**
     * TransferDirection comes from the accounts package, so the same enum type is used outside
     * this query.
     */
    public static final BasicProperty<TransferDirection, BaseOwnerTransactionQuery> DIRECTION = new BasicProperty<TransferDirection, BaseOwnerTransactionQuery>("direction", TransferDirection.class, BaseOwnerTransactionQuery.class);
    /**
     * OWNER takes an InternalAccountOwner, while the inherited USER filter takes a UserVO. Both
     * keys exist side by side and can be set together.
     */
    public static final BasicProperty<InternalAccountOwner, BaseOwnerTransactionQuery> OWNER = new BasicProperty<InternalAccountOwner, BaseOwnerTransactionQuery>("owner", InternalAccountOwner.class, BaseOwnerTransactionQuery.class);

    public TransactionAuthorizationStatus getAuthorizationStatus() {
        return get(AUTHORIZATION_STATUS);
    }

    public void setAuthorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        set(AUTHORIZATION_STATUS, authorizationStatus);
    }

    public TransferDirection getDirection() {
        return get(DIRECTION);
    }

    public void setDirection(final TransferDirection direction) {
        set(DIRECTION, direction);
    }

    public InternalAccountOwner getOwner() {
        return get(OWNER);
    }

    public void setOwner(final InternalAccountOwner owner) {
        set(OWNER, owner);
    }
}
