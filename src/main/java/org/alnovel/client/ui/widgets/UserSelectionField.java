/*
 * Autocomplete field for picking a user. It keeps one UserQuery, configured in the constructor
 * with locate-first, a page size from the initialization data, profile fields skipped, a role
 * filter and the logged user excluded. Every lookup reuses that query. refreshData either runs a
 * keyword search or, when user search is not allowed, locates a single user by the typed text and
 * applies the exclusions itself. A chosen user is shown through a ProfileLink and links to the
 * profile page.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * A field that selects an user
 */
public class UserSelectionField extends AbstractAutoCompleteField<UserVO> {
    private UserRpcService userService = UserRpcService.get();
    /**
     * Shared by every lookup. Its keywords are overwritten on each search, while roles and
     * exclusions persist between calls.
     */
    private UserQuery query = new UserQuery();
    private boolean allowAdmins;

    public UserSelectionField() {
        this(false);
    }

    public UserSelectionField(final boolean allowAdmins) {
        // The same initialization flag is checked again in refreshData to choose between searching
        // and locating.
        super(Alnovel.getInitializationData().isCanSearchUsers());
        query.setLocateFirst(true);
        query.setPageSize(Alnovel.getInitializationData().getAutocompleteResults());
        query.setIgnoreProfileFieldsInList(true);
        setAllowAdmins(allowAdmins);
        UserVO userToExclude = null;
        // When a user is logged in, that user is added to the exclusion set. With no logged user
        // the exclusion set is left unset.
        userToExclude = LoggedUser.getUser();
        if (userToExclude != null) {
            query.setUsersToExclude(CollectionHelper.asSet(userToExclude));
        }
        setSize(FieldSize.LARGE);
    }

    public UserSelectionField(final String label) {
        this();
        setLabel(label);
    }

    public UserSelectionField(final String label, final boolean allowAdmins) {
        this(allowAdmins);
        setLabel(label);
    }

    public void addUserToExclude(final UserVO user) {
        // When the set is null or empty, a new set replaces it. Otherwise the user is added to the
        // existing set that the query already holds.
        if (CollectionHelper.isEmpty(query.getUsersToExclude())) {
            query.setUsersToExclude(CollectionHelper.asSet(user));
        } else {
            query.getUsersToExclude().add(user);
        }
    }

    /**
     * Sets a bean containing the value of this field
     */
    public void bindBasic(final Bean bean, final Property<? super BasicUserVO, ? extends Bean> property) {
        bind(bean, property);
    }

    public UserQuery getQuery() {
        return query;
    }

    public boolean isAllowAdmins() {
        return allowAdmins;
    }

    public void setAllowAdmins(final boolean allowAdmins) {
        this.allowAdmins = allowAdmins;
        // true sets the roles to null. false limits them to MEMBER and BROKER.
        query.setRoles(allowAdmins ? null : CollectionHelper.asSet(Role.MEMBER, Role.BROKER));
    }

    public void setRoles(final Role... roles) {
        // Replaces whatever setAllowAdmins put in the query, but leaves the allowAdmins flag
        // unchanged.
        query.setRoles(CollectionHelper.asSet(roles));
    }

    @Override
    protected Widget initViewWidget() {
        final ProfileLink link = new ProfileLink();
        link.addStyleName("spacedLabel");
        return link;
    }

    @Override
    protected void refreshData(final String text, final RpcCallback<List<UserVO>> callback) {
        if (Alnovel.getInitializationData().isCanSearchUsers()) {
            query.setKeywords(text);
            // The page items are passed through a raw List cast to match the callback's List of
            // UserVO.
            userService.search(query, page -> callback.onSuccess((List) page.getPageItems()));
        } else {
            final UserLocatorVO locator = new UserLocatorVO();
            locator.setPrincipal(text);
            userService.locate(locator, RpcCallback.callback(result -> {
                // The locate call does not use the query, so exclusions are checked here by id. An
                // excluded result yields an empty list rather than the user.
                final Set<Long> excludeIds = EntityVO.getUniqueIds(query.getUsersToExclude());
                if (!excludeIds.contains(result.getId())) {
                    final List<UserVO> users = new ArrayList<UserVO>();
                    users.add(result);
                    callback.onSuccess(users);
                } else {
                    callback.onSuccess(Collections.<UserVO> emptyList());
                }
            }, caught -> {
                // The failure is rethrown so it can be handled by type. EntityNotFoundException
                // becomes an empty result, meaning no match. Any other failure goes to the default
                // failure action.
                try {
                    throw caught;
                } catch (final EntityNotFoundException e) {
                    callback.onSuccess(Collections.<UserVO> emptyList());
                } catch (final Throwable e) {
                    RpcCallback.defaultFailureAction(caught);
                }
            }));
        }
    }

    @Override
    protected String resolveHistoryToken(final UserVO value) {
        // A null value, or one without an id, produces no history token.
        if (EntityVO.getId(value) == null) {
            return null;
        }
        return Pages.token(UsersPageAnchor.PROFILE, "id", value.getId());
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final UserVO value) {
        final ProfileLink profileLink = (ProfileLink) viewWidget;
        profileLink.setUser(value);
    }

}
