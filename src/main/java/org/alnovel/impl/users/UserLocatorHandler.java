package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.StringHelper;

/**
 * Provides read-only access to users, respecting local and global network permissions
 */
public interface UserLocatorHandler {

    /**
     * Is not necessarily unique for each VO, but can be used to compare two locators compatible types (id, principal) and effectively represent
     * the same entity
     */
    public static String asString(UserLocatorVO locator) {
        // Precedence is id, then a non-blank username, then principal type plus principal; a
        // locator with both id and username gives only the id form.
        if (locator == null) {
            return null;
        } else if (locator.getId() != null) {
            return "id:" + locator.getId();
        } else if (StringHelper.isNotBlank(locator.getUsername())) {
            return "username:" + locator.getUsername();
        } else {
            String principalType = StringHelper.trim(locator.getPrincipalType());
            // The principal type is trimmed but the principal is not, and either may be null,
            // which gives strings such as "null:x".
            return principalType + ":" + locator.getPrincipal();
        }
    }

    /**
     * Tries to locate a user using as search space any of the networks assigned to the given product. If the user is not found within the
     * product networks, searches among the allowed user statuses - BLOCKED, PENDING and REMOVED users are not allowed to be located by default.
     *
     * @param locatorVO A valid locator
     * @throws EntityNotFoundException If the user could not be located.
     * @throws NoAccessException If the user could not be located and cannot be searched among global networks.
     */
    public LocateUserResult locate(Network network, UserLocatorVO locatorVO);

    /**
     * Tries to locate a user using as search space any of the networks assigned to the given product. If the user is not found within the
     * product networks, searches among the specified allowed user statuses (if specified).
     *
     * @param locatorVO A valid locator
     * @param options The {@link LocateUserOption options} to customize this search.
     * @throws EntityNotFoundException If the user could not be located.
     * @throws NoAccessException If the user could not be located and cannot be searched among global networks.
     */
    public LocateUserResult locate(Network network, UserLocatorVO locatorVO, Set<LocateUserOption> options);

    /**
     * Tries to locate a user using as search space any of the networks assigned to the given product. If the user is not found within the
     * product networks, searches among the specified allowed user statuses (if specified).
     *
     * @param locatorVO A valid locator
     * @param options The {@link LocateUserOption options} to customize this search.
     * @param accessChannels If not null; only locate by principal types compatible with the specified access channels
     * @param principalType If not null; specifies the principal type used by the locator to find the user.
     * @throws EntityNotFoundException If the user could not be located.
     * @throws NoAccessException If the user could not be located and cannot be searched among global networks.
     */
    public LocateUserResult locate(Network network, UserLocatorVO locatorVO, Set<LocateUserOption> options, Collection<PrincipalType> accessChannels, PrincipalType principalType);

    /**
     * Tries to locate a user using as search space any of the networks assigned to the given product. If the user is not found within the
     * product networks, searches among the allowed user statuses - BLOCKED, PENDING and REMOVED users are not allowed to be located by default.
     *
     * @param locatorVO A valid locator
     * @throws EntityNotFoundException If the user could not be located.
     * @throws NoAccessException If the user could not be located and cannot be searched among global networks.
     */
    public LocateUserResult locate(UserLocatorVO locatorVO);

    /**
     * Returns the user of the given locator, or the logged user when the locator is null
     *
     * @throws EntityNotFoundException If the user could not be located.
     */
    public User toUserOrCurrent(UserLocatorVO locatorVO);

    /**
     * Tries to locate a user using as search space any of the networks assigned to the given product. If the user is not found within the
     * product networks, searches among the specified allowed user statuses (if specified).
     *
     * @param locatorVO A valid locator
     * @param options The {@link LocateUserOption options} to customize this search.
     * @throws EntityNotFoundException If the user could not be located.
     * @throws NoAccessException If the user could not be located and cannot be searched among global networks.
     */
    public LocateUserResult locate(UserLocatorVO locatorVO, Set<LocateUserOption> options);

    /**
     * Tries to locate a user using as search space any of the networks assigned to the given product. If the user is not found within the
     * product networks, searches among the specified allowed user statuses (if specified).
     *
     * @param locatorVO A valid locator
     * @param options The {@link LocateUserOption options} to customize this search.
     * @param accessChannels If not null; only locate by principal types compatible with the specified access channels
     * @param principalType If not null; specifies the principal type used by the locator to find the user.
     * @throws EntityNotFoundException If the user could not be located.
     * @throws NoAccessException If the user could not be located and cannot be searched among global networks.
     */
    public LocateUserResult locate(UserLocatorVO locatorVO, Set<LocateUserOption> options, Collection<PrincipalType> accessChannels, PrincipalType principalType);

}
