/*
 * Section form that adds a multi-selection of custom fields to the common configuration-entity
 * fields. The selection is bound to the DTO's selected-fields property, and its options are all
 * the custom fields carried in the data.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;

public class RecordSectionForm extends ConfigurationEntityDTOForm<RecordSectionDTO, RecordSectionData> {

    public RecordSectionForm(RecordSectionData data) {
        super(data);
        // Binding links the widget to the selected-fields property before options are set and the
        // widget is added.
        MultiSelectionField<CustomFieldVO> selectedCustomFields = bind(RecordSectionDTO.SELECTED_FIELDS, new MultiSelectionField<>(message(UsersKeys.RecordSections.SELECTED_FIELDS)));
        selectedCustomFields.setOptions(data.getAllCustomFields());
        add(selectedCustomFields);
    }

}
