/*
 * Generic custom field result list tied to the operation field DETAILS anchor, with the editable
 * flag passed through to the base list.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldsResults;

public class CustomOperationFieldsResults extends BaseCustomFieldsResults {
    public CustomOperationFieldsResults(final boolean editable) {
        super(OperationFieldsPageAnchor.DETAILS, editable);
    }
}
