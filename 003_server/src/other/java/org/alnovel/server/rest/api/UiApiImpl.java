/*
 * Assembles the data a UI client needs: it builds versioned-data parameters from the request,
 * picks an optional pin locator, asks InternalUiService for the UI data and converts that into the
 * REST model, limited to the requested fields.
 */
package org.alnovel.server.rest.api;

import org.alnovel.model.Property;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.server.rest.helpers.UiApiHelper;
import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.services.contentmanagement.InternalUiService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class UiApiImpl extends BaseApiImpl {

	@Autowired
	private UiApiHelper uiApiHelper;
	@Autowired
	private InternalUiService internalUiService;

	public ResponseEntity<DataForUi> dataForUi(final UiApi.DataForUiParams params) {
		GetVersionedDataParams versionedDataParams = uiApiHelper.newGetVersionedDataParams(params);
		// The pin principal takes precedence over the pin id: with pinPrincipal "abc" and pinId
		// "5" the locator uses the principal. If both are blank the locator stays null.
		PinLocatorVO locator = null;
		if (StringHelper.isNotBlank(params.pinPrincipal)) {
			locator = new PinLocatorVO((Property) PinLocatorVO.PRINCIPAL, params.pinPrincipal);
		} else if (StringHelper.isNotBlank(params.pinId)) {
			locator = new PinLocatorVO(apiHelper.fromId(params.pinId));
		}
		// Boolean.TRUE.equals turns a missing themeByComponents into false. The device id is
		// converted with apiHelper.fromId even when it was not sent.
		UiData uiData = internalUiService.getData(
				uiApiHelper.toThemeType(params.kind),
				Boolean.TRUE.equals(params.themeByComponents),
				apiHelper.fromId(params.deviceId),
				locator,
				versionedDataParams
		);
		DataForUi data = uiApiHelper.toDataForUi(uiData);
		return ok(data, params.fields);
	}
}
