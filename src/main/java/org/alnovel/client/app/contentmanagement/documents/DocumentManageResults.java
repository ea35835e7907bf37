/*
 * Document results table whose remove action appears only on rows approved by an injected
 * CheckManageable. The check receives the page anchor, the record and the manage categories from
 * the search data. The nature column is shown when the search data has view categories. With no
 * CheckManageable set, no row offers removal.
 */
package org.alnovel.client.app.contentmanagement.documents;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.utils.CollectionHelper;

public class DocumentManageResults extends DocumentResults {
    
    private PageAnchor<ContentManagementSubmodule> page;
    private DocumentSearchData data;
    /**
     * Null until addDocumentManageable is called; a later call replaces the current check.
     */
    private CheckManageable manageable = null;
    
    public DocumentManageResults(DocumentSearchData data, PageAnchor<ContentManagementSubmodule> page) {
        super(CollectionHelper.isNotEmpty(data.getViewCategories()));
        this.data = data;
        this.page = page;
    }
    
    public void addDocumentManageable(CheckManageable manageable) {
        this.manageable = manageable;
    }
    
    @Override
    protected boolean isRemoveVisible(final DocumentVO record, int index, boolean isHover) {
        return isManageable(record);
    }
    
    private boolean isManageable(DocumentVO record) {
        if (manageable == null) {
            return false;
        }
        return manageable.isManageable(page, record, data.getManageCategories());
    }
    
    /**
     * Callback that decides per row whether the current page may manage the document, given the
     * categories the search data marks as manageable.
     */
    public interface CheckManageable {
        boolean isManageable(PageAnchor<ContentManagementSubmodule> page, DocumentVO record, List<DocumentCategoryVO> categories);
    }
}
