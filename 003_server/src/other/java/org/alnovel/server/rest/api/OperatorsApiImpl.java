/*
 * Adapts operator-related REST calls to the operator and operator-group services. Each public
 * method turns path strings or request parameters into service inputs, calls one service method,
 * and maps the result back into a REST model. User path strings become UserLocatorVO values
 * through ModelHelper.voFromString, and the two helper beans handle conversions in both
 * directions. Responses are built by the inherited ok and pageResponse methods, which receive the
 * fields list along with the body.
 */
package org.alnovel.server.rest.api;

import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.OperatorsApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.GeneralOperatorsDataForSearch;
import org.alnovel.server.rest.model.GeneralOperatorsQueryFilters;
import org.alnovel.server.rest.model.OperatorDataForNew;
import org.alnovel.server.rest.model.OperatorNew;
import org.alnovel.server.rest.model.OperatorResult;
import org.alnovel.server.rest.model.UserOperatorsDataForSearch;
import org.alnovel.server.rest.model.UserOperatorsQueryFilters;
import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.server.rest.model.UserView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.OperatorGroupService;
import org.alnovel.services.users.OperatorService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class OperatorsApiImpl extends BaseApiImpl {

    /**
     * Injected by Spring. The two services do the work, while the helpers are used here to convert
     * between REST types and service types.
     */
    @Autowired
    private OperatorService operatorService;
    @Autowired
    private OperatorGroupService operatorGroupService;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private OperatorsApiHelper operatorsApiHelper;

    /**
     * Search metadata that is not tied to any user. The service is called with a null locator,
     * unlike getUserOperatorsDataForSearch, which passes a locator parsed from its path string.
     */
    public ResponseEntity<GeneralOperatorsDataForSearch> getGeneralOperatorsDataForSearch(final List<String> fields) {
        final OperatorsSearchData data = operatorService.getSearchData(null);
        final GeneralOperatorsDataForSearch result = operatorsApiHelper.toGeneralOperatorsDataForSearch(data);
        return ok(result, fields);
    }

    /**
     * Lists the operator groups offered when registering an operator under the given user. Each
     * group is reduced to an EntityReference by the inherited apiHelper, so an empty group list
     * yields an empty list in the response.
     */
    public ResponseEntity<List<EntityReference>> getGroupsForOperatorRegistration(final String user, final List<String> fields) {
        final OperatorGroupListData data = operatorGroupService.getListData(ModelHelper.voFromString(UserLocatorVO.class, user));
        final List<EntityReference> groups = data.getGroups().stream()
                .map(apiHelper::toReference)
                .collect(Collectors.toList());
        return ok(groups, fields);
    }

    /**
     * The helper combines the user and the optional group into OperatorDataParams. The service's
     * registration data is then converted back into the REST model for the response.
     */
    public ResponseEntity<OperatorDataForNew> getOperatorDataForNew(final String user, final List<String> fields, final String group) {
        final OperatorDataParams params = operatorsApiHelper.toOperatorDataParams(user, group);
        final OperatorRegistrationData data = operatorService.getDataForNew(params);
        final OperatorDataForNew dataForNew = operatorsApiHelper.toOperatorDataForNew(data);
        return ok(dataForNew, fields);
    }

    public ResponseEntity<UserOperatorsDataForSearch> getUserOperatorsDataForSearch(final String user, final List<String> fields) {
        final OperatorsSearchData data = operatorService.getSearchData(ModelHelper.voFromString(UserLocatorVO.class, user));
        final UserOperatorsDataForSearch result = operatorsApiHelper.toUserOperatorsDataForSearch(data);
        return ok(result, fields);
    }

    /**
     * Registers an operator and answers 201 Created. The Location header is built by
     * apiHelper.uriFromApi from the segment operators and the identification that the users helper
     * derives from the registration result.
     */
    public ResponseEntity<UserRegistrationResult> registerOperator(final String user, final OperatorNew operatorNew) {
        final OperatorRegistrationDTO dto = operatorsApiHelper.toOperatorRegistrationDTO(user, operatorNew);
        // Fully qualified because the imported UserRegistrationResult is the REST model. This one
        // is the service-side result that the REST one is built from.
        final org.alnovel.model.users.users.UserRegistrationResult result = operatorService.register(dto);
        final String identification = usersApiHelper.getUserIdentification(result);
        final URI location = apiHelper.uriFromApi("operators", identification);
        return ResponseEntity.created(location)
                .body(usersApiHelper.toUserRegistrationResult(result));
    }

    /**
     * Paged search across operators with no user scope. The query-string params object is
     * converted into the filter model and cast to it, the helper turns the filters into an
     * OperatorQuery, and pageResponse uses toOperatorResult to map the page's entries.
     */
    public ResponseEntity<List<OperatorResult>> searchGeneralOperators(final OperatorsApi.SearchGeneralOperatorsParams params) {
        final GeneralOperatorsQueryFilters filters = (GeneralOperatorsQueryFilters) ClassHelper.convert(params, GeneralOperatorsQueryFilters.class);
        final OperatorQuery query = operatorsApiHelper.toOperatorQuery(filters);
        final Page<OperatorWithFieldsVO> operators = operatorService.search(query);
        return pageResponse(operators, operatorsApiHelper::toOperatorResult, params.fields);
    }

    /**
     * Same flow as searchGeneralOperators, but the query is scoped to params.user, which is passed
     * to the helper separately from the converted filters.
     */
    public ResponseEntity<List<OperatorResult>> searchUserOperators(final OperatorsApi.SearchUserOperatorsParams params) {
        final UserOperatorsQueryFilters filters = (UserOperatorsQueryFilters) ClassHelper.convert(params, UserOperatorsQueryFilters.class);
        final OperatorQuery query = operatorsApiHelper.toOperatorQuery(params.user, filters);
        final Page<OperatorWithFieldsVO> operators = operatorService.search(query);
        return pageResponse(operators, operatorsApiHelper::toOperatorResult, params.fields);
    }

    /**
     * Profile view of the operator identified by the user path string. The service's profile data
     * is mapped to the shared UserView model by the users helper.
     */
    public ResponseEntity<UserView> viewOperator(final String user, final List<String> fields) {
        final ViewOperatorProfileData view = operatorService.getViewProfileData(ModelHelper.voFromString(UserLocatorVO.class, user));
        return ok(usersApiHelper.toUserView(view), fields);
    }

}
