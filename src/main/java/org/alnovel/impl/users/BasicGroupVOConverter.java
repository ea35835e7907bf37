/*
 * Converts group entities into value objects based on BasicGroupVO. The constructor pairs each of
 * three group entity classes (admin, user and group set) with its own VO class, and all other
 * conversion behaviour comes from EntityVOConverter.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.springframework.stereotype.Component;

/**
 * {@link BasicGroupVO} converter from {@link Group}
 */
@Component
public class BasicGroupVOConverter extends EntityVOConverter<BasicGroupVO> {

    public BasicGroupVOConverter() {
        super(BasicGroupVO.class);
        registerMapping(AdminGroup.class, AdminGroupVO.class);
        registerMapping(UserGroup.class, UserGroupVO.class);
        registerMapping(GroupSet.class, GroupSetVO.class);
    }

}
