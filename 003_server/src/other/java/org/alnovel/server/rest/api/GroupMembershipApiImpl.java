/*
 * Exposes group-membership operations for a user identified by a string. A change request is
 * turned into a ChangeGroupDTO by GroupMembershipApiHelper and handed to InternalBasicUserService.
 * A read parses the string into a UserLocatorVO, fetches the change-group data, converts it to the
 * REST model and returns it with the requested fields.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.GroupMembershipApiHelper;
import org.alnovel.server.rest.model.ChangeGroupMembershipParams;
import org.alnovel.server.rest.model.GroupMembershipData;
import org.alnovel.services.users.InternalBasicUserService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class GroupMembershipApiImpl extends BaseApiImpl {

	@Autowired private InternalBasicUserService internalBasicUserService;
	@Autowired private GroupMembershipApiHelper groupMembershipApiHelper;

	/**
	 * Answers 204 No Content with an empty body once changeGroup returns. The raw user string goes
	 * to the helper together with the parameters, rather than being parsed here as in the read
	 * method below.
	 */
	public ResponseEntity<Void> changeGroupMembership(String user, ChangeGroupMembershipParams membershipParams) {
		ChangeGroupDTO params = groupMembershipApiHelper.toChangeGroupDTO(user, membershipParams);
		internalBasicUserService.changeGroup(params);
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<GroupMembershipData> getGroupMembershipData(String user, List<String> fields) {
		UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
		BasicChangeGroupData data = internalBasicUserService.getChangeGroupData(locator);
		GroupMembershipData result = groupMembershipApiHelper.toGroupMembershipData(data);
		// The fields list is handed, with the converted result, to the inherited ok helper, which
		// builds the response.
		return ok(result, fields);
	}
}
