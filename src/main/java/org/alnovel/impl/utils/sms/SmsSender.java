package org.alnovel.impl.utils.sms;

import javax.annotation.Nullable;

import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;

/**
 * Sends an outbound SMS and reports its status.
 */
public interface SmsSender {

    /**
     * Sends a message through this sender
     * @param dstMobile Optional destination mobile to send to. If used, the destination string is ignored.
     * @param text The message content
     * @param destination The destination mobile number. Ignored if dstMobile is used.
     */
    OutboundSmsStatus send(ConfigurationAccessor configuration, @Nullable MobilePhone dstMobile, String text, String destination);
}
