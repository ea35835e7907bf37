/*
 * Shows or creates a single delivery method by building the delivery method form from the page's
 * loaded data. getService hands the base page the delivery method RPC service for this DTO, data
 * and locator type. getDataParamsForNew supplies the owner locator used when the record is new.
 * Headings and translations come from the webshop delivery methods submodule.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdDeliveryMethodRpcService;
import org.alnovel.utils.Submodule;

public class AdDeliveryMethodDetailsPage extends DetailsPage<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> {

	private AdDeliveryMethodRpcService	adDeliveryMethodService	= AdDeliveryMethodRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS;
	}

	@Override
	protected UserLocatorVO getDataParamsForNew() {
		// The owner of a new record comes from the "userId" page parameter, which the list page's
		// New action puts into the navigation token.
		return new UserLocatorVO(getParameters().getLong("userId"));
	}

	@Override
	protected CRUDRpcService<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> getService() {
		return adDeliveryMethodService;
	}

	@Override
	protected void initialize() {
		// The form builds and binds all its fields from the inherited data, so this page adds no
		// fields of its own.
		final AdDeliveryMethodForm form = new AdDeliveryMethodForm(data);
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(MarketplaceKeys.WebshopDeliveryMethods.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(MarketplaceKeys.WebshopDeliveryMethods.HEADING_NEW);
	}

}
