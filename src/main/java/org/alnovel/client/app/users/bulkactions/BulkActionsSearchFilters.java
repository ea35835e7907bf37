/*
 * A filter form over a bulk action query with two fields: the user who created the action and a
 * creation date period. Each field is bound to its query property, so edits update the query
 * directly.
 */
package org.alnovel.client.app.users.bulkactions;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionQuery;

public class BulkActionsSearchFilters extends SearchFiltersForm<BulkActionQuery> {
    public BulkActionsSearchFilters(final BulkActionQuery query) {
        super(1, query);

        UserSelectionField by = bind(BulkActionQuery.BY, new UserSelectionField(message(UsersKeys.BulkActions.BY)));
        by.setRoles(Role.userManager());
        add(by);

        DatePeriodField created = bind(BulkActionQuery.CREATED, new DatePeriodField(message(UsersKeys.BulkActions.CREATION_DATE)));
        add(created);
    }
}
