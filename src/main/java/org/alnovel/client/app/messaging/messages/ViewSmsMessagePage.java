/*
 * Shows the details of one inbound or outbound SMS message, with the direction chosen by the page
 * anchor. initializeComponents reads the required id parameter and asks SmsRpcService for the
 * matching message. The reply callback then builds a ViewSmsMessageForm and adds it to the page.
 * initializeHeading picks the heading from the same anchor, so both methods accept the same two
 * anchors.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.SmsMessageVO;
import org.alnovel.rpc.messaging.SmsRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page to view a SMS message
 */
public class ViewSmsMessagePage extends Page {

    private SmsRpcService smsService = SmsRpcService.get();

    /**
     * Stays null until the service reply arrives, so resolveCurrentForm returns null before then.
     */
    private ViewSmsMessageForm form;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGES;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        final Long messageId = parameters.getRequiredLong("id");
        if (getPageAnchor() == MessagesPageAnchor.SMS_INBOUND_MESSAGE_DETAILS) {
            smsService.getInboundMessageData(messageId, (InboundSmsMessageVO result) -> initialize(result));
        } else if (getPageAnchor() == MessagesPageAnchor.SMS_OUTBOUND_MESSAGE_DETAILS) {
            smsService.getOutboundMessageData(messageId, (OutboundSmsMessageVO result) -> initialize(result));
        } else {
            // Any other anchor is rejected, because only the two details anchors say which service
            // call to make.
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected void initializeHeading() {
        if (getPageAnchor() == MessagesPageAnchor.SMS_INBOUND_MESSAGE_DETAILS) {
            setHeading(message(MessagingKeys.Messages.SMS_INBOUND_DETAILS_HEADING));
        } else if (getPageAnchor() == MessagesPageAnchor.SMS_OUTBOUND_MESSAGE_DETAILS) {
            setHeading(message(MessagingKeys.Messages.SMS_OUTBOUND_DETAILS_HEADING));
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Both callbacks share this method, and it works for either subtype because ViewSmsMessageForm
     * branches on the message's runtime type.
     */
    private void initialize(SmsMessageVO messageVO) {
        form = new ViewSmsMessageForm(messageVO);
        add(form);
    }
}
