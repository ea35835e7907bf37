/*
 * Form for writing a message about an ad to its owner. It shows the recipient and subject as
 * read-only labels, adds a category selector only for admins, and binds a rich-text body to the
 * message.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

/**
 * This is the form to send a message
 */
public class SendAdMessageForm extends Form<SendMessageDTO> {

    private SingleSelectionField<MessageCategoryVO> category;

    public SendAdMessageForm(SendMessageDTO sendMessage, List<MessageCategoryVO> categories) {
        super(sendMessage);
        setMinimalWidths();
        setNoWrapLabels(true);

        // Only the first recipient is displayed, so the DTO must carry at least one user in
        // toUsers.
        UserVO toUser = CollectionHelper.first(sendMessage.getToUsers());

        add(new LabelField(MarketplaceKeys.Advertisements.MESSAGE_TO, toUser.getDisplay()));
        add(new LabelField(MarketplaceKeys.Advertisements.MESSAGE_SUBJECT, sendMessage.getSubject()));

        if (LoggedUser.isAdmin()) {
            // The category field exists only for admins and is bound to the DTO's category, preset
            // to the first option. Non-admins send with whatever category the DTO already holds.
            category = bind(SendMessageDTO.CATEGORY, new SingleSelectionField<>(message(MessagingKeys.Messages.CATEGORY)));
            category.setOptions(categories);
            category.selectFirst();
            add(category);
        }

        RichTextField content = bind(SendMessageDTO.BODY, new RichTextField());
        // The body editor has no visible label and sits directly under the subject.
        content.setLabelPosition(Field.LabelPosition.HIDDEN);
        add(content);
    }

}
