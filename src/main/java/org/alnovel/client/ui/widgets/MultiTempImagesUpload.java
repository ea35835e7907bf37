/*
 * Multi-value field of temporary images built around a TempImageUploadField. Each upload change
 * adds the image as an item, shown as a thumbnail. Clicking a thumbnail opens a shared ImagePopup,
 * which is rebuilt from the sorted values on every change. Item removals are reported to a
 * listener supplied by the caller.
 */
package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.model.system.images.TempImageVO;

public class MultiTempImagesUpload extends SetMultiSelectionWrapperField<TempImageVO> {

    private ImagePopup imagePopup;
    private Consumer<TempImageVO> removeListener;
    /**
     * Field initializers run after the super constructor, so this cast sees the upload field
     * handed to super.
     */
    private TempImageUploadField uploadField = (TempImageUploadField) wrapped;

    public MultiTempImagesUpload() {
        super(new TempImageUploadField());
        setAddButtonVisible(false);
        // Default cap of 20, replaced by setMaxItems when it is given a positive count.
        uploadField.setMaxImages(20);
        uploadField.addChangeHandler(this::add);
        setWidgetResolver(value -> {
            ThumbnailHolder holder = new ThumbnailHolder(value, true);
            holder.setStylePrimaryName("thumbnailPreview");
            // Points the popup at this thumbnail's image before showing it.
            holder.addClickHandler(event -> {
                imagePopup.selectImage(holder.getImage());
                imagePopup.setVisible(true);
            });
            return holder;
        });
        setWidgetStyleNameResolver(new SimpleStyleNameResolver<>("image"));
        addChangeHandler(event -> {
            // Rebuilds the popup on every change so it always lists the current images.
            imagePopup = new ImagePopup(getSortedValues());
        });
    }

    public MultiTempImagesUpload(String label) {
        this();
        setLabel(label);
    }

    @Override
    public void setLabel(String label) {
        super.setLabel(label);
        uploadField.setLabel(label);
    }

    @Override
    public void setMaxItems(int maxItemsCount) {
        super.setMaxItems(maxItemsCount);
        // Zero or negative counts leave the upload cap as it was.
        if (maxItemsCount > 0) {
            uploadField.setMaxImages(maxItemsCount);
        }
    }

    public void setRemoveListener(Consumer<TempImageVO> removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onRemoveItem(TempImageVO value) {
        // Called without a null check, so setRemoveListener must run before any item can be
        // removed.
        removeListener.accept(value);
    }

    private List<TempImageVO> getSortedValues() {
        // Clone the values and sort them by last modification date
        List<TempImageVO> images = new ArrayList<>(getValue());
        // Oldest first, ascending by last modification; the sort works on a copy, so the field's
        // own set is untouched.
        Collections.sort(images, (image1, image2) -> image1.getLastModified()
                .compareTo(image2.getLastModified()));
        return images;
    }
}
