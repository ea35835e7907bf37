/*
 * Details page for user, static and dynamic documents, choosing the form from the concrete DTO
 * type. User and static documents carry a file. After the record is saved, a pending file is
 * uploaded with the new id as ownerId, and the upload handler reloads the page on success or
 * failure. A saved dynamic document gets an extra custom-fields tab. A new one gets an information
 * notice instead.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.json.client.JSONObject;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.contentmanagement.documents.StaticDocumentData;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.Submodule;

public class DocumentDetailsPage extends DetailsPage<DocumentDTO, DocumentData, DocumentDataParams> {

    /**
     * In both outcomes it reloads by the model id so the page shows the stored document. Success
     * also shows the saved notice, and an error is passed on to the interface's default handling.
     */
    private class UploadDocumentFormHandler implements Upload.UploadCompleteHandler {
        @Override
        public void onUploadDone(JSONObject response) {
            DocumentDetailsPage.this.reload(getModel().getId());
            DocumentDetailsPage.this.showSavedNotification();
        }

        @Override
        public void onUploadError(Throwable t) {
            DocumentDetailsPage.this.reload(getModel().getId());
            Upload.UploadCompleteHandler.super.onUploadError(t);
        }
    }

    private DocumentRpcService documentService = DocumentRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Field translations are needed alongside document ones because dynamic documents show a
        // custom-fields tab.
        return Submodules.aggregate(ContentManagementSubmodule.DOCUMENTS, SystemSubmodule.FIELDS);
    }

    @Override
    protected DocumentDataParams getDataParamsForNew() {
        // Only nature is required. categoryId may be absent, and userId is read only for USER
        // documents. For example, nature=STATIC with userId=5 still yields a user locator with a
        // null id.
        DocumentNature nature = parameters.getRequiredEnum("nature", DocumentNature.class);
        Long categoryId = parameters.getLong("categoryId");
        Long userId = nature == DocumentNature.USER ? parameters.getLong("userId") : null;

        DocumentDataParams params = new DocumentDataParams();
        params.setNature(nature);
        params.setCategory(new DocumentCategoryVO(categoryId));
        params.setUser(new UserLocatorVO(userId));
        return params;
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected CRUDRpcService<DocumentDTO, DocumentData, DocumentDataParams> getService() {
        // The raw cast lets DocumentRpcService be returned as the CRUD service type that
        // DetailsPage expects.
        return (CRUDRpcService) documentService;
    }

    @Override
    protected void initialize() {
        DocumentDTO document = getModel();
        DocumentForm form;
        if (document instanceof UserDocumentDTO) {
            // True when the page was opened with a userId parameter, which the user document form
            // receives as a flag.
            form = new UserDocumentForm((UserDocumentData) data, parameters.getLong("userId") != null);
            ((UserDocumentForm) form).addUploadCompleteHandler(new UploadDocumentFormHandler());
        } else if (document instanceof StaticDocumentDTO) {
            form = new StaticDocumentForm((StaticDocumentData) data);
            ((StaticDocumentForm) form).addUploadCompleteHandler(new UploadDocumentFormHandler());
        }
        // Dynamic document
        else if (document instanceof DynamicDocumentDTO) {
            // Dynamic document form
            form = new DynamicDocumentForm((DynamicDocumentData) data);
            // Custom fields tab
            if (document.isTransient()) {
                // New document warning notification
                Notification.information(message(ContentManagementKeys.Documents.NEW_DYNAMIC_DOCUMENT_WARNING));
            } else {
                // Only persisted dynamic documents get the custom-fields tab, so its fields always
                // belong to an existing document.
                addTab(message(ContentManagementKeys.Documents.CUSTOM_FIELDS), new FormFieldsTab((DynamicDocumentData) data));
            }
        } else {
            // Any other DTO type stops initialization before a form is set up.
            throw new IllegalStateException();
        }
        // The form is installed after any tab or notice chosen above.
        initForm(form);
    }

    @Override
    protected void onAfterSave(Long id) {
        DocumentDTO document = getModel();
        // The id is stored on the model first because both the ownerId parameter and the upload
        // handler's reload read getModel().getId().
        document.setId(id);

        if (document instanceof StaticDocumentDTO || document instanceof UserDocumentDTO) {
            // Upload the file
            StaticDocumentForm form = ((StaticDocumentForm) getForm());
            // With a pending file, the base post-save step is skipped and the form is hidden. The
            // upload handler then reloads the page and shows the saved notice instead.
            if (form.haveFileToUpload()) {
                form.setVisible(false);
                form.getUpload().setParameter("ownerId", getModel().getId());
                form.getUpload().upload();
            } else {
                // Without a file to send, the normal post-save flow runs at once.
                super.onAfterSave(id);
            }
        }
        // Dynamic document
        else {
            super.onAfterSave(id);
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(ContentManagementKeys.Documents.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(ContentManagementKeys.Documents.HEADING_NEW);
    }

}
