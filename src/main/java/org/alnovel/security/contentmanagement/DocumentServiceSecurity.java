/*
 * Guards the document service. Each public call checks the caller's rights on the document, the
 * user or the search, then delegates to the injected DocumentServiceLocal; a failed check throws
 * PermissionDeniedException. Rights follow one of two paths: user documents (UserDocument) are
 * judged by user-scoped permissions plus member and broker visibility flags, while other documents
 * are judged by permissions scoped to their category. The private checkViewAccess and
 * checkManageAccess helpers convert a VO to its entity and go through the inherited hasViewAccess
 * and hasManageAccess, which end in doHasViewAccess and doHasManageAccess here. Searches are
 * rewritten in place by applyRestrictions before they are passed on.
 */
package org.alnovel.security.contentmanagement;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.DynamicDocument;
import org.alnovel.entities.contentmanagement.UserDocument;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.DocumentServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentRange;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.DocumentService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class DocumentServiceSecurity extends CRUDServiceSecurity<DocumentDTO, Document, DocumentData, DocumentDataParams> implements DocumentService {

    /**
     * Every public method delegates here once its checks pass, and getImplementation hands the
     * same service to the base class.
     */
    @Autowired
    private DocumentServiceLocal documentService;

    public DocumentServiceSecurity() {
        super(Document.class);
    }

    /**
     * Creating or updating a user document whose user is removed is refused before the base rules
     * run. Other operations, and documents that are not user documents, go straight to the base
     * check.
     */
    @Override
    public boolean canPerformOperation(final Document entity, final CRUDOperation operation) {
        if ((operation == CRUDOperation.CREATE || operation == CRUDOperation.UPDATE) && entity instanceof UserDocument) {
            UserDocument userDocument = (UserDocument) entity;
            User user = userDocument.getUser();
            if (user != null && user.isRemoved()) {
                return false;
            }
        }
        return super.canPerformOperation(entity, operation);
    }

    /**
     * A user document whose owner is brokered by the session user is manageable only when flagged
     * broker-manageable; otherwise USER_DOCUMENTS_MANAGE for that user decides. A user document
     * with no user needs that permission for any value. Any other document needs DOCUMENTS_MANAGE
     * on its category.
     */
    @Override
    public boolean doHasManageAccess(final Document document) {
        if (document instanceof UserDocument) {
            UserDocument userDocument = (UserDocument) document;
            User user = userDocument.getUser();
            if (user != null) {
                if (!getSessionData().isBrokerOf(user) || userDocument.isBrokerManageable()) {
                    return permission(user).user(Permission.USER_DOCUMENTS_MANAGE).granted();
                } else {
                    return false;
                }
            } else {
                return permissionOptionalValue(Permission.USER_DOCUMENTS_MANAGE).granted();
            }
        } else {
            return permission(Permission.DOCUMENTS_MANAGE).value(document.getCategory()).granted();
        }
    }

    /**
     * Visibility flags are tested before permissions. The owner cannot see a user document that is
     * not member-visible, and the owner's broker cannot see one that is not broker-visible,
     * whatever permissions they hold. Otherwise the my/user permission pair is checked against the
     * owner. A non-user document is visible with either MY_SHARED_DOCUMENTS_VIEW or DOCUMENTS_VIEW
     * for its category.
     */
    @Override
    public boolean doHasViewAccess(final Document document) {
        if (document instanceof UserDocument) {
            UserDocument userDocument = (UserDocument) document;
            User user = userDocument.getUser();
            if (user.equals(getLoggedUser()) && !userDocument.isMemberVisible()) {
                return false;
            }
            if (getSessionData().isBrokerOf(user) && !userDocument.isBrokerVisible()) {
                return false;
            }
            return permissionOptionalValue(user).my(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW).user(Permission.USER_DOCUMENTS_VIEW).granted();
        } else {
            if (permissionOptionalValue(Permission.MY_SHARED_DOCUMENTS_VIEW).value(document.getCategory()).granted() ||
                    permission(Permission.DOCUMENTS_VIEW).value(document.getCategory()).granted()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public DocumentVO getDocument(final DocumentVO document) {
        checkViewAccess(document);
        return documentService.getDocument(document);
    }

    @Override
    public RawFileVO getDocumentFile(final DocumentVO document) {
        checkViewAccess(document);
        return documentService.getDocumentFile(document);
    }

    /**
     * The general view permission is required even when no user is given; a given user must also
     * be managed by the caller.
     */
    @Override
    public DocumentSearchData getDocumentSearchData(final UserLocatorVO userVO) throws FrameworkException {
        checkViewPermission();

        User user = conversionHandler.convert(User.class, userVO);
        if (user != null) {
            checkManagesUser(user);
        }
        return documentService.getDocumentSearchData(userVO);
    }

    /**
     * Both the document's view access and management of the target user must pass before the
     * service builds the processing data.
     */
    @Override
    public ProcessDynamicDocumentData getProcessDynamicDocumentData(final DocumentVO document, final UserLocatorVO userLocatorVO) {
        checkViewAccess(document);
        checkManagesUser(userLocatorVO);
        return documentService.getProcessDynamicDocumentData(document, userLocatorVO);
    }

    /**
     * Always answers false, for every session and document.
     */
    @Override
    public boolean isAccessible(final SessionData sessionData, final Document entity) {
        return false;
    }

    @Override
    public List<DocumentVO> listMyDocuments() {
        checkPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW, Permission.MY_SHARED_DOCUMENTS_VIEW);
        return documentService.listMyDocuments();
    }

    /**
     * The document VO is converted as a DynamicDocument, then its view access and management of
     * the target user are both checked before processing.
     */
    @Override
    public String processDynamicDocument(final ProcessDynamicDocumentDTO params) throws ValidationException {
        checkViewAccess(conversionHandler.convert(DynamicDocument.class, params.getDocument()));
        checkManagesUser(params.getUser());
        return documentService.processDynamicDocument(params);
    }

    @Override
    public SerializableInputStream readContent(final DocumentVO documentVO) throws EntityNotFoundException {
        checkViewAccess(documentVO);
        return documentService.readContent(documentVO);
    }

    /**
     * Storing file contents requires manage access to the document, not only view access.
     */
    @Override
    public void saveFile(final DocumentVO documentVO, final String contentType, final String fileName, final SerializableInputStream contents) {
        checkManageAccess(documentVO);
        documentService.saveFile(documentVO, contentType, fileName, contents);
    }

    /**
     * applyRestrictions narrows the query object itself, so the service receives the restricted
     * groups, categories and enabled flag.
     */
    @Override
    public Page<DocumentVO> search(final DocumentQuery params) {
        if (!applyRestrictions(params)) {
            // The requested user is not managed or the search is not allowed
            throw new PermissionDeniedException();
        }
        return documentService.search(params);
    }

    /**
     * Applies the manage rules to a document not yet created. A user-nature document for a removed
     * user is refused. For a known user it needs USER_DOCUMENTS_MANAGE on that user, and with no
     * user it needs that permission for any value. Other natures need DOCUMENTS_MANAGE on the
     * given category, or for any value when no category is given.
     */
    @Override
    protected void checkCreateNew(final DocumentDataParams dataParams) {

        if (dataParams.getNature() == DocumentNature.USER) {
            User user = conversionHandler.convert(User.class, dataParams.getUser());
            if (user != null) {
                if (user.isRemoved()) {
                    throw new PermissionDeniedException();
                } else {
                    permission(user).user(Permission.USER_DOCUMENTS_MANAGE).check();
                }
            } else {
                permissionOptionalValue(Permission.USER_DOCUMENTS_MANAGE).check();
            }
        } else {
            DocumentCategory category = conversionHandler.convert(DocumentCategory.class, dataParams.getCategory());
            if (category != null) {
                permission(Permission.DOCUMENTS_MANAGE).value(category).check();
            } else {
                permissionOptionalValue(Permission.DOCUMENTS_MANAGE).check();
            }
        }
    }

    @Override
    protected DocumentServiceLocal getImplementation() {
        return documentService;
    }

    /**
     * Returns false when the search must be denied, and otherwise rewrites the query's groups,
     * categories and, for brokers, the enabled flag. For categories, requested {A, B} with visible
     * {B, C} become {B}, and no requested categories become all visible ones.
     */
    private boolean applyRestrictions(final DocumentQuery params) {
        User user = conversionHandler.convert(User.class, params.getUser());

        // Group narrowing applies only to individual-document searches not tied to one user. The
        // requested groups are then limited to the groups the caller can access.
        if (params.getDocumentRange() == DocumentRange.INDIVIDUAL && params.getUser() == null) {
            Set<Group> paramGroups = groupsHandler.flattenVOs(params.getGroups());
            Set<UserGroup> visibleGroups = groupsHandler.getAccessibleUserGroups();
            // Only filter if permissions don't define all groups as visible
            if (CollectionHelper.isNotEmpty(visibleGroups)) {
                paramGroups = PermissionHelper.applyAllowed(paramGroups, visibleGroups);
                params.setGroups(conversionHandler.convertSet(GroupVO.class, paramGroups));
            }
        }

        // The requested user must be managed
        if (user != null && !canManage(user)) {
            return false;
        }
        // Restrict to the visible categories
        List<DocumentCategory> visibleCategories = getProducts().product().getDocumentCategoryView();
        Collection<DocumentCategory> requestedCategories = conversionHandler.convertSet(DocumentCategory.class, params.getCategories());
        if (requestedCategories.isEmpty()) {
            requestedCategories = visibleCategories;
        } else {
            requestedCategories.retainAll(visibleCategories);
        }
        params.setCategories(conversionHandler.convertSet(DocumentCategoryVO.class, requestedCategories));
        // Brokers get only enabled documents and must name a user. For anyone else the view
        // permission check alone decides.
        if (isBroker()) {
            params.setEnabled(true);
            // We must have a user defined
            return hasPermission(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW) && user != null;
        } else {
            return hasPermission(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW);
        }
    }

    /**
     * Used by saveFile; the VO is converted to its entity so the manage rules above can run on it.
     */
    private void checkManageAccess(final DocumentVO document) {
        Document doc = conversionHandler.convert(Document.class, document);
        if (!hasManageAccess(doc)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Used by every single-document read, so a failed check throws before the service is reached.
     */
    private void checkViewAccess(final DocumentVO document) {
        Document doc = conversionHandler.convert(Document.class, document);
        if (!hasViewAccess(doc)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Same permission test that applyRestrictions ends with, raised here as
     * PermissionDeniedException.
     */
    private void checkViewPermission() {
        if (!hasPermission(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW)) {
            throw new PermissionDeniedException();
        }
    }

}
