/*
 * Shows the logged user's own documents as a plain list and decides what viewing a row does.
 * Static and user documents are downloaded when they carry a file; otherwise an information notice
 * is shown. Dynamic documents open the dynamic processing page for the logged user. Rows come from
 * the document service's list of the user's documents, and no filter query is involved.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.Submodule;

/**
 * List of documents for the logged user
 */
public class DocumentsListPage extends ListPage<DocumentVO> {

    private DocumentRpcService documentService = DocumentRpcService.get();

    @Override
    public void initializeComponents() {
        DocumentResults documentResults = new DocumentResults(false);
        // The view listener branches on the document nature; any nature other than the three
        // handled ones does nothing.
        documentResults.setViewListener(record -> {
            switch (record.getNature()) {
                case STATIC:
                case USER:
                    // Downloads go through the "downloadDocument" handler keyed by the document
                    // id. A document without a file gets a notice instead.
                    if (record.isHasFile()) {
                        ContentHelper.download("downloadDocument", "id", record.getId());
                    } else {
                        Notification.information(message(ContentManagementKeys.Documents.NO_FILE_AVAILABLE));
                    }
                    break;
                case DYNAMIC:
                    // The user id passed here is always the logged user's, unlike the search page,
                    // which forwards its own "userId" parameter.
                    Parameters params = new Parameters();
                    params.add("userId", LoggedUser.getUserId());
                    params.add("documentId", record.getId());
                    Navigation.push(DocumentsPageAnchor.PROCESS_DYNAMIC, params);
                    break;
                default:
                    break;
            }
        });
        initResults(documentResults);
    }

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.DOCUMENTS;
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.Documents.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<DocumentVO>> callback) {
        // asListCallback adapts the service result to the list callback.
        documentService.listMyDocuments(asListCallback(callback));
    }
}
