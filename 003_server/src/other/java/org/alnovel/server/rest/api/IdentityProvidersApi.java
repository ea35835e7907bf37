/*
 * Maps the identity-provider REST endpoints, all producing JSON, onto IdentityProvidersApiImpl.
 * Each handler first stores three request attributes: the request itself, a text label of the
 * operation, and the Error model class. It then delegates with the path and query values. Delete,
 * list-data and link call ServletHelper.denyGuest before delegating; login, registration and
 * wizard do not, and go straight to the implementation.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.IdentityProviderRequestResult;
import org.alnovel.server.rest.model.UserIdentityProvidersListData;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class IdentityProvidersApi {

	@Autowired private IdentityProvidersApiImpl impl;
	/**
	 * Path templates for the mapped routes, held as plain text. The mappings below spell out their
	 * own values, with a .* pattern on user, and do not read these constants.
	 */
	public static final String DELETE_USER_IDENTITY_PROVIDER = "/{user}/identity-providers/{identityProvider}";
	public static final String GET_USER_IDENTITY_PROVIDERS_LIST_DATA = "/{user}/identity-providers/list-data";
	public static final String PREPARE_IDENTITY_PROVIDER_LINK = "/identity-providers/{identityProvider}/link";
	public static final String PREPARE_IDENTITY_PROVIDER_LOGIN = "/identity-providers/{identityProvider}/login";
	public static final String PREPARE_IDENTITY_PROVIDER_REGISTRATION = "/identity-providers/{identityProvider}/register";
	public static final String PREPARE_IDENTITY_PROVIDER_WIZARD = "/identity-providers/{identityProvider}/wizard";

	/**
	 * The {user:.*} pattern lets the user segment match any characters, including dots, which
	 * Spring could otherwise treat as a file extension and cut off.
	 */
	@RequestMapping(value = "/{user:.*}/identity-providers/{identityProvider}", produces = { "application/json" }, method = { RequestMethod.DELETE })
	public ResponseEntity<Void> deleteUserIdentityProvider(@PathVariable("user") String user, @PathVariable("identityProvider") String identityProvider, @RequestParam(value = "disable", required = false) Boolean disable, HttpServletRequest request) throws Exception {
		// The attributes are set before the guest check, so they are already on the request
		// whatever that check does. restOperation repeats the HTTP method and template of this
		// mapping.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE /{user}/identity-providers/{identityProvider}");
		request.setAttribute("errorType", Error.class);
		// The delete is forwarded only after the attributes are set. disable is null when the
		// query parameter is absent.
		ServletHelper.denyGuest(request);
		return impl.deleteUserIdentityProvider(user, identityProvider, disable);
	}

	@RequestMapping(value = "/{user:.*}/identity-providers/list-data", produces = { "application/json" }, method = { RequestMethod.GET })
	public ResponseEntity<UserIdentityProvidersListData> getUserIdentityProvidersListData(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/identity-providers/list-data");
		request.setAttribute("errorType", Error.class);
		// fields is optional and may be null. It is forwarded unchanged for the implementation to
		// pass to its response builder.
		ServletHelper.denyGuest(request);
		return impl.getUserIdentityProvidersListData(user, fields);
	}

	@RequestMapping(value = "/identity-providers/{identityProvider}/link", produces = { "application/json" }, method = { RequestMethod.POST })
	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderLink(@PathVariable("identityProvider") String identityProvider, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /identity-providers/{identityProvider}/link");
		request.setAttribute("errorType", Error.class);
		// Linking is refused for guest callers, unlike the login, registration and wizard
		// preparations below.
		ServletHelper.denyGuest(request);
		return impl.prepareIdentityProviderLink(identityProvider);
	}

	@RequestMapping(value = "/identity-providers/{identityProvider}/login", produces = { "application/json" }, method = { RequestMethod.POST })
	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderLogin(@PathVariable("identityProvider") String identityProvider, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /identity-providers/{identityProvider}/login");
		request.setAttribute("errorType", Error.class);
		// There is no guest check here, so login preparation is delegated for any caller.
		return impl.prepareIdentityProviderLogin(identityProvider);
	}

	/**
	 * group is required, so Spring rejects a request that lacks it before this method runs.
	 */
	@RequestMapping(value = "/identity-providers/{identityProvider}/register", produces = { "application/json" }, method = { RequestMethod.POST })
	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderRegistration(@PathVariable("identityProvider") String identityProvider, @RequestParam(value = "group", required = true) String group, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /identity-providers/{identityProvider}/register");
		request.setAttribute("errorType", Error.class);
		return impl.prepareIdentityProviderRegistration(identityProvider, group);
	}

	/**
	 * key is required and is forwarded as the wizard execution value.
	 */
	@RequestMapping(value = "/identity-providers/{identityProvider}/wizard", produces = { "application/json" }, method = { RequestMethod.POST })
	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderWizard(@PathVariable("identityProvider") String identityProvider, @RequestParam(value = "key", required = true) String key, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /identity-providers/{identityProvider}/wizard");
		request.setAttribute("errorType", Error.class);
		return impl.prepareIdentityProviderWizard(identityProvider, key);
	}
}
