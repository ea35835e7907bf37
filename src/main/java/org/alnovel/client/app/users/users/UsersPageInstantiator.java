/*
 * Turns a UsersPageAnchor into a newly created Page through a single shared instance; the base
 * class receives the USERS submodule and the anchor enum class. Several anchors map to the same
 * page class, and HOME has no page at all.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class UsersPageInstantiator extends BasePageInstantiator<UsersPageAnchor> {

    /**
     * Created eagerly; the private constructor leaves instance() as the only way to obtain it.
     */
    private static final UsersPageInstantiator INSTANCE = new UsersPageInstantiator();

    public static UsersPageInstantiator instance() {
        return INSTANCE;
    }

    private UsersPageInstantiator() {
        super(UsersSubmodule.USERS, UsersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(UsersPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case HOME:
                // HOME has no page of its own, so asking to instantiate it fails.
                throw new IllegalStateException();
            case QUICK_SEARCH:
            case SEARCH:
            case PENDING_SEARCH:
            case MY_BROKERED_SEARCH:
            case USER_BROKERED_SEARCH:
                // All five search anchors share one page class.
                return new UsersSearchPage();
            case MAP_DIRECTORY:
                return new MapDirectoryPage();
            case PROFILE:
            case MY_PROFILE:
                return new ViewUserProfilePage();
            case EDIT_MY_PROFILE:
            case EDIT_USER_PROFILE:
                return new UserDetailsPage();
            case ACTIVE_CONFIGURATION:
                return new ActiveUserConfigurationPage();
            case PUBLIC_GROUP_SELECTION:
                return new InitialGroupSelectionPage();
            case PUBLIC_REGISTRATION:
                return new PublicRegistrationPage();
            case GROUP_SELECTION:
                return new CreateUserGroupSelectionPage();
            case USER_REGISTRATION:
                return new UserRegistrationPage();
            case CONNECTED_USERS:
                return new ConnectedUserSearchPage();
            case CHANGE_STATUS:
                return new ChangeUserStatusPage();
            case MY_CUSTOM_IMAGES:
            case USER_CUSTOM_IMAGES:
                return new UserCustomImagesPage();
        }
        // Only reached for an anchor without a case; every current constant other than HOME
        // returns a page above.
        return null;
    }

}
