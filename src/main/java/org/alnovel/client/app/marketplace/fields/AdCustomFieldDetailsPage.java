/*
 * Specializes the shared custom-field details page for ad custom fields by supplying the
 * marketplace RPC services, page anchors, form and headings it asks for. The anchors returned for
 * possible values and their categories are the ones MarketplaceFieldsPageInstantiator maps to
 * AdCustomFieldPossibleValueDetailsPage and AdCustomFieldPossibleValueCategoryDetailsPage, which
 * keeps navigation within this package's pages.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.marketplace.AdCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.marketplace.AdCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.marketplace.AdCustomFieldRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to create/edit an ad custom field
 */
public class AdCustomFieldDetailsPage extends BaseCustomFieldDetailsPage<AdCustomFieldDTO, AdCustomFieldData, Void, AdCustomFieldForm> {

    /**
     * Fetched once per page instance and handed back by getService, whereas the possible-value
     * services below are fetched anew on each call.
     */
    private AdCustomFieldRpcService adCustomFieldRpcService = AdCustomFieldRpcService.get();

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return MarketplaceFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return AdCustomFieldPossibleValueCategoryRpcService.get();
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return MarketplaceFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return AdCustomFieldPossibleValueRpcService.get();
    }

    @Override
    public AdCustomFieldRpcService getService() {
        return adCustomFieldRpcService;
    }

    @Override
    public Submodule requiredTranslation() {
        // Requests both the system and the marketplace fields translation submodules, the same
        // pair AdCustomFieldsListPage asks for.
        return Submodules.aggregate(SystemSubmodule.FIELDS, MarketplaceSubmodule.FIELDS);
    }

    @Override
    protected AdCustomFieldForm createForm(final AdCustomFieldData data) {
        return new AdCustomFieldForm(data);
    }

    /**
     * Ad custom fields take no extra parameters when a new one is created, so the Void type
     * parameter is filled with null.
     */
    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    /**
     * The two headings differ only in the message key: one for an existing field, one for a new
     * field.
     */
    @Override
    protected String resolveHeadingForDetails() {
        return message(MarketplaceKeys.Fields.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(MarketplaceKeys.Fields.HEADING_NEW);
    }

}
