/*
 * Implements the user REST operations by translating API models into service calls and back. Most
 * methods follow one pattern. UsersApiHelper turns the incoming model or key into a service-layer
 * object. UserService, UserValidationService or InternalBasicUserService does the work. The helper
 * then maps the result back to an API model, returned through the inherited ok or pageResponse
 * together with the caller's field list. Whether the caller is a guest, as reported by apiHelper,
 * decides which registration groups and which registration data are loaded.
 */
package org.alnovel.server.rest.api;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.EntityModel;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.AbstractSimpleRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.GroupForRegistration;
import org.alnovel.server.rest.model.UserDataForEdit;
import org.alnovel.server.rest.model.UserDataForMap;
import org.alnovel.server.rest.model.UserDataForNew;
import org.alnovel.server.rest.model.UserDataForSearch;
import org.alnovel.server.rest.model.UserEdit;
import org.alnovel.server.rest.model.UserNew;
import org.alnovel.server.rest.model.UserQueryFilters;
import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.rest.model.UserView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.InternalBasicUserService;
import org.alnovel.services.users.UserService;
import org.alnovel.services.users.UserValidationService;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class UsersApiImpl extends BaseApiImpl {

    @Autowired
    private UserService userService;
    @Autowired
    private UserValidationService userValidationService;
    @Autowired
    private InternalBasicUserService internalBasicUserService;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * The helper chooses the registration subtype from the incoming model, and the instanceof
     * checks route it to the matching service call. The final branch requires dto to be a
     * UserRegistrationDTO, because any other subtype reaching the cast raises ClassCastException.
     */
    public ResponseEntity<UserRegistrationResult> createUser(UserNew user) {
        AbstractSimpleUserRegistrationDTO dto = usersApiHelper.toUserRegistration(user);
        org.alnovel.model.users.users.UserRegistrationResult result;
        if (dto instanceof PublicRegistrationDTO) {
            result = userService.publicRegister((PublicRegistrationDTO) dto);
        } else if (dto instanceof UserRegistrationByMemberDTO) {
            result = userService.registerByMember((UserRegistrationByMemberDTO) dto);
        } else {
            result = userService.register((UserRegistrationDTO) dto);
        }
        // The Location header is built from the "users" path plus the identification the helper
        // derives from the result. ResponseEntity.created makes the status 201.
        String identification = usersApiHelper.getUserIdentification(result);
        URI location = apiHelper.uriFromApi("users", identification);
        return ResponseEntity.created(location).body(usersApiHelper.toUserRegistrationResult(result));
    }

    public ResponseEntity<UserDataForMap> getDataForMapDirectory(List<String> fields) {
        // The cast requires getSearchData to return a UserMapDirectoryData for the MAP_DIRECTORY
        // context. getUserDataForSearch asks for the REGULAR context instead and uses the result
        // without a cast.
        UserMapDirectoryData data = (UserMapDirectoryData) userService.getSearchData(UserSearchContext.MAP_DIRECTORY);
        UserDataForMap result = usersApiHelper.toDataForMap(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<GroupForRegistration>> getGroupsForUserRegistration(List<String> fields, Boolean asMember) {
        List<?extends EntityModel> groups;
        // Guests get the public registration groups. Logged-in callers get the groups for
        // registering a user, where a null asMember counts as false.
        if (apiHelper.isGuest()) {
            groups = userService.getPublicRegistrationGroups();
        } else {
            groups = userService.getUserRegistrationGroups(Boolean.TRUE.equals(asMember));
        }
        List<GroupForRegistration> result = groups.stream().map(usersApiHelper::toGroupForRegistration).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<UserDataForEdit> getUserDataForEdit(String user, List<String> fields) {
        // This assumes getData returns a UserData for an existing user; a different subtype
        // would throw ClassCastException.
        UserData data = userService.getData(usersApiHelper.locateId(user));
        return ok(usersApiHelper.toDataForEdit(data), fields);
    }

    /**
     * The group key is parsed into a different value type per branch: InitialGroupVO for guests,
     * GroupVO for logged-in callers.
     */
    public ResponseEntity<UserDataForNew> getUserDataForNew(String group, List<String> fields, Boolean asMember) {
        AbstractSimpleRegistrationData data;
        if (apiHelper.isGuest()) {
            InitialGroupVO initialGroup = ModelHelper.voFromString(InitialGroupVO.class, group);
            data = userService.getPublicRegistrationData(initialGroup);
        } else {
            UserDataParams params = new UserDataParams();
            GroupVO groupVo = ModelHelper.voFromString(GroupVO.class, group);
            params.setGroup(groupVo);
            params.setAsMember(Boolean.TRUE.equals(asMember));
            // The cast requires getDataForNew to return an AbstractSimpleRegistrationData, since
            // both branches must feed the same toDataForNew conversion.
            data = (AbstractSimpleRegistrationData) userService.getDataForNew(params);
        }
        return ok(usersApiHelper.toDataForNew(data), fields);
    }

    public ResponseEntity<UserDataForSearch> getUserDataForSearch(List<String> fields) {
        UserSearchData data = userService.getSearchData(UserSearchContext.REGULAR);
        UserDataForSearch result = usersApiHelper.toDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<UserResult>> searchMapDirectory(UsersApi.SearchMapDirectoryParams params) {
        // ClassHelper.convert copies the API parameters into UserQueryFilters, and the helper
        // builds the UserQuery from them. searchUsers does the same, and only this method sets the
        // mapDirectory flag before searching.
        UserQueryFilters filters = ClassHelper.convert(params, UserQueryFilters.class);
        UserQuery query = usersApiHelper.toUserQuery(filters);
        query.setMapDirectory(true);
        Page<UserWithFieldsVO> resultPage = userService.search(query);
        // pageResponse receives the page and a per-item mapper, so each UserWithFieldsVO becomes a
        // UserResult.
        return pageResponse(resultPage, usersApiHelper::toUserResult, params.fields);
    }

    public ResponseEntity<List<UserResult>> searchUsers(UsersApi.SearchUsersParams params) {
        UserQueryFilters filters = ClassHelper.convert(params, UserQueryFilters.class);
        UserQuery query = usersApiHelper.toUserQuery(filters);
        Page<UserWithFieldsVO> resultPage = userService.search(query);
        return pageResponse(resultPage, usersApiHelper::toUserResult, params.fields);
    }

    public ResponseEntity<Void> updateUser(String user, UserEdit body, String confirmationPassword) {
        UserDTO dto = usersApiHelper.toUserDTO(body);
        // Any id in the converted body is overwritten by the one located from the path key, so the
        // path decides which user is saved. The confirmation password reaches the service
        // separately from the DTO.
        dto.setId(usersApiHelper.locateId(user));
        userService.saveWithConfirmationPassword(dto, confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<String> validateEmailChange(String key) {
        // The service returns the id of the user whose e-mail changed, and ApiHelper.toId turns it
        // into the string body.
        Long id = userValidationService.validateEmailChange(key);
        return ok(ApiHelper.toId(id));
    }

    public ResponseEntity<UserRegistrationResult> validateUserRegistration(String key, List<String> fields) {
        UserValidationResult result = userValidationService.validateRegistration(key);
        UserRegistrationResult apiResult = usersApiHelper.toUserRegistrationResult(result);
        return ok(apiResult, fields);
    }

    public ResponseEntity<String> validateUserRegistrationField(UsersApi.ValidateUserRegistrationFieldParams apiParams) {
        ValidateRegistrationFieldParams params = usersApiHelper.toValidateRegistrationFieldParams(apiParams);
        String error = userService.validateRegistrationField(params);
        // A non-blank error text from the service is sent back as UTF-8 plain text with status
        // 200. A null or blank result yields 204 with no body, so callers tell the two cases apart
        // by status.
        if (StringHelper.isNotBlank(error)) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(new MediaType(MediaType.TEXT_PLAIN, StandardCharsets.UTF_8));
            return new ResponseEntity<>(error, headers, HttpStatus.OK);
        } else {
            return new ResponseEntity<>(HttpStatus.NO_CONTENT);
        }
    }

    public ResponseEntity<UserView> viewUser(String key, List<String> fields) {
        // The key is parsed into a UserLocatorVO, and the profile is loaded through
        // InternalBasicUserService rather than UserService.
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, key);
        AbstractViewProfileData data = internalBasicUserService.getViewProfileData(locator);
        return ok(usersApiHelper.toUserView(data), fields);
    }
}
