/*
 * Table of contact search results with removal support. It shows a profile link column for the
 * contact user, followed by one column per custom field configured for lists, in the order given.
 */
package org.alnovel.client.app.users.contacts;

import org.alnovel.client.ui.widgets.CustomValueColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.utils.CollectionHelper;

public class ContactsResults extends DataTableWithRemove<ContactVO> {

    public ContactsResults(ContactSearchData data) {
        addColumn(new ProfileLinkColumn<ContactVO>(message(UsersKeys.Contacts.CONTACT), ContactVO.CONTACT));
        // orEmpty lets a null list-field collection leave the table with just the contact column.
        for (CustomFieldDetailedVO customField : CollectionHelper.orEmpty(data.getFieldsForList())) {
            addColumn(new CustomValueColumn<ContactVO>(customField, ContactVO.CUSTOM_VALUES));
        }
    }
}
