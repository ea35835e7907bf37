/*
 * Shows one message chosen by the id parameter. It loads MessageData asynchronously, then builds
 * the heading, the ViewMessageForm, the action buttons and the replies table in the callback. Each
 * action button appears only when the loaded data allows that action. Each action works on a
 * one-element set holding this message's id and returns to a messages list once the server call
 * completes. The page has no editable form, so resolveCurrentForm returns null.
 */
package org.alnovel.client.app.messaging.messages;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messages.DetailedMessageVO;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.messages.MessageData;
import org.alnovel.rpc.messaging.MessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ViewMessagePage extends Page {

    private MessageRpcService messageService = MessageRpcService.get();
    private MessageData data;
    private ViewMessageForm form;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGES;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        // The id feeds getData and, through the loaded message, every action on this page.
        final Long id = parameters.getRequiredLong("id");
        messageService.getData(id, result -> {
            this.data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
    }

    private void addRepliesTable() {
        // The replies table and the space before it are added only when there is at least one
        // reply.
        if (CollectionHelper.isNotEmpty(data.getReplies())) {
            MessageRepliesResult repliesResults = new MessageRepliesResult();
            repliesResults.render(data.getReplies());
            add(new Space());
            add(repliesResults);
        }
    }

    private void backToList() {
        MessagesPageAnchor anchor;
        // Admins are sent to system messages and everyone else to their own messages, using the
        // anchor handed to backOrGo.
        if (LoggedUser.isAdmin()) {
            anchor = MessagesPageAnchor.SYSTEM_MESSAGES;
        } else {
            anchor = MessagesPageAnchor.MY_MESSAGES;
        }
        Navigation.backOrGo(anchor);
    }

    /**
     * The server calls take a set of ids, so the single message id is wrapped in a new set on each
     * call.
     */
    private Set<Long> ids() {
        Set<Long> ids = new HashSet<Long>();
        ids.add(data.getMessage().getId());
        return ids;
    }

    private void initialize() {
        DetailedMessageVO message = data.getMessage();
        String defaultHeading = message(MessagingKeys.Messages.HEADING_DETAILS);
        // A blank subject falls back to the generic details heading, and the breadcrumb always
        // uses that generic heading.
        String heading = StringHelper.isNotBlank(message.getSubject()) ? message.getSubject() : defaultHeading;
        setHeading(heading);
        setBreadCrumbDetails(defaultHeading);

        form = new ViewMessageForm(message);
        add(form);

        // Initialize the action panel buttons
        ActionPanel actions = new ActionPanel();
        add(actions);
        if (data.isCanMarkUnread()) {
            actions.add(message(MessagingKeys.Messages.AS_UNREAD), () -> markUnread(), ActionPanel.Position.LEFT);
        }
        // Only incoming messages can be replied to. The button pushes the reply page with this
        // message's id as replyId, which SendMessagePage reads to load reply data.
        if (message instanceof IncomingMessageVO) {
            actions.add(message(MessagingKeys.Messages.REPLY), () -> Navigation.push(MessagesPageAnchor.REPLY, "replyId", message.getId()), ActionPanel.Position.LEFT);
        }
        if (data.isCanMoveToTrash()) {
            actions.add(message(MessagingKeys.Messages.TO_TRASH), () -> moveToTrash(), ActionPanel.Position.LEFT);
        }
        if (data.isCanRestore()) {
            actions.add(message(MessagingKeys.Messages.RESTORE), () -> restore(), ActionPanel.Position.LEFT);
        }
        if (data.isCanRemove()) {
            actions.add(message(MessagingKeys.Messages.REMOVE), () -> remove(), ActionPanel.Position.LEFT);
        }
        add(actions);
        addRepliesTable();
    }

    private void markUnread() {
        // Marking unread calls markAsRead with false and returns to the list without any
        // notification, unlike the other actions.
        messageService.markAsRead(ids(), false, done -> backToList());
    }

    private void moveToTrash() {
        messageService.moveToTrash(ids(), done -> {
            Notification.information(Translation.message(MessagingKeys.Messages.MOVED_TRASH));
            backToList();
        });
    }

    private void remove() {
        // Removal asks for confirmation first, and only the confirmation's success callback calls
        // removeAll.
        Notification.confirm(MessagingKeys.Messages.REMOVE_CONFIRMATION, new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                messageService.removeAll(ids(), done -> {
                    Notification.information(Translation.message(MessagingKeys.Messages.REMOVED));
                    backToList();
                });
            }
        });
    }

    private void restore() {
        messageService.restoreAll(ids(), done -> {
            Notification.information(Translation.message(MessagingKeys.Messages.RESTORED));
            backToList();
        });
    }
}
