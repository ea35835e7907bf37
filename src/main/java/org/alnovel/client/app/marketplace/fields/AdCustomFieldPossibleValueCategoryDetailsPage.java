/*
 * Supplies the shared possible-value category details page with the ad custom field category
 * service, so its service calls go to the marketplace variant.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.marketplace.AdCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

public class AdCustomFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {

    /**
     * Fetched once per page instance and returned on each getService call.
     */
    private AdCustomFieldPossibleValueCategoryRpcService adCustomFieldPossibleValueCategoryRpcService = AdCustomFieldPossibleValueCategoryRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
        return adCustomFieldPossibleValueCategoryRpcService;
    }

}
