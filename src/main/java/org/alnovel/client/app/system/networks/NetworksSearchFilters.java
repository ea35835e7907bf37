/*
 * Builds the filter form for the network search: text fields for name and internal name, a
 * default-only checkbox, and a managed-by-group selector when the search data carries admin
 * groups. Each widget is bound to a NetworkQuery property, so the fields read and write the query
 * passed in through data.getQuery().
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.utils.CollectionHelper;

public class NetworksSearchFilters extends SearchFiltersForm<NetworkQuery> {

    public NetworksSearchFilters(final NetworkSearchData data) {
        super(1, data.getQuery());

        final TextField name = bind(NetworkQuery.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setSize(FieldSize.LARGE);
        add(name);

        final TextField internalName = bind(NetworkQuery.INTERNAL_NAME, new TextField(message(GeneralKeys.Ui.INTERNAL_NAME)));
        internalName.setSize(FieldSize.LARGE);
        add(internalName);

        final BooleanField defaultOnly = bind(NetworkQuery.DEFAULT_ONLY, new BooleanField(message(SystemKeys.Networks.DEFAULT_ONLY)));
        add(defaultOnly);

        // The group selector is added only when the group list is not empty; otherwise the query's
        // MANAGED_BY_GROUP property gets no field on this form.
        if (CollectionHelper.isNotEmpty(data.getGroups())) {
            final SingleSelectionField<AdminGroupVO> managedByGroup = bind(NetworkQuery.MANAGED_BY_GROUP,
                    new SingleSelectionField<AdminGroupVO>(message(SystemKeys.Networks.MANAGED_BY_GROUP)));
            // The empty choice lets the user leave the group unselected, and that entry shows the
            // search-all label.
            managedByGroup.setAllowEmpty(true);
            managedByGroup.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
            managedByGroup.setOptions(data.getGroups());
            add(managedByGroup);
        }
    }

}
