/*
 * Lists the pages of the messaging submodule. Each constant holds the security elements required
 * to open it, and menuPageAnchor maps every page to the menu entry it belongs under.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.messaging.MessagesSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

public enum MessagesPageAnchor implements PageAnchor<MessagingSubmodule> {
    MY_MESSAGES(MessagesSecurityElement.getInstance(MessagesSecurityElement.MessageAction.MESSAGE_VIEW)),
    SYSTEM_MESSAGES(MessagesSecurityElement.getInstance(MessagesSecurityElement.MessageAction.MESSAGE_VIEW)),
    DETAILS(MessagesSecurityElement.getInstance(MessagesSecurityElement.MessageAction.MESSAGE_VIEW)),
    SEND(MessagesSecurityElement.getInstance(MessagesSecurityElement.MessageAction.MESSAGE_SEND)),
    REPLY(MessagesSecurityElement.getInstance(MessagesSecurityElement.MessageAction.MESSAGE_REPLY)),
    SEND_INVITE_MESSAGE(Permission.USER_INVITE),

    SMS_OUTBOUND_MESSAGES(Permission.SMS_MESSAGES_VIEW),
    SMS_INBOUND_MESSAGES(Permission.SMS_MESSAGES_VIEW),
    SMS_INBOUND_MESSAGE_DETAILS(Permission.SMS_MESSAGES_VIEW),
    SMS_OUTBOUND_MESSAGE_DETAILS(Permission.SMS_MESSAGES_VIEW);

    /**
     * Holds the varargs array given to the constructor; security() returns this same array.
     */
    private SecurityElement[] security;

    private MessagesPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // List pages return themselves; each detail page returns its list. Example: DETAILS and
        // REPLY give SYSTEM_MESSAGES for an admin and MY_MESSAGES otherwise, while SEND stays
        // itself for an admin.
        switch (this) {
            case MY_MESSAGES:
            case SYSTEM_MESSAGES:
            case SEND_INVITE_MESSAGE:
            case SMS_OUTBOUND_MESSAGES:
            case SMS_INBOUND_MESSAGES:
                return this;
            case DETAILS:
            case REPLY:
                return LoggedUser.isAdmin() ? SYSTEM_MESSAGES : MY_MESSAGES;
            case SEND:
                return LoggedUser.isAdmin() ? this : MY_MESSAGES;
            case SMS_INBOUND_MESSAGE_DETAILS:
                return SMS_INBOUND_MESSAGES;
            case SMS_OUTBOUND_MESSAGE_DETAILS:
                return SMS_OUTBOUND_MESSAGES;
        }
        // Reached only by a constant with no case above.
        throw new IllegalStateException("Unhandled page token");
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        // Every anchor belongs to the MESSAGES submodule.
        return MessagingSubmodule.MESSAGES;
    }
}
