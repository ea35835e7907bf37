/*
 * Supplies the shared possible-value details page with the ad custom field possible-value service,
 * so its service calls go to the marketplace variant.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.marketplace.AdCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

public class AdCustomFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {

    /**
     * Fetched once per page instance and returned on each getService call.
     */
    private AdCustomFieldPossibleValueRpcService adCustomFieldPossibleValueRpcService = AdCustomFieldPossibleValueRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueRpcService getService() {
        return adCustomFieldPossibleValueRpcService;
    }

}
