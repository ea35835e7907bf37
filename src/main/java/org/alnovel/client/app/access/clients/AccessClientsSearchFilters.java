/*
 * Builds the search filter form for access clients, bound to the query held in the search data. It
 * offers a type choice from the visible types with an empty "search all" option, and a user
 * picker. It also offers a multiple status choice over every status value, labelled "search all"
 * when nothing is picked.
 */
package org.alnovel.client.app.access.clients;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.AccessKeys.Clients;
import org.alnovel.model.access.clients.AccessClientQuery;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.clients.AccessClientsSearchData;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Access clients search filters
 * 
 */
public class AccessClientsSearchFilters extends SearchFiltersForm<AccessClientQuery> {

    public AccessClientsSearchFilters(AccessClientsSearchData data) {
        // The 1 passed to the base form is kept as given; the query edited by all bound fields
        // comes from the search data.
        super(1, data.getQuery());

        SingleSelectionField<PrincipalTypeVO> type = bind(AccessClientQuery.TYPE, new SingleSelectionField<>(message(Clients.TYPE)));
        type.setAllowEmpty(true);
        type.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
        type.setOptions(data.getVisibleTypes());
        add(type);
        // With exactly one visible type the type field becomes read-only, since there is nothing
        // to choose. With zero or several visible types it stays editable.
        setReadOnly(type, data.getVisibleTypes().size() == 1);

        UserSelectionField user = bind(AccessClientQuery.USER, new UserSelectionField(message(Clients.USER), true));
        add(user);

        MultiSelectionField<AccessClientStatus> status = bind(AccessClientQuery.STATUS, new MultiSelectionField<>(message(Clients.STATUS)));
        status.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
        // Options come straight from the enum, so any new status value appears in the filter
        // without further changes.
        status.setOptions(Arrays.asList(AccessClientStatus.values()));
        add(status);
    }

}
