/*
 * Results table for contact info fields whose rows link to the DETAILS anchor, with the editable
 * flag passed through to the base table.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.system.fields.BaseCustomFieldsResults;

public class ContactInfoFieldResults extends BaseCustomFieldsResults {
    public ContactInfoFieldResults(final boolean editable) {
        super(ContactInfoFieldsPageAnchor.DETAILS, editable);
    }
}
