/*
 * Details page for one ad interest, built on the generic DetailsPage with Void as its parameter
 * type for new records. Its overrides supply the interest RPC service for loading and saving, an
 * AdInterestForm built from the loaded data, and separate headings for new and existing records.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdInterestRpcService;
import org.alnovel.utils.Submodule;

public class AdInterestDetailsPage extends DetailsPage<AdInterestDTO, AdInterestData, Void>{

	private AdInterestRpcService adInterestService = AdInterestRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		// Advertisement and user translations are needed as well, because the form shows ad type
		// and category labels and a user selector.
		return Submodules.aggregate(MarketplaceSubmodule.INTERESTS, 
				MarketplaceSubmodule.ADVERTISEMENTS, UsersSubmodule.USERS);
	}

	@Override
	protected Void getDataParamsForNew() {
		// New interests need no extra parameters, which is why the third type argument is Void.
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected CRUDRpcService<AdInterestDTO, AdInterestData, Void> getService() {
		// The raw cast fits the service's declared type to the CRUDRpcService signature; the
		// unchecked warning is suppressed above.
		return (CRUDRpcService) adInterestService;
	}

	@Override
	protected void initialize() {
		// Uses the inherited data field, so it must already be loaded when initialize runs.
		AdInterestForm form = new AdInterestForm(data);
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(MarketplaceKeys.Interests.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(MarketplaceKeys.Interests.HEADING_NEW);
	}
	
}
