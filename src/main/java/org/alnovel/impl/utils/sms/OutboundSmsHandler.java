package org.alnovel.impl.utils.sms;

import java.util.List;

import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.messaging.sms.OutboundSmsType;

/**
 * Sends outbound SMS messages and counts successful sends per user within the current month.
 */
public interface OutboundSmsHandler {

    /**
     * Returns the amount of messages successfully sent to the given user in the current month.
     */
    int getCurrentSmsCountForUser(User user);

    /**
     * Sends an SMS to this user's phones enabled for SMS notifications
     */
    List<OutboundSms> send(BasicUser user, String sms, OutboundSmsType smsType);

    /**
     * Sends an SMS to the given phone. Respects maximum SMS count
     */
    OutboundSms send(MobilePhone phoneNumber, String sms, OutboundSmsType smsType);

    /**
     * Sends an SMS to the given phone, even if SMS is not enabled for it. Respects maximum SMS count
     */
    OutboundSms sendEvenIfDisabled(MobilePhone phoneNumber, String sms, OutboundSmsType smsType);

    /**
     * Sends an SMS to an unregistered phone number. The maximum number of messages to unregistered number is retrieved from the system
     * configuration.
     *
     * @param system
     *            The system accessor
     * @param phoneNumber
     *            The target phone number
     * @param sms
     *            The SMS message
     */
    OutboundSms sendToUnregistered(ConfigurationAccessor system, String phoneNumber, String sms, OutboundSmsType smsType);

    /**
     * Sends an SMS to an unregistered phone number.
     *
     * @param system
     *            The system accessor
     * @param phoneNumber
     *            The target phone number
     * @param sms
     *            The SMS message
     * @param maxMessagesToUnregistered
     *            The maximum SMS to a single unregistered number
     */
    OutboundSms sendToUnregistered(final ConfigurationAccessor system, final String phoneNumber, final String sms, OutboundSmsType smsType, Integer maxMessagesToUnregistered);

    /**
     * Same as send (to all phones), but won't respect the maximum SMS per user and won't send to disabled phones
     */
    List<OutboundSms> sendUnrestricted(BasicUser user, String message, OutboundSmsType type);
}
