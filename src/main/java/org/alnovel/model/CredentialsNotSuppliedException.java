package org.alnovel.model;

/**
 * The credentials required by the operation were not given
 */
public class CredentialsNotSuppliedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Not logged, because it keeps the shouldGenerateLog of FrameworkException.
     */
    public CredentialsNotSuppliedException() {
    }

    public CredentialsNotSuppliedException(final String message) {
        super(message);
    }
}
