/*
 * Filter form for the connected-users search, built over the query carried in the search data. It
 * adds a channel multi-select when channels are offered. It always adds a user picker whose lookup
 * excludes the logged user and, for brokers, is limited to users brokered by them. A role
 * multi-select is added only when more than one role is available.
 */
package org.alnovel.client.app.users.users;

import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.EnumOptionResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

public class ConnectedUserSearchFilters extends SearchFiltersForm<ConnectedUserQuery> {

    private UserSelectionField user;
    private MultiSelectionField<Role> roles;
    private MultiSelectionField<ChannelVO> channels;

    public ConnectedUserSearchFilters(ConnectedUserSearchData data) {
        super(1, data.getQuery());

        // Without channel options no channel field is created and the channels field stays null.
        if (CollectionHelper.isNotEmpty(data.getChannels())) {
            channels = bind(ConnectedUserQuery.CHANNELS, new MultiSelectionField<ChannelVO>(message(UsersKeys.Users.CHANNEL)));
            channels.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
            channels.setOptions(data.getChannels());
            add(channels);
        }

        // User
        user = new UserSelectionField(message(UsersKeys.Users.USER), true);
        user.bindBasic(getModel(), ConnectedUserQuery.USER);
        // One set holding just the logged user serves both as the broker restriction and as the
        // exclusion list.
        final Set<UserVO> setWithLoggedUser = CollectionHelper.asSet(LoggedUser.getUser());
        final UserQuery userQuery = user.getQuery();
        if (LoggedUser.isBroker()) {
            // Restrict to brokered users
            userQuery.setBrokers(setWithLoggedUser);
        }
        // Exclude logged user
        userQuery.setUsersToExclude(setWithLoggedUser);
        add(user);

        // With zero or one role there is nothing to choose between, so the selector is omitted;
        // for example, a single role gives size 1 and no field.
        if (CollectionHelper.size(data.getRoles()) > 1) {

            // Roles to show
            roles = bind(ConnectedUserQuery.ROLES, new org.alnovel.client.ui.widgets.MultiSelectionField<Role>(message(UsersKeys.Users.SHOW_CONNECTED)));
            roles.setEmptyLabel(message(UsersKeys.Users.ALL_USERS));
            roles.setOptionResolver(new EnumOptionResolver<Role>(Role.resolverForConnectedUsers()));
            roles.setOptions(data.getRoles());
            add(roles);
        }
    }

}
