/*
 * Page anchors of the document-fields submodule, each carrying the security elements needed to
 * open it. Field details need a document or user-document view permission. The category and value
 * pages need the matching manage permissions. All anchors keep the menu on the same entry as the
 * document details page.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public enum DocumentFieldsPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    DETAILS(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW),
    POSSIBLE_VALUE_CATEGORY_DETAILS(Permission.DOCUMENTS_MANAGE, Permission.USER_DOCUMENTS_MANAGE),
    POSSIBLE_VALUE_DETAILS(Permission.DOCUMENTS_MANAGE, Permission.USER_DOCUMENTS_MANAGE),
  
    ;
    
    /**
     * Holds the array passed to the constructor; security() returns this same array.
     */
    private SecurityElement[] security;

    private DocumentFieldsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return DocumentsPageAnchor.DETAILS.menuPageAnchor();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.DOCUMENT_FIELDS;
    }
    
}
