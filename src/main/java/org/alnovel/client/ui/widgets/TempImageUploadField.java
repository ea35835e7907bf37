/*
 * Wraps an auto-uploading link for temporary images in a Field whose value is the last uploaded
 * image. The link accepts images only and sends the guest key shared with TempFileUploadField.
 * Each completed upload replaces the held TempImageVO with one parsed from the response's "result"
 * entry and fires a change event.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.TempImageVO;

public class TempImageUploadField extends Field<TempImageVO> {

    private TempImageVO image = new TempImageVO();

    /**
     * The upload path is built from the TEMP image nature's controller path.
     */
    private Upload upload = Upload.getLinkInstance("images/" + ImageNature.TEMP.getControllerPath());

    private static native void registerVOConstructor() /*-{
		var TempImageVO = $wnd.org.alnovel.model.system.images.TempImageVO;
		TempImageVO.wrapped = function (data) {
			$wnd.org.alnovel.model.system.images.TempImageVO.call(this, data);
		}
    }-*/;

    public TempImageUploadField() {
        upload.setParameter("guestKey", TempFileUploadField.guestKey());
        upload.getTrigger().addStyleName("spacedLabel");
        upload.setAutoUpload(true);
        upload.setAcceptImagesOnly(true);
        upload.setText(Translation.message(GeneralKeys.Ui.ADD_IMAGE));
        upload.addUploadCompleteHandler(result -> {
            // Defines the wrapped constructor on the page-level TempImageVO type before
            // JsonHandler.toObject parses the response.
            registerVOConstructor();
            image = JsonHandler.toObject(TempImageVO.class, TempImageVO.CLASS_NAME, result.get("result"));
            fireChangeEvent();
        });
        initWidget(upload);
    }

    public TempImageUploadField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    protected void doSetValue(final TempImageVO value) {

    }

    @Override
    public TempImageVO getValue() {
        return image;
    }

    public void setMaxImages(final int maxImages) {
        upload.setMaxFiles(maxImages);
    }

    @Override
    protected void onValidationChanged() {

    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

}
