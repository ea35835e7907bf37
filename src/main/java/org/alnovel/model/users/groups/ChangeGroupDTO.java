/*
 * Carries a request to move a user: the user, the target group and a free comment, each through a
 * descriptor and the inherited get and set of Bean. The target is typed GroupVO, so a GroupSetVO,
 * which extends BasicGroupVO but not GroupVO, cannot be placed here.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserVO;

/**
 * The fields used to move a user to another group.
 */
public class ChangeGroupDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, ChangeGroupDTO> USER = new BasicProperty<UserVO, ChangeGroupDTO>("user", UserVO.class, ChangeGroupDTO.class);
    /**
     * Named "group" like UserGroupLogVO.GROUP and of the same GroupVO type, but with this class as
     * owner.
     */
    public static final BasicProperty<GroupVO, ChangeGroupDTO> GROUP = new BasicProperty<GroupVO, ChangeGroupDTO>("group", GroupVO.class, ChangeGroupDTO.class);
    public static final BasicProperty<String, ChangeGroupDTO> COMMENT = new BasicProperty<String, ChangeGroupDTO>("comment", String.class, ChangeGroupDTO.class);

    public String getComment() {
        return get(COMMENT);
    }

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setComment(final String comment) {
        set(COMMENT, comment);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
