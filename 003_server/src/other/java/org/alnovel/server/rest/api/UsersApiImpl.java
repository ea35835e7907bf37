/*
 * Implements the user REST operations by converting each API request model into a service-layer
 * object through UsersApiHelper, calling one of three injected user services, and converting the
 * result back into the response. String path values such as user keys are turned into
 * UserLocatorVO or other value objects with ModelHelper.voFromString before they reach a service.
 * Reads and searches go through the inherited ok and pageResponse helpers along with the requested
 * field list, while creations, updates and deletions build their ResponseEntity directly. Whether
 * apiHelper reports the caller as a guest decides which registration path is used for group lists
 * and for new-user data.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.EntityModel;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.AbstractSimpleRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.UserDTO;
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
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.DataForEditFullProfile;
import org.alnovel.server.rest.model.FullProfileEditResult;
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

    /**
     * userService covers registration, search, export and field validation.
     * internalBasicUserService serves every call here that acts on one user found by locator: edit
     * data, saving, full profile, viewing and removal. userValidationService is used only by the
     * two deprecated key validations.
     */
    @Autowired
    private UserService userService;
    @Autowired
    private UserValidationService userValidationService;
    @Autowired
    private InternalBasicUserService internalBasicUserService;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Dispatches on the runtime type of the DTO the helper builds: public registration first, then
     * registration by a member, and anything else is handled as a plain UserRegistrationDTO.
     */
    public ResponseEntity<UserRegistrationResult> createUser(final UserNew user) {
        AbstractSimpleUserRegistrationDTO dto = usersApiHelper.toUserRegistrationDTO(user);
        org.alnovel.model.users.users.UserRegistrationResult result;
        if (dto instanceof PublicRegistrationDTO) {
            result = userService.publicRegister((PublicRegistrationDTO) dto);
        } else if (dto instanceof UserRegistrationByMemberDTO) {
            result = userService.registerByMember((UserRegistrationByMemberDTO) dto);
        } else {
            result = userService.register((UserRegistrationDTO) dto);
        }
        String identification = usersApiHelper.getUserIdentification(result);
        // The 201 response carries a Location of the form users/{identification}, derived from the
        // registration result, plus the converted result as its body.
        URI location = apiHelper.uriFromApi("users", identification);
        return ResponseEntity.created(location).body(usersApiHelper.toUserRegistrationResult(result));
    }

    /**
     * Removes the user found by the locator parsed from the path value and answers 204 with no
     * body.
     */
    public ResponseEntity<Void> deletePendingUser(final String user) {
        final UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        internalBasicUserService.remove(locator);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<InputStream> exportUsers(final UsersApi.ExportUsersParams params) {
        // The query parameters are copied into UserQueryFilters so the export reuses the same
        // filter-to-query conversion as searchUsers, and the format string becomes an
        // ExportFormatVO.
        UserQueryFilters filters = ClassHelper.convert(params, UserQueryFilters.class);
        UserQuery query = usersApiHelper.toUserQuery(filters);
        ExportFormatVO format = ModelHelper.voFromString(ExportFormatVO.class, params.format);
        FileInfo file = userService.exportUsers(format, query);
        // The file is sent through the inherited writeFile, and the method itself returns null
        // instead of an entity.
        writeFile(file);
        return null;
    }

    public ResponseEntity<DataForEditFullProfile> getDataForEditFullProfile(final String key, final List<String> fields) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, key);
        SaveFullProfileData data = internalBasicUserService.getEditFullProfileData(locator);
        return ok(usersApiHelper.toDataForEditFullProfile(data), fields);
    }

    public ResponseEntity<UserDataForMap> getDataForMapDirectory(final List<String> fields) {
        // The map directory reuses the generic search-data call with the MAP_DIRECTORY context and
        // no broker, then casts the result to the map-specific data type.
        UserMapDirectoryData data = (UserMapDirectoryData) userService.getSearchData(UserSearchContext.MAP_DIRECTORY, null);
        UserDataForMap result = usersApiHelper.toDataForMap(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<GroupForRegistration>> getGroupsForUserRegistration(final List<String> fields, final Boolean asMember) {
        List<? extends EntityModel> groups;
        if (apiHelper.isGuest()) {
            // Guests get the public registration groups; asMember is ignored
            groups = userService.getPublicRegistrationGroups();
        } else {
            // Boolean.TRUE.equals makes a null asMember count as false.
            groups = userService.getUserRegistrationGroups(Boolean.TRUE.equals(asMember));
        }
        List<GroupForRegistration> result = groups.stream().map(usersApiHelper::toGroupForRegistration).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<UserDataForEdit> getUserDataForEdit(final String user, final List<String> fields) {
        BasicUserEditProfileData<?> data = internalBasicUserService.getEditData(ModelHelper.voFromString(UserLocatorVO.class, user));
        return ok(usersApiHelper.toDataForEdit(data), fields);
    }

    public ResponseEntity<UserDataForNew> getUserDataForNew(final UsersApi.GetUserDataForNewParams params) {
        AbstractSimpleRegistrationData data;
        // Guests start from the requested initial group and the invite token, while logged users
        // get data built from the full parameter set.
        if (apiHelper.isGuest()) {
            data = userService.getPublicRegistrationData(ModelHelper.voFromString(InitialGroupVO.class, params.group), params.inviteToken);
        } else {
            final UserDataParams dataParams = usersApiHelper.toUserDataParams(params);
            data = userService.getDataForNew(dataParams);
        }
        return ok(usersApiHelper.toDataForNew(data), params.fields);
    }

    public ResponseEntity<UserDataForSearch> getUserDataForSearch(final List<String> fields, final String brokerStr, final Boolean fromMenu) {
        UserLocatorVO broker = ModelHelper.voFromString(UserLocatorVO.class, brokerStr);
        // Example: with no broker locator (null) and fromMenu true, the context is MENU; with
        // fromMenu null or false, it is REGULAR. When a broker is present, the context is BROKERED
        // whatever fromMenu is, and that broker is passed on to the service.
        final UserSearchContext context = broker == null
                ? Boolean.TRUE.equals(fromMenu) ? UserSearchContext.MENU : UserSearchContext.REGULAR
                : UserSearchContext.BROKERED;
        UserSearchData data = userService.getSearchData(context, broker);
        UserDataForSearch result = usersApiHelper.toDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<FullProfileEditResult> saveUserFullProfile(UsersApi.SaveUserFullProfileParams apiParams) {
        // The user key, the edit body and the confirmation password are combined into one params
        // object, and the service result held in ids is mapped by the helper into the response.
        SaveFullProfileParams params = usersApiHelper.toSaveFullProfileParams(apiParams.user, apiParams.fullProfileEdit, apiParams.confirmationPassword);
        SaveFullProfileResult ids = internalBasicUserService.saveFullProfile(params);
        FullProfileEditResult result = usersApiHelper.toFullProfileEditResult(ids);
        return ok(result);
    }

    public ResponseEntity<List<UserResult>> searchMapDirectory(final UsersApi.SearchMapDirectoryParams params) {
        UserQueryFilters filters = ClassHelper.convert(params, UserQueryFilters.class);
        UserQuery query = usersApiHelper.toUserQuery(filters);
        // Set after toUserQuery has built the query, so the helper's output is narrowed to the map
        // directory before searching; without this line the method would behave exactly like
        // searchUsers.
        query.setMapDirectory(true);
        Page<UserWithFieldsVO> resultPage = userService.search(query);
        return pageResponse(resultPage, usersApiHelper::toUserResult, params.fields);
    }

    public ResponseEntity<List<UserResult>> searchUsers(final UsersApi.SearchUsersParams params) {
        UserQueryFilters filters = ClassHelper.convert(params, UserQueryFilters.class);
        UserQuery query = usersApiHelper.toUserQuery(filters);
        Page<UserWithFieldsVO> resultPage = userService.search(query);
        return pageResponse(resultPage, usersApiHelper::toUserResult, params.fields);
    }

    public ResponseEntity<Void> updateUser(final String user, final UserEdit body, final String confirmationPassword) {
        UserDTO dto = usersApiHelper.toUserDTO(body);
        // The confirmation password goes to the service unchanged along with the locator and the
        // converted DTO, and success answers 204.
        internalBasicUserService.save(ModelHelper.voFromString(UserLocatorVO.class, user), dto, confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<String> validateEmailChangeDeprecated(final String key) {
        // The Long returned by the service is converted with ApiHelper.toId and sent as the
        // response body.
        Long id = userValidationService.validateEmailChange(key);
        return ok(ApiHelper.toId(id));
    }

    public ResponseEntity<UserRegistrationResult> validateUserRegistrationDeprecated(final String key, final List<String> fields) {
        // Uses the same conversion as the key-based validation in ValidationApiImpl, but also
        // applies the requested field list.
        org.alnovel.model.users.users.UserValidationResult result = userValidationService.validateRegistration(key);
        UserRegistrationResult apiResult = usersApiHelper.toUserRegistrationResult(result);
        return ok(apiResult, fields);
    }

    public ResponseEntity<String> validateUserRegistrationField(final UsersApi.ValidateUserRegistrationFieldParams apiParams) {
        ValidateRegistrationFieldParams params = usersApiHelper.toValidateRegistrationFieldParams(apiParams);
        // Example: an error text gives a 200 response with that text as a UTF-8 plain-text body; a
        // null or blank result gives a 204 with no body, meaning no error was reported.
        String error = userService.validateRegistrationField(params);
        if (StringHelper.isNotBlank(error)) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(new MediaType(MediaType.TEXT_PLAIN, StandardCharsets.UTF_8));
            return new ResponseEntity<String>(error, headers, HttpStatus.OK);
        }
        return new ResponseEntity<String>(HttpStatus.NO_CONTENT);
    }

    public ResponseEntity<UserView> viewUser(final String key, final List<String> fields) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, key);
        AbstractViewProfileData data = internalBasicUserService.getViewProfileData(locator);
        return ok(usersApiHelper.toUserView(data), fields);
    }
}
