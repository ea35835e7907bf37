/*
 * Table of group search results. It shows a name column, indented for user groups that belong to a
 * set, and a text column with the nature or admin type. Both columns share a resolver that styles
 * disabled groups. Selecting a row navigates to the group details anchor with the row's id. The
 * remove action is hidden for admin groups that have an admin type.
 */
package org.alnovel.client.app.users.groups;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledStyleNameResolver;
import org.alnovel.client.ui.widgets.HierarchyIndicatorColumn;
import org.alnovel.client.ui.widgets.StyleNameResolver;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;

/**
 * Grid that represents the results from a Group search
 */
public class GroupsResults extends DataTableWithRemove<BasicGroupVO> {

    private HierarchyIndicatorColumn<BasicGroupVO> groupColumn;
    private TextColumn<BasicGroupVO> natureColumn;
    /**
     * Builds a history token for the details anchor; a record with id 7 gives a token carrying the
     * parameter id set to 7.
     */
    private Consumer<BasicGroupVO> navigateListener = new NavigateOnRecordSelected<BasicGroupVO>() {
        @Override
        protected String resolveHistoryToken(final BasicGroupVO record) {
            return Pages.token(GroupsPageAnchor.DETAILS, "id", record.getId());
        }
    };
    /**
     * Defaults to false, so hierarchy indentation is shown until setNoHierarchy(true);
     * resolveLevel reads it whenever a row is resolved.
     */
    private boolean noHierarchy;

    /**
     * Resolve the type text for the given nature and admin group type
     */
    public static String resolveTypeText(final BasicGroupNature nature, final AdminGroupType adminType) {
        // Admin groups are labelled by admin type: GLOBAL and NETWORK have their own keys, and any
        // other type, including null, gets the generic admin group label; other natures use their
        // own message key.
        switch (nature) {
            case ADMIN_GROUP:
                if (adminType == AdminGroupType.GLOBAL) {
                    return Translation.message(UsersKeys.Groups.ADMIN_TYPE_GLOBAL);
                }
                if (adminType == AdminGroupType.NETWORK) {
                    return Translation.message(UsersKeys.Groups.ADMIN_TYPE_NETWORK);
                }
                return Translation.message(UsersKeys.Groups.NATURE_ADMIN_GROUP);
            default:
                return Translation.message(nature.getMessageKey());
        }
    }

    public GroupsResults(final boolean editable) {

        setRecordSelectedListener(navigateListener);

        // Only GroupVO rows can be disabled; rows of any other class count as enabled.
        StyleNameResolver<BasicGroupVO> groupStyleNameResolver = new DisabledStyleNameResolver<BasicGroupVO>() {
            @Override
            protected boolean isEnabled(final BasicGroupVO value) {
                if (value instanceof GroupVO) {
                    return ((GroupVO) value).isEnabled();
                } else {
                    return true;
                }
            }
        };

        groupColumn = new HierarchyIndicatorColumn<BasicGroupVO>(message(GeneralKeys.Ui.NAME)) {
            @Override
            protected int resolveLevel(final BasicGroupVO row, final int index, final boolean last) {
                // A user group with a group set gets level 1 unless hierarchy is off; every other
                // row, such as a group set or an admin group, gets level 0.
                if (!noHierarchy && row instanceof UserGroupVO) {
                    UserGroupVO vo = (UserGroupVO) row;
                    if (vo.getGroupSet() != null) {
                        return 1;
                    }
                }
                return 0;
            }
        };
        groupColumn.setStyleNameResolver(groupStyleNameResolver);
        addColumn(groupColumn);

        natureColumn = new TextColumn<BasicGroupVO>(UsersKeys.Groups.NATURE) {
            @Override
            public String resolveText(final BasicGroupVO row, final int index, final boolean last) {
                // The admin type is passed only for AdminGroupVO rows and is null otherwise, which
                // resolveTypeText ignores for non-admin natures.
                return resolveTypeText(row.getNature(), row instanceof AdminGroupVO ? ((AdminGroupVO) row).getAdminType() : null);
            }
        };
        natureColumn.setStyleNameResolver(groupStyleNameResolver);
        addColumn(natureColumn);
    }

    public void setNatureVisible(final boolean visible) {
        natureColumn.setVisible(visible);
    }

    public void setNoHierarchy(final boolean noHierarchy) {
        this.noHierarchy = noHierarchy;
    }

    @Override
    protected boolean isRemoveVisible(final BasicGroupVO record, final int index, final boolean last) {
        // Don't allow removing admin groups which have an admin type
        if (record.getNature() == BasicGroupNature.ADMIN_GROUP) {
            AdminGroupVO group = (AdminGroupVO) record;
            if (group.getAdminType() != null) {
                return false;
            }
        }
        return true;
    }

}
