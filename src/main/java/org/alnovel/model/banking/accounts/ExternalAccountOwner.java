package org.alnovel.model.banking.accounts;

/**
 * The owner of the other side of external payments, which has no account in the system.
 */
public class ExternalAccountOwner extends SingletonAccountOwner {

    private static final long serialVersionUID = 1L;

    /**
     * Does not implement InternalAccountOwner, so it cannot be an AccountVO owner. Equality comes
     * from SingletonAccountOwner's class comparison.
     */
    private static final ExternalAccountOwner INSTANCE = new ExternalAccountOwner();

    public static ExternalAccountOwner instance() {
        return INSTANCE;
    }

    /**
     * Only for serialization: use {@link #instance()}
     */
    public ExternalAccountOwner() {
    }

    @Override
    public String toString() {
        return "EXTERNAL";
    }
}
