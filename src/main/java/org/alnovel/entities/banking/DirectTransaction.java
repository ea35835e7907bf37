/*
 * Abstract transaction that builds its source and destination account locators from each side's
 * owner and from the from and to account types of its transfer type, without loading the accounts.
 */
package org.alnovel.entities.banking;

import javax.persistence.Entity;

/**
 * A transaction performed directly from one account to another
 */
@Entity
public abstract class DirectTransaction extends InternalTransaction {

    private static final long serialVersionUID = 5604777150945960079L;

    /**
     * Both locators dereference getType(), so the transfer type must be set.
     */
    @Override
    public AccountLocator getDestinationAccountLocator() {
        return new AccountLocator(getToOwner(), getType().getTo());
    }

    @Override
    public AccountLocator getSourceAccountLocator() {
        return new AccountLocator(getFromOwner(), getType().getFrom());
    }
}
