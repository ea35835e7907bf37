/*
 * Turns mobile REST parameters into InternalMobileService and MobilePageService calls. Guest and
 * user requests are first mapped into service parameter objects by MobileApiHelper. The service
 * data is then converted back into REST models and returned with field selection. Page content is
 * returned as HTML.
 */
package org.alnovel.server.rest.api;

import org.alnovel.model.Property;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.server.rest.helpers.MobileApiHelper;
import org.alnovel.server.rest.model.DataForMobileGuest;
import org.alnovel.server.rest.model.DataForMobileUser;
import org.alnovel.services.contentmanagement.MobilePageService;
import org.alnovel.services.mobile.InternalMobileService;
import org.alnovel.utils.StringHelper;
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

    public ResponseEntity<DataForMobileGuest> dataForMobileGuest(final MobileApi.DataForMobileGuestParams params) {
        GetVersionedDataParams getParams = mobileApiHelper.toGetDataGuestParams(params);

        // The pin locator stays null when both pin values are blank. pinPrincipal takes precedence
        // over pinId: with pinPrincipal "a" and pinId "b", only a principal locator for "a" is
        // built.
        PinLocatorVO locator = null;
        if (StringHelper.isNotBlank(params.pinPrincipal)) {
            locator = new PinLocatorVO((Property) PinLocatorVO.PRINCIPAL, params.pinPrincipal);
        } else if (StringHelper.isNotBlank(params.pinId)) {
            locator = new PinLocatorVO(apiHelper.fromId(params.pinId));
        }

        MobileGuestData data = internalMobileService.getGuestData(apiHelper.fromId(params.deviceId), locator, getParams);
        DataForMobileGuest result = mobileApiHelper.toMobileDataForGuest(data);
        return ok(result, params.fields);
    }

    public ResponseEntity<DataForMobileUser> dataForMobileUser(final MobileApi.DataForMobileUserParams params) {
        // The user call passes no device or pin, only the parameters that the helper maps from the
        // request.
        GetMobileUserDataParams getParams = mobileApiHelper.toGetDataUserParams(params);
        MobileUserData data = internalMobileService.getUserData(getParams);
        DataForMobileUser result = mobileApiHelper.toMobileDataForUser(data);
        return ok(result, params.fields);
    }

    public ResponseEntity<String> mobilePageContent(final String idStr) {
        // The path string is converted with apiHelper.fromId, the page content is loaded by that
        // id, and the content is returned through the inherited html response.
        Long id = apiHelper.fromId(idStr);
        String content = mobilePageService.getContent(id);
        return html(content);
    }
}
