package org.alnovel.model.banking.accounts;

/**
 * The owner of system accounts.
 */
public class SystemAccountOwner extends SingletonAccountOwner implements InternalAccountOwner {

    private static final long serialVersionUID = 1L;

    /**
     * Implements InternalAccountOwner, so unlike the external owner it can be set as an AccountVO
     * owner.
     */
    private static final SystemAccountOwner INSTANCE = new SystemAccountOwner();

    public static SystemAccountOwner instance() {
        return INSTANCE;
    }

    /**
     * Only for serialization: use {@link #instance()}
     */
    public SystemAccountOwner() {
    }

    @Override
    public String toString() {
        return "SYSTEM";
    }
}
