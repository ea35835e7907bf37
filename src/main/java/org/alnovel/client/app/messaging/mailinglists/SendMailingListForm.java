/*
 * Compose form for a new mailing list, bound to the DTO inside the send data. The type is shown as
 * a fixed label. Admins pick group or user recipients with a radio that shows one required
 * selector, hides the other and clears its selection; everyone else sees only the user selector.
 * For brokers the user search is limited to their brokered users. EMAIL adds a required subject
 * and a full-width rich text body; other types get a required plain text area body.
 */
package org.alnovel.client.app.messaging.mailinglists;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.mailinglists.MailingListRecipient;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.messaging.mailinglists.SendMailingListDTO;
import org.alnovel.model.messaging.mailinglists.SendMailingListData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

public class SendMailingListForm extends Form<SendMailingListDTO> {

    private RadioButtonGroupField<MailingListRecipient> recipient;
    private MultipleUserSelectionField toUsers;
    private GroupMultiSelectionField toGroups;
    private TextField subject;
    private Field<?> body;

    public SendMailingListForm(SendMailingListData data) {
        super(data.getDto());

        setDefaultLabelWidth("15%");
        setDefaultFieldWidth("85%");

        // The type comes from the DTO and is shown unbound, so it cannot be changed on this form.
        LabelField type = new LabelField(message(MessagingKeys.MailingLists.TYPE), data.getDto().getType());
        add(type);

        if (LoggedUser.isAdmin()) {
            recipient = new RadioButtonGroupField<MailingListRecipient>(message(MessagingKeys.MailingLists.RECIPIENT));
            recipient.setOptions(Arrays.asList(MailingListRecipient.values()));
            recipient.setValue(MailingListRecipient.USERS);
            // The handler uses toUsers, which is assigned later in this constructor, so it must
            // not run before construction ends.
            recipient.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    setVisible(toGroups, recipient.getValue() == MailingListRecipient.GROUPS);
                    setVisible(toUsers, recipient.getValue() == MailingListRecipient.USERS);
                    // The hidden field keeps no selection, so only the visible one is sent.
                    if (recipient.getValue() == MailingListRecipient.GROUPS) {
                        toUsers.clearAndUpdate();
                    } else {
                        toGroups.clearAndUpdate();
                    }
                }
            });
            add(recipient);

            // USERS matches the starting layout: the group selector is hidden below and the user
            // selector stays visible.
            recipient.setValue(MailingListRecipient.USERS);
            toGroups = bind(SendMailingListDTO.TO_GROUPS, new GroupMultiSelectionField(message(MessagingKeys.MailingLists.TO_GROUPS)));
            toGroups.setRequired(true);
            // The group choices come from the possible groups in the send data.
            toGroups.setOptions(data.getPossibleGroups());
            add(toGroups);
            setVisible(toGroups, false);
        }

        toUsers = bind(SendMailingListDTO.TO_USERS, new MultipleUserSelectionField(message(MessagingKeys.MailingLists.TO_USERS)));
        toUsers.setRequired(true);
        toUsers.getQuery().setMessagesEnabled(true);

        if (LoggedUser.isBroker()) {
            // Show only the user's brokered users
            toUsers.getQuery().setBrokers(CollectionHelper.asSet(new UserVO(LoggedUser.getUserId())));
        }
        add(toUsers);

        // The layout depends on the type fixed in the DTO; only EMAIL has a subject.
        if (data.getDto().getType() == MailingListType.EMAIL) {
            // Bind a subject to the form
            subject = bind(SendMailingListDTO.SUBJECT, new TextField(message(MessagingKeys.MailingLists.SUBJECT)));
            subject.setSize(FieldSize.FULL);
            subject.setRequired(true);
            add(subject);

            RichTextField rtBody = bind(SendMailingListDTO.BODY, new RichTextField(message(MessagingKeys.MailingLists.BODY)));
            // The rich text body spans the full width with its label hidden.
            rtBody.setLabelPosition(Field.LabelPosition.HIDDEN);
            rtBody.setSize(FieldSize.FULL);
            body = rtBody;
        } else {
            TextAreaField txBody = bind(SendMailingListDTO.BODY, new TextAreaField(message(MessagingKeys.MailingLists.BODY)));
            txBody.setRequired(true);
            txBody.setSize(FieldSize.FULL);
            body = txBody;
        }

        // Add the body field to the form
        add(body);
    }
}
