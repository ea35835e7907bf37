/*
 * Supplies the filter fields for the main user search: keywords are always enabled, and a status
 * multi-selection is added after the group fields unless the context is PENDING or no statuses are
 * available. addAssignUserButton adds an action that opens a popup for assigning a user to the
 * given broker.
 */
package org.alnovel.client.app.users.users;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.utils.CollectionHelper;

public class UserSearchFilters extends AbstractUserSearchFilters<UserSearchData, UserQuery> {

    public UserSearchFilters(UserSearchData userSearchData, UserSearchContext context) {
        super(userSearchData, userSearchData.getQuery(), context);
    }

    /**
     * Add a button for assigning a user
     */
    public void addAssignUserButton(Long brokerId, final AddBrokeredUserPopup.AssignCallback assignAction) {
        // One popup is created per call and reused each time the action is clicked.
        final AddBrokeredUserPopup popup = new AddBrokeredUserPopup(brokerId);
        popup.setAssignAction(assignAction);
        Consumer<UserQuery> showPopupHandler = new Consumer<UserQuery>() {
            @Override
            public void accept(UserQuery query) {
                popup.setVisible(true);
            }
        };
        addAction(message(UsersKeys.Users.ASSIGN_MEMBER), showPopupHandler);
    }

    @Override
    protected boolean shouldAddKeywords() {
        return true;
    }

    @Override
    protected void addFieldsAfterGroups() {
        // Statuses are shown only when the search data lists at least one status and the search is
        // not the pending-users one; otherwise the field is never created.
        boolean isPendingSearch = context == UserSearchContext.PENDING;
        if (CollectionHelper.isNotEmpty(data.getStatuses()) && !isPendingSearch) {
            statuses = bind(UserQuery.USER_STATUS, new MultiSelectionField<>(message(UsersKeys.Users.STATUS)));
            statuses.setOptions(data.getStatuses());
            statuses.setEmptyLabel(message(UsersKeys.Users.STATUS_NO_OPTIONS));
            add(statuses);
        }
    }
}
