package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the logged user may not do something. The flags tell whether it was denied because
 * of an expired password or of agreements pending to accept.
 */
public class PermissionDeniedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * All three flags default to false and no constructor sets them, so callers set them after
     * construction.
     */
    private boolean hasExpiredPassword;
    private boolean hasExpiredSecondaryPassword;
    private boolean hasPendingAgreements;

    public PermissionDeniedException() {
    }

    /**
     * Only the message goes to FrameworkException; the flags stay false.
     */
    public PermissionDeniedException(final String message) {
        super(message);
    }

    public boolean isHasExpiredPassword() {
        return hasExpiredPassword;
    }

    public boolean isHasExpiredSecondaryPassword() {
        return hasExpiredSecondaryPassword;
    }

    public boolean isHasPendingAgreements() {
        return hasPendingAgreements;
    }

    public void setHasExpiredPassword(final boolean hasExpiredPassword) {
        this.hasExpiredPassword = hasExpiredPassword;
    }

    public void setHasExpiredSecondaryPassword(final boolean hasExpiredSecondaryPassword) {
        this.hasExpiredSecondaryPassword = hasExpiredSecondaryPassword;
    }

    public void setHasPendingAgreements(final boolean hasPendingAgreements) {
        this.hasPendingAgreements = hasPendingAgreements;
    }
}
