/*
 * Local interface joining the public category service with the generic CRUD contract for category
 * entities, which need no parameter to create. It adds two entity-level lookups of the categories
 * the session user may manage or view.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.services.contentmanagement.DocumentCategoryService;

public interface DocumentCategoryServiceLocal extends DocumentCategoryService, CRUDServiceLocal<DocumentCategory, DocumentCategoryDTO, DocumentCategoryData, Void> {

    public List<DocumentCategory> getDocumentCategoriesManage();

    public List<DocumentCategory> getDocumentCategoriesView();
}
