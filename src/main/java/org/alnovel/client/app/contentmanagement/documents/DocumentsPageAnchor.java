/*
 * Enumerates the document pages, each carrying the permissions that guard it, the menu entry it
 * highlights and the documents submodule. DocumentsPageInstantiator maps each constant to a page.
 * The search and filter classes compare against USER_DOCUMENTS and MY_DOCUMENTS to change their
 * behaviour.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Documents page anchors
 */
public enum DocumentsPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    /**
     * Each constant passes its security elements to the constructor; how they are combined is
     * decided by the code that reads security().
     */
    SYSTEM_DOCUMENTS(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW), USER_DOCUMENTS(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW), MY_DOCUMENTS(Permission.MY_SHARED_DOCUMENTS_VIEW, Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW), DETAILS(Permission.MY_SHARED_DOCUMENTS_VIEW, Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW, Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW), PROCESS_DYNAMIC(Permission.MY_SHARED_DOCUMENTS_VIEW, Permission.DOCUMENTS_VIEW);

    private SecurityElement[] security;

    private DocumentsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The three list pages are their own menu entries, the details page highlights the system
        // documents entry, and the dynamic processing page returns null.
        switch (this) {
            case SYSTEM_DOCUMENTS:
            case USER_DOCUMENTS:
            case MY_DOCUMENTS:
                return this;
            case DETAILS:
                return SYSTEM_DOCUMENTS;
            case PROCESS_DYNAMIC:
                return null;
            default:
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.DOCUMENTS;
    }
}
