/*
 * Value object for member and broker groups, adding to GroupVO the group set and whether
 * configuration is inherited, both through descriptors and the inherited get and set.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * Value object for a member or broker group.
 */
public class UserGroupVO extends GroupVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed GroupSetVO, narrower than the BasicGroupVO used by UserGroupDTO.GROUP_SET, so copying
     * from the DTO needs a GroupSetVO instance or a conversion.
     */
    public static final BasicProperty<GroupSetVO, UserGroupVO> GROUP_SET = new BasicProperty<GroupSetVO, UserGroupVO>("groupSet", GroupSetVO.class, UserGroupVO.class);
    public static final BasicProperty<Boolean, UserGroupVO> INHERITS_CONFIGURATION = new BasicProperty<Boolean, UserGroupVO>("inheritsConfiguration", Boolean.class,
            UserGroupVO.class, false);

    public UserGroupVO() {
    }

    public UserGroupVO(final Long id) {
        super(id);
    }

    public GroupSetVO getGroupSet() {
        return get(GROUP_SET);
    }

    /**
     * Unboxes the stored Boolean, so get must not yield null.
     */
    public boolean isInheritsConfiguration() {
        return get(INHERITS_CONFIGURATION);
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        set(GROUP_SET, groupSet);
    }

    public void setInheritsConfiguration(final boolean inheritsConfiguration) {
        set(INHERITS_CONFIGURATION, inheritsConfiguration);
    }
}
