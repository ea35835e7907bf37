/*
 * Builds a one-column search form whose only filter, the image category, is bound to the query's
 * CATEGORY property and filled from the search data's category view. In editable mode it also adds
 * an image-only button that uploads as soon as a file is chosen, placed left in the action panel.
 * Before each upload the button checks the selected category and sends its id as the "categoryId"
 * parameter, so the upload target always follows the current filter. Callers that must react to a
 * finished upload register through addUploadCompleteHandler.
 */
package org.alnovel.client.app.system.images;

import com.google.gwt.event.shared.HandlerRegistration;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.SystemCustomImageQuery;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;

/**
 * Search filters for system custom images: the image category. When editable, an upload button
 * adds an image to the selected category.
 */
public class SystemCustomImagesSearchFilters extends SearchFiltersForm<SystemCustomImageQuery> {

    /**
     * Bound to the query, so the selected value is both the search filter and the category new
     * images go to.
     */
    private SingleSelectionField<SystemImageCategoryVO> category;
    /**
     * Stays null unless the form is built editable; addUploadCompleteHandler tells the two modes
     * apart by this.
     */
    private Upload upload;

    public SystemCustomImagesSearchFilters(final SystemCustomImagesSearchData data, final boolean editable) {
        super(1, data.getQuery());

        category = bind(SystemCustomImageQuery.CATEGORY, new SingleSelectionField<SystemImageCategoryVO>(true));
        category.setOptionResolver(new ValueOptionResolver<>(new PropertyLabelResolver<SystemImageCategoryVO>(SystemImageCategoryVO.NAME)));
        // Options come from the categories view, which can hold categories outside the managed
        // list checked before upload, so a selectable category can still be refused there.
        category.setOptions(data.getCategoriesView());
        add(category);

        if (editable) {
            upload = Upload.getButtonInstance("images/systemCustom");
            upload.setAutoUpload(true);
            upload.setAcceptImagesOnly(true);
            upload.setText(message(GeneralKeys.Ui.UPLOAD_IMAGE));
            // Returning false cancels the upload. The category is read at upload time, not when
            // the form is built, so changing the filter changes where the next image goes.
            upload.setBeforeUploadHandler(() -> {
                // Images are uploaded to the selected category, which must be one the
                // administrator manages
                final SystemImageCategoryVO selected = category.getValue();
                if (selected == null) {
                    Notification.error(message(GeneralKeys.Errors.CHOOSE_CATEGORY));
                    return false;
                }
                // The membership test relies on the equals of SystemImageCategoryVO, since the
                // selected value comes from the view list and is looked up in the managed list.
                if (!data.getCategoriesManage().contains(selected)) {
                    Notification.error(message(GeneralKeys.Errors.CATEGORY_MANAGE_UPLOAD));
                    return false;
                }
                // Set again on every upload, replacing the id sent with the previous one.
                upload.setParameter("categoryId", selected.getId());
                return true;
            });
            addAction(upload, ActionPanel.Position.LEFT);
        }
    }

    /**
     * Adds a handler notified when an upload completes. Ignored when the filters are not
     * editable.
     */
    public HandlerRegistration addUploadCompleteHandler(final Upload.UploadCompleteHandler handler) {
        // Returns null rather than a registration when the form is not editable, so callers must
        // check before removing the handler.
        return upload == null ? null : upload.addUploadCompleteHandler(handler);
    }
}
