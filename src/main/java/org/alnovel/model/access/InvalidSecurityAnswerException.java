package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the answer to the security question is wrong. When the maximum attempts are reached,
 * the key sent to change the forgotten password is invalidated.
 */
public class InvalidSecurityAnswerException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so the no-argument constructor reports a wrong answer while the forgotten
     * password key stays usable.
     */
    private boolean keyInvalidated;

    public InvalidSecurityAnswerException() {
    }

    public InvalidSecurityAnswerException(final boolean keyInvalidated) {
        this.keyInvalidated = keyInvalidated;
    }

    public boolean isKeyInvalidated() {
        return keyInvalidated;
    }

    public void setKeyInvalidated(final boolean keyInvalidated) {
        this.keyInvalidated = keyInvalidated;
    }
}
