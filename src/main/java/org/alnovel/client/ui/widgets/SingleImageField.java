/*
 * A field holding at most one image. The thumbnail shows it and opens a popup on click. When an
 * upload path is given, an auto-uploading link sets the value from the server's JSON reply, and a
 * remove link hands the current image to a callback. doSetValue keeps the stored image, the
 * thumbnail and the link visibility in step, showing the upload link only while the field is empty
 * and the remove link only while an image is set.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.Arrays;
import java.util.function.Consumer;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageVO;

public class SingleImageField<I extends ImageVO> extends Field<I> {
    private ThumbnailHolder thumbnail;
    private UploadField uploadImage;
    private SimpleLinkField removeImage;
    private I image;
    private Consumer<I> removeCallback;

    public SingleImageField(final Class<I> imageType, final String uploadPath) {
        final VerticalPanel container = new VerticalPanel();
        thumbnail = new ThumbnailHolder();
        thumbnail.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        thumbnail.addClickHandler(event -> {
            // With no image the click does nothing; otherwise the popup lists just this one image,
            // already selected.
            if (image != null) {
                ImagePopup popup = new ImagePopup(Arrays.asList(image));
                popup.selectImage(image);
                popup.setVisible(true);
            }
        });
        container.add(thumbnail);

        // On some places, there is no upload field
        if (uploadPath != null) {
            // Add the upload + remove buttons
            final Upload upload = Upload.getLinkInstance(uploadPath);
            upload.setAcceptImagesOnly(true);
            upload.setText(message(GeneralKeys.Ui.UPLOAD_IMAGE));
            upload.setAutoUpload(true);
            upload.addUploadCompleteHandler(result -> {
                // An image was just uploaded
                I newImage = JsonHandler.toObject(imageType, VoucherTypeImageVO.CLASS_NAME, result.get("result"));
                setValue(newImage);

                // Fire the change event
                fireChangeEvent();
            });
            uploadImage = new UploadField(upload);
            uploadImage.addStyleName("bottomSpace");
            container.add(uploadImage);

            // Passing false keeps the text from being treated as a URL, so the link acts only
            // through the click handler below.
            removeImage = new SimpleLinkField(false);
            removeImage.setValue(message(GeneralKeys.Ui.REMOVE_IMAGE));
            removeImage.getLink().addClickHandler(event -> {
                if (image != null) {
                    // The callback is called without a null check, so setRemoveCallback must be
                    // called before an image can be removed; this handler itself does not clear
                    // the value.
                    removeCallback.accept(image);
                }
            });
            removeImage.addStyleName("bottomSpace");
            container.add(removeImage);
        }
        initWidget(container);
    }

    public SingleImageField(final String label, final Class<I> imageType, final String uploadPath) {
        this(imageType, uploadPath);
        setLabel(label);
    }

    public Consumer<I> getRemoveCallback() {
        return removeCallback;
    }

    @Override
    public I getValue() {
        return image;
    }

    public void setRemoveCallback(Consumer<I> removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    protected void doSetValue(final I value) {
        image = value;
        thumbnail.setImage(value);
        // Both links exist only when an upload path was given, hence the null checks.
        if (uploadImage != null) {
            uploadImage.setVisible(value == null);
        }
        if (removeImage != null) {
            removeImage.setVisible(value != null);
        }
    }

    @Override
    protected void onValidationChanged() {
        // Do nothing
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }
}
