/*
 * Provides a file picker widget that hides a native file input and opens it from a visible button
 * or link, lists the chosen files, and posts them one at a time to a server URL using
 * XMLHttpRequest and FormData. The input's change handler clears the previous list, validates the
 * new files by type and size in add, and can start the upload at once. upload builds a queue from
 * the listed items, and uploadNext takes files off it one by one. Images may first go through
 * scaleImage, and performUpload sends each request and calls uploadNext again when it ends.
 * Completion handlers receive each response, and a FinishEvent fires once the queue runs dry.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

import elemental2.dom.Blob;
import elemental2.dom.DomGlobal;
import elemental2.dom.File;
import elemental2.dom.FileList;
import elemental2.dom.FileReader;
import elemental2.dom.FormData;
import elemental2.dom.HTMLInputElement;
import elemental2.dom.XMLHttpRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import jsinterop.base.Js;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Cancelable;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.FinishEvent;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.FileSizeUnit;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.StringHelper;

/**
 * Instances come only from the static factories, since the constructor is private, and every
 * instance shares one static listener registry.
 */
public final class Upload extends Composite implements Cancelable, HasHandlers, FinishEvent.HasFinishHandlers,
		HasEnabled, HasText, Focusable {

	@FunctionalInterface
	public interface BeforeClearHandler {
		void onBeforeClear();
	}

	/**
	 * Consulted by uploadNext before each queued file; returning false stops the queue at that
	 * file.
	 */
	@FunctionalInterface
	public interface BeforeUploadHandler {
		/**
		 * @return true if the field should still continue, false if it should be aborted
		 */
		boolean onBeforeUpload();
	}

	/**
	 * Fluent options collected before build; without link() the trigger is an ActionButton.
	 */
	public interface Builder {
		Upload build();

		Builder link();

		/**
		 * Prevents images from being scaled before being uploaded.
		 */
		Builder preventImageScale();
	}

	@FunctionalInterface
	public interface UploadCompleteHandler {

		/**
		 * Default action for upload errors: the error is handled by the RPC error handling
		 */
		static void defaultFailureAction(final Throwable caught) {
			RpcConfig.handleError(caught);
		}

		/**
		 * Adapts two lambdas into a handler; unlike the default, errors go to onError instead of
		 * the RPC error handling.
		 */
		static UploadCompleteHandler get(final Consumer<JSONObject> onSuccess, final Consumer<Throwable> onError) {
			return new UploadCompleteHandler() {
				@Override
				public void onUploadDone(final JSONObject result) {
					onSuccess.accept(result);
				}

				@Override
				public void onUploadError(final Throwable error) {
					onError.accept(error);
				}
			};
		}

		void onUploadDone(JSONObject result);

		/**
		 * Called when an error ocurred while uploading
		 */
		default void onUploadError(final Throwable error) {
			defaultFailureAction(error);
		}
	}

	private static class BuilderImpl implements Builder {
		private String relativeUrl;
		private boolean preventScale, link;

		public BuilderImpl(final String relativeUrl) {
			this.relativeUrl = relativeUrl;
		}

		@Override
		public Upload build() {
			return getInstance(relativeUrl, link, preventScale);
		}

		@Override
		public Builder link() {
			link = true;
			return this;
		}

		@Override
		public Builder preventImageScale() {
			preventScale = true;
			return this;
		}
	}

	/**
	 * Registry for the listeners added through addGeneralUploadHandler; each event carries the
	 * Upload that started uploading as its value.
	 */
	private static class UploadHandlers implements HasValueChangeHandlers<Upload> {

		private HandlerManager handlerManager = new HandlerManager(this);

		@Override
		public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<Upload> handler) {
			return handlerManager.addHandler(ValueChangeEvent.getType(), handler);
		}

		@Override
		public void fireEvent(final GwtEvent<?> event) {
			handlerManager.fireEvent(event);
		}
	}

	/**
	 * Shared by every Upload instance, so a handler registered here hears uploads started by any
	 * of them.
	 */
	private static UploadHandlers uploadHandlers = new UploadHandlers();

	/**
	 * Used both as the accept list when only images are allowed and by isImage to decide whether
	 * scaling applies.
	 */
	protected static final Set<String> IMAGE_TYPES = CollectionHelper.asSet("image/png", "image/x-png", "image/jpeg",
			"image/pjpeg", "image/gif");

	public static HandlerRegistration addGeneralUploadHandler(final ValueChangeHandler<Upload> handler) {
		return uploadHandlers.addValueChangeHandler(handler);
	}

	public static Builder builder(final String relativeUrl) {
		return new BuilderImpl(relativeUrl);
	}

	public static Upload getButtonInstance(final String relativeUrl) {
		return builder(relativeUrl).build();
	}

	public static Upload getLinkInstance(final String relativeUrl) {
		return builder(relativeUrl).link().build();
	}

	/**
	 * Called from upload() after the queue is built and before the first request is sent.
	 */
	protected static void notifyUpload(final Upload upload) {
		ValueChangeEvent.fire(uploadHandlers, upload);
	}

	private static Upload getInstance(final String relativeUrl, final boolean link, final boolean preventScale) {
		return new Upload(relativeUrl, link, preventScale);
	}

	private String downloadFilePrefix = "file";
	private String relativeUrl, uploadName = "file";
	/**
	 * Form fields sent with every request; null until the first addParameter, and each name may
	 * hold several values.
	 */
	private Map<String, Collection<Object>> parameters;
	private boolean autoUpload, acceptImagesOnly, expectDownload;
	private boolean preventScale;
	/**
	 * An empty set lets any type pass the check in add.
	 */
	private Set<String> acceptedContentTypes = Collections.emptySet();
	private int maxFiles;
	/** Number of bytes */
	private Long maxFileSize;
	private FlowPanel container;
	private Widget trigger;
	private HTMLInputElement input;
	/**
	 * Keyed by the selected File in selection order; an entry leaves when its upload succeeds or
	 * its item is removed.
	 */
	private Map<File, LabelItemValue<File>> itemValues = new LinkedHashMap<File, LabelItemValue<File>>();
	/**
	 * Null while idle; set by upload() and nulled by uploadNext once no file is left, and upload()
	 * refuses to start while it still holds files.
	 */
	private Queue<File> uploadQueue;
	private List<UploadCompleteHandler> uploadCompleteHandlers = new ArrayList<Upload.UploadCompleteHandler>();
	/**
	 * The request in flight or the last one sent; isPending and cancel read its state.
	 */
	private XMLHttpRequest currentRequest;
	private BeforeUploadHandler beforeUploadHandler;
	private BeforeClearHandler beforeClearHandler;

	private Upload(final String relativeUrl, final boolean link, final boolean preventScale) {
		this.relativeUrl = relativeUrl;
		this.preventScale = preventScale;
		// Both trigger types are later cast to HasClickHandlers, HasText and HasEnabled, so the
		// trigger must support all three.
		trigger = link ? new HyperlinkPanel("") : new ActionButton("");
		final FileSizeDTO maxUploadSize = Alnovel.getInitializationData().getMaxUploadSize();
		// The size is widened to long before multiplying so large limits do not overflow int; for
		// example a size of 20 with a unit of 1024 bytes gives 20,480.
		maxFileSize = (long) maxUploadSize.getSize().intValue() * maxUploadSize.getUnit().getBytes();
		container = new FlowPanel();
		container.setStylePrimaryName("upload");
		initWidget(container);

		final FlowPanel triggerContainer = new FlowPanel();
		triggerContainer.setStylePrimaryName("triggerContainer");
		container.add(triggerContainer);
		((HasClickHandlers) trigger).addClickHandler(event -> input.click());
		triggerContainer.add(trigger);

		// The native input stays invisible and is attached to the document body in onAttach, not
		// inside this widget; clicks on the trigger open its picker.
		input = (HTMLInputElement) Js.cast(DomGlobal.document.createElement("input"));
		input.type = "file";
		input.style.display = "none";
		// A new selection replaces the old list before validation, so maxFiles counts only the
		// files of this selection.
		input.onchange = event -> {
			clearUpload();
			add(input.files);
			if (isAutoUpload()) {
				upload();
			}
			return null;
		};

		// A limit of one file also removes the multiple attribute from the input.
		setMaxFiles(1);
		setText(Translation.message(GeneralKeys.Ui.UPLOAD_FILE));
	}

	@Override
	public HandlerRegistration addFinishHandler(final FinishEvent.FinishHandler handler) {
		return addHandler(handler, FinishEvent.TYPE);
	}

	/**
	 * Values accumulate under a name and a Collection value is flattened, so adding a list of 2 to
	 * a name holding 1 leaves 3 entries, each later sent as its own form field.
	 */
	public void addParameter(final String name, final Object value) {
		if (parameters == null) {
			parameters = new HashMap<String, Collection<Object>>();
		}
		Collection<Object> collection = parameters.get(name);
		if (collection == null) {
			collection = new ArrayList<Object>();
			parameters.put(name, collection);
		}
		if (value instanceof Collection) {
			collection.addAll((Collection<?>) value);
		} else {
			collection.add(value);
		}
	}

	/**
	 * The returned registration removes the handler from the list again.
	 */
	public HandlerRegistration addUploadCompleteHandler(final UploadCompleteHandler handler) {
		uploadCompleteHandlers.add(handler);
		return () -> uploadCompleteHandlers.remove(handler);
	}

	@Override
	public void cancel() {
		if (currentRequest != null) {
			// Read before abort, because aborting changes the request's readyState.
			final boolean pending = isPending();
			currentRequest.abort();
			currentRequest = null;
			// With the queue cleared, uploadNext hides the loading indicator and fires the
			// FinishEvent instead of sending more.
			uploadQueue = null;
			if (pending) {
				uploadNext();
			}
		}
	}

	public void clearParameters() {
		parameters = null;
	}

	/**
	 * Removes the listed items from the view; it does not reset the native input or touch a
	 * running queue.
	 */
	public void clearUpload() {
		for (final LabelItemValue<File> itemValue : itemValues.values()) {
			itemValue.removeFromParent();
		}
		itemValues.clear();
	}

	public Set<String> getAcceptedContentTypes() {
		return acceptedContentTypes;
	}

	public String getDownloadFilePrefix() {
		return downloadFilePrefix;
	}

	public int getMaxFiles() {
		return maxFiles;
	}

	public Long getMaxFileSize() {
		return maxFileSize;
	}

	public String getRelativeUrl() {
		return relativeUrl;
	}

	@Override
	public int getTabIndex() {
		if (trigger instanceof Focusable) {
			return ((Focusable) trigger).getTabIndex();
		}
		// Reported when the trigger cannot take focus.
		return -1;
	}

	@Override
	public String getText() {
		return ((HasText) trigger).getText();
	}

	public Widget getTrigger() {
		return trigger;
	}

	public String getUploadName() {
		return uploadName;
	}

	public boolean hasFileSelected() {
		return !itemValues.isEmpty();
	}

	public boolean isAcceptImagesOnly() {
		return acceptImagesOnly;
	}

	public boolean isAutoUpload() {
		return autoUpload;
	}

	@Override
	public boolean isEnabled() {
		return ((HasEnabled) trigger).isEnabled();
	}

	public boolean isExpectDownload() {
		return expectDownload;
	}

	public boolean isLink() {
		return trigger instanceof HyperlinkPanel;
	}

	@Override
	public boolean isPending() {
		// Pending means a request exists and has not yet reached DONE.
		if (currentRequest == null || currentRequest.readyState == XMLHttpRequest.DONE) {
			return false;
		}
		return true;
	}

	public boolean matches(final Object object) {
		if (this == object) {
			return true;
		}
		return false;
	}

	public void removeParameter(final String name) {
		if (parameters != null) {
			parameters.remove(name);
		}
	}

	/**
	 * Also mirrors the types into the input's accept attribute as a comma-separated list, so the
	 * browser's picker filters by them.
	 */
	public void setAcceptedContentTypes(final Set<String> acceptedContentTypes) {
		this.acceptedContentTypes = CollectionHelper.orEmpty(acceptedContentTypes);
		final String types = StringHelper.join(acceptedContentTypes, ",");
		input.accept = types;
	}

	public void setAcceptImagesOnly(final boolean acceptImagesOnly) {
		this.acceptImagesOnly = acceptImagesOnly;
		// Switching images off clears the type filter entirely, not just the image types.
		setAcceptedContentTypes(acceptImagesOnly ? IMAGE_TYPES : Collections.<String> emptySet());
	}

	@Override
	public void setAccessKey(final char key) {
		if (trigger instanceof Focusable) {
			((Focusable) trigger).setAccessKey(key);
		}
	}

	public void setAutoUpload(final boolean autoUpload) {
		this.autoUpload = autoUpload;
	}

	public void setBeforeClearHandler(final BeforeClearHandler beforeClearHandler) {
		this.beforeClearHandler = beforeClearHandler;
	}

	public void setBeforeUploadHandler(final BeforeUploadHandler beforeUploadHandler) {
		this.beforeUploadHandler = beforeUploadHandler;
	}

	public void setDownloadFilePrefix(final String downloadFilePrefix) {
		this.downloadFilePrefix = downloadFilePrefix;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		((HasEnabled) trigger).setEnabled(enabled);
	}

	public void setExpectDownload(final boolean expectDownload) {
		this.expectDownload = expectDownload;
	}

	@Override
	public void setFocus(final boolean focused) {
		if (trigger instanceof Focusable) {
			((Focusable) trigger).setFocus(focused);
		}
	}

	public void setMaxFiles(final int maxFiles) {
		this.maxFiles = maxFiles;
		if (maxFiles <= 1) {
			input.removeAttribute("multiple");
		} else {
			input.setAttribute("multiple", "true");
		}
	}

	public void setMaxFileSize(final Long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	/**
	 * Replaces all values held under the name with the new one.
	 */
	public void setParameter(final String name, final Object value) {
		removeParameter(name);
		addParameter(name, value);
	}

	public void setRelativeUrl(final String relativeUrl) {
		this.relativeUrl = relativeUrl;
	}

	@Override
	public void setTabIndex(final int index) {
		if (trigger instanceof Focusable) {
			((Focusable) trigger).setTabIndex(index);
		}
	}

	@Override
	public void setText(final String text) {
		((HasText) trigger).setText(text);
	}

	public void setUploadName(final String uploadName) {
		this.uploadName = uploadName;
	}

	/**
	 * Sends only the parameters, with no file, through the same request path; no item is removed
	 * and no progress is shown.
	 */
	public void submitNoUpload() {
		performUpload(null, null);
	}

	public void upload() {
		if (CollectionHelper.isNotEmpty(uploadQueue)) {
			// Don't add if there is an upload in progress
			return;
		}
		// Files are queued in the order their items appear in the container, which is the order
		// add placed them.
		uploadQueue = new LinkedList<File>();
		final int count = container.getWidgetCount();
		for (int i = 0; i < count; i++) {
			final Widget widget = container.getWidget(i);
			if (widget instanceof LabelItemValue) {
				@SuppressWarnings("unchecked")
				final LabelItemValue<File> itemValue = (LabelItemValue<File>) widget;
				uploadQueue.offer(itemValue.getValue());
			}
		}
		notifyUpload(this);
		uploadNext();
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// The hidden input follows the widget's attach state, so it is in the page only while the
		// widget is.
		DomGlobal.document.body.appendChild(input);
	}

	@Override
	protected void onDetach() {
		super.onDetach();
		DomGlobal.document.body.removeChild(input);
	}

	/**
	 * A file is listed only if its type is in acceptedContentTypes (or that set is empty) and its
	 * size is strictly below maxFileSize (or that is null). Failing files are skipped and one
	 * notification is shown, a type error taking precedence over a size error.
	 */
	private void add(final FileList files) {
		if (files == null || files.length == 0) {
			return;
		}
		final int length = files.length;
		final LabelResolver<File> fileLabelResolver = file -> file.name + " (" + ClientFormatter.getInstance()
				.format(FileSizeUnit.nearestFileSize(file.size)) + ")";
		final List<String> filesOfInvalidType = new ArrayList<String>(), filesLargerThanLimit = new ArrayList<String>();
		// Selection stops once maxFiles items are listed; any further files are dropped without a
		// message.
		for (int i = 0; i < length && itemValues.size() < maxFiles; i++) {
			final File file = files.getAt(i);
			final boolean validType = CollectionHelper.isEmpty(acceptedContentTypes)
					|| acceptedContentTypes.contains(file.type);
			if (!validType) {
				filesOfInvalidType.add(file.name);
			}
			// A file exactly at the limit is rejected, since the comparison is strict.
			final boolean validSize = maxFileSize == null || maxFileSize > file.size;
			if (!validSize) {
				filesLargerThanLimit.add(file.name);
			}
			if (validType && validSize) {
				final LabelItemValue<File> itemValue = new LabelItemValue<File>(file, fileLabelResolver);
				itemValue.setOnRemove(record -> removeItemValue(itemValue));
				container.add(itemValue);
				itemValues.put(file, itemValue);
			}
		}
		if (!filesOfInvalidType.isEmpty()) {
			if (acceptImagesOnly) {
				Notification.error(Translation.message(GeneralKeys.Errors.INVALID_IMAGE));
			} else {
				// Builds an HTML bullet list of friendly type names for the error message.
				final String acceptedTypes = ModelHelper
						.getFriendlyMimeTypes(acceptedContentTypes, Translation.messageProducer()).stream()
						.collect(Collectors.joining("</li><li>", "<ul><li>", "</li></ul>"));
				Notification.error(Translation.message(MessageFormat.HTML, GeneralKeys.Errors.INVALID_FILE, null,
						acceptedTypes));
			}
		} else if (!filesLargerThanLimit.isEmpty()) {
			Notification.error(Translation.message(GeneralKeys.Errors.MAX_FILE_SIZE,
					FileSizeUnit.nearestFileSize(maxFileSize.longValue())));
		}
	}

	private boolean isImage(final File file) {
		return IMAGE_TYPES.contains(file.type);
	}

	/**
	 * Passes the response text to Alnovel.handleError, whose callback forwards the resulting
	 * exception to every registered handler's onUploadError.
	 */
	private void notifyUploadError(final String json) {
		Alnovel.handleError(json, exception -> {
			for (final UploadCompleteHandler handler : uploadCompleteHandlers) {
				handler.onUploadError(exception);
			}
		});
	}

	/**
	 * Builds the form, opens a POST to the content URL and routes the finished response: 200 goes
	 * to onUploadDone, any other non-zero status to onUploadError, and both cases then continue
	 * with uploadNext.
	 */
	private void performUpload(final File file, final File scaledFile) {
		final FormData formData = new FormData();
		if (parameters != null) {
			for (final Map.Entry<String, Collection<Object>> entry : parameters.entrySet()) {
				final String name = entry.getKey();
				final Collection<Object> value = entry.getValue();
				for (final Object element : value) {
					// Null values are skipped; all others are sent by their toString.
					if (element != null) {
						formData.append(name, element.toString());
					}
				}
			}
		}
		if (file != null) {
			// A scaled blob replaces the original content while the form field keeps the original
			// file name.
			formData.append(uploadName, scaledFile != null ? (Blob) (Object) scaledFile : (Blob) (Object) file,
					file.name);
		}
		// Looked up before sending so the callbacks can update and remove the item.
		final LabelItemValue<File> itemValue = file == null ? null : itemValues.get(file);
		currentRequest = new XMLHttpRequest();
		currentRequest.onreadystatechange = event -> {
			if (currentRequest.readyState == XMLHttpRequest.DONE) {
				if (currentRequest.status == 200) {
					if (file != null) {
						removeItemValue(itemValue);
					}
					JSONObject json = null;
					// In download mode the body is saved as a file and the handlers below receive
					// a null result.
					if (expectDownload) {
						final Blob blob = (Blob) Js.cast(currentRequest.response);
						final String filename = ContentHelper.resolveFilename(downloadFilePrefix, currentRequest);
						ContentHelper.download(blob, filename);
					} else {
						// A response with a content type other than JSON is handled as an error
						final String contentType = currentRequest.getResponseHeader("Content-Type");
						if (StringHelper.isBlank(contentType)
								|| contentType.toLowerCase().startsWith("application/json")) {
							json = JsonHandler.parse(currentRequest.responseText).isObject();
							// JSON that is not an object becomes an empty object, so in this
							// branch handlers always get a non-null result.
							if (json == null) {
								json = new JSONObject();
							}
						} else {
							// The handlers below still run afterwards, receiving null.
							notifyUploadError(currentRequest.responseText);
						}
					}
					for (final UploadCompleteHandler handler : uploadCompleteHandlers) {
						handler.onUploadDone(json);
					}
					uploadNext();
				} else if (currentRequest.status != 0) {
					// With a blob response the error text has to be read asynchronously; the
					// uploadNext below runs before that read finishes.
					if (expectDownload) {
						final Blob blob = (Blob) Js.cast(currentRequest.response);
						final FileReader reader = new FileReader();
						reader.onload = progress -> {
							notifyUploadError(reader.result.toString());
							return null;
						};
						reader.readAsText(blob, "UTF-8");
					} else {
						notifyUploadError(currentRequest.responseText);
					}
					uploadNext();
				}
			}
			return null;
		};
		if (file != null) {
			currentRequest.onprogress = event -> {
				if (event.lengthComputable) {
					// loaded divided by total gives a fraction, so 512 of 2048 bytes yields 0.25,
					// which is formatted as a percentage before the file name.
					itemValue.setText(ClientFormatter.getInstance().formatPercentage(event.loaded / event.total) + " - "
							+ file.name);
				}
			};
		}
		currentRequest.open("POST", ContentHelper.contentUrl(relativeUrl));
		if (expectDownload) {
			// Set after open and before send so the response arrives as a Blob for download.
			currentRequest.responseType = "blob";
		}
		// Request headers can only be set after open, which is why this step follows it.
		RpcConfig.applyHeaders((headerName, headerValue) -> currentRequest.setRequestHeader(headerName, headerValue));
		currentRequest.send(formData);
	}

	private void removeItemValue(final LabelItemValue<File> itemValue) {
		if (itemValue != null) {
			itemValues.remove(itemValue.getValue());
			itemValue.removeFromParent();
			if (maxFiles == 1) {
				// With a single file allowed, clearing the input value lets the same file be
				// chosen again and still fire change.
				input.value = null;
			}
		}
	}

	/** Scales the given image file and uploads the final result */
	private native void scaleImage(File file, int maxWidth, int maxHeight) /*-{
	
	    var maxFileSize = this.@org.alnovel.client.ui.widgets.Upload::maxFileSize;
	
	    var img = new Image();

	    var that = this;
	
	    var complexity = file.size;
	    if (file.type != "image/jpeg") {
	        complexity /= 4;
	    }

	    img.src = $wnd.URL.createObjectURL(file);
	    img.onload = function () {
	        // Set the appropriate size
	        var width = img.width;
	        var height = img.height;
	        if (width > maxWidth) {
	            height *= maxWidth / width;
	            width = maxWidth;
	        }
	        if (height > maxHeight) {
	            width *= maxHeight / height;
	            height = maxHeight;
	        }
	        var scale = maxFileSize == null ? 1 : Math.min(1, maxFileSize / complexity);
	        width *= scale;
	        height *= scale;
	        var canvas = document.createElement('canvas');
	        canvas.width = width;
	        canvas.height = height;
	        canvas.getContext('2d').drawImage(img, 0, 0, width, height);
	        canvas.toBlob(function(blob){
	        	that.@org.alnovel.client.ui.widgets.Upload::performUpload(Lelemental2/dom/File;Lelemental2/dom/File;)(file, blob);
	        }, file.type, scale);
	    };
	}-*/;

	/**
	 * Advances the queue: a null queue ends the run, an empty queue is nulled and ends it on the
	 * recursive call, and otherwise the next file is sent.
	 */
	private void uploadNext() {
		if (uploadQueue == null) {
			// Nothing left to upload
			Alnovel.getLayout().hideLoading();
			fireEvent(new FinishEvent(this));
			return;
		}
		final File file = uploadQueue.poll();
		if (file == null) {
			uploadQueue = null;
			uploadNext();
			return;
		}
		if (beforeUploadHandler != null) {
			final boolean shouldUpload = beforeUploadHandler.onBeforeUpload();
			if (!shouldUpload) {
				// Returning here leaves the remaining files queued and fires no FinishEvent.
				return;
			}
		}
		// Scaling applies only to image types, only when not prevented, and only when maximum
		// dimensions are configured.
		final DimensionsDTO dimensions = Alnovel.getInitializationData().getMaxImageDimensions();
		if (!preventScale && isImage(file) && dimensions != null) {
			// scaleImage fits the image within the maximum dimensions, keeping its aspect ratio,
			// then shrinks it by min(1, maxFileSize / complexity), where complexity is the byte
			// size, quartered for non-JPEG types. For example, a 2000x1500 JPEG of 4,000,000 bytes
			// with limits 1000x1000 and 2,000,000 bytes becomes 1000x750 and then 500x375. The
			// scale is also passed as the encoding quality, and the resulting blob is posted later
			// through performUpload.
			scaleImage(file, dimensions.getWidth(), dimensions.getHeight());
		} else {
			performUpload(file, null);
		}
	}
}
