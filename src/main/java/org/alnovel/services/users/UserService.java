package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDWithConfirmationPasswordService;
import org.alnovel.utils.Page;

/**
 * Service for user operations
 */
public interface UserService extends CRUDWithConfirmationPasswordService<UserDTO, UserData, UserDataParams> {

    /**
     * Exports the user to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportToCSV(UserQuery params);

    /**
     * Returns the active configuration
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveConfigurationData getActiveConfiguration(UserLocatorVO locator) throws EntityNotFoundException;

    /**
     * Returns current user
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserWithRolesVO getCurrentUser() throws FrameworkException;

    /**
     * Returns the public registration data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PublicRegistrationData getPublicRegistrationData(InitialGroupVO group) throws FrameworkException;

    /**
     * Returns the public registration groups
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<InitialGroupVO> getPublicRegistrationGroups() throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserSearchData getSearchData(UserSearchContext context) throws FrameworkException;

    /**
     * Returns the user registration groups
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<InitialGroupVO> getUserRegistrationGroups(boolean asMember) throws FrameworkException;

    /**
     * Returns the view profile data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ViewProfileData getViewProfileData(UserLocatorVO locator);

    /**
     * Locates the user for the given locator
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserDetailedVO locate(UserLocatorVO locator) throws FrameworkException;

    /**
     * Prints the users
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream printUsers(UserQuery query);

    /**
     * Registers publicly
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult publicRegister(PublicRegistrationDTO dto) throws FrameworkException;

    /**
     * Registers the user for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult register(UserRegistrationDTO dto) throws ValidationException, PasswordException;

    /**
     * Registers the user by member
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult registerByMember(UserRegistrationByMemberDTO dto) throws FrameworkException;

    /**
     * Searches the user for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserWithFieldsVO> search(UserQuery query) throws QueryParseException;

    /**
     * Updates the user activity
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void updateUserActivity(UserActivityType type);

    /**
     * Validates the registration field
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String validateRegistrationField(ValidateRegistrationFieldParams params) throws FrameworkException;
}
