/*
 * Lays out the form for a group set: nature, configuration entity fields, optional active
 * configuration and products fields, then links to the groups in the set, each pointing at the
 * group details anchor.
 */
package org.alnovel.client.app.users.groups;

import java.util.List;

import org.alnovel.client.ui.widgets.EntityCollectionLinksField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupSetData;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.utils.CollectionHelper;

public class GroupSetForm extends BasicGroupForm {

    private EntityCollectionLinksField<GroupVO> groupLinks;

    public GroupSetForm(final GroupSetData data) {
        super(data);
        add(nature);
        addConfigurationEntityFields();
        // The configuration selector appears only while the set is not yet stored.
        if (!getModel().isPersistent()) {
            add(configSelect);
        }
        // These inherited fields may be null and are added only when present.
        if (activeConfiguration != null) {
            add(activeConfiguration);
        }
        if (activeProducts != null) {
            add(activeProducts);
        }
        List<GroupVO> groups = data.getGroups();
        // The links field is created only when the set has groups; otherwise groupLinks stays
        // null.
        if (CollectionHelper.isNotEmpty(groups)) {
            groupLinks = new EntityCollectionLinksField<GroupVO>(message(UsersKeys.Groups.GROUPS), GroupsPageAnchor.DETAILS);
            groupLinks.setValue(groups);
            add(groupLinks);
        }
    }

}
