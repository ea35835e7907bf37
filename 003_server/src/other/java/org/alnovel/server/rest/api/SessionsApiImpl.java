/*
 * Carries out the session operations behind the REST controller. It converts REST models to domain
 * objects, calls InternalAuthService or ConnectedUserService, and converts the results back
 * through SessionsApiHelper. Responses are built with ok, pageResponse and ResponseEntity, and the
 * optional fields list is handed to ok or pageResponse unchanged.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.rest.helpers.SessionsApiHelper;
import org.alnovel.server.rest.model.LoginUser;
import org.alnovel.server.rest.model.SessionDataForSearch;
import org.alnovel.server.rest.model.SessionQueryFilters;
import org.alnovel.server.rest.model.SessionResult;
import org.alnovel.server.rest.model.UserAuth;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.access.InternalAuthService;
import org.alnovel.services.users.ConnectedUserService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class SessionsApiImpl extends BaseApiImpl {

	@Autowired
	private InternalAuthService internalAuthService;
	@Autowired
	private ConnectedUserService connectedUserService;
	@Autowired
	private SessionsApiHelper sessionsApiHelper;

	/**
	 * Wraps the single token in a set to reuse the bulk disconnect. On normal return it answers
	 * 204 No Content with no body.
	 */
	public ResponseEntity<Void> disconnectSession(String sessionToken) {
		// Disconnect the session
		connectedUserService.disconnectBySessionTokens(CollectionHelper.asSet(sessionToken));
		return ResponseEntity.noContent().build();
	}

	/**
	 * The key from the URL is parsed into a UserLocatorVO by ModelHelper.voFromString. The number
	 * of sessions the service reports as disconnected becomes a decimal string body, e.g. a count
	 * of 3 gives "3".
	 */
	public ResponseEntity<String> disconnectUserSessions(String key) {
		// Decode the arguments
		UserLocatorVO locator = (UserLocatorVO) ModelHelper.voFromString(UserLocatorVO.class, key);
		// Disconnect the sessions
		int count = connectedUserService.disconnect(locator);
		return ok(String.valueOf(count));
	}

	public ResponseEntity<SessionDataForSearch> getSessionDataForSearch(List<String> fields) {
		// Load the search form
		ConnectedUserSearchData data = connectedUserService.getSearchData();
		// Convert to Rest
		SessionDataForSearch result = sessionsApiHelper.toDataForSearch(data);
		return ok(result, fields);
	}

	public ResponseEntity<UserAuth> loginUser(LoginUser login, List<String> fields) {
		// Convert to Model
		UserLoginDTO dto = sessionsApiHelper.toUserLoginDTO(login);
		// Accept the user login
		AuthVO vo = internalAuthService.loginUser(dto);
		// Convert to Rest
		UserAuth auth = sessionsApiHelper.toUserAuth(vo);
		return ok(auth, fields);
	}

	public ResponseEntity<List<SessionResult>> searchSessions(SessionsApi.SearchSessionsParams params) {
		// Convert to Rest
		SessionQueryFilters filters = (SessionQueryFilters) ClassHelper.convert(params, SessionQueryFilters.class);
		// Convert to Model
		ConnectedUserQuery query = sessionsApiHelper.toConnectedUserQuery(filters);
		// Search data
		Page<ConnectedUserVO> resultPage = connectedUserService.search(query);
		// Each ConnectedUserVO in the page is mapped through toSessionResult, and params.fields is
		// passed along as the field selection.
		return pageResponse(resultPage, sessionsApiHelper::toSessionResult, params.fields);
	}


}
