/*
 * Unchecked exception that the token cipher throws for a null or wrongly sized key and to wrap any
 * failure from the Java cryptography calls; its constructors only pass their arguments on to
 * RuntimeException.
 */
package org.alnovel.license.core;

public class CipherException extends RuntimeException {

    private static final long serialVersionUID = 1l;

    public CipherException() {
    }

    public CipherException(String message) {
        super(message);
    }

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }

    public CipherException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public CipherException(Throwable cause) {
        super(cause);
    }

}
