/*
 * Backs the privacy settings endpoints by turning the user path text into a UserLocatorVO or a DTO
 * and handing it to PrivacySettingsService, converting results with PrivacySettingsApiHelper.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.PrivacySettingsApiHelper;
import org.alnovel.server.rest.model.PrivacySettingsData;
import org.alnovel.server.rest.model.PrivacySettingsParams;
import org.alnovel.services.users.PrivacySettingsService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component()
public class PrivacySettingsApiImpl extends BaseApiImpl {

	@Autowired
	private PrivacySettingsService privacySettingsService;
	@Autowired
	private PrivacySettingsApiHelper privacySettingsApiHelper;

	/**
	 * Returns the data required to manage the privacy settings of a user 
	 */
	public ResponseEntity<PrivacySettingsData> getPrivacySettingsData(String user, List<String> fields)    {
		// The model type is fully qualified because the REST PrivacySettingsData imported here has
		// the same simple name.
		org.alnovel.model.users.privacysettings.PrivacySettingsData data = privacySettingsService.getData(ModelHelper.voFromString(UserLocatorVO.class, user));
		PrivacySettingsData result = privacySettingsApiHelper.toPrivacySettingsData(data);
		return ok(result, fields);
	}
	/**
	 * Save the privacy settings for the given user 
	 */
	public ResponseEntity<Void> savePrivacySettings(String user, PrivacySettingsParams privacySettingsParams)    {
		// The helper combines the user string and the body into one DTO; a successful save answers
		// 204 with no body.
		privacySettingsService.save(privacySettingsApiHelper.toPrivacySettingsDTO(user, privacySettingsParams));
		return ResponseEntity.noContent().build();
	}

}
