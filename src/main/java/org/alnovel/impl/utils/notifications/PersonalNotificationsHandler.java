/*
 * Declares the personal notifications a user can receive. Each method's @PersonalNotification
 * fixes the type. When a method is called through the notification proxy, its arguments become the
 * message arguments, and the first argument chooses the link.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.User;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.users.users.UserStatus;

/**
 * Handles the notifications targeted to the personal category.
 */
public interface PersonalNotificationsHandler {
    /**
     * Both users are scanned for the related user, so the recipient, whether broker or member, is
     * paired with the other one.
     */
    @PersonalNotification(PersonalNotificationType.BROKER_ASSIGNED)
    void brokerAssigned(User broker, User member);

    @PersonalNotification(PersonalNotificationType.BROKER_UNASSIGNED)
    void brokerUnassigned(User broker, User member);

    /**
     * An Integer first argument matches no link location, so this notification is sent without a
     * URL.
     */
    @PersonalNotification(PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED)
    void maxSmsPerMonthReached(Integer limit);

    @PersonalNotification(PersonalNotificationType.PASSWORD_STATUS_CHANGED)
    void passwordStatus(PasswordType password, PasswordType previousPassword, PasswordStatus status);

    @PersonalNotification(PersonalNotificationType.TOKEN_STATUS_CHANGED)
    void tokenStatusChanged(Token token, TokenPrincipalType principalType, TokenStatus status);

    @PersonalNotification(PersonalNotificationType.NEW_TOKEN)
    void newToken(Token token, TokenPrincipalType principalType);
    
    @PersonalNotification(PersonalNotificationType.NEW_TOKEN_PENDING_ACTIVATION)
    void newTokenPendingActivation(Token token, TokenPrincipalType principalType);
    
    @PersonalNotification(PersonalNotificationType.USER_STATUS_CHANGED)
    void userStatusChanged(UserStatus newStatus);
}
