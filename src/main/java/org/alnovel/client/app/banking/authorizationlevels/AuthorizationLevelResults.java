/*
 * Displays authorization levels as a removable table with a level column and a combined authorizer
 * column. Selecting a row navigates to the details anchor given by the caller, passing the row id
 * as "id".
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.utils.StringHelper;

public class AuthorizationLevelResults extends DataTableWithRemove<AuthorizationLevelVO> {

	public AuthorizationLevelResults(final PageAnchor<BankingSubmodule> detailsPage) {

		setRecordSelectedListener(new NavigateOnRecordSelected<AuthorizationLevelVO>() {
			@Override
			protected String resolveHistoryToken(final AuthorizationLevelVO record) {
				return Pages.token(detailsPage, "id", record.getId());
			}
		});

		// The level number column is narrow, at a fixed 10% of the table width.
		PropertyColumn<AuthorizationLevelVO> level = new PropertyColumn<AuthorizationLevelVO>(BankingKeys.AuthorizationLevels.LEVEL, AuthorizationLevelVO.LEVEL);
		level.setWidth("10%");
		addColumn(level);

		addColumn(new TextColumn<AuthorizationLevelVO>(BankingKeys.AuthorizationLevels.AUTHORIZER) {
			@Override
			public String resolveText(final AuthorizationLevelVO row, final int index, final boolean last) {
				// Joins the labels in a fixed order: broker, payer, receiver, then the role names.
				// A separator is added only when text is already present, so there is never a
				// leading comma. For example, a payer and receiver level with roles A and B gives
				// "Payer, Receiver, A, B" (with translated labels). A row with no flags and no
				// roles gives an empty string.
				String text = "";
				if (row.isBroker()) {
					text += message(BankingKeys.AuthorizationLevels.BROKER);
				}
				if (row.isPayer()) {
					if (!text.equals("")) {
						text += ", ";
					}
					text += message(BankingKeys.AuthorizationLevels.PAYER);
				}
				if (row.isReceiver()) {
					if (!text.equals("")) {
						text += ", ";
					}
					text += message(BankingKeys.AuthorizationLevels.RECEIVER);
				}
				// The role collection must not be null, because isEmpty is called on it directly.
				if (!row.getRoles().isEmpty()) {
					if (!text.equals("")) {
						text += ", ";
					}
					text += StringHelper.join(row.getRoles(), ", ");
				}
				return text;
			}
		});

	}
}
