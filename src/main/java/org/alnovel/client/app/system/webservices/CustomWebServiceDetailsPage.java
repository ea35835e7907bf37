/*
 * Details page for creating or editing a custom web service through CustomWebServiceRpcService,
 * with no extra parameters for new records. Once data is loaded, initialize() builds
 * CustomWebServiceForm only when the data lists scripts. The form's required script selector takes
 * its options from that list.
 */
package org.alnovel.client.app.system.webservices;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.CustomWebServiceRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class CustomWebServiceDetailsPage extends DetailsPage<CustomWebServiceDTO, CustomWebServiceData, Void> {

    private CustomWebServiceRpcService customWebServiceService = CustomWebServiceRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.WEB_SERVICES;
    }

    @Override
    protected Void getDataParamsForNew() {
        // The parameter type is Void, so nothing is passed when data for a new record is
        // requested.
        return null;
    }

    @Override
    protected CRUDRpcService<CustomWebServiceDTO, CustomWebServiceData, Void> getService() {
        return customWebServiceService;
    }

    @Override
    protected void initialize() {
        if (CollectionHelper.isEmpty(data.getScripts())) {
            // The page shows only this error: the method returns before initForm, so no form is
            // set up.
            Notification.errorFull(message(SystemKeys.WebServices.ERROR_NO_SCRIPTS));
            return;
        }
        CustomWebServiceForm form = new CustomWebServiceForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.WebServices.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.WebServices.HEADING_NEW);
    }

}
