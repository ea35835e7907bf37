/*
 * Implements the operator endpoints by chaining OperatorService with two conversion helpers.
 * Configuration calls ask the service for search data, passing no user for the general case or a
 * locator built from the path value, and convert the result to the REST model. Search calls turn a
 * params holder into a filters model, then into an OperatorQuery. They run the search and map each
 * result to UserResult. Each response is finished by a base-class method that also receives the
 * requested field selection.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.OperatorsApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.GeneralOperatorsDataForSearch;
import org.alnovel.server.rest.model.GeneralOperatorsQueryFilters;
import org.alnovel.server.rest.model.UserOperatorsDataForSearch;
import org.alnovel.server.rest.model.UserOperatorsQueryFilters;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.OperatorService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class OperatorsApiImpl extends BaseApiImpl {

    @Autowired
    private OperatorService operatorService;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private OperatorsApiHelper operatorsApiHelper;

    public ResponseEntity<GeneralOperatorsDataForSearch> getGeneralOperatorsDataForSearch(List<String> fields) {
        // A null locator selects the general search data rather than data for one user.
        OperatorsSearchData data = operatorService.getSearchData(null);
        GeneralOperatorsDataForSearch result = operatorsApiHelper.toGeneralOperatorsDataForSearch(data);

        return ok(result, fields);
    }

	public ResponseEntity<UserOperatorsDataForSearch> getUserOperatorsDataForSearch(String user, List<String> fields) {
		// The raw path text (id, identifier, quoted value or self) becomes a UserLocatorVO before
		// the service call.
		OperatorsSearchData data = operatorService.getSearchData(ModelHelper.voFromString(UserLocatorVO.class, user));
		UserOperatorsDataForSearch result = operatorsApiHelper.toUserOperatorsDataForSearch(data);

		return ok(result, fields);
	}

	public ResponseEntity<List<UserResult>> searchGeneralOperators(OperatorsApi.SearchGeneralOperatorsParams params) {
        // The holder is converted to the REST filters model, but params.fields is still read
        // directly afterwards for the response.
        GeneralOperatorsQueryFilters filters = ClassHelper.convert(params, GeneralOperatorsQueryFilters.class);
        OperatorQuery query = operatorsApiHelper.toOperatorQuery(filters);
        Page<OperatorWithFieldsVO> operators = operatorService.search(query);

        // pageResponse gets the page, a per-item mapper to UserResult and the field selection, so
        // conversion and trimming happen in one place.
        return pageResponse(operators, usersApiHelper::toUserResult, params.fields);
	}

    public ResponseEntity<List<UserResult>> searchUserOperators(OperatorsApi.SearchUserOperatorsParams params) {
        UserOperatorsQueryFilters filters = ClassHelper.convert(params, UserOperatorsQueryFilters.class);
        // The user text goes to the helper as its own argument alongside the converted filters.
        OperatorQuery query = operatorsApiHelper.toOperatorQuery(params.user, filters);
        Page<OperatorWithFieldsVO> operators = operatorService.search(query);

        return pageResponse(operators, usersApiHelper::toUserResult, params.fields);
    }

}
