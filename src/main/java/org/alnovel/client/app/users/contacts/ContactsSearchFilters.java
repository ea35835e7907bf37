/*
 * Search filter form bound to the query held in the search data. It has a large keyword field plus
 * one filter per custom field marked for search, and those filters bind to the query's custom
 * values.
 */
package org.alnovel.client.app.users.contacts;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;

public class ContactsSearchFilters extends SearchFiltersForm<ContactQuery> {

    public ContactsSearchFilters(ContactSearchData data) {
        super(1, data.getQuery());
        TextField keywords = bind(ContactQuery.KEYWORDS, new TextField(message(UsersKeys.Users.SEARCH_KEYWORDS)));
        keywords.setSize(FieldSize.LARGE);
        add(keywords);

        // Generated filters are added after the keyword field, in the order the helper returns
        // them.
        WebCustomFieldHelper.createSearchFilters(model, ContactQuery.CUSTOM_VALUES, data.getFieldsForSearch())
                .forEach(this::add);

    }
}
