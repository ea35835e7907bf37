/*
 * Chooses the widget for a message table's person column, row by row. resolveWidget sends removed
 * messages to the trash formatter first, and all other rows to the incoming or outgoing formatter
 * by subtype. Brokered, multi-user and group targets become plain labels; a single user becomes a
 * profile link built by MessageHelper; system traffic uses the application-name label from
 * createAdminWidget. Subclasses can override the two protected factories.
 */
package org.alnovel.client.app.messaging.messages;

import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.MessageVO;
import org.alnovel.model.messaging.messages.OutgoingMessageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.GroupHelper;

/**
 * Links the column to different values depending on the row object type
 */
public class DynamicProfileLink extends ProfileLinkColumn<MessageVO> {

    /**
     * Length limit handed to the GroupHelper label builders for multi-user and group targets.
     */
    protected static final int MAX_FROM_SIZE = 33;

    public DynamicProfileLink() {
        // No property is bound because the value is picked per row in resolveWidget; the cast
        // gives the null the Property type the superclass constructor takes.
        super((Property<?, MessageVO>) null);
    }

    @Override
    public Widget resolveWidget(MessageVO row, int index, boolean last) {
        // Tested before the subtype checks, so a removed message follows the trash rules whatever
        // its subtype.
        if (row.getRemovedAt() != null) {
            return formatTrashWidget(row, index, last);
        }

        if (row instanceof OutgoingMessageVO) {
            return formatOutgoingWidget((OutgoingMessageVO) row, index, last);
        } else if (row instanceof IncomingMessageVO) {
            return formatIncomingWidget((IncomingMessageVO) row, index, last);
        }

        return super.resolveWidget(row, index, last);
    }

    /**
     * System messages show the application's user name; the row, index and last arguments are not
     * read here but remain available to overrides.
     */
    protected Widget createAdminWidget(MessageVO row, int index, boolean last) {
        return new Label(Alnovel.getInitializationData().getApplicationUsername());
    }

    protected Label createGroupWidget(final OutgoingMessageVO message, int index, boolean isLast) {
        // Show all the selected group names, limited to the maximum size
        String label = GroupHelper.getGroupLabel(message.getToGroups(), MAX_FROM_SIZE);
        return new Label(label);
    }

    private Widget formatIncomingWidget(IncomingMessageVO row, int index, boolean last) {
        IncomingMessageVO in = row;
        // Handle messages from/to system
        if (in.getFromUser() == null) {
            return createAdminWidget(row, index, last);
        } else {
            return MessageHelper.getProfileLinkFromProperty(IncomingMessageVO.FROM_USER, row);
        }
    }

    private Widget formatOutgoingWidget(OutgoingMessageVO outgoing, int index, boolean last) {
        // Order matters: brokered wins over recipients, and more than one user wins over groups.
        // Example: three users gives the multi-user label, while one user and no groups falls
        // through to that user's profile link.
        if (outgoing.getDestination() == MessageDestination.BROKERED) {
            // Handle messages sent to the broker
            return new Label(Translation.message(MessagingKeys.Messages.SEND_TO_BROKERED));
        } else if (outgoing.getToUsers().size() > 1) {
            return new Label(GroupHelper.getMultipleUsersLabel(outgoing.getToUsers(), MAX_FROM_SIZE));
        } else if (CollectionHelper.isNotEmpty(outgoing.getToGroups())) {
            return new Label(GroupHelper.getGroupLabel(outgoing.getToGroups(), MAX_FROM_SIZE));
        } else if (outgoing.getDestination() == MessageDestination.SYSTEM) {
            // Handle messages sent to the system
            return createAdminWidget(outgoing, index, last);
        } else {
            // Handle messages sent to a single user
            return MessageHelper.getProfileLinkFromProperty(OutgoingMessageVO.TO_USERS, outgoing);
        }
    }

    private Widget formatTrashWidget(MessageVO message, int index, boolean last) {
        if (message instanceof IncomingMessageVO) {
            IncomingMessageVO incoming = (IncomingMessageVO) message;
            // A removed incoming message with no sender gets the system label only when the logged
            // user owns it; otherwise it takes the profile-link path with the null sender.
            if (incoming.getFromUser() == null && incoming.getOwner().equals(LoggedUser.getUser())) {
                return createAdminWidget(message, index, last);
            }
            return MessageHelper.getProfileLinkFromProperty(IncomingMessageVO.FROM_USER, incoming);
        } else {
            OutgoingMessageVO outgoing = (OutgoingMessageVO) message;
            // Removed outgoing messages are told apart by destination alone: USER with exactly one
            // recipient gives a profile link and any other count gives the multi-user label.
            switch (outgoing.getDestination()) {
                case USER:
                    List<UserVO> toUsers = outgoing.getToUsers();
                    if (CollectionHelper.size(toUsers) == 1) {
                        return MessageHelper.getProfileLinkFromProperty(OutgoingMessageVO.TO_USERS, outgoing);
                    }
                    return new Label(GroupHelper.getMultipleUsersLabel(toUsers, MAX_FROM_SIZE));
                case GROUP:
                    return createGroupWidget(outgoing, index, last);
                case BROKERED:
                    return new InlineLabel(Translation.message(MessagingKeys.Messages.SEND_TO_BROKERED));
                case SYSTEM:
                    return createAdminWidget(message, index, last);
            }
        }
        return null;
    }

}
