package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.model.marketplace.advertisements.AdDetailsData;

/**
 * Form used to display details for an advertisement that is not supposed to be added to web shop.
 * 
 */
public class AdvertisementDetailsForm extends AbstractAdDetailsForm {

    public AdvertisementDetailsForm(final AdDetailsData data) {
        super(data);
    }

    /**
     * Plain advertisements add no fields beyond those of the base form.
     */
    @Override
    public void addFields() {
    }

}
