package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldsResults;

/**
 * Used to show the ad custom fields
 */
public class AdCustomFieldResults extends BaseCustomFieldsResults {

    /**
     * Rows link to the ad field details page; editable turns on ordering and removal.
     */
    public AdCustomFieldResults(final boolean editable) {
        super(MarketplaceFieldsPageAnchor.DETAILS, editable);
    }
}
