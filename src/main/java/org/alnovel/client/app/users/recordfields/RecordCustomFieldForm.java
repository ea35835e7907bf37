/*
 * Extends the shared custom field form with a record-specific context section. The section holds a
 * column span choice and two flags, one for showing the field in lists and one for showing it in
 * search, each bound to the matching DTO property. Whenever the selected field type changes, the
 * whole section is hidden for binary types and shown for all others.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.utils.CollectionHelper;

public class RecordCustomFieldForm extends BaseCustomFieldForm<RecordCustomFieldDTO, RecordCustomFieldData> {

    private RadioButtonGroupField<Integer> colspan;
    private BooleanField showInList;
    private BooleanField showInSearch;
    /**
     * Kept as a field so that updateFromSelectedType can toggle the entire section, not each
     * widget one by one.
     */
    private TableFlowPanel.Section contextSection;

    public RecordCustomFieldForm(final RecordCustomFieldData data) {
        super(data);

        contextSection = startSection(message(UsersKeys.RecordFields.CONTEXT_DETAILS));
        // The span choice is offered only when more than one column is possible, with options from
        // 1 up to the maximum; for example, a max colspan of 3 gives options starting at 1 and
        // ending at 3. Otherwise colspan stays null and no span widget is bound.
        if (data.getMaxColspan() > 1) {
            colspan = bind(RecordCustomFieldDTO.COLSPAN, new RadioButtonGroupField<Integer>(message(UsersKeys.RecordFields.COLSPAN)));
            colspan.setOptions(CollectionHelper.intRange(1, data.getMaxColspan()));
            add(colspan);
        }
        showInList = bind(RecordCustomFieldDTO.SHOW_IN_LIST, new BooleanField(message(UsersKeys.RecordFields.SHOW_IN_LIST)));
        add(showInList);
        showInSearch = bind(RecordCustomFieldDTO.SHOW_IN_SEARCH, new BooleanField(message(UsersKeys.RecordFields.SHOW_IN_SEARCH)));
        add(showInSearch);
        endSection();
    }

    @Override
    protected void updateFromSelectedType(final CustomFieldType type) {
        // Binary types get no context settings on screen: the section visibility is set, and the
        // base class then handles the rest of the type change.
        contextSection.setVisible(!type.isBinary());
        super.updateFromSelectedType(type);
    }
}
