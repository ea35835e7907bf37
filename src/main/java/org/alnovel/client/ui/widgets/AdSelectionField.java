/*
 * Autocomplete field that finds an advertisement only by its numeric id. Text that is an
 * optionally signed integer is loaded through AdRpcService. Any other text yields a null
 * suggestion list. A chosen ad with an id links to its details page.
 */
package org.alnovel.client.ui.widgets;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.rpc.marketplace.AdRpcService;

/**
 * Entry field to select an advertisement
 */
public class AdSelectionField extends AbstractAutoCompleteField<BasicAdVO> {

	private AdRpcService adService;

	{
		adService = AdRpcService.get();
	}

	public AdSelectionField() {
		super();
	}

	public AdSelectionField(final String label) {
		this();
		setLabel(label);
	}

	@Override
	protected void refreshData(final String text, final RpcCallback<List<BasicAdVO>> callback) {
		// Accepts text such as "42", "+42" or "-3"; "42a" or empty text gets a null list with no
		// server call.
		if (text.matches("[-+]?\\d+")) {
			adService.loadVO(new BasicAdVO(Long.valueOf(Long.parseLong(text))), new RpcCallback<BasicAdVO>() {
				@Override
				public void onFailure(final Throwable caught) {
					// The failure is rethrown to branch on its type: a missing entity counts as no
					// match and gives a null list, while any other error is passed on to the
					// caller's callback.
					try {
						throw caught;
					} catch (final EntityNotFoundException e) {
						callback.onSuccess(null);
					} catch (final Throwable e) {
						callback.onFailure(caught);
					}
				}

				@Override
				public void onSuccess(final BasicAdVO result) {
					callback.onSuccess(Collections.singletonList(result));
				}
			});

		} else {
			callback.onSuccess(null);
		}
	}

	@Override
	protected String resolveHistoryToken(final BasicAdVO value) {
		// An ad without an id gets no history token, so it has no link.
		if (EntityVO.getId(value) == null) {
			return null;
		}

		return Pages.token(AdvertisementsPageAnchor.AD_DETAILS, "id", value.getId());
	}

}
