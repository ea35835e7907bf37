package org.alnovel.entities.banking;

import javax.persistence.Entity;

/**
 * A transaction initiated by the receiver, such as a payment request or a ticket
 */
@Entity
public abstract class InverseTransaction extends InternalTransaction {

    private static final long serialVersionUID = 5578286421484097396L;

    @Override
    public AccountLocator getDestinationAccountLocator() {
        // Built from owner and transfer type without loading the account. getType must not return
        // null.
        return new AccountLocator(getToOwner(), getType().getTo());
    }

    @Override
    public AccountLocator getSourceAccountLocator() {
        return new AccountLocator(getFromOwner(), getType().getFrom());
    }
}
