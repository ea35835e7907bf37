/*
 * Wraps an auto-uploading link pointed at "rawFiles/temp" in a Field whose value is the last
 * uploaded file. Every completed upload replaces the held RawFileVO with one parsed from the
 * response's "result" entry and fires a change event. All instances, and TempImageUploadField,
 * send the same static guest key with their uploads.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;

import java.util.Set;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.utils.StringHelper;

public class TempFileUploadField extends Field<RawFileVO> {

    private static String guestKey;
    /**
     * Starts as an empty RawFileVO, so getValue is not null before the first upload.
     */
    private RawFileVO file = new RawFileVO();
    private Upload upload = Upload.getLinkInstance("rawFiles/temp");

    /**
     * @return the key to be used to identify temporary files and images uploaded by guest users
     */
    public static String guestKey() {
        // Created lazily once and then reused by every upload field for the rest of the session,
        // as 64 random alphanumeric characters.
        if (guestKey == null) {
            guestKey = StringHelper.randomAlphanumeric(64);
        }
        return guestKey;
    }

    /**
     * Adds a wrapped function to the page-level RawFileVO type that runs its constructor on the
     * given data.
     */
    private static native void registerVOConstructor() /*-{
		var RawFileVO = $wnd.org.alnovel.model.utils.RawFileVO;
		RawFileVO.wrapped = function (data) {
			$wnd.org.alnovel.model.utils.RawFileVO.call(this, data);
		}
    }-*/;

    public TempFileUploadField() {
        upload.setParameter("guestKey", guestKey());
        upload.getTrigger().addStyleName("spacedLabel");
        upload.setAutoUpload(true);
        upload.setText(Translation.message(GeneralKeys.Ui.ADD_FILE));
        upload.addUploadCompleteHandler(result -> {
            // Registered just before each parse, so the wrapped function is in place when
            // JsonHandler.toObject builds the object.
            registerVOConstructor();
            file = JsonHandler.toObject(RawFileVO.class, RawFileVO.CLASS_NAME, result.get("result"));
            fireChangeEvent();
        });
        initWidget(upload);
    }

    public TempFileUploadField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    protected void doSetValue(final RawFileVO value) {

    }

    @Override
    public RawFileVO getValue() {
        return file;
    }

    public void setAcceptedContentTypes(final Set<String> acceptedContentTypes) {
        upload.setAcceptedContentTypes(acceptedContentTypes);
    }

    public void setMaxFiles(final int maxFiles) {
        upload.setMaxFiles(maxFiles);
    }

    @Override
    protected void onValidationChanged() {

    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }
}
