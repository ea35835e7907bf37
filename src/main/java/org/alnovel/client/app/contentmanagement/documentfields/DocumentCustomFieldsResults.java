/*
 * Custom-field results table for documents whose rows lead to the document field DETAILS anchor.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldsResults;

public class DocumentCustomFieldsResults extends BaseCustomFieldsResults {

    public DocumentCustomFieldsResults(boolean editable) {
        super(DocumentFieldsPageAnchor.DETAILS, editable);
    }

}
