/*
 * Lists the channels that exist from the start, each with an internal name used for lookup, a
 * default display name and a message key. getByInternalName maps a name back to its constant. The
 * declaration order of the constants sets the order in which ChannelVO.compareTo sorts built-in
 * channels.
 */
package org.alnovel.model.access.channels;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Built-in channels.
 */
public enum BuiltInChannel implements HasMessageKey {

    /**
     * Reordering these constants changes channel sort order, because ChannelVO compares built-in
     * channels by enum ordinal; MAIN, ordinal 0, sorts before POS, ordinal 3.
     */
    MAIN("main", "Main", GeneralKeys.InitialData.CHANNEL_MAIN),
    WEB_SERVICES("webServices", "Web services", GeneralKeys.InitialData.CHANNEL_WEB_SERVICES),
    MOBILE("mobile", "Mobile app", GeneralKeys.InitialData.CHANNEL_MOBILE),
    POS("pos", "POS", GeneralKeys.InitialData.CHANNEL_POS),
    SMS("sms", "SMS", GeneralKeys.InitialData.CHANNEL_SMS),
    TICKET("ticket", "Ticket", GeneralKeys.InitialData.CHANNEL_TICKET),
    EASY_INVOICE("easyInvoice", "Easy invoice", GeneralKeys.InitialData.CHANNEL_EASY_INVOICE);

    /**
     * Returns the built-in channel with the given internal name, or null when none has it
     */
    public static BuiltInChannel getByInternalName(final String internalName) {
        // Linear scan over the seven constants with an exact, case-sensitive match; a null
        // argument fails every equals and yields null.
        for (final BuiltInChannel channel : values()) {
            if (channel.internalName.equals(internalName)) {
                return channel;
            }
        }
        return null;
    }

    private final String internalName;
    private final String displayName;
    private final MessageKey messageKey;

    private BuiltInChannel(final String internalName, final String displayName, final MessageKey messageKey) {
        this.internalName = internalName;
        this.displayName = displayName;
        this.messageKey = messageKey;
    }

    /**
     * The name given to the channel when it is created, before it is translated
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getInternalName() {
        return internalName;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
