/*
 * Results table for user custom fields, passing the user fields details anchor and the editable
 * flag to the shared base table.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldsResults;

public class UserCustomFieldsResults extends BaseCustomFieldsResults {

    public UserCustomFieldsResults(boolean editable) {
        super(UsersFieldsPageAnchor.DETAILS, editable);
    }
}
