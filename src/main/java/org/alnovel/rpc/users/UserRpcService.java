/*
 * Client-side proxy for users, built on CRUDWithConfirmationPasswordRpcService. It reads the
 * current user, active configuration, profile and search data, locates users, lists registration
 * groups, registers users through a public or a regular call, runs paged searches and records user
 * activity. Each method passes an operation name, result class, element class and arguments to the
 * inherited invoke and returns the request it builds, with results delivered to the callback. One
 * lazily created instance serves all callers.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.rpc.CRUDWithConfirmationPasswordRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the user service from the browser client
 */
public class UserRpcService extends CRUDWithConfirmationPasswordRpcService<UserDTO, UserData, UserDataParams> {

    private static UserRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserRpcService get() {
        if (instance == null) {
            // Created on the first call only; later calls reuse it.
            instance = new UserRpcService("userService");
        }
        return instance;
    }

    protected UserRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the active configuration
     */
    public AlnovelRequest getActiveConfiguration(final UserLocatorVO locator, final RpcCallback<? super ActiveConfigurationData> callback) {
        return invoke("getActiveConfiguration", ActiveConfigurationData.class, null, callback, locator);
    }

    /**
     * Returns current user
     */
    public AlnovelRequest getCurrentUser(final RpcCallback<? super UserWithRolesVO> callback) {
        // Takes no argument besides the callback, so the result depends on nothing sent from this
        // method.
        return invoke("getCurrentUser", UserWithRolesVO.class, null, callback);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final UserSearchContext context, final RpcCallback<? super UserSearchData> callback) {
        return invoke("getSearchData", UserSearchData.class, null, callback, context);
    }

    /**
     * Returns the user registration groups
     */
    public AlnovelRequest getUserRegistrationGroups(final boolean asMember, final RpcCallback<? super List<InitialGroupVO>> callback) {
        // The flag is the only argument; InitialGroupVO.class gives the list's element type, which
        // List.class cannot carry at runtime.
        return invoke("getUserRegistrationGroups", List.class, InitialGroupVO.class, callback, asMember);
    }

    /**
     * Returns the view profile data
     */
    public AlnovelRequest getViewProfileData(final UserLocatorVO locator, final RpcCallback<? super ViewProfileData> callback) {
        return invoke("getViewProfileData", ViewProfileData.class, null, callback, locator);
    }

    /**
     * Locates the user for the given locator
     */
    public AlnovelRequest locate(final UserLocatorVO locator, final RpcCallback<? super UserDetailedVO> callback) {
        // Returns a UserDetailedVO, unlike getViewProfileData, which yields ViewProfileData for
        // the same kind of locator.
        return invoke("locate", UserDetailedVO.class, null, callback, locator);
    }

    /**
     * Registers publicly
     */
    public AlnovelRequest publicRegister(final PublicRegistrationDTO dto, final RpcCallback<? super UserRegistrationResult> callback) {
        // Sends a PublicRegistrationDTO, while register sends a UserRegistrationDTO; both deliver
        // a UserRegistrationResult to the callback.
        return invoke("publicRegister", UserRegistrationResult.class, null, callback, dto);
    }

    /**
     * Registers the user for the given dto
     */
    public AlnovelRequest register(final UserRegistrationDTO dto, final RpcCallback<? super UserRegistrationResult> callback) {
        return invoke("register", UserRegistrationResult.class, null, callback, dto);
    }

    /**
     * Searches the user for the given query
     */
    public AlnovelRequest search(final UserQuery query, final RpcCallback<? super Page<UserWithFieldsVO>> callback) {
        // UserWithFieldsVO.class is the element type of the returned page.
        return invoke("search", Page.class, UserWithFieldsVO.class, callback, query);
    }

    /**
     * Updates the user activity
     */
    public AlnovelRequest updateUserActivity(final UserActivityType type, final RpcCallback<? super Void> callback) {
        // Only the activity type is sent; the callback receives no value.
        return invoke("updateUserActivity", Void.class, null, callback, type);
    }
}
