/*
 * Builds the message search form bound to a MessageQuery, with fields for message box, category,
 * destination, keywords and user. Changing the box relabels the destination field as "sent to" or
 * "from" and recomputes its options from the user's role. It then resets the form to the simple
 * view with the other fields cleared. Category and destination changes copy both values into the
 * query and rerun the search. A toggle button switches between simple and advanced views, and the
 * admin role decides whether category or destination is offered.
 */
package org.alnovel.client.app.messaging.messages;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.CheckableImageGroup;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.messages.MessageBox;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.MessageQuery;

public class MessagesSearchFilters extends SearchFiltersForm<MessageQuery> {

    private ActionButton advancedSearchButton;

    private TextField keywords;
    private UserSelectionField user;
    private RadioButtonGroupField<MessageBox> messageBox;
    private SingleSelectionField<MessageCategoryVO> category;
    private SingleSelectionField<MessageDestination> destination;

    private MessageQuery query;

    /**
     * Holds the value the next toggle click passes to advancedSearchFields, which is the inverse
     * of the view currently shown. It starts false because every field is visible at first.
     */
    private boolean advancedSearch = false;

    public MessagesSearchFilters(MessageQuery query) {
        super(1, query);
        this.query = query;
        category = bind(MessageQuery.CATEGORY, new SingleSelectionField<MessageCategoryVO>(message(MessagingKeys.Messages.CATEGORY)));
        category.setAllowEmpty(true);
        category.setEmptyLabel(message(MessagingKeys.Messages.ALL_CATEGORIES));
        // updateQuery writes both category and destination into the query before searching, not
        // just the field that changed.
        category.addChangeHandler(event -> updateQuery());

        keywords = bind(MessageQuery.KEYWORDS, new TextField(message(MessagingKeys.Messages.KEYWORDS)));
        user = bind(MessageQuery.USER, new UserSelectionField(message(MessagingKeys.Messages.USER)));

        messageBox = bind(MessageQuery.MESSAGE_BOX, new RadioButtonGroupField<MessageBox>(message(MessagingKeys.Messages.MESSAGE_BOX)));
        messageBox.setOptions(Arrays.asList(MessageBox.values()));
        // This handler reads destination, which is only assigned further down; that works because
        // the handler runs on change events after the constructor has finished.
        messageBox.addChangeHandler(event -> {
            if (messageBox.getValue() == MessageBox.SENT_ITEMS) {
                destination.setLabel(message(MessagingKeys.Messages.SENT_TO));
            } else {
                destination.setLabel(message(MessagingKeys.Messages.FROM));
            }
            // The options must be recomputed before reset clears the destination, so that the
            // cleared field offers the new box's choices.
            updateDestination();
            reset();
        });

        destination = bind(MessageQuery.DESTINATION, new SingleSelectionField<MessageDestination>(message(MessagingKeys.Messages.FROM)));
        destination.setAllowEmpty(true);
        destination.setEmptyLabel(message(MessagingKeys.Messages.ALL));
        destination.addChangeHandler(event -> updateQuery());

        // Sets the first destination options from whatever box value the query starts with.
        updateDestination();

        add(messageBox);
        add(category);
        add(destination);
        add(keywords);
        add(user);

        // Labelled "simple" at first, since all fields start visible; a click calls
        // advancedSearchFields(false).
        advancedSearchButton = addAction(message(MessagingKeys.Messages.SIMPLE), param -> {
            advancedSearchFields(advancedSearch);
        }, ActionPanel.Position.LEFT);
    }

    public void advancedSearchFields(boolean show) {
        if (show) {
            if (LoggedUser.isAdmin()) { // only a system administrator can filter by category
                show(category);
                hide(destination);
            } else {
                hide(category);
                show(destination);
            }
            show(keywords);
            show(user);
            advancedSearchButton.setText(message(MessagingKeys.Messages.SIMPLE));
        } else {
            // In the simple view, non-admins see neither category nor destination, while admins
            // keep the category filter.
            if (LoggedUser.isAdmin()) { // only a system administrator can filter by category
                show(category);
                hide(destination);
            } else {
                hide(category);
                hide(destination);
            }
            hide(keywords);
            hide(user);
            advancedSearchButton.setText(message(MessagingKeys.Messages.ADVANCED));
        }
        // Stores the opposite of what was shown: showing the advanced view makes the next click
        // hide it, and the reverse.
        advancedSearch = ! show;
    }

    public void setMessageCategory(List<MessageCategoryVO> messageCategory) {
        category.setOptions(messageCategory);
    }

    public void showNewMessageButton(boolean show) {
        // show the new message button only if "show" is true and the logged user can send messages
        if (show) {
            if (Alnovel.getUserInitializationData().isCanSendMessage()) {
                addAction(message(GeneralKeys.Ui.NEW), param -> Navigation.push(MessagesPageAnchor.SEND), ActionPanel.Position.LEFT);
            }
        }
    }

    public void updateNumberOfUnreadInboxMessages(int count) {
        // get the inbox record and update the message count
        CheckableImageGroup<MessageBox> group = messageBox.getGroup();
        // Only the INBOX option's text changes; a count of 3 makes it the inbox label followed by
        // " (3)".
        for (CheckableImage<MessageBox> checkableImage : group) {
            if (checkableImage.getValue().equals(MessageBox.INBOX)) {
                checkableImage.setText(message(MessagingKeys.Messages.MESSAGE_BOX_INBOX) + " (" + count + ")");
            }
        }
    }

    private void reset() {
        // Also flips advancedSearch to true, so the next toggle click returns to the advanced
        // view.
        advancedSearchFields(false);
        category.clearAndUpdate();
        keywords.clearAndUpdate();
        user.clearAndUpdate();
        destination.clearAndUpdate();
    }

    private void updateDestination() {
        // Starts from every destination and removes some according to the first matching role.
        // Brokers lose GROUP, and also BROKERED while the inbox is selected. Members lose both
        // GROUP and BROKERED, and admins lose BROKERED. Any other user keeps all of them.
        Set<MessageDestination> usedTypes = EnumSet.allOf(MessageDestination.class);
        if (LoggedUser.isBroker()) {
            usedTypes.remove(MessageDestination.GROUP);
            if (this.messageBox.getValue() == MessageBox.INBOX) {
                usedTypes.remove(MessageDestination.BROKERED);
            }
        } else if (LoggedUser.isMember()) {
            usedTypes.remove(MessageDestination.GROUP);
            usedTypes.remove(MessageDestination.BROKERED);
        } else if (LoggedUser.isAdmin()) {
            usedTypes.remove(MessageDestination.BROKERED);
        }
        this.destination.setOptions(usedTypes);
    }

    private void updateQuery() {
        query.setDestination(destination.getValue());
        query.setCategory(category.getValue());
        // The query already holds the new values at this point, so the inherited search sees them.
        updateSearchResults();
    }
}
