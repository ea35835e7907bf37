/*
 * Page that composes and sends a mailing list. It reads the "type" parameter, loads send data for
 * that type, and builds a SendMailingListForm with a Send action. Sends to any group, or to at
 * least USERS_TO_CONFIRM_SEND users, ask for confirmation first. After a send the page goes back
 * to the search page and reports the sent count, or warns when nothing was sent.
 */
package org.alnovel.client.app.messaging.mailinglists;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.messaging.mailinglists.SendMailingListDTO;
import org.alnovel.model.messaging.mailinglists.SendMailingListData;
import org.alnovel.rpc.messaging.MailingListRpcService;
import org.alnovel.utils.Submodule;

public class SendMailingListPage extends Page {

    /**
     * With the value 10, twelve users need confirmation while nine are sent at once.
     */
    private static int USERS_TO_CONFIRM_SEND = 10;

    private MailingListRpcService mailingListService = MailingListRpcService.get();

    private SendMailingListForm form;
    private SendMailingListData data;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MAILING_LISTS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // valueOf needs an exact constant name, like the ones the search filters' new mailing list
        // actions push; any other string throws IllegalArgumentException.
        MailingListType type = MailingListType.valueOf(parameters.getString("type"));
        mailingListService.getSendData(type, (SendMailingListData result) -> {
            // data is stored before initialize runs because the form is built from it.
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.MailingLists.NEW_MAILING));
    }

    private void doSend(SendMailingListDTO sendMessage) {
        // The callback navigates away first, then shows the notification.
        mailingListService.send(sendMessage, (Integer result) -> {
            Navigation.backOrGo(MailingListsPageAnchor.SEARCH);
            // The result is a count: 3 gives the sent notification with 3, while 0 gives the
            // empty-send warning.
            if (result > 0) {
                Notification.information(message(MessagingKeys.MailingLists.NOTIFICATION_SENT, result));
            } else {
                Notification.warning(message(MessagingKeys.MailingLists.NOTIFICATION_EMPTY_SEND));
            }
        });
    }

    private void initialize() {
        this.form = new SendMailingListForm(data);
        this.form.addAction(message(MessagingKeys.MailingLists.SEND), (SendMailingListDTO dto) -> {
            // One selected group needs confirmation whatever the user count; twelve users with no
            // groups need confirmation; nine users with no groups are sent at once.
            if ((dto.getToGroups() != null && dto.getToGroups().size() > 0) || (dto.getToUsers() != null && dto.getToUsers().size() >= USERS_TO_CONFIRM_SEND)) {
                Notification.confirm(message(MessagingKeys.MailingLists.CONFIRM), new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        doSend(dto);
                    }
                });
            } else {
                doSend(dto);
            }
        });

        // The form is added only after the send data loads, so resolveCurrentForm returns null
        // until then.
        add(new FormContainer(this.form, FormContainer.FormContainerStyle.PLAIN));
    }
}
