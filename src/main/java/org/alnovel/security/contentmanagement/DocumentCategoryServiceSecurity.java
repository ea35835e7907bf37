/*
 * Secures document categories with two fixed permissions, DOCUMENT_CATEGORY_VIEW and
 * DOCUMENT_CATEGORY_MANAGE, which are handed to SimpleCRUDServiceSecurity. list and saveOrder
 * check the matching permission themselves before delegating to the local service.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.DocumentCategoryServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.contentmanagement.DocumentCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class DocumentCategoryServiceSecurity extends SimpleCRUDServiceSecurity<DocumentCategoryDTO, DocumentCategory, DocumentCategoryData, Void> implements DocumentCategoryService {

    @Autowired
    private DocumentCategoryServiceLocal documentCategoryService;

    public DocumentCategoryServiceSecurity() {
        super(DocumentCategory.class, Permission.DOCUMENT_CATEGORY_VIEW, Permission.DOCUMENT_CATEGORY_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final DocumentCategory entity) {
        // A category is accessible when it appears in the document category view set of the
        // session's product.
        return sessionData.getProducts().product().getDocumentCategoryView().contains(entity);
    }

    @Override
    public List<DocumentCategoryVO> list() {
        checkViewPermission();
        return documentCategoryService.list();
    }

    @Override
    public void saveOrder(final List<Long> ids) {
        // Reordering needs the manage permission; the id list goes on to the service unchanged.
        checkManagePermission();
        documentCategoryService.saveOrder(ids);
    }

    @Override
    protected DocumentCategoryServiceLocal getImplementation() {
        return documentCategoryService;
    }
}
