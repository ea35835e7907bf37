/*
 * Carries out the user status operations by converting REST input into model objects, calling
 * UserStatusService and converting the results back through UserStatusApiHelper.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.UserStatusApiHelper;
import org.alnovel.server.rest.model.ChangeUserStatusParams;
import org.alnovel.server.rest.model.UserStatusData;
import org.alnovel.services.users.UserStatusService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class UserStatusApiImpl extends BaseApiImpl {

	@Autowired
	private UserStatusService userStatusService;
	@Autowired
	private UserStatusApiHelper userStatusApiHelper;

	/**
	 * Two ChangeUserStatusParams types meet here: the REST one from the request body and the model
	 * one the service takes, built together with the user string by the helper. The response is
	 * 204 No Content with an empty body.
	 */
	public ResponseEntity<Void> changeUserStatus(String userStr, final ChangeUserStatusParams changeUserStatusParams) {
		org.alnovel.model.users.users.ChangeUserStatusParams params = userStatusApiHelper.toChangeUserStatusParams(userStr, changeUserStatusParams);
		userStatusService.changeStatus(params);
		return ResponseEntity.noContent().build();
	}

	/**
	 * The user string is parsed into a UserLocatorVO; the service's ChangeUserStatusData is then
	 * reshaped into the REST UserStatusData.
	 */
	public ResponseEntity<UserStatusData> getUserStatus(String userStr, final List<String> fields) {
		UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, userStr);
		ChangeUserStatusData data = userStatusService.getData(locator);
		UserStatusData result = userStatusApiHelper.toUserStatusData(data);
		return ok(result, fields);
	}
}
