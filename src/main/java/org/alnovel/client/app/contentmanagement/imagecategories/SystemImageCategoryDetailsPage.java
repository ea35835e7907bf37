/*
 * Creates and edits a single system image category through the generic details page, which uses
 * the CRUD service returned by getService to load and save it and calls initialize to build the
 * form from the loaded data. A new category needs no parameters from the navigation, and after a
 * save the image gallery's cached category list is cleared before the normal post-save handling
 * runs.
 */
package org.alnovel.client.app.contentmanagement.imagecategories;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.widgets.ImageGalleryPopup;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.SystemImageCategoryRpcService;
import org.alnovel.utils.Submodule;

public class SystemImageCategoryDetailsPage extends DetailsPage<SystemImageCategoryDTO, SystemImageCategoryData, Void> {

    private SystemImageCategoryRpcService systemImageCategoryService = SystemImageCategoryRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(ContentManagementSubmodule.IMAGE_CATEGORIES);
    }

    @Override
    protected Void getDataParamsForNew() {
        // The data parameter type is Void, so creating a category depends on no other entity and
        // null is passed.
        return null;
    }

    @Override
    protected CRUDRpcService<SystemImageCategoryDTO, SystemImageCategoryData, Void> getService() {
        return systemImageCategoryService;
    }

    @Override
    protected void initialize() {
        // Builds the form from the inherited data field, which has to hold the category data when
        // initialize runs.
        SystemImageCategoryForm form = new SystemImageCategoryForm(data);
        initForm(form);
    }

    @Override
    protected void onAfterSave(Long id) {
        // Clearing the cache makes the gallery fetch the categories again, so a created or renamed
        // category shows up there.
        ImageGalleryPopup.resetCategoriesCache();
        super.onAfterSave(id);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(ContentManagementKeys.ImageCategories.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(ContentManagementKeys.ImageCategories.HEADING_NEW);
    }

}
