/*
 * Backs the page that shows, edits or creates possible values of a custom field, over a
 * CustomFieldPossibleValueForm. When creating, save() treats the value text as one value per line
 * and inserts them all in one RPC call. The call carries the custom field from the "customFieldId"
 * parameter and the category chosen in the form. A persisted value is saved through the base
 * DetailsPage. The optional "categoryId" parameter only preselects the category of a new value.
 */
package org.alnovel.client.app.system.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.ValidationResult;

public abstract class BaseCustomFieldPossibleValueDetailsPage extends
        DetailsPage<CustomFieldPossibleValueDTO, CustomFieldPossibleValueData, CustomFieldPossibleValueDataParams> {
    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.FIELDS;
    }

    protected Long getCategoryId() {
        // Uses getLong rather than getRequiredLong, so a page opened without "categoryId" is still
        // accepted, unlike the required "customFieldId".
        return getParameters().getLong("categoryId");
    }

    protected Long getCustomFieldId() {
        return getParameters().getRequiredLong("customFieldId");
    }

    @Override
    protected CustomFieldPossibleValueDataParams getDataParamsForNew() {
        // Seeds a new value with the field and the category from the URL. The form shows the field
        // as a label and, when categories exist, offers the category as a preselected choice.
        final CustomFieldPossibleValueDataParams params = new CustomFieldPossibleValueDataParams();
        params.setCustomField(new CustomFieldVO(getCustomFieldId()));
        params.setCategory(new CustomFieldPossibleValueCategoryVO(getCategoryId()));
        return params;
    }

    @Override
    protected abstract BaseCustomFieldPossibleValueRpcService getService();

    @Override
    protected void initialize() {
        final CustomFieldPossibleValueForm form = new CustomFieldPossibleValueForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Fields.HEADING_DETAILS_POSSIBLE_VALUE);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Fields.HEADING_NEW_POSSIBLE_VALUE);
    }

    @Override
    protected void save() {
        final String LINE_SEPARATOR = "\n";
        final CustomFieldPossibleValueDTO dto = getModel();
        // Insert many possible value objects (splitting them by line breaks)
        if (!dto.isPersistent()) {
            final String value = dto.getValue();
            // A missing value stops the save before any RPC. The required error is attached to the
            // "value" property, so the form shows it next to that field.
            if (value == null) {
                final ValidationResult result = new ValidationResult();
                final String valueLabel = message(SystemKeys.Fields.POSSIBLE_VALUE_VALUE);
                result.addPropertyError("value", message(GeneralKeys.Errors.REQUIRED, valueLabel));
                getForm().setValidationResult(result);
                return;

            }
            // Each non-empty line becomes one value, in input order. For example
            // "Red\nGreen\n\nBlue" sends ["Red", "Green", "Blue"], because StringTokenizer skips
            // the empty line.
            final StringTokenizer st = new StringTokenizer(dto.getValue(), LINE_SEPARATOR);
            final List<String> values = new ArrayList<String>();
            while (st.hasMoreTokens()) {
                values.add(st.nextToken());
            }
            // The category comes from the form model, so a selection made on the form replaces the
            // one seeded from "categoryId".
            getService().insert(new CustomFieldVO(getCustomFieldId()), dto.getCategory(), values,
                    RpcCallback.callback(result -> {
                        // On success the page leaves without the unsaved-changes prompt and,
                        // unlike the category page, shows no saved notification.
                        Navigation.skipFormModificationCheck();
                        Navigation.back();
                    }, caught -> {
                        // Re-enables the save button so the user can retry, then lets the default
                        // failure action report the error.
                        saveButton.setEnabled(true);
                        RpcCallback.defaultFailureAction(caught);
                    }));
        } else {
            // Proceed as usual
            super.save();
        }

    }

}
