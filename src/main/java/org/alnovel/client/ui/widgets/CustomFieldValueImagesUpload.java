/*
 * Manages the list of images attached to an image-type custom field. A private inner field adapts
 * a temporary image upload widget to CustomFieldValueImageVO, copying properties both ways and
 * tagging each image it reads with a "temp" attribute. Each change of the upload field adds its
 * value to the list, entries render as clickable thumbnails, and clicking one opens an image popup
 * over all images ordered by last modification. Removing an entry tagged temp asks the server to
 * delete the temporary image, and the read-only view is rendered by the custom field helper from
 * an IMAGE-type custom field value.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueImageVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.rpc.system.TempImageRpcService;

/**
 * A multi-selection field holding a list of {@link CustomFieldValueImageVO}s, each one uploaded through a wrapped
 * upload field.
 */
public class CustomFieldValueImagesUpload extends ListMultiSelectionWrapperField<CustomFieldValueImageVO> {

    /**
     * An extension of {@link Field} which delegates the interface to an internal {@link TempImageUploadField},
     * converting the VO types as needed.
     */
    private static class CustomFieldValueImageUploadField extends Field<CustomFieldValueImageVO> {
        private TempImageUploadField delegate;

        private CustomFieldValueImageUploadField() {
            delegateNestedChangeHandlers = true;
            delegate = new TempImageUploadField();
            delegate.addChangeHandler(defaultChangeHandler());
            initWidget(delegate);
        }

        @Override
        public CustomFieldValueImageVO getValue() {
            // Null means no image has been uploaded, so no VO is produced.
            final TempImageVO image = delegate.getValue();
            if (image == null) {
                return null;
            }
            CustomFieldValueImageVO result = new CustomFieldValueImageVO();
            image.copyPropertiesTo(result);
            // Mark it as temp to be easily remove later if not used
            result.setAttribute("temp", true);
            return result;
        }

        public void setMaxImages(final int maxImages) {
            delegate.setMaxImages(maxImages);
        }

        @Override
        protected void doSetValue(final CustomFieldValueImageVO value) {
            // A null value clears the upload widget; otherwise the properties are copied into a
            // new TempImageVO for it.
            TempImageVO image = null;
            if (value != null) {
                image = new TempImageVO();
                value.copyPropertiesTo(image);
            }
            delegate.setValue(image);
        }

        @Override
        protected void onValidationChanged() {
            delegate.setValidationErrors(getValidationErrors());
        }

        @Override
        protected Focusable resolveFocusableElement() {
            return delegate.resolveFocusableElement();
        }
    }

    private CustomFieldValueImageUploadField uploadField;
    /**
     * Rebuilt from the sorted values on every change event, or built on the first thumbnail click
     * if no change has happened yet.
     */
    private ImagePopup imagePopup;

    @SuppressWarnings("unchecked")
    public CustomFieldValueImagesUpload() {
        super(new CustomFieldValueImageUploadField());
        // The cast holds because wrapped is the adapter instance passed to super just above.
        uploadField = (CustomFieldValueImageUploadField) wrapped;
        uploadField.setMaxImages(20); // Defaults to 20 but allows more
        setAddButtonVisible(false);
        // Each change of the upload field runs the wrapper's add, moving the uploaded image into
        // the list.
        uploadField.addChangeHandler(CustomFieldValueImagesUpload.this::add);
        setWidgetResolver(value -> {
            ThumbnailHolder holder = new ThumbnailHolder(value, true);
            holder.setStylePrimaryName("thumbnailPreview");
            holder.addClickHandler(event -> {
                // imagePopup is built on change events, or here when the value was set without one.
                if (imagePopup == null) {
                    imagePopup = new ImagePopup(getSortedValues());
                }
                // Shows the popup opened at the clicked thumbnail's image.
                imagePopup.selectImage(holder.getImage());
                imagePopup.setVisible(true);
            });
            return holder;
        });
        setWidgetStyleNameResolver(new SimpleStyleNameResolver<CustomFieldValueImageVO>("image"));
        // Keeps the popup's image list in step with the field's value after each change.
        addChangeHandler(event -> imagePopup = new ImagePopup(getSortedValues()));
    }

    public CustomFieldValueImagesUpload(String label) {
        this();
        setLabel(label);
    }

    /**
     * Sets the label for this component
     */
    @Override
    public void setLabel(final String label) {
        super.setLabel(label);
        // The label is copied to the upload field too, so both show the same text.
        uploadField.setLabel(label);
    }

    @Override
    public void setMaxItems(int maxItemsCount) {
        super.setMaxItems(maxItemsCount);
        // Zero or a negative count leaves the upload limit at its current value, 20 unless
        // changed.
        if (maxItemsCount > 0) {
            uploadField.setMaxImages(maxItemsCount);
        }
    }

    @Override
    protected Widget initViewWidget() {
        return new SimplePanel();
    }

    /**
     * Removes temporary images that were not used
     */
    @Override
    protected void onRemoveItem(final CustomFieldValueImageVO value) {
        // Only images tagged by the adapter's getValue are deleted; images set through setValue
        // without the tag stay.
        final boolean isTemp = Boolean.TRUE.equals(value.getAttribute("temp"));
        if (isTemp) {
            TempImageRpcService.get().remove(value.getId(), RpcCallback.voidCallback());
        }
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final List<CustomFieldValueImageVO> images) {
        final SimplePanel panel = (SimplePanel) viewWidget;
        final CustomFieldValueDTO fieldValue = new CustomFieldValueDTO();
        // The custom field VO exists only to make the helper pick IMAGE rendering for the list.
        fieldValue.setField(new CustomFieldVO(CustomFieldVO.TYPE, CustomFieldType.IMAGE));
        fieldValue.setImageValues(images);
        panel.setWidget(WebCustomFieldHelper.getViewWidget((ICustomFieldValue) fieldValue));
    }

    private List<CustomFieldValueImageVO> getSortedValues() {
        // Sorts a copy so the field's own list order is untouched; oldest first, e.g. images
        // modified on days 3, 1 and 2 come out as 1, 2, 3.
        final List<CustomFieldValueImageVO> images = new ArrayList<CustomFieldValueImageVO>(getValue());
        Collections.sort(images, (image1, image2) -> {
            return image1.getLastModified().compareTo(image2.getLastModified());
        });
        return images;
    }

}
