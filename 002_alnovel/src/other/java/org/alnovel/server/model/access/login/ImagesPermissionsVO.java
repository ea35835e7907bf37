/*
 * Serializable bean with the image permissions: a flag for custom images and two lists of system
 * image categories, one for viewing and one for managing.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * Contains permissions related to images
 */
public class ImagesPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false unless setMyCustom(true) is called.
     */
    private boolean myCustom;
    /**
     * The view and manage lists are separate references. A category in one is not added to the
     * other by this class.
     */
    private List<SystemImageCategoryVO> viewCategories;
    private List<SystemImageCategoryVO> manageCategories;

    public List<SystemImageCategoryVO> getManageCategories() {
        return manageCategories;
    }

    public List<SystemImageCategoryVO> getViewCategories() {
        return viewCategories;
    }

    public boolean isMyCustom() {
        return myCustom;
    }

    /**
     * Stores the caller's list directly, without copying it.
     */
    public void setManageCategories(
            final List<SystemImageCategoryVO> manageCategories) {
        this.manageCategories = manageCategories;
    }

    public void setMyCustom(final boolean myCustom) {
        this.myCustom = myCustom;
    }

    public void setViewCategories(
            final List<SystemImageCategoryVO> viewCategories) {
        this.viewCategories = viewCategories;
    }
}
