/*
 * Search page for system and user documents that adapts to its anchor. On the user documents page
 * the user comes from the required "userId" parameter, and on my documents from the logged user.
 * Initialisation is asynchronous: search data is fetched first, and only in its callback are the
 * filters, results, listeners and action buttons built. Searches send the filter query to the
 * document service. Viewing downloads a document or opens dynamic processing, selecting a row
 * opens details, and the new buttons open details preset with a nature plus a category or user.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.UserDocumentVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.Submodule;

/**
 * Search page to search documents
 */
public class DocumentsSearchPage extends SearchPage<DocumentQuery, DocumentVO> {

    private DocumentRpcService documentService = DocumentRpcService.get();
    /**
     * Set to the logged user's id on every page except user documents, where it stays null; record
     * selection and the manageable check read it.
     */
    private Long userId;
    private DocumentManageResults results;
    private DocumentsSearchFilters filters;
    private DocumentSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.DOCUMENTS;
    }

    @Override
    protected void initializeComponents() {
        UserLocatorVO user = null;
        // System documents pass a null user to getDocumentSearchData.
        if (isUserDocuments()) {
            user = new UserLocatorVO(getParameters().getRequiredLong("userId"));
        } else if (isMyDocuments()) {
            user = new UserLocatorVO(LoggedUser.getUserId());
        }
        documentService.getDocumentSearchData(user, result -> {
            data = result;
            // Filter
            filters = new DocumentsSearchFilters(data, getPageAnchor());
            initFilters(filters);
            // Results
            results = new DocumentManageResults(data, getPageAnchor());
            // Removal goes through the same service cast to its CRUD interface, with
            // afterRemoveCallback from the base page.
            results.initializeRemove((CRUDRpcService) documentService, afterRemoveCallback);
            // On the user documents page categories are hidden and cleared; elsewhere the viewable
            // categories become the options.
            if (isUserDocuments()) {
                filters.hideCategories();
            } else {
                userId = LoggedUser.getUserId();
                filters.setDocumentCategoryOptions(data.getViewCategories());
            }
            addResultsRecordListener();
            addResultsViewListener();
            // Creation buttons appear only when the search data allows managing.
            if (data.isCanManage()) {
                addActionButtons();
            }
            addResultsManageableListener();
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.Documents.HEADING_LIST));
    }

    @Override
    protected void onSearch(DocumentQuery query, RpcCallback<Iterable<DocumentVO>> callback) {
        documentService.search(query, asPageCallback(callback));
    }

    private void addActionButtons() {
        if (!isUserDocuments()) {
            // New system document button
            MultiActionButton newDocumentAction = new MultiActionButton(message(ContentManagementKeys.Documents.NEW_DOCUMENT));
            // One entry per document nature: user documents need USER_DOCUMENTS_MANAGE and every
            // other nature needs DOCUMENTS_MANAGE, so a user with only one permission sees only
            // the matching entries.
            for (final DocumentNature documentNature : DocumentNature.values()) {
                boolean addAction;
                if (documentNature == DocumentNature.USER) {
                    addAction = LoggedUser.hasPermission(Permission.USER_DOCUMENTS_MANAGE);
                } else {
                    addAction = LoggedUser.hasPermission(Permission.DOCUMENTS_MANAGE);
                }
                if (addAction) {
                    newDocumentAction.addAction(message(documentNature.getMessageKey()), () -> executeActionListener(documentNature));
                }
            }
            filters.addAction(newDocumentAction, ActionPanel.Position.LEFT);
        } else {
            // New user document button
            if (LoggedUser.hasPermission(Permission.USER_DOCUMENTS_MANAGE)) {
                ActionButton action = new ActionButton(message(ContentManagementKeys.Documents.NEW_USER));
                action.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        executeActionListener(DocumentNature.USER);
                    }
                });
                filters.addAction(action, ActionPanel.Position.LEFT);
            }
        }
    }

    private void addResultsManageableListener() {
        // Decides per row whether manage actions apply. A non-user document outside the user
        // documents page is manageable only when its category is among the manageable ones.
        // Otherwise only user documents qualify, and the user needs USER_DOCUMENTS_MANAGE. On the
        // user documents page userId is null, so the equals test fails and the broker-manageable
        // flag of a UserDocumentVO decides for every broker.
        results.addDocumentManageable((page, document, manageCategories) -> {
            if (isUserDocuments() || document.getNature() == DocumentNature.USER) {
                boolean isManageable = true;
                if (isUserDocuments() && LoggedUser.isBroker()
                        && !LoggedUser.getUserId().equals(userId)
                        && document instanceof UserDocumentVO) {
                    isManageable = ((UserDocumentVO) document).isBrokerManageable();
                }
                if (document.getNature() == DocumentNature.USER
                        && LoggedUser.hasPermission(Permission.USER_DOCUMENTS_MANAGE) && isManageable) {
                    return true;
                }
            } else {
                return manageCategories.contains(document.getCategory());
            }
            return false;
        });
    }

    private void addResultsRecordListener() {
        results.setRecordSelectedListener(new NavigateOnRecordSelected<DocumentVO>() {
            @Override
            protected String resolveHistoryToken(DocumentVO record) {
                Parameters params = new Parameters();
                // Details receive the record id, and user documents also carry the userId field.
                params.setLong("id", record.getId());
                if (record.getNature() == DocumentNature.USER) {
                    params.setLong("userId", userId);
                }
                return Pages.token(DocumentsPageAnchor.DETAILS, params);
            }
        });
    }

    private void addResultsViewListener() {
        // Unlike the list page, static and user documents download without a file check. Dynamic
        // processing gets this page's own "userId" parameter, which only the user documents page
        // requires.
        results.setViewListener(record -> {
            switch (record.getNature()) {
                case STATIC:
                case USER:
                    ContentHelper.download("downloadDocument", "id", record.getId());
                    break;
                case DYNAMIC:
                    Parameters params = new Parameters();
                    params.add("userId", getParameters().getLong("userId"));
                    params.add("documentId", record.getId());
                    Navigation.push(DocumentsPageAnchor.PROCESS_DYNAMIC, params);
                    break;
                default:
                    break;
            }
        });
    }

    private void executeActionListener(DocumentNature documentNature) {
        Parameters params = new Parameters();
        params.setEnum("nature", documentNature);
        // A user document created on the user documents page is tied to the user in the filter
        // query. Any other creation passes the id of the selected category instead.
        if (documentNature == DocumentNature.USER && isUserDocuments()) {
            params.setLong("userId", EntityVO.getId(filters.getModel().getUser()));
        } else {
            DocumentCategoryVO category = filters.getSelectedCategory();
            params.setLong("categoryId", EntityVO.getId(category));
        }
        Navigation.push(DocumentsPageAnchor.DETAILS, params);
    }

    private boolean isMyDocuments() {
        if (getPageAnchor() == DocumentsPageAnchor.MY_DOCUMENTS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Anchor checks that switch between the user-documents and my-documents variants.
     */
    private boolean isUserDocuments() {
        if (getPageAnchor() == DocumentsPageAnchor.USER_DOCUMENTS) {
            return true;
        } else {
            return false;
        }
    }
}
