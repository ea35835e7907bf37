/*
 * Mutable holder for one user's outcome in a bulk action: a status, an optional message and an
 * optional error. Constructors taking a Throwable always set the status to ERROR. The no-argument
 * and message-only constructors leave the status null until setStatus is called.
 */
package org.alnovel.impl.users;

import org.alnovel.model.users.bulkactions.BulkActionUserStatus;

/**
 * Represents the result of processing a single user for a bulk action
 */
public class BulkActionUserResult {

    private BulkActionUserStatus status;
    private String message;
    private Throwable error;

    public BulkActionUserResult() {
    }

    public BulkActionUserResult(final BulkActionUserStatus status) {
        this.status = status;
    }

    public BulkActionUserResult(final BulkActionUserStatus status, final String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Only the message is set here, so the status stays null.
     */
    public BulkActionUserResult(final String message) {
        this.message = message;
    }

    public BulkActionUserResult(final Throwable error) {
        status = BulkActionUserStatus.ERROR;
        this.error = error;
    }

    public BulkActionUserResult(final Throwable error, final String message) {
        // Chaining to the error constructor sets the ERROR status first, then the message is
        // added.
        this(error);
        this.message = message;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public BulkActionUserStatus getStatus() {
        return status;
    }

    public void setError(final Throwable error) {
        this.error = error;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setStatus(final BulkActionUserStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Unset fields print as null, e.g. a message-only result shows status:null and error:null.
        return new StringBuilder("BulkActionUserResult ").append("{status:").append(status).append(", message:").append(message).append(", error:").append(error).append("}").toString();
    }
}
