package org.alnovel.impl.access;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Records and counts failed actions, either per user or per guest key, and decides when the limits
 * are reached.
 */
public interface FailedActionHandler {

    /**
     * Clears all stored failed actions for the given guest key
     */
    void clearGuestFailures(FailedAction action, String guestKey) throws FrameworkException;

    /**
     * Clears failures for a given user password or PIN
     */
    void clearPasswordFailures(BasicUser user, PasswordType passwordType);

    /**
     * Clears all stored failed actions for the given user
     */
    void clearUserFailures(FailedAction action, BasicUser user) throws FrameworkException;

    /**
     * Returns how many failed actions of a given type has been recorded for a given guest key, within the given time interval
     */
    int countGuestFailures(FailedAction action, String guestKey, TimeInterval timeInterval) throws FrameworkException;

    /**
     * Returns how many failed password operations have been recorded for the given user and password type
     */
    int countPasswordFailures(BasicUser user, PasswordType passwordType) throws FrameworkException;

    /**
     * Returns how many failed actions of a given type has been recorded for a given user
     */
    int countUserFailures(FailedAction action, BasicUser user) throws FrameworkException;

    /**
     * Verifies if the given guest key is currently blocked
     */
    boolean isBlocked(String guestKey) throws FrameworkException;

    /**
     * Takes a guest key and stores the forgot password request failed count
     */
    boolean recordForgotPasswordRequestFailure(String guestKey, UserLocatorVO locator, Integer blockAttempts, TimeInterval blockTime)
            throws FrameworkException;

    /**
     * Check if the given password has gone over the allowed max number of errors since its last change. If this is so, blocks it
     * @param maxFailures the maximum number of failures. If some password has infinite attempts, set it to <code>null</code>
     * @param errorMessage The message to report upon blocking the password
     * @param onBlocked Closure called when the password is blocked
     */
    boolean recordPasswordFailure(BasicUser user, PasswordType type, Integer maxFailures, String errorMessage,
            Runnable onBlocked) throws FrameworkException;

    /**
     * Records a failed principal for the given guest key. Additionally accepts a UserLocatorVO to be resolved into the actual user
     */
    boolean recordPrincipalFailure(String guestKey, UserLocatorVO userLocator, Integer blockAttempts, TimeInterval blockTime)
            throws FrameworkException;

    /**
     * Given a failed action of the given type over the given user, stores it with the associated timestamp.
     * @param maxFailures the maximum number of failures. If some password has infinite attempts, set it to <code>null</code>
     * @param onBlocked Closure called when the user is blocked
     * @return Whether this call caused the user to be blocked
     */
    boolean recordUserActionFailure(FailedAction action, BasicUser user, Integer maxFailures, Runnable onBlocked)
            throws FrameworkException;
}
