/*
 * Table of password types with one name column. Selecting a row navigates to the details anchor,
 * carrying the record's id under the key "id". Each row's remove control shows for non-global
 * records to anyone, and for global records only to a global administrator.
 */
package org.alnovel.client.app.access.passwordtypes;

import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;

public class PasswordsTypeResults extends DataTableWithRemove<PasswordTypeVO> {
	/**
	 * Builds the navigation target from the selected record, so each row opens its own details
	 * page.
	 */
	private Consumer<PasswordTypeVO> navigateListener = new NavigateOnRecordSelected<PasswordTypeVO>() {
		@Override
		protected String resolveHistoryToken(PasswordTypeVO record) {
			return Pages.token(PasswordTypesPageAnchor.DETAILS, "id", record.getId());
		}
	};
	
	public PasswordsTypeResults() {
		setRecordSelectedListener(navigateListener);
		addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, PasswordTypeVO.NAME));
	}
	
	@Override
	protected boolean isRemoveVisible(PasswordTypeVO record, int index, boolean last) {
		if (record.isGlobal()) {
			return LoggedUser.isGlobalAdmin();
		} else {
			return true;
		}
	}
}
