/*
 * Builds the map directory's search form over the query held in the directory data. A keywords box
 * appears only when keywords are allowed, followed by the profile field filters built from the
 * data. City is passed to the profile filter builder as the address field only when the data lists
 * it among its address fields; otherwise null is passed.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.BaseValueForSearchField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.utils.CollectionHelper;

public class MapDirectorySearchFilters extends SearchFiltersForm<UserQuery> {

    public MapDirectorySearchFilters(final UserMapDirectoryData data) {
        super(1, data.getQuery());
        setNoWrapLabels(true);

        if (data.isAllowKeywords()) {
            // Bound to the KEYWORDS property, so typed text goes into the form's query model.
            final TextField keywords = bind(UserQuery.KEYWORDS, new TextField(message(UsersKeys.Users.SEARCH_KEYWORDS)));
            keywords.setSize(FieldSize.LARGE);
            add(keywords);
        }

        AddressQueryField addressField = null;
        // orEmpty makes a null list of address fields behave as empty, which leaves addressField
        // null.
        if (CollectionHelper.orEmpty(data.getAddressFields()).contains(AddressQueryField.CITY)) {
            addressField = AddressQueryField.CITY;
        }

        final List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> profileFieldValues = WebCustomFieldHelper.createProfileFilters(getModel(), UserQuery.PROFILE_FIELDS, data.getProfileFields(), addressField);
        for (final BaseValueForSearchField<? extends BaseValueForSearchDTO> value : profileFieldValues) {
            add(value);
        }
    }
}
