/*
 * Form for sending an invite, built from SendInviteMessageData, whose DTO becomes the form model.
 * Only the recipient email field is bound to the DTO and can be edited; the subject and body are
 * filled from the data and shown read-only. The number of recipients is capped by the data's
 * maximum. Callers can clear the recipients and listen for recipient changes.
 */
package org.alnovel.client.app.messaging.messages;

import com.google.gwt.event.dom.client.ChangeHandler;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.MultipleEmailSelectionField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.SendInviteMessageDTO;
import org.alnovel.model.messaging.messages.SendInviteMessageData;

public class SendInviteMessageForm extends Form<SendInviteMessageDTO> {

    private TextField subject;
    private RichTextField body;
    /**
     * This initializer runs after super(data.getDto()) returns, so bind already has the model to
     * write TO_EMAILS into.
     */
    private MultipleEmailSelectionField destination = bind(SendInviteMessageDTO.TO_EMAILS, new MultipleEmailSelectionField(message(MessagingKeys.Messages.TO_EMAILS)));

    public SendInviteMessageForm(SendInviteMessageData data) {
        super(data.getDto());
        destination.setMaxItems(data.getMaxRecipients());
        add(destination);
        // Not passed to bind, so this preset subject is only displayed and never written to the
        // DTO.
        subject = new TextField(message(MessagingKeys.Messages.SUBJECT));
        subject.setValue(data.getSubject());
        subject.setSize(FieldSize.FULL);
        add(subject);
        setReadOnly(subject, true);
        endSection();
        // Opens a new section with a top border, which separates the body from the recipient and
        // subject fields.
        startSection(null, TableFlowPanel.SectionStyle.TOP_BORDER);
        body = new RichTextField();
        body.setValue(data.getBody());
        body.setLabelPosition(Field.LabelPosition.HIDDEN);
        add(body);
        setReadOnly(body, true);
    }

    public void clearDestinataries() {
        destination.setValue(null);
        // Fires the change event explicitly, so change handlers such as the page's send-button
        // check see the emptied list.
        destination.fireChangeEvent();
    }

    public void setDestiantionChangeHandler(ChangeHandler changeHandler) {
        destination.addChangeHandler(changeHandler);
    }
}
