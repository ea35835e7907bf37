/*
 * Filter form for the mailing list search, bound to the query that comes with the search data.
 * Every user gets the type radio, the user picker and a period filter. Admins also get a recipient
 * radio that switches between a group filter and the user filter and clears the filter it hides,
 * so only one recipient criterion stays in the query. For brokers, the user picker is limited to
 * their own brokered users. showNewMailingListButton is called separately after construction and
 * adds a button with one action per mailing list type.
 */
package org.alnovel.client.app.messaging.mailinglists;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.GroupSingleSelectionField;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.mailinglists.MailingListQuery;
import org.alnovel.model.messaging.mailinglists.MailingListRecipient;
import org.alnovel.model.messaging.mailinglists.MailingListSearchData;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;

public class MailingListsSearchFilters extends SearchFiltersForm<MailingListQuery> {

    private RadioButtonGroupField<MailingListType> type;
    private CheckBoxWrapperField<DatePeriodDTO> periodWrapper;
    private RadioButtonGroupField<MailingListRecipient> recipient;
    private GroupSingleSelectionField group;
    private UserSelectionField user;
    private MultiActionButton newMailingListButton;

    public MailingListsSearchFilters(MailingListSearchData data) {
        super(1, data.getQuery());

        type = bind(MailingListQuery.TYPE, new RadioButtonGroupField<MailingListType>(message(MessagingKeys.MailingLists.TYPE)));
        // One radio option is offered per MailingListType constant.
        type.setOptions(Arrays.asList(MailingListType.values()));
        add(type);

        if (LoggedUser.isAdmin()) {
            // The recipient radio is not bound to the query; it only decides which recipient
            // filter is shown. Its default, USERS, matches the group filter starting hidden.
            recipient = new RadioButtonGroupField<MailingListRecipient>(message(MessagingKeys.MailingLists.RECIPIENT));
            recipient.setOptions(Arrays.asList(MailingListRecipient.values()));
            recipient.setValue(MailingListRecipient.USERS);
            // The handler uses group and user, which are assigned further down in this
            // constructor, so it must not run before construction ends.
            recipient.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    if (recipient.getValue() == MailingListRecipient.GROUPS) {
                        // The filter about to be hidden is emptied and its change event fired, so
                        // listeners see the cleared value rather than a stale selection.
                        user.setValue(null);
                        user.fireChangeEvent();
                    } else {
                        group.setValue(null);
                        group.fireChangeEvent();
                    }
                    setVisible(group, recipient.getValue() == MailingListRecipient.GROUPS);
                    setVisible(user, recipient.getValue() != MailingListRecipient.GROUPS);
                }
            });
            add(recipient);

            // The to groups filter
            group = bind(MailingListQuery.GROUP, new GroupSingleSelectionField(true, message(MessagingKeys.MailingLists.TO_GROUPS)));
            group.setAllowEmpty(true);
            // The group options come from the visible groups supplied with the search data.
            group.setOptions(data.getVisibleGroups());
            group.setDisplayDefaultEmptyLabel(true);
            group.setEmptyLabel(message(MessagingKeys.MailingLists.GROUP_FILTER));
            add(group);
            //hidden unless recipient set to groups
            setVisible(group, false);
        }
        // The to users filter
        user = bind(MailingListQuery.USER, new UserSelectionField(message(MessagingKeys.MailingLists.TO_USERS)));
        if (LoggedUser.isBroker()) {
            // Show only the user's brokered users
            user.getQuery().setBrokers(CollectionHelper.asSet(new UserVO(LoggedUser.getUserId())));
        }
        add(user);

        // Period filter
        periodWrapper = bind(MailingListQuery.PERIOD,
                new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(MessagingKeys.MailingLists.PERIOD))));
        add(periodWrapper);
    }

    /**
     * Does nothing without MAILINGS_MANAGE. Each action pushes the SEND page with "type" set to a
     * constant, and SendMailingListPage parses it back with valueOf.
     */
    public void showNewMailingListButton() {
        if (LoggedUser.hasPermission(Permission.MAILINGS_MANAGE)) {
            newMailingListButton = new MultiActionButton(message(MessagingKeys.MailingLists.ACTION_MESSAGE));
            // The loop variable is final so each action lambda captures its own type.
            for (final MailingListType ty : MailingListType.values()) {
                String label = message(ty.getMessageKey());
                newMailingListButton.addAction(label, () -> Navigation.push(MailingListsPageAnchor.SEND, "type", ty));
            }
            addAction(newMailingListButton, ActionPanel.Position.LEFT);
        }
    }
}
