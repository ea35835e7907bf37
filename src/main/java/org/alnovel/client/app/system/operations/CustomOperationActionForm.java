/*
 * Builds the action form: a link to the action operation, its label, and one checkbox-wrapped
 * editor for each form field of the action operation. Each editor maps that field to one of the
 * owner operation's fields, or leaves it script-defined. Checked fields are kept in a map keyed by
 * the action field, and getActionParameters returns a copy of its values for the details page to
 * store on save. For a persistent action the map is preloaded from the stored parameters, and
 * their checkboxes start checked.
 */
package org.alnovel.client.app.system.operations;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.EntityLinkField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.EntityData;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionParemeterDTO;
import org.alnovel.model.system.operations.CustomOperationWithParametersVO;
import org.alnovel.utils.CollectionHelper;

public class CustomOperationActionForm extends DTOForm<CustomOperationActionDTO, CustomOperationActionData> {

    /**
     * Being keyed by action field, the map holds at most one mapping per field of the action
     * operation.
     */
    private Map<CustomFieldVO, CustomOperationActionParemeterDTO> parameters = new HashMap<>();

    public CustomOperationActionForm(CustomOperationActionData data) {
        super(data);
        initialize();
    }

    public Set<CustomOperationActionParemeterDTO> getActionParameters() {
        // A new set is returned, so changes by the caller do not touch the map.
        return new HashSet<>(this.parameters.values());
    }

    private CustomOperationActionParemeterDTO findMappping(CustomFieldVO actionField) {
        // Returns null when nothing is stored or no stored mapping matches. The caller then
        // creates a new DTO.
        if (CollectionHelper.isEmpty(getModel().getParameters())) {
            return null;
        }
        return getModel().getParameters().stream().filter(dto -> dto.getActionField().equals(actionField)).findAny().orElse(null);
    }

    private Field<?> getMappingField(CustomFieldVO actionField) {
        final CustomOperationActionParemeterDTO dto;
        CustomOperationActionParemeterDTO tmpDto = findMappping(actionField);
        // A new mapping stays out of the map until its checkbox is checked.
        if (tmpDto == null) {
            tmpDto = new CustomOperationActionParemeterDTO();
            tmpDto.setActionField(actionField);
        }
        dto = tmpDto;
        Field<?> wrappedField;
        // With no owner fields nothing is bound, so a checked mapping keeps whatever owner field
        // its DTO already has.
        if (CollectionHelper.isEmpty(getData().getOwnerOperation().getFormParameters())) {
            // The owner operation has no fields to map from, so the value is defined by the script
            wrappedField = new LabelField(actionField.getName(), message(SystemKeys.Operations.ACTIONS_PARAMETER_SCRIPT_DEFINED));
        } else {
            SingleSelectionField<CustomFieldVO> fieldSelection = new SingleSelectionField<>(actionField.getName(), true);
            fieldSelection.setEmptyLabel(message(SystemKeys.Operations.ACTIONS_PARAMETER_SCRIPT_DEFINED));
            fieldSelection.setOptions(getData().getOwnerOperation().getFormParameters());
            // The selection is written straight into the same DTO object the map holds. The empty
            // choice stands for a script-defined value.
            fieldSelection.bind(dto, CustomOperationActionParemeterDTO.OWNER_FIELD);
            wrappedField = fieldSelection;
        }

        CheckBoxWrapperField<?> chk = new CheckBoxWrapperField<>(wrappedField);

        // If it's persistent, simply set it as checked to ensure it's
        // submmited
        if (dto.isPersistent()) {
            // The change handler is added after this line, so the map entry for a stored mapping
            // comes from the preload in initialize and not from this call.
            chk.getEnabledField().setValue(true);
        }

        // Unchecking only drops the entry from the map. The DTO keeps its selection, so checking
        // again restores the earlier choice.
        chk.addChangeHandler(e -> {
            if (chk.getEnabledField().isChecked()) {
                this.parameters.put(actionField, dto);
            } else {
                this.parameters.remove(actionField);
            }
        });
        return chk;
    }

    private void initialize() {
        CustomOperationWithParametersVO actionOperation = data.getActionOperation();

        EntityLinkField actionOperationField = new EntityLinkField(OperationsPageAnchor.DETAILS, actionOperation,
                message(SystemKeys.Operations.ACTIONS_NAME));
        add(actionOperationField);

        LabelField actionLabelField = new LabelField(message(SystemKeys.Operations.ACTIONS_LABEL), actionOperation.getLabel());
        add(actionLabelField);

        if (getModel().isPersistent()) {
            // The preloaded DTOs are the same objects findMappping returns later, so the bound
            // editors change the map's values. Collectors.toMap throws IllegalStateException if
            // two stored parameters share an action field.
            parameters = (Map) getModel().getParameters().stream().collect(Collectors.toMap(dto -> dto.getActionField(), dto -> dto));
        }

        // The parameters section is added only when the action operation has fields to map.
        if (CollectionHelper.isNotEmpty(actionOperation.getFormParameters())) {
            startSection(message(SystemKeys.Operations.ACTIONS_PARAMETERS));
            actionOperation.getFormParameters().stream().forEach(fp -> add(getMappingField(fp)));
        }
    }
}
