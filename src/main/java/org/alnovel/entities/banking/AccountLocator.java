/*
 * Identifies an account by owner and account type without holding an entity reference. It is a
 * Serializable value object whose equality depends on those two fields only. Either field may be
 * null, and equals, hashCode and toString all handle null.
 */
package org.alnovel.entities.banking;

import java.io.Serializable;

import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Locates an account by its owner and its type, without loading it
 */
public class AccountLocator implements Serializable {

    private static final long serialVersionUID = -1749308765438219837L;

    private InternalAccountOwner owner;
    private AccountType type;

    public AccountLocator() {
    }

    public AccountLocator(final InternalAccountOwner owner, final AccountType type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Equal when owner and type are each both null or equal. Because the check uses instanceof,
     * subclasses of AccountLocator also qualify.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountLocator)) {
            return false;
        }
        final AccountLocator other = (AccountLocator) obj;
        return (owner == null ? other.owner == null : owner.equals(other.owner))
                && (type == null ? other.type == null : type.equals(other.type));
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public AccountType getType() {
        return type;
    }

    /**
     * Combines the hashes as 31 * owner + type, with null counting as 0. For example, owner hash 2
     * and type hash 5 give 67, and a locator with both fields null hashes to 0.
     */
    @Override
    public int hashCode() {
        return 31 * (owner == null ? 0 : owner.hashCode()) + (type == null ? 0 : type.hashCode());
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }

    public void setType(final AccountType type) {
        this.type = type;
    }

    /**
     * String concatenation renders null as "null", so a locator with both fields null prints "null
     * / null".
     */
    @Override
    public String toString() {
        return owner + " / " + type;
    }
}
