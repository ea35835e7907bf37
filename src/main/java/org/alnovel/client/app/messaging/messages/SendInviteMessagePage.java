/*
 * Invite sending page. It asks the message service for the invite data and builds the form only
 * when the result arrives, so resolveCurrentForm returns null until then. The send button starts
 * disabled and is enabled only while the model holds at least one recipient email, checked on each
 * recipient change. Sending passes the DTO to the service, shows a notification on success, and
 * clears the recipients. That clearing fires a change event, which disables the button again.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messages.SendInviteMessageDTO;
import org.alnovel.model.messaging.messages.SendInviteMessageData;
import org.alnovel.rpc.messaging.MessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class SendInviteMessagePage extends Page {

    private MessageRpcService messageService = MessageRpcService.get();
    private SendInviteMessageForm form;
    private SendInviteMessageData data;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGES;
    }

    @Override
    public Form<?> resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        messageService.getSendInviteMessageData(result -> {
            data = result;
            // The form is built here, inside the callback, because it needs the loaded data.
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.Messages.INVITE_MESSAGE_SEND_NEW_HEADING));
    }

    private void doSend(SendInviteMessageDTO inviteMessageDTO) {
        messageService.sendInviteMessage(inviteMessageDTO, result -> Notification.information(message(MessagingKeys.Messages.NOTIFICATION_SENT)));
        // Runs right after the request is issued rather than in its callback, so recipients are
        // cleared before the server replies, whatever the result.
        form.clearDestinataries();
    }

    private void initialize() {
        form = new SendInviteMessageForm(data);
        form.addAttachHandler(event -> {
            if (event.isAttached()) {
                // Focuses the first field only once the form is attached, when focus can take
                // effect.
                form.focusFirstField();
            }
        });
        ActionButton sendButton = form.addAction(message(MessagingKeys.Messages.SEND), dto -> doSend(dto));
        form.setDestiantionChangeHandler(event -> {
            // Reads the recipients from the bound model, so an empty or null list disables
            // sending.
            sendButton.setEnabled(CollectionHelper.isNotEmpty(form.getModel().getToEmails()));
        });
        // Starts disabled because no change event has yet run the check above.
        sendButton.setEnabled(false);
        add(new FormContainer(form));
    }

}
