/*
 * Extends the image management table with one category column whose kind depends on the editable
 * flag. In editable mode each row gets its own single-selection field over
 * resolveImageCategories(), preset to the image's category. Picking a different, non-null category
 * updates the image object first and then calls onChangeCategory, which subclasses implement to
 * act on the move. In read-only mode the category is shown as a plain property column.
 */
package org.alnovel.client.app.system.images;

import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.SystemCustomImageVO;

/**
 * Table of system custom images, which also shows the category of each image. When editable, the
 * category can be changed among the categories the administrator manages.
 */
public abstract class SystemImagesManagementResults extends ImagesManagementResults<SystemCustomImageVO> {

    public SystemImagesManagementResults(final boolean editable) {
        super(editable, false);
        if (editable) {
            addColumn(new WidgetColumn<SystemCustomImageVO>() {
                @Override
                public Widget resolveWidget(final SystemCustomImageVO image, final int index, final boolean last) {
                    // A new field per row, so each change handler closes over the image of its own
                    // row.
                    final SingleSelectionField<SystemImageCategoryVO> category = new SingleSelectionField<SystemImageCategoryVO>(false);
                    category.setOptionResolver(new ValueOptionResolver<>(new PropertyLabelResolver<SystemImageCategoryVO>(SystemImageCategoryVO.NAME)));
                    // Called once for each rendered row, so the options reflect the list at render
                    // time.
                    category.setOptions(resolveImageCategories());
                    category.setValue(image.getCategory());
                    category.addChangeHandler(event -> {
                        final SystemImageCategoryVO selected = category.getValue();
                        // Skips a cleared selection and a reselection of the current category,
                        // using equals, so onChangeCategory only fires on a real move.
                        if (selected != null && !selected.equals(image.getCategory())) {
                            // The image is updated before the callback, so onChangeCategory
                            // already sees the new category on the image.
                            image.setCategory(selected);
                            onChangeCategory(selected, image);
                        }
                    });
                    return category;
                }
            });
        } else {
            addColumn(new PropertyColumn<SystemCustomImageVO>(SystemCustomImageVO.CATEGORY));
        }
    }

    /**
     * Called when the category of an image is changed
     */
    protected abstract void onChangeCategory(SystemImageCategoryVO category, SystemCustomImageVO image);

    /**
     * Returns the categories an image can be moved to
     */
    protected abstract List<SystemImageCategoryVO> resolveImageCategories();
}
