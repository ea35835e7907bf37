/*
 * Builds the compose form for a message from the send data, binding its fields to the same
 * SendMessageDTO that the form uses as its model. When the DTO already names a recipient, that
 * user is shown as a fixed profile link. Otherwise a destination selector decides which of the
 * user, group and category fields are visible, and each visibility handler reads the destination
 * back from the model. Fields are added in order: destination or recipient, users, groups,
 * category, subject and body. focusFirstField relies on isReply and user, which the constructor
 * sets.
 */
package org.alnovel.client.app.messaging.messages;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.messaging.messages.SendMessageData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

public class SendMessageForm extends Form<SendMessageDTO> {

    /**
     * Stays null when the DTO already carries a recipient, so later code checks toUser or
     * destination for null before using it.
     */
    private SingleSelectionField<MessageDestination> destination;
    /**
     * A message counts as a reply when the DTO has a non-null reply-to id; a reply makes the
     * category read-only and sends the first focus to the body.
     */
    private boolean isReply;
    /**
     * Holds either a single or a multiple user selector, depending on the recipient limit. It
     * stays null when the recipient is fixed or USER is not an offered destination, which is why
     * focusFirstField checks it for null.
     */
    private Field<?> user;
    private TextField subject;
    private RichTextField body;
    private SingleSelectionField<MessageCategoryVO> category;

    public SendMessageForm(SendMessageData data) {
        super(data.getDto());

        SendMessageDTO dto = data.getDto();
        this.isReply = dto.getReplyToId() != null;
        List<MessageDestination> destinations = data.getDestinations();

        // Have more space for the label
        setDefaultLabelWidth("15%");
        setDefaultFieldWidth("85%");

        // User
        final UserVO toUser = CollectionHelper.first(dto.getToUsers());

        // Destinations
        if (toUser != null) {
            // Destination is a single user
            add(new ProfileLinkField(message(MessagingKeys.Messages.SEND_TO), toUser));
            // Forces the destination to USER, because this layout shows no destination selector
            // that could set it.
            dto.setDestination(MessageDestination.USER);
        } else {
            // Destination is the combination of possible destinations
            destination = bind(SendMessageDTO.DESTINATION, new SingleSelectionField<MessageDestination>(message(MessagingKeys.Messages.SEND_TO)));
            destination.setRequired(true);
            destination.setOptions(destinations);
            add(destination);

            // User
            if (destinations.contains(MessageDestination.USER)) {
                // A limit of exactly one uses a single-user selector that is not bound to the DTO.
                // Its change handler therefore copies the choice into toUsers by hand, as a
                // one-element set, or clears toUsers to null when nothing is selected.
                if (data.getMaxRecipients() == 1) {
                    UserSelectionField recipient = new UserSelectionField(message(MessagingKeys.Messages.USER));
                    recipient.getQuery().setMessagesEnabled(true);
                    // For a logged user who is a broker but not a member, the user search is
                    // restricted to brokers containing only the logged user.
                    if (LoggedUser.isBroker() && !LoggedUser.isMember()) {
                        // Broker pages
                        recipient.getQuery().setBrokers(Collections.singleton(LoggedUser.getUser()));
                    }
                    recipient.addChangeHandler(event -> {
                        UserVO value = recipient.getValue();
                        if (value == null) {
                            dto.setToUsers(null);
                        } else {
                            dto.setToUsers(new HashSet<UserVO>(Arrays.asList(value)));
                        }
                    });
                    this.user = recipient;
                } else {
                    MultipleUserSelectionField recipients = bind(SendMessageDTO.TO_USERS,
                            new MultipleUserSelectionField(message(MessagingKeys.Messages.USER)));
                    recipients.getQuery().setMessagesEnabled(true);
                    if (LoggedUser.isBroker() && !LoggedUser.isMember()) {
                        // Broker pages
                        recipients.getQuery().setBrokers(Collections.singleton(LoggedUser.getUser()));
                    }
                    // A non-positive limit leaves the multiple selector uncapped. For example, a
                    // limit of 5 allows at most five users, while 0 sets no maximum.
                    if (data.getMaxRecipients() > 0) {
                        recipients.setMaxItems(data.getMaxRecipients());
                    }
                    this.user = recipients;
                }
                this.user.setRequired(true);
                add(this.user);
                // Visibility is set once from the initial model value and again on every
                // destination change, so the field shows only while USER is selected.
                setVisible(this.user, getModel().getDestination() == MessageDestination.USER);
                destination.addChangeHandler(event -> {
                    setVisible(this.user, getModel().getDestination() == MessageDestination.USER);
                });
            }

            // Group
            if (destinations.contains(MessageDestination.GROUP)) {
                GroupMultiSelectionField groups = bind(SendMessageDTO.TO_GROUPS,
                        new GroupMultiSelectionField(message(MessagingKeys.Messages.TO_GROUPS)));
                groups.setRequired(true);
                groups.setOptions(data.getPossibleGroups());
                add(groups);
                // Same pattern as the user field: the group field shows only while GROUP is the
                // chosen destination.
                setVisible(groups, getModel().getDestination() == MessageDestination.GROUP);
                destination.addChangeHandler(event -> {
                    setVisible(groups, getModel().getDestination() == MessageDestination.GROUP);
                });
            }
        }

        // Message category
        boolean useCategory = LoggedUser.isAdmin()
                || destinations.contains(MessageDestination.SYSTEM);
        if (useCategory) {
            category = bind(SendMessageDTO.CATEGORY, new SingleSelectionField<MessageCategoryVO>(message(MessagingKeys.Messages.CATEGORY)));
            // A reply gets no category options and no preselection here.
            if (!isReply) {
                category.setOptions(data.getCategories());
                category.selectFirst();
            }
            add(category);

            // For non-admins with a destination selector, the category shows only while SYSTEM is
            // selected. When the recipient is fixed, destination is null, so this step is skipped
            // and the category stays visible.
            if (!LoggedUser.isAdmin() && destination != null) {
                // Only show for system messages
                setVisible(category, getModel().getDestination() == MessageDestination.SYSTEM);
                destination.addChangeHandler(event -> {
                    setVisible(category, getModel().getDestination() == MessageDestination.SYSTEM);
                });
            }

            // The category field is locked for replies, and when exactly one category exists,
            // since there is nothing to choose.
            if (isReply || data.getCategories().size() == 1) {
                // Replies or a single possible category, so read only
                category.setReadOnly(true);
            }
        }

        // This runs only when the selector exists, that is when no recipient is fixed. With a
        // single option it selects that option and locks it.
        if (toUser == null && destinations.size() == 1) {
            // Only one possible destination
            destination.selectFirst();
            destination.setReadOnly(true);
        }

        // Subject
        this.subject = bind(SendMessageDTO.SUBJECT, new TextField(message(MessagingKeys.Messages.SUBJECT)));
        subject.setSize(FieldSize.FULL);
        subject.setRequired(true);
        add(subject);

        // Body
        this.body = bind(SendMessageDTO.BODY, new RichTextField());
        body.setLabelPosition(Field.LabelPosition.HIDDEN);
        add(body);
    }

    @Override
    public void focusFirstField() {
        // Focus order: a reply focuses the body. Otherwise the user field is focused, but only
        // when it exists and USER is the chosen destination. In every other case the subject is
        // focused.
        Field<?> toFocus;
        if (isReply) {
            toFocus = this.body;
        } else if (user != null && getModel().getDestination() == MessageDestination.USER) {
            toFocus = this.user;
        } else {
            toFocus = this.subject;
        }
        toFocus.setFocus(true);
    }
}
