/*
 * Builds the confirmation form for running a bulk action over users: it shows read-only labels for
 * the action's nature and for the users it applies to, then adds inputs chosen by the concrete
 * BulkActionData subclass. Group changes and password resets get one selection field bound to a
 * DTO property. Field-value changes get a field chooser plus one hidden editor per custom field,
 * and the chooser's change handler copies the chosen field's value into the DTO and shows only
 * that field's editor. Custom operations get one visible editor per form parameter, reading and
 * writing the DTO's parameter list.
 */
package org.alnovel.client.app.users.bulkactions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.GroupSingleSelectionField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionDTO;
import org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionData;
import org.alnovel.model.users.bulkactions.ChangeGroupBulkActionDTO;
import org.alnovel.model.users.bulkactions.ChangeGroupBulkActionData;
import org.alnovel.model.users.bulkactions.CustomOperationBulkActionDTO;
import org.alnovel.model.users.bulkactions.CustomOperationBulkActionData;
import org.alnovel.model.users.bulkactions.ResetPasswordBulkActionDTO;
import org.alnovel.model.users.bulkactions.ResetPasswordBulkActionData;
import org.alnovel.utils.CustomFieldHelper;

public class RunBulkActionForm extends DTOForm<BulkActionDTO, BulkActionData> {
    public RunBulkActionForm(final BulkActionData bulkActionData, final BulkActionUsersSelectionPage.RunOver runOver, final Integer userCount) {
        super(bulkActionData);

        // Only field-value and custom-operation data can turn the details column on, and only when
        // one of their fields carries information text.
        if (hasInformationText(bulkActionData)) {
            setShowDetailsColumn(true);
        }

        final BulkActionNature nature = bulkActionData.getNature();
        final LabelField natureLabel = new LabelField(message(UsersKeys.BulkActions.NATURE));
        // For custom operations the label shows the operation itself, since the nature alone would
        // read the same for every operation.
        if (nature == BulkActionNature.CUSTOM_OPERATION) {
            final CustomOperationBulkActionDTO bulkAction = (CustomOperationBulkActionDTO) bulkActionData.getDto();
            natureLabel.setValue(bulkAction.getCustomOperation());
        } else {
            natureLabel.setValue(nature);
        }
        add(natureLabel);
        final LabelField applyTo = new LabelField(message(UsersKeys.BulkActions.RUN_APPLY_TO));
        // The message key is picked from runOver and the count, and userCount is also passed as
        // the message argument.
        applyTo.setValue(message(BulkActionUsersSelectionPage.RunOver.resolveKey(runOver, userCount), userCount));
        add(applyTo);

        // Data matching none of the four subclasses gets only the two labels above.
        if (bulkActionData instanceof ChangeGroupBulkActionData) {
            ChangeGroupBulkActionData data = (ChangeGroupBulkActionData) bulkActionData;
            // Binding writes the chosen group into the DTO's NEW_GROUP property.
            GroupSingleSelectionField newGroup = bind(ChangeGroupBulkActionDTO.NEW_GROUP, new GroupSingleSelectionField(message(UsersKeys.BulkActions.NEW_GROUP)));
            newGroup.setOptions(data.getGroups());
            add(newGroup);
        } else if (bulkActionData instanceof ResetPasswordBulkActionData) {
            ResetPasswordBulkActionData data = (ResetPasswordBulkActionData) bulkActionData;
            SingleSelectionField<PasswordTypeVO> passwordType = bind(ResetPasswordBulkActionDTO.PASSWORD_TYPE, new SingleSelectionField<PasswordTypeVO>(message(UsersKeys.BulkActions.PASSWORD_TYPE)));
            passwordType.setOptions(data.getPasswordTypes());
            add(passwordType);
        } else if (bulkActionData instanceof ChangeFieldValueBulkActionData) {
            ChangeFieldValueBulkActionData data = (ChangeFieldValueBulkActionData) bulkActionData;
            List<CustomFieldDetailedVO> customFields = data.getCustomFields();
            final ChangeFieldValueBulkActionDTO bulkAction = (ChangeFieldValueBulkActionDTO) data.getDto();
            // Backing list for the editors below, and the list the change handler searches for the
            // chosen field's value; setCustomValues ignores its argument, so the model only ever
            // exposes this list.
            final List<CustomFieldValueDTO> fieldValues = new ArrayList<CustomFieldValueDTO>();
            ModelWithCustomValues<CustomFieldValueDTO> model = new ModelWithCustomValues<CustomFieldValueDTO>() {
                @Override
                public List<CustomFieldValueDTO> getCustomValues() {
                    return fieldValues;
                }

                @Override
                public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
                }
            };
            // The chooser is not bound to the DTO; the change handler copies the matching value
            // instead.
            final SingleSelectionField<CustomFieldDetailedVO> customField = new SingleSelectionField<CustomFieldDetailedVO>(message(UsersKeys.BulkActions.CUSTOM_FIELD));
            customField.setOptions(customFields);
            add(customField);
            final Map<CustomFieldDetailedVO, CustomValueField> editors = WebCustomFieldHelper.createEditors(customFields, model);
            for (CustomValueField editor : editors.values()) {
                editor.setLabel(message(UsersKeys.BulkActions.NEW_VALUE));
                // Editors start hidden, and the change handler reveals at most one.
                addHidden(editor);
            }
            customField.addChangeHandler(e -> {
                CustomFieldDetailedVO field = customField.getValue();
                // Picking field B hands B's value object from fieldValues to the DTO, replacing
                // the earlier one, and shows only B's editor; if the chosen field has no editor in
                // the map, every editor is hidden.
                CustomFieldValueDTO fieldValue = CustomFieldHelper.findValue(field, fieldValues);
                bulkAction.setFieldValue(fieldValue);
                CustomValueField selectedEditor = editors.get(field);
                for (CustomValueField current : editors.values()) {
                    setVisible(current, current == selectedEditor);
                }
            });
            // Fired once so the DTO gets the initially chosen field's value and its editor is
            // shown before any user interaction.
            customField.fireChangeEvent();
        } else if (bulkActionData instanceof CustomOperationBulkActionData) {
            CustomOperationBulkActionData data = (CustomOperationBulkActionData) bulkActionData;
            final CustomOperationBulkActionDTO bulkAction = (CustomOperationBulkActionDTO) data.getDto();
            RunCustomOperationData runData = data.getRunData();
            // Unlike the field-value branch, this model reads and writes the DTO's own form
            // parameters.
            ModelWithCustomValues<CustomFieldValueDTO> model = new ModelWithCustomValues<CustomFieldValueDTO>() {
                @Override
                public List<CustomFieldValueDTO> getCustomValues() {
                    return bulkAction.getFormParameters();
                }

                @Override
                public void setCustomValues(final List<CustomFieldValueDTO> formParameters) {
                    bulkAction.setFormParameters(formParameters);
                }
            };
            // One editor per form parameter of the operation, all added visible.
            final Map<CustomFieldDetailedVO, CustomValueField> editors = WebCustomFieldHelper.createEditors(runData.getFormParameters(), model);
            for (CustomValueField editor : editors.values()) {
                add(editor);
            }
        }
    }

    /**
     * Returns true only for field-value or custom-operation data whose fields include one with
     * information; every other data type yields false.
     */
    private boolean hasInformationText(final BulkActionData bulkActionData) {
        if (bulkActionData instanceof ChangeFieldValueBulkActionData) {
            ChangeFieldValueBulkActionData data = (ChangeFieldValueBulkActionData) bulkActionData;
            return CustomFieldHelper.hasAnyFieldWithInformation(data.getCustomFields());
        } else if (bulkActionData instanceof CustomOperationBulkActionData) {
            CustomOperationBulkActionData data = (CustomOperationBulkActionData) bulkActionData;
            RunCustomOperationData runData = data.getRunData();
            return CustomFieldHelper.hasAnyFieldWithInformation(runData.getFormParameters());
        }
        return false;
    }

}
