package org.alnovel.license.webservices;

import java.io.Serializable;

/**
 * The result of a license activation: the encryption key of the license and its encrypted data
 */
public class LicenseActivationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The arrays are stored and returned by reference, so changes through a getter or a setter are
     * seen by both sides.
     */
    private byte[] key;
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public byte[] getKey() {
        return key;
    }

    public void setData(final byte[] data) {
        this.data = data;
    }

    public void setKey(final byte[] key) {
        this.key = key;
    }
}
