/*
 * Works out who receives an internal transfer, and shows each owner the amount with a sign that
 * depends on that owner.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Entity;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;

/**
 * A transaction between internal accounts
 */
@Entity
public abstract class InternalTransaction extends Transaction {

    private static final long serialVersionUID = 4502028038125042363L;

    @Override
    public InternalAccountOwner getToOwner() {
        return isToSystem() ? SystemAccountOwner.instance() : getToUser();
    }

    @Override
    protected BigDecimal doGetActualAmount(final InternalAccountOwner owner) {
        // The sign depends only on equality with the from owner. An amount of 10 gives -10 to that
        // owner and 10 to anyone else, the receiver included.
        return owner.equals(getFromOwner()) ? getAmount().negate() : getAmount();
    }
}
