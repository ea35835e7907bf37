/*
 * Builds a one-column form that shows an operator's display name and current group as read-only
 * labels and, when the data lists candidate groups, adds a group selector and a comment area. Only
 * the selector and the comment are bound, so only they write into the ChangeOperatorGroupDTO
 * passed in; the labels just display values read from ChangeOperatorGroupData.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.utils.CollectionHelper;

/**
 * A form which allows changing the group of an operator
 */
public class ChangeOperatorGroupForm extends Form<ChangeOperatorGroupDTO> {

    private LabelField name;
    private LabelField oldGroup;
    private SingleSelectionField<OperatorGroupVO> newGroup;
    private TextAreaField comment;

    public ChangeOperatorGroupForm(ChangeOperatorGroupDTO dto, ChangeOperatorGroupData data) {
        super(1, dto, true);

        final OperatorVO operator = data.getOperator();

        name = new LabelField(message(UsersKeys.Groups.CHANGE_GROUP_NAME));
        name.setValue(operator.getDisplay());
        add(name);

        final OperatorGroupVO currentGroup = data.getCurrentGroup();
        // A null current group is shown with the "none" message instead of a group name.
        final String currentGroupName = currentGroup == null ? message(UsersKeys.Operators.GROUP_NONE) : currentGroup.getName();
        oldGroup = new LabelField(message(UsersKeys.Groups.CHANGE_GROUP_OLD_GROUP));
        oldGroup.setValue(currentGroupName);
        add(oldGroup);
        // With no candidate groups, newGroup and comment stay null and the form only displays the
        // operator and current group.
        if (CollectionHelper.isNotEmpty(data.getPossibleNewGroups())) {
            newGroup = bind(ChangeOperatorGroupDTO.GROUP, new SingleSelectionField<OperatorGroupVO>(message(UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP)));
            // The empty option is always allowed, but its meaning depends on whether the operator
            // already has a group.
            newGroup.setAllowEmpty(true);
            // With no current group, the empty option reads "please select" and a value is
            // required. With a current group, the empty option is labelled "none", so it can be
            // submitted with no group.
            if (currentGroup == null) {
                newGroup.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
                newGroup.setRequired(true);
            } else {
                newGroup.setEmptyLabel(message(UsersKeys.Operators.GROUP_NONE));
            }
            newGroup.setOptions(data.getPossibleNewGroups());
            add(newGroup);
            comment = bind(ChangeOperatorGroupDTO.COMMENT, new TextAreaField(message(UsersKeys.Groups.CHANGE_GROUP_COMMENT)));
            add(comment);
        }
    }

}
