/*
 * Builds the input form for running a custom operation from the operation's parameter definitions
 * and the current page parameters. During init, each parameter that already has a usable page
 * value is written straight into the matching DTO entry and gets no widget; every other parameter
 * gets an editable field bound to its entry. An upload button pointing at url is always added, but
 * it is shown only when the operation takes a file. reset clears the widgets and runs init again
 * with the same data and params.
 */
package org.alnovel.client.app.system.operations;

import com.google.gwt.event.shared.HandlerRegistration;

import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.UploadField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CustomFieldHelper;

public class RunCustomOperationForm extends Form<RunCustomOperationDTO> {
    /**
     * Replaced by every init call, so it always refers to the upload widget of the latest build.
     */
    private UploadField upload;
    private Parameters pageParams;
    private String url;
    private RunCustomOperationData data;
    private RunCustomOperationDTO params;

    public RunCustomOperationForm(final Parameters pageParams, final String url, final RunCustomOperationData data, final RunCustomOperationDTO params) {
        super(params, true);
        this.pageParams = pageParams;
        this.url = url;
        this.data = data;
        this.params = params;

        init();
    }

    public HandlerRegistration addUploadCompleteHandler(final Upload.UploadCompleteHandler handler) {
        return upload.addUploadCompleteHandler(handler);
    }

    public void clearUpload() {
        upload.clearUpload();
    }

    public UploadField getUpload() {
        return upload;
    }

    /**
     * init looks up entries in the same params object, so it works on the DTO entries that were
     * already there.
     */
    public void reset() {
        clear();
        init();
    }

    private void init() {
        final List<CustomFieldDetailedVO> fields = data.getFormParameters();
        for (CustomFieldDetailedVO field : fields) {
            // The page parameter is looked up by the field's unqualified internal name; a null
            // result means the parameter gets an input field instead.
            Object initialValue = WebCustomFieldHelper.parseValue(field.getType(), pageParams.getString(ModelHelper.unqualifyInternalName(field)));
            // Reuses the DTO's existing value entry for this field, or a new one when there is
            // none.
            CustomFieldValueDTO dto = CustomFieldHelper.findValueOrNew(field, params.getFormParameters());
            if (initialValue != null) {
                // A value from the page parameters fixes the parameter, so the user never sees or
                // edits it.
                CustomFieldHelper.setCustomFieldValue((ICustomFieldValue) dto, initialValue);
            } else {
                final CustomValueField valueField = new CustomValueField(field);
                valueField.bind(dto);
                add(valueField);
            }
        }

        Upload up = Upload.getButtonInstance(url);
        // The button expects a file back only for FILE_DOWNLOAD results, and the downloaded file
        // is prefixed with the operation name.
        up.setExpectDownload(data.getResultType() == CustomOperationResultType.FILE_DOWNLOAD);
        up.setDownloadFilePrefix(data.getName());
        upload = new UploadField(message(SystemKeys.Operations.FILE_UPLOAD), up);
        add(upload);
        // The upload field is always added so that it exists for the accessors; this only toggles
        // whether it is visible.
        setVisible(upload, data.isHasFileUpload());
    }

}
