package org.alnovel.impl.system;

/**
 * The {@link LicenseHandler} operations used only inside the implementation
 */
public interface LicenseHandlerImplementor extends LicenseHandler {

    /**
     * Returns the key that encrypts the license data, or null when no license was activated
     */
    byte[] getEncryptionKey();
}
