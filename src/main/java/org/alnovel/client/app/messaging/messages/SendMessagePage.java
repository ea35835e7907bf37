/*
 * Loads the send data for a new message or a reply from the page parameters, then builds the
 * SendMessageForm and wires its send action. The form exists only after the asynchronous
 * getSendData callback, so resolveCurrentForm returns null until then. Sending posts the DTO,
 * navigates to a messages list and shows a sent notification.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.messaging.messages.SendMessageData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.messaging.MessageRpcService;
import org.alnovel.utils.Submodule;

public class SendMessagePage extends Page {

    private MessageRpcService messageService = MessageRpcService.get();
    private SendMessageForm form;
    private SendMessageData data;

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
        // A replyId marks a reply. A userId becomes a user locator passed as the preselected
        // recipient. Either parameter may be absent, in which case null is sent.
        Long replyId = parameters.getLong("replyId");
        Long toId = parameters.getLong("userId");
        UserLocatorVO toUser = toId != null ? new UserLocatorVO(toId) : null;
        messageService.getSendData(replyId, toUser, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // The heading chooses between reply and new message from the replyId parameter alone, so
        // it does not wait for the data to load.
        if (parameters.getLong("replyId") != null) {
            setHeading(message(MessagingKeys.Messages.REPLY));
        } else {
            setHeading(message(MessagingKeys.Messages.NEW_MESSAGE));
        }
    }

    private void doSend(SendMessageDTO sendMessage) {
        messageService.send(sendMessage, done -> {
            // After a successful send the order is: my messages if it is in history, then system
            // messages if it is in history, then a plain back when there is more than one history
            // token. Otherwise it goes to system messages for users with the view permission, or
            // to my messages for everyone else.
            if (Navigation.isInHistory(MessagesPageAnchor.MY_MESSAGES)) {
                Navigation.backOrGo(MessagesPageAnchor.MY_MESSAGES);
            } else if (Navigation.isInHistory(MessagesPageAnchor.SYSTEM_MESSAGES)) {
                Navigation.backOrGo(MessagesPageAnchor.SYSTEM_MESSAGES);
            } else if (Navigation.getHistoryTokens().size() > 1) {
                Navigation.back();
            } else {
                PageAnchor<?> anchor = LoggedUser.hasPermission(Permission.SYSTEM_MESSAGES_VIEW) ? MessagesPageAnchor.SYSTEM_MESSAGES : MessagesPageAnchor.MY_MESSAGES;
                Navigation.go(anchor);
            }
            Notification.information(message(MessagingKeys.Messages.NOTIFICATION_SENT));
        });
    }

    private void initialize() {
        form = new SendMessageForm(data);
        // Focus waits until the form is attached to the page, and it is set again on each attach.
        form.addAttachHandler(event -> {
            if (event.isAttached()) {
                form.focusFirstField();
            }
        });
        form.addAction(message(MessagingKeys.Messages.SEND), dto -> doSend(dto));
        add(new FormContainer(form, FormContainer.FormContainerStyle.PLAIN));
    }
}
