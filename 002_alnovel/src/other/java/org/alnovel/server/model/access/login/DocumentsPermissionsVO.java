/*
 * Serializable bean with the document permissions: a list of shared document categories and a flag
 * for individual documents.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * Contains permissions related to documents
 */
public class DocumentsPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the setter stores the caller's list reference as given.
     */
    private List<DocumentCategoryVO> viewShared;
    /**
     * Defaults to false when not set.
     */
    private boolean viewIndividual;

    public List<DocumentCategoryVO> getViewShared() {
        return viewShared;
    }

    public boolean isViewIndividual() {
        return viewIndividual;
    }

    public void setViewIndividual(final boolean viewIndividual) {
        this.viewIndividual = viewIndividual;
    }

    public void setViewShared(final List<DocumentCategoryVO> viewShared) {
        this.viewShared = viewShared;
    }
}
