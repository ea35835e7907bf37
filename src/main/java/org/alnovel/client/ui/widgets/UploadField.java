/*
 * Wraps an Upload as a form Field and forwards most calls to it. The field holds no value of its
 * own: getValue is always null, setting a null value clears the selected files, and any other
 * value is ignored.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;

import org.alnovel.client.utils.FinishEvent;

/**
 * Field uploading one or more files
 */
public class UploadField extends Field<Object> implements FinishEvent.HasFinishHandlers {

	private Upload upload;

	public UploadField(final String relativeUrl) {
		// This constructor always builds a link trigger, so the isLink check below always holds
		// here.
		upload = Upload.getLinkInstance(relativeUrl);
		if (upload.isLink()) {
			upload.getTrigger().addStyleName("spacedLabel");
		}
		initWidget(upload);
	}

	public UploadField(final String label, final String relativeUrl) {
		this(relativeUrl);
		setLabel(label);
	}

	public UploadField(final String label, final Upload upload) {
		this(upload);
		setLabel(label);
	}

	/**
	 * Unlike the URL constructor, adds the style without checking the trigger type.
	 */
	public UploadField(final Upload upload) {
		this.upload = upload;
		upload.getTrigger().addStyleName("spacedLabel");
		initWidget(upload);
	}

	@Override
	public HandlerRegistration addFinishHandler(final FinishEvent.FinishHandler handler) {
		return upload.addFinishHandler(handler);
	}

	public void addParameter(final String name, final Object value) {
		upload.addParameter(name, value);
	}

	public HandlerRegistration addUploadCompleteHandler(final Upload.UploadCompleteHandler handler) {
		return upload.addUploadCompleteHandler(handler);
	}

	public void clearParameters() {
		upload.clearParameters();
	}

	public void clearUpload() {
		upload.clearUpload();
	}

	public int getMaxFiles() {
		return upload.getMaxFiles();
	}

	public String getText() {
		return upload.getText();
	}

	public Upload getUpload() {
		return upload;
	}

	public String getUploadName() {
		return upload.getUploadName();
	}

	@Override
	public Object getValue() {
		return null;
	}

	public boolean hasFileSelected() {
		return upload.hasFileSelected();
	}

	@Override
	protected void onValidationChanged() {
		// Do nothing
	}

	@Override
	protected void doSetValue(final Object value) {
		// Only null is acted on, as a way to reset the selection.
		if (value == null) {
			upload.clearUpload();
		}
	}

	/**
	 * Focus goes to the Upload, which forwards it to its trigger only when that trigger is
	 * focusable.
	 */
	@Override
	protected Focusable resolveFocusableElement() {
		return upload;
	}

	public void removeParameter(final String name) {
		upload.removeParameter(name);
	}

	public void setAutoUpload(final boolean autoUpload) {
		upload.setAutoUpload(autoUpload);
	}

	public void setBeforeUploadHandler(final Upload.BeforeUploadHandler beforeUploadHandler) {
		upload.setBeforeUploadHandler(beforeUploadHandler);
	}

	public void setExpectDownload(final boolean expectDownload) {
		upload.setExpectDownload(expectDownload);
	}

	public void setMaxFiles(final int maxFiles) {
		upload.setMaxFiles(maxFiles);
	}

	public void setParameter(final String name, final Object value) {
		upload.setParameter(name, value);
	}

	public void setText(final String text) {
		upload.setText(text);
	}

	public void setUploadName(final String uploadName) {
		upload.setUploadName(uploadName);
	}

	public void submitNoUpload() {
		upload.submitNoUpload();
	}

	public void upload() {
		upload.upload();
	}

}
