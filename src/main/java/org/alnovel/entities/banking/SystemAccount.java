/*
 * An Account subtype stored with the SYSTEM discriminator. Its nature is fixed to SYSTEM and its
 * owner is the shared SystemAccountOwner instance rather than a stored user. setType only accepts
 * a SystemAccountType, which lets getSystemAccountType narrow the type with a cast.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * Represents a system account (account type nature == SYSTEM)
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemAccount extends Account {
    static final long serialVersionUID = -8135707009255134998L;

    @Override
    public AccountTypeNature getNature() {
        return AccountTypeNature.SYSTEM;
    }

    @Override
    public SystemAccountOwner getOwner() {
        return SystemAccountOwner.instance();
    }

    /**
     * Narrows down to {@link SystemAccountType}
     */
    public SystemAccountType getSystemAccountType() {
        // The cast holds for any type assigned through setType. A null type yields null.
        return (SystemAccountType) getType();
    }

    @Override
    public void setType(final AccountType type) {
        // Null is allowed so the type can be cleared. Any other AccountType subclass is rejected
        // before super.setType runs, so the previously stored type stays unchanged.
        if (type != null && !(type instanceof SystemAccountType)) {
            throw new IllegalArgumentException("A SystemAccount may only have a SystemAccountType");
        }
        super.setType(type);
    }
}
