/*
 * Search page for messages that builds its widgets only after the service returns the search data.
 * initialize links the query's message box to the results table and sets up the filters and a
 * hidden panel of bulk actions. Each search refreshes the unread counts, shows or hides that
 * panel, clears the selection and rebuilds the action menu; every selection change rebuilds the
 * menu too. While the page is attached, a new-message push notification reruns the search if the
 * inbox is shown.
 */
package org.alnovel.client.app.messaging.messages;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.Arrays;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messages.MessageBox;
import org.alnovel.model.messaging.messages.MessageQuery;
import org.alnovel.model.messaging.messages.MessageSearchData;
import org.alnovel.model.messaging.messages.MessageVO;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.messaging.MessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public abstract class BaseMessagesSearchPage extends SearchPage<MessageQuery, MessageVO> {

    protected MessageRpcService messageService = MessageRpcService.get();
    /**
     * This is null until the getSearchData callback sets it, and so are the widget fields below,
     * which initialize fills in.
     */
    protected MessageSearchData data;
    protected MessagesResults messagesResults;
    protected MessagesSearchFilters messagesSearchFilters;
    protected MultiActionButton actionsButton;

    private ActionPanel actions;
    /**
     * This holds the push handler while the page is attached; it is null after detach.
     */
    private HandlerRegistration subscription;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGES;
    }

    protected void initialize() {
        final MessageQuery query = data.getQuery();
        // The listener uses messagesResults, which is created on the next line; this works because
        // it runs only when the box changes later.
        query.addPropertyChangeListener(MessageQuery.MESSAGE_BOX, evt -> messagesResults.setActiveMessageBox(query.getMessageBox()));
        createResults();
        messagesSearchFilters = new MessagesSearchFilters(query);
        messagesSearchFilters.advancedSearchFields(false);
        // The new-message button appears only when the search data lists at least one send
        // destination.
        messagesSearchFilters.showNewMessageButton(CollectionHelper.isNotEmpty(data.getSendDestinations()));
        initFilters(messagesSearchFilters);
        initResults(messagesResults);

        actionsButton = new MultiActionButton(Translation.message(MessagingKeys.Messages.ACTION_MESSAGE));
        actions = new ActionPanel();
        actions.add(actionsButton);
        // The panel starts hidden; onAfterSearch shows it once a search returns rows.
        actions.setVisible(false);
        add(actions);
    }

    @Override
    protected final void initializeComponents() {
        // Components are built asynchronously, so the fields above stay null until this callback
        // runs initialize. The method is final; subclasses change the setup by overriding
        // initialize.
        messageService.getSearchData(searchData -> {
            BaseMessagesSearchPage.this.data = searchData;
            BaseMessagesSearchPage.this.initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.Messages.HEADING_LIST));
    }

    @Override
    protected void onAfterSearch(Iterable<MessageVO> results) {
        UIHelper.updateNewMessages();
        updateUnreadMessages();
        // The panel of bulk actions is visible only when the last search returned at least one
        // message.
        if (CollectionHelper.isEmpty(results)) {
            actions.setVisible(false);
        } else {
            actions.setVisible(true);
        }

        // The rows have been replaced, so old check marks are cleared; the null check covers a
        // table without selection boxes.
        if (messagesResults.getSelectionCheckBoxes() != null) {
            messagesResults.getSelectionCheckBoxes().clear();
        }
        // The menu is rebuilt for the selection as it now stands.
        updateActionsButton();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        subscribeForPushNotifications();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        // The field is reset so the next attach subscribes again without removing an old handle.
        if (subscription != null) {
            subscription.removeHandler();
            subscription = null;
        }
    }

    @Override
    protected void onSearch(MessageQuery query, RpcCallback<Iterable<MessageVO>> callback) {
        messageService.search(query, asPageCallback(callback));
    }

    /*
    ==========================================================================
    Private methods
    ==========================================================================
    */

    private void createResults() {
        messagesResults = new MessagesResults(getSelectionChangedHandler());
        messagesResults.setRemoveListener(record -> {
            // The single record is wrapped in a one-element list so it can use the same id-set
            // service calls as the bulk actions.
            Set<Long> ids = EntityVO.getUniqueIds(Arrays.asList(record));
            // The box is read when the remove is clicked, not when the listener was set.
            if (BaseMessagesSearchPage.this.data.getQuery().getMessageBox() == MessageBox.TRASH) {
                // Message in the trash box can be totally removed
                messageService.removeAll(ids, updateCallback);
            } else {
                // Message in other boxes are just moved to trash
                messageService.moveToTrash(ids, updateCallback);
            }
        });
    }

    private Set<Long> getSelectedIds() {
        // Turning the ids into a set merges duplicate ids.
        return EntityVO.getUniqueIds(messagesResults.getSelectedRecords());
    }

    private ChangeHandler getSelectionChangedHandler() {
        return event -> {
            updateActionsButton();
        };
    }

    /**
     * Used only for admins. An empty or missing managed list gives false; otherwise every selected
     * message's category must be in it. With managed categories [A, B], a selection in A and B
     * passes, but one message in C fails.
     */
    private boolean selectionIsAllowedToBeManage() {
        if (CollectionHelper.isEmpty(messagesResults.getManagedCategoryList())) {
            return false;
        }

        for (MessageVO messageVO : messagesResults.getSelectedRecords()) {
            if (!messagesResults.getManagedCategoryList().contains(messageVO.getCategory())) {
                return false;
            }
        }

        return true;
    }

    private void subscribeForPushNotifications() {
        // An existing handler is removed first, so attaching twice never leaves two live
        // subscriptions.
        if (subscription != null) {
            subscription.removeHandler();
        }

        subscription = PushNotifications.subscribe(PushNotificationEventType.NEW_MESSAGE, evt -> {
            final MessageQuery query = messagesSearchFilters.getModel();
            // New messages go only to the inbox, so other boxes are not refreshed.
            if (query.getMessageBox() == MessageBox.INBOX) {
                BaseMessagesSearchPage.this.update();
            }
        });
    }

    private void updateActionsButton() {
        // The menu is cleared first so actions don't pile up; with nothing selected it stays
        // empty.
        actionsButton.clearActions();
        if (CollectionHelper.isEmpty(getSelectedIds())) {
            return;
        }
        MessageBox messageBox = data.getQuery().getMessageBox();
        // Each action checks the selection again when clicked, because it may have changed since
        // the menu was built, and shows a notice if it is empty.
        actionsButton.addAction(Translation.message(MessagingKeys.Messages.AS_READ), (() -> {
            if (!messagesResults.getSelectedRecords().isEmpty()) {
                messageService.markAsRead(getSelectedIds(), true, updateCallback);
            } else {
                Notification.information(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL));
            }
        }));
        actionsButton.addAction(Translation.message(MessagingKeys.Messages.AS_UNREAD), (() -> {
            if (!messagesResults.getSelectedRecords().isEmpty()) {
                messageService.markAsRead(getSelectedIds(), false, updateCallback);
            } else {
                Notification.information(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL));
            }
        }));

        // Users who are not admins always get the box actions; admins get them only when every
        // selected message is in a category they manage.
        if (!LoggedUser.isAdmin() || selectionIsAllowedToBeManage()) {
            if (messageBox != MessageBox.TRASH) {
                actionsButton.addAction(Translation.message(MessagingKeys.Messages.TO_TRASH), (() -> {
                    if (!messagesResults.getSelectedRecords().isEmpty()) {
                        // This uses its own callback, which shows a notice and then reruns the
                        // search, instead of updateCallback.
                        messageService.moveToTrash(getSelectedIds(), result -> {
                            Notification.information(Translation.message(MessagingKeys.Messages.MOVED_TRASH));
                            update();
                        });
                    } else {
                        Notification.information(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL));
                    }
                }));

            } else {
                actionsButton.addAction(Translation.message(MessagingKeys.Messages.RESTORE), (() -> {
                    if (!messagesResults.getSelectedRecords().isEmpty()) {
                        messageService.restoreAll(getSelectedIds(), result -> {
                            Notification.information(Translation.message(MessagingKeys.Messages.RESTORED));
                            update();
                        });
                    } else {
                        Notification.information(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL));
                    }
                }));
                actionsButton.addAction(Translation.message(MessagingKeys.Messages.REMOVE), (() -> {
                    if (!messagesResults.getSelectedRecords().isEmpty()) {
                        // Permanent removal asks for confirmation first; the ids are read again
                        // once it is confirmed.
                        Notification.confirm(MessagingKeys.Messages.REMOVE_CONFIRMATION, new NotificationCallback() {
                            @Override
                            public void onSuccess(Void result) {
                                messageService.removeAll(getSelectedIds(), updateCallback);
                            }
                        });
                    } else {
                        Notification.information(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL));
                    }
                }));
            }
        }
    }

    private void updateUnreadMessages() {
        // The count arrives asynchronously, and only then is the filters' inbox label updated.
        messageService.countUnreadMessages(unreadCount -> {
            messagesSearchFilters.updateNumberOfUnreadInboxMessages(unreadCount);
        });
    }

}
