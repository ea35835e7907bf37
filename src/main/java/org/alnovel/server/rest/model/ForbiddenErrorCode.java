package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Error codes for 403 Forbidden HTTP status
 */
public enum ForbiddenErrorCode implements ValuedEnum {

    /** The password being used has expired */
    EXPIRED_PASSWORD("expiredPassword"),

    /** The action is not allowed in the current state */
    ILLEGAL_ACTION("illegalAction"),

    /** The channel cannot be accessed by the user */
    INACCESSIBLE_CHANNEL("inaccessibleChannel"),

    /** The password was indefinitely blocked by exceeding the maximum attempts */
    INDEFINITELY_BLOCKED("indefinitelyBlocked"),

    /** The password used to confirm the action is invalid */
    INVALID_PASSWORD("invalidPassword"),

    /** The operator cannot act while its owner has pending agreements */
    OPERATOR_WITH_PENDING_AGREEMENTS("operatorWithPendingAgreements"),

    /** There is at least one agreement which needs to be accepted */
    PENDING_AGREEMENTS("pendingAgreements"),

    /** The authenticated user has no permission for the action */
    PERMISSION_DENIED("permissionDenied"),

    /** The password was reset and must be changed */
    RESET_PASSWORD("resetPassword"),

    /** The password is temporarily blocked by exceeding the maximum attempts */
    TEMPORARILY_BLOCKED("temporarilyBlocked");

    /**
     * Jackson writes this string, such as "temporarilyBlocked", for the constant, so changing it
     * changes the code the API returns.
     */
    private final String value;

    ForbiddenErrorCode(String value) {
        this.value = value;
    }

    /**
     * toString returns the wire value, so logged codes read the same as the JSON.
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
