/*
 * Manages the list of files attached to a file-type custom field. A private inner field adapts a
 * temporary file upload widget to CustomFieldValueFileVO, copying properties between the two VO
 * types and tagging each file it reads with a "temp" attribute. Every change of that upload field
 * adds its value to the list, list entries render as download links with name and size, and
 * removing an entry tagged temp asks the server to delete that raw file. The read-only view is
 * rendered by the custom field helper from a FILE-type custom field value wrapping the list.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueFileVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.FileSizeUnit;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.rpc.system.RawFileRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * A multi-selection field holding a list of {@link CustomFieldValueFileVO}s, each one uploaded through a wrapped
 * upload field.
 */
public class CustomFieldValueFilesUpload extends ListMultiSelectionWrapperField<CustomFieldValueFileVO> {

    /**
     * An extension of {@link Field} which delegates the interface to an internal {@link TempFileUploadField}, converting
     * the VO types as needed.
     */
    private static class CustomFieldValueFileUploadField extends Field<CustomFieldValueFileVO> {
        private TempFileUploadField delegate;

        private CustomFieldValueFileUploadField() {
            delegateNestedChangeHandlers = true;
            delegate = new TempFileUploadField();
            delegate.addChangeHandler(defaultChangeHandler());
            initWidget(delegate);
        }

        @Override
        public CustomFieldValueFileVO getValue() {
            // Null means nothing has been uploaded, and no VO is produced.
            final RawFileVO file = delegate.getValue();
            if (file == null) {
                return null;
            }
            CustomFieldValueFileVO result = new CustomFieldValueFileVO();
            file.copyPropertiesTo(result);
            // Mark it as temp to be easily remove later if not used
            result.setAttribute("temp", true);
            return result;
        }

        public void setAcceptedContentTypes(Set<String> acceptedContentTypes) {
            delegate.setAcceptedContentTypes(acceptedContentTypes);
        }

        public void setMaxFiles(final int maxFiles) {
            delegate.setMaxFiles(maxFiles);
        }

        @Override
        protected void doSetValue(final CustomFieldValueFileVO value) {
            // A null value clears the upload widget; otherwise the properties are copied into a
            // new RawFileVO for it.
            RawFileVO file = null;
            if (value != null) {
                file = new RawFileVO();
                value.copyPropertiesTo(file);
            }
            delegate.setValue(file);
        }

        @Override
        protected void onValidationChanged() {
            // Errors set on this adapter are forwarded so the upload widget itself shows them.
            delegate.setValidationErrors(getValidationErrors());
        }

        @Override
        protected Focusable resolveFocusableElement() {
            return delegate.resolveFocusableElement();
        }
    }

    private CustomFieldValueFileUploadField uploadField;

    public static HyperlinkPanel linkFor(CustomFieldValueFileVO file) {
        // The raw length is converted to the nearest size unit before formatting, so the label
        // reads as the name followed by the formatted size in parentheses.
        final FileSizeDTO length = FileSizeUnit.nearestFileSize(file.getLength());
        HyperlinkPanel link = new HyperlinkPanel(file.getName() + " (" + ClientFormatter.getInstance().format(length) + ")");
        link.addStyleName("no-wrap");
        // Clicking downloads through the "rawFiles/" path with the file's id appended.
        link.addClickHandler(e -> ContentHelper.download("rawFiles/" + file.getId()));
        return link;
    }

    @SuppressWarnings("unchecked")
    public CustomFieldValueFilesUpload() {
        super(new CustomFieldValueFileUploadField());
        // The cast holds because wrapped is the adapter instance passed to super just above.
        uploadField = (CustomFieldValueFileUploadField) wrapped;
        uploadField.setMaxFiles(20); // Defaults to 20 but allows more
        // There is no add button; an upload itself adds the file, through the change handler
        // below.
        setAddButtonVisible(false);
        // Each change of the upload field runs the wrapper's add, moving the uploaded file into
        // the list.
        uploadField.addChangeHandler(CustomFieldValueFilesUpload.this::add);
        setWidgetResolver(CustomFieldValueFilesUpload::linkFor);
    }

    public CustomFieldValueFilesUpload(String label) {
        this();
        setLabel(label);
    }

    public void setAllowedMimeTypes(Collection<FileMimeType> allowedMimeTypes, Collection<String> otherMimeTypes) {
        // A null collection counts as empty, so only otherMimeTypes could then matter, and it is
        // ignored too since OTHERS is absent.
        allowedMimeTypes = CollectionHelper.orEmpty(allowedMimeTypes);
        Set<String> allowed = new TreeSet<>();
        // Each selected type contributes all its MIME strings; the TreeSet merges duplicates and
        // keeps them sorted.
        allowedMimeTypes.stream().flatMap(m -> m.getMimeTypes().stream()).forEach(mimeType -> allowed.add(mimeType));
        // The free-form extra types are used only when OTHERS is among the selected types.
        if (allowedMimeTypes.contains(FileMimeType.OTHERS) && otherMimeTypes != null) {
            allowed.addAll(otherMimeTypes);
        }
        uploadField.setAcceptedContentTypes(allowed);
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
            uploadField.setMaxFiles(maxItemsCount);
        }
    }

    @Override
    protected Widget initViewWidget() {
        return new SimplePanel();
    }

    /**
     * Removes temporary files that were not used
     */
    @Override
    protected void onRemoveItem(final CustomFieldValueFileVO value) {
        // Only entries tagged by the adapter's getValue are deleted on the server; files set
        // through setValue without the tag stay.
        final boolean isTemp = Boolean.TRUE.equals(value.getAttribute("temp"));
        if (isTemp) {
            RawFileRpcService.get().remove(value.getId(), RpcCallback.voidCallback());
        }
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final List<CustomFieldValueFileVO> files) {
        final SimplePanel panel = (SimplePanel) viewWidget;
        final CustomFieldValueDTO fieldValue = new CustomFieldValueDTO();
        // The custom field VO exists only to make the helper pick FILE rendering for the list.
        fieldValue.setField(new CustomFieldVO(CustomFieldVO.TYPE, CustomFieldType.FILE));
        fieldValue.setFileValues(files);
        panel.setWidget(WebCustomFieldHelper.getViewWidget((ICustomFieldValue) fieldValue));
    }

}
