/*
 * Table of the geolocated addresses belonging to one advertisement, with a single name column and
 * row removal from its base class. Selecting a row navigates to the advertisement address details
 * page for that record's id.
 */
package org.alnovel.client.app.marketplace.addresses;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.addresses.AddressesPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;

/**
 * Displays the addresses of an advertisement
 */
public class AdAddressResults extends DataTableWithRemove<GeoLocatedAddressVO> {

	public AdAddressResults(final Long adId) {
		addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, GeoLocatedAddressVO.NAME));

		setRecordSelectedListener(new NavigateOnRecordSelected<GeoLocatedAddressVO>() {
			@Override
			protected String resolveHistoryToken(GeoLocatedAddressVO record) {
				// The token carries the record id as the "id" parameter of the AD_DETAILS anchor.
				return Pages.token(AddressesPageAnchor.AD_DETAILS, "id", record.getId());
			}
		});
	}

}
