/*
 * Filter form for the affected-users search, binding status, group and user fields to properties
 * of the query the users tab searches with. Status options depend on the bulk action's own status,
 * and group options come from the details data.
 */
package org.alnovel.client.app.users.bulkactions;

import java.util.EnumSet;
import java.util.Set;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionDetailsData;
import org.alnovel.model.users.bulkactions.BulkActionStatus;
import org.alnovel.model.users.bulkactions.BulkActionUserQuery;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;

public class BulkActionUsersSearchFilters extends SearchFiltersForm<BulkActionUserQuery> {

    private MultiSelectionField<BulkActionUserStatus> statuses;
    private GroupMultiSelectionField groups;
    private UserSelectionField user;

    public BulkActionUsersSearchFilters(BulkActionDetailsData data, BulkActionUserQuery query) {
        super(1, query);

        // Do not show canceled if it wasn't actually canceled
        Set<BulkActionUserStatus> userStatuses = EnumSet.allOf(BulkActionUserStatus.class);
        // Same rule as the counts in BulkActionDetailsForm: CANCELED is offered only when the
        // whole action was canceled.
        if (data.getDto().getStatus() != BulkActionStatus.CANCELED) {
            userStatuses.remove(BulkActionUserStatus.CANCELED);
        }
        // Binding writes the selected statuses into BulkActionUserQuery.STATUSES on the shared
        // query.
        statuses = bind(BulkActionUserQuery.STATUSES, new MultiSelectionField<BulkActionUserStatus>(message(UsersKeys.BulkActions.USER_STATUS)));
        statuses.setOptions(userStatuses);
        add(statuses);

        groups = bind(BulkActionUserQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUP)));
        // Group choices are limited to the groups the details data provides.
        groups.setOptions(data.getGroups());
        add(groups);

        // Bound to BulkActionUserQuery.USER, so one chosen user narrows the search.
        user = bind(BulkActionUserQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER)));
        add(user);

    }

}
