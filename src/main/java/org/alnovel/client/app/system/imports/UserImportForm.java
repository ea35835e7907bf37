/*
 * Users import form that adds a bound group selector after the base form's basic fields. Only a
 * transient DTO gets group options and a required group, taken from the groups in the import data.
 * For a persisted import the field gets no options here and is made read-only, so the group it
 * already has cannot change. Each upload is tagged with the USERS_IMPORT name as its "type"
 * parameter.
 */
package org.alnovel.client.app.system.imports;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.UserGroupImportData;
import org.alnovel.model.system.imports.UserImportedFileDTO;
import org.alnovel.model.system.imports.UserImportedFileData;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Form for import data into users.
 */
public class UserImportForm extends ImportForm {
    private SingleSelectionField<GroupVO> groups;

    public UserImportForm(final UserImportedFileData data) {
        super(data);

        groups = bind(UserImportedFileDTO.GROUP, new SingleSelectionField<GroupVO>(message(SystemKeys.Imports.GROUP)));
        // The group can only be chosen for a new import
        if (data.getDto().isTransient()) {
            final List<GroupVO> values = new ArrayList<GroupVO>();
            // Each entry wraps a group, and only the GroupVO is offered as an option.
            for (final UserGroupImportData groupData : data.getGroups()) {
                values.add(groupData.getGroup());
            }
            groups.setOptions(values);
            // A new import must name a group; persisted imports skip this rule because the field
            // is locked.
            groups.setRequired(true);
        }
    }

    @Override
    protected void addBasic() {
        super.addBasic();
        // Placed after the base fields, in the same place as the record type in the records form.
        add(groups);
    }

    @Override
    protected void appendUploadParameters() {
        super.appendUploadParameters();
        // mark the users import type
        upload.setParameter("type", ImportType.USERS_IMPORT.name());
    }

    @Override
    protected void setReadOnlyFields() {
        super.setReadOnlyFields();
        // Matches the constructor, which fills options only for transient DTOs, so a persistent
        // import shows its group read-only.
        setReadOnly(groups, getModel().isPersistent());
    }
}
