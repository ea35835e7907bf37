/*
 * Builds the response for the UI data endpoint. The helper turns the request parameters into
 * versioned-data parameters and the UI kind into a theme type. The internal UI service then loads
 * the data, and the helper converts it to the REST model.
 */
package org.alnovel.server.rest.api;

import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.server.rest.helpers.UIApiHelper;
import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.services.contentmanagement.InternalUiService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class UIApiImpl extends BaseApiImpl {
    @Autowired
    private UIApiHelper uiApiHelper;

    @Autowired
    private InternalUiService internalUiService;

    /**
     * A null themeByComponents counts as false, because only Boolean.TRUE passes the equals check.
     * The requested field list goes to ok together with the converted data.
     */
    public ResponseEntity<DataForUi> dataForUi(final UIApi.DataForUiParams params) {
        GetVersionedDataParams versionedDataParams = uiApiHelper.newGetVersionedDataParams(params);
        UiData uiData = internalUiService.getData(
                uiApiHelper.toThemeType(params.kind),
                Boolean.TRUE.equals(params.themeByComponents),
                versionedDataParams);
        DataForUi data = uiApiHelper.toDataForUi(uiData);
        return ok(data, params.fields);
    }
}
