/*
 * Singleton that maps each MessagesPageAnchor to a newly created page. SEND and REPLY share one
 * page type, as do the two SMS detail anchors.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

public class MessagesPageInstantiator extends BasePageInstantiator<MessagesPageAnchor> {

	private static final MessagesPageInstantiator INSTANCE = new MessagesPageInstantiator();

	public static MessagesPageInstantiator instance() {
		return INSTANCE;
	}

	private MessagesPageInstantiator() {
		// Passes the submodule and the anchor enum class to the base instantiator.
		super(MessagingSubmodule.MESSAGES, MessagesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final MessagesPageAnchor pageAnchor) {
		// Every constant currently has a case, so the trailing null is returned only for a
		// constant added without one.
		switch (pageAnchor) {
            case MY_MESSAGES:
                return new MessagesSearchPage();
            case SYSTEM_MESSAGES:
				return new SystemMessagesSearchPage();
            case DETAILS:
				return new ViewMessagePage();
			case SEND:
			case REPLY:
				return new SendMessagePage();
			case SEND_INVITE_MESSAGE:
				return new SendInviteMessagePage();
			case SMS_OUTBOUND_MESSAGES:
				return new OutboundSmsSearchPage();
			case SMS_INBOUND_MESSAGES:
				return new InboundSmsSearchPage();
			case SMS_INBOUND_MESSAGE_DETAILS:
			case SMS_OUTBOUND_MESSAGE_DETAILS:
			    return new ViewSmsMessagePage();
		}
		return null;
	}

}
