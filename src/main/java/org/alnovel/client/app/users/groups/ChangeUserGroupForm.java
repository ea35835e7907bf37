/*
 * Single-column form for moving a user to another group. It shows the user's display name and
 * current group as labels. When candidate groups exist, it binds a required new-group selector and
 * a comment area to the ChangeGroupDTO.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.GroupSingleSelectionField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.utils.CollectionHelper;

public class ChangeUserGroupForm extends Form<ChangeGroupDTO> {

    private LabelField name = new LabelField(message(UsersKeys.Groups.CHANGE_GROUP_NAME));
    private LabelField oldGroup;
    private GroupSingleSelectionField newGroup;
    private TextAreaField comment;

    public ChangeUserGroupForm(final ChangeGroupDTO model, final ChangeGroupData data) {
        super(1, model, true);
        this.name.setValue(data.getUser().getDisplay());
        add(name);
        this.oldGroup = new LabelField(message(UsersKeys.Groups.CHANGE_GROUP_OLD_GROUP));
        this.oldGroup.setValue(data.getCurrentGroup().getName());
        add(oldGroup);

        // With no candidate groups the form shows only the two labels, and nothing is bound.
        if (CollectionHelper.isNotEmpty(data.getPossibleNewGroups())) {
            this.newGroup = bind(ChangeGroupDTO.GROUP, new GroupSingleSelectionField(false, message(UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP)));
            // The empty "please select" entry is allowed as the starting placeholder, yet the
            // field is required, so the user must make a choice.
            this.newGroup.setAllowEmpty(true);
            this.newGroup.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
            this.newGroup.setRequired(true);
            this.newGroup.setOptions(data.getPossibleNewGroups());
            this.newGroup.setValue(null);
            // Fires after the explicit null so that listeners see the empty starting value.
            this.newGroup.fireChangeEvent();
            add(newGroup);

            this.comment = bind(ChangeGroupDTO.COMMENT, new TextAreaField(message(UsersKeys.Groups.CHANGE_GROUP_COMMENT)));
            add(comment);
        }
    }

}
