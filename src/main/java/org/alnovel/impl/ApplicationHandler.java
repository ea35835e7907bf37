package org.alnovel.impl;

import org.alnovel.entities.Application;
import org.alnovel.impl.utils.IdMask;
import org.alnovel.server.utils.AlnovelProperties;

/**
 * Application-wide services: encryption, properties, the id mask and the initialization state.
 */
public interface ApplicationHandler {

    /**
     * Decrypts the given data with the given key.
     *
     * @see #encrypt(String, byte[])
     */
    public String decrypt(byte[] data, byte[] key);

    /**
     * Decrypts the given data with the given key.
     *
     * @see #encryptAsString(String, byte[])
     */
    public String decrypt(String data, byte[] key);

    /**
     * Encrypts the given data with the given key, and returns it as a byte array
     */
    public byte[] encrypt(String data, byte[] key);

    /**
     * Encrypts the given data with the given key, and returns it as an string
     */
    public String encryptAsString(String data, byte[] key);

    /**
     * Returns the application instance.
     */
    public Application getApplication();

    /**
     * Returns the alnovel properties instance
     */
    public AlnovelProperties getAlnovelProperties();

    /**
     * Returns the id mask instance
     */
    public IdMask getIdMask();

    /**
     * Returns whether the application is initialized
     */
    public boolean isInitialized();

}
