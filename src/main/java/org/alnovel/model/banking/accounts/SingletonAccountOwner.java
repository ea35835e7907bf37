package org.alnovel.model.banking.accounts;

import java.io.Serializable;

/**
 * An account owner which has a single instance, such as the system or an external owner.
 */
public abstract class SingletonAccountOwner implements AccountOwner, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * There is a single instance per class, but a deserialized copy is another object: compare by
     * class
     */
    @Override
    public boolean equals(final Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    /**
     * Built from the class name so it agrees with equals: any two instances of one class,
     * deserialized or not, share a hash.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
