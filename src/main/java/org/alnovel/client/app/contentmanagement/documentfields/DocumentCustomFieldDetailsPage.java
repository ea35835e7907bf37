/*
 * Binds the generic custom-field details page to documents. Each override supplies a
 * document-specific piece: the RPC services for fields, possible-value categories and possible
 * values, the anchors used to open those two possible-value pages, the translation submodule and
 * the form to build. For a new field, the page reads the "documentId" page parameter and hands it
 * to the base page as the creation parameter, so each new field is created for one document.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.utils.Submodule;

public class DocumentCustomFieldDetailsPage extends BaseCustomFieldDetailsPage<DocumentCustomFieldDTO, DocumentCustomFieldData, Long, DocumentCustomFieldForm> {

    /**
     * Looked up once per page instance and returned by every getService call, unlike the two
     * possible-value services below, which call get() each time.
     */
    private DocumentCustomFieldRpcService documentCustomFieldRpcService = DocumentCustomFieldRpcService.get();

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return DocumentFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return DocumentCustomFieldPossibleValueCategoryRpcService.get();
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return DocumentFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return DocumentCustomFieldPossibleValueRpcService.get();
    }
    
    @Override
    public DocumentCustomFieldRpcService getService() {
        return documentCustomFieldRpcService;
    }
    
    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.FIELDS;
    }

    @Override
    protected DocumentCustomFieldForm createForm(DocumentCustomFieldData data) {
        return new DocumentCustomFieldForm(data);
    }

    @Override
    protected Long getDataParamsForNew() {
        // This Long is the data parameter the base page uses when building a new field. It is read
        // with the required accessor, not the optional one used for other ids.
        return getParameters().getRequiredLong("documentId");
    }

}
