/*
 * Turns the parameter holders built by MobileApi into service calls and shapes the results into
 * HTTP responses. For both data operations, MobileApiHelper converts the holder into service
 * parameters, InternalMobileService loads the data, the helper maps it to the REST model, and the
 * inherited ok builds the response with the fields selection. Page content instead resolves the
 * path id, fetches the content and returns it through html.
 */
package org.alnovel.server.rest.api;

import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.server.rest.helpers.MobileApiHelper;
import org.alnovel.server.rest.model.DataForMobileGuest;
import org.alnovel.server.rest.model.DataForMobileUser;
import org.alnovel.services.contentmanagement.MobilePageService;
import org.alnovel.services.mobile.InternalMobileService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class MobileApiImpl extends BaseApiImpl {

	@Autowired
	private InternalMobileService internalMobileService;
	@Autowired
	private MobileApiHelper mobileApiHelper;
	@Autowired
	private MobilePageService mobilePageService;

	public ResponseEntity<DataForMobileGuest> dataForMobileGuest(MobileApi.DataForMobileGuestParams params) {
		final GetVersionedDataParams getParams = mobileApiHelper.toGetDataGuestParams(params);

		final MobileGuestData data = internalMobileService.getGuestData(getParams);
		final DataForMobileGuest result = mobileApiHelper.toMobileDataForGuest(data);
		// The fields list travels with the mapped result into ok and may be null when the client
		// sent none.
		return ok(result, params.fields);
	}

	public ResponseEntity<DataForMobileUser> dataForMobileUser(MobileApi.DataForMobileUserParams params) {
		final GetMobileUserDataParams getParams = mobileApiHelper.toGetDataUserParams(params);

		final MobileUserData data = internalMobileService.getUserData(getParams);
		final DataForMobileUser result = mobileApiHelper.toMobileDataForUser(data);
		return ok(result, params.fields);
	}

	public ResponseEntity<String> mobilePageContent(final String idStr) {
		// idStr comes straight from the URL path; apiHelper is not declared here, so it is
		// inherited from BaseApiImpl.
		final Long id = apiHelper.fromId(idStr);

		final String content = mobilePageService.getContent(id);
		// Uses html rather than ok, in line with the text/html type the page mapping can produce.
		return html(content);
	}
}
