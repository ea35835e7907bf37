/*
 * Table of ad interests with a remove action, showing each interest's name. Selecting a row
 * navigates to the DETAILS page with the record's id in the history token.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.interests.AdInterestVO;

@SuppressWarnings("serial")
public class AdInterestsResults extends DataTableWithRemove<AdInterestVO> {
	
	public AdInterestsResults() {
		
		setRecordSelectedListener(new NavigateOnRecordSelected<AdInterestVO>() {
			@Override
			protected String resolveHistoryToken(AdInterestVO record) {
				Parameters param = new Parameters();
				// The id parameter is what separates opening an existing interest from the New
				// button's plain DETAILS token.
				param.add("id", record.getId());
				return Pages.token(InterestsPageAnchor.DETAILS, param);
			}
		});
		
		addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME,
				AdInterestVO.NAME));
		
	}
}
