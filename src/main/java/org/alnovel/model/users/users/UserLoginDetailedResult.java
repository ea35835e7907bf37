/*
 * Adds a ConfigurationVO and a GroupVO to the user and session token of the login result, each a
 * named property read and written through the inherited get and set.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The result of logging a user in, with the configuration and group of the user.
 */
public class UserLoginDetailedResult extends UserLoginResult {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, UserLoginDetailedResult> CONFIGURATION = new BasicProperty<ConfigurationVO, UserLoginDetailedResult>("configuration",
            ConfigurationVO.class, UserLoginDetailedResult.class);
    /**
     * Named group, like the GROUP constants of UserDTO and UserDataParams, but typed on this
     * class, so each is a distinct property constant.
     */
    public static final BasicProperty<GroupVO, UserLoginDetailedResult> GROUP = new BasicProperty<GroupVO, UserLoginDetailedResult>("group", GroupVO.class,
            UserLoginDetailedResult.class);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }
}
