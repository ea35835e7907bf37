/*
 * Carries out identity-provider operations for the REST layer by turning path strings into model
 * value objects via ModelHelper and calling the provider services. Deleting a user's provider link
 * either disables or unlinks it, and the list read converts service list data to the REST model.
 * The four prepare methods differ only in request type and in which optional value they fill. They
 * share one private builder that sends an IdentityProviderRequest to IdentityProviderService and
 * converts its result.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.IdentityProvidersApiHelper;
import org.alnovel.server.rest.model.IdentityProviderRequestResult;
import org.alnovel.server.rest.model.UserIdentityProvidersListData;
import org.alnovel.services.access.IdentityProviderService;
import org.alnovel.services.access.UserIdentityProviderService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class IdentityProvidersApiImpl extends BaseApiImpl {

	@Autowired private IdentityProvidersApiHelper identityProvidersApiHelper;
	@Autowired private IdentityProviderService identityProviderService;
	@Autowired private UserIdentityProviderService userIdentityProviderService;

	public ResponseEntity<Void> deleteUserIdentityProvider(String user, String identityProvider, Boolean disable) {
		UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
		IdentityProviderVO provider = ModelHelper.voFromString(IdentityProviderVO.class, identityProvider);
		// Only an explicit true disables the link. False and a missing (null) parameter both fall
		// through to unlink, so disable=null unlinks.
		if (Boolean.TRUE.equals(disable)) {
			userIdentityProviderService.disable(locator, provider);
		} else {
			userIdentityProviderService.unlink(locator, provider);
		}
		// Either branch answers 204 No Content with no body.
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<UserIdentityProvidersListData> getUserIdentityProvidersListData(String user, List<String> fields) {
		UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
		UserIdentityProviderListData listData = userIdentityProviderService.getListData(locator);
		UserIdentityProvidersListData result = identityProvidersApiHelper.toUserIdentityProvidersListData(listData);
		return ok(result, fields);
	}

	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderLink(String identityProvider) {
		return request(IdentityProviderRequestType.LINK, identityProvider, null, null);
	}

	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderLogin(String identityProvider) {
		return request(IdentityProviderRequestType.LOGIN, identityProvider, null, null);
	}

	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderRegistration(String identityProvider, String group) {
		return request(IdentityProviderRequestType.REGISTER, identityProvider, group, null);
	}

	public ResponseEntity<IdentityProviderRequestResult> prepareIdentityProviderWizard(String identityProvider, String key) {
		return request(IdentityProviderRequestType.WIZARD, identityProvider, null, key);
	}

	/**
	 * group is set only for REGISTER and wizardExecution only for WIZARD; the other types pass
	 * null for both. For example, LINK sends just the type and the provider.
	 */
	private ResponseEntity<IdentityProviderRequestResult> request(IdentityProviderRequestType type, String identityProvider, String group, String wizardExecution) {
		IdentityProviderRequest request = new IdentityProviderRequest();
		request.setType(type);
		request.setIdentityProvider(ModelHelper.voFromString(IdentityProviderVO.class, identityProvider));
		// This is called even when group is null, so for non-registration types the request
		// carries whatever voFromString returns for null.
		request.setGroup(ModelHelper.voFromString(GroupVO.class, group));
		request.setWizardExecution(wizardExecution);
		// The type is fully qualified because this service result shares its simple name with the
		// imported REST model class returned to the caller.
		org.alnovel.model.access.identityproviders.IdentityProviderRequestResult result = identityProviderService.request(request);
		return ok(identityProvidersApiHelper.toIdentityProviderRequestResult(result));
	}
}
