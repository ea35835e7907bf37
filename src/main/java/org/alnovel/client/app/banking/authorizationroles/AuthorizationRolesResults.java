/*
 * Displays authorization roles as a removable table with a name column and a "used" column.
 * Selecting a row opens the role details page for its id. For each role, the used column shows one
 * link per distinct transfer type that any of the role's levels belongs to.
 */
package org.alnovel.client.app.banking.authorizationroles;

import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.HashSet;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;

public class AuthorizationRolesResults extends DataTableWithRemove<AuthorizationRoleVO> {

	public AuthorizationRolesResults() {

		setRecordSelectedListener(new NavigateOnRecordSelected<AuthorizationRoleVO>() {
			@Override
			protected String resolveHistoryToken(final AuthorizationRoleVO authorizationRole) {
				return Pages.token(AuthorizationRolesPageAnchor.DETAILS, "id", authorizationRole.getId());
			}
		});

		addColumn(new PropertyColumn<AuthorizationRoleVO>(GeneralKeys.Ui.NAME, AuthorizationRoleVO.NAME));

		addColumn(new WidgetColumn<AuthorizationRoleVO>(message(BankingKeys.AuthorizationRoles.USED)) {
			@Override
			public Widget resolveWidget(AuthorizationRoleVO row, int index, boolean last) {
				Collection<AuthorizationLevelVO> authorizationLevels = row.getLevels();
				// Tracks transfer types already linked, so a role in several levels of one
				// transfer type gets a single link. This relies on TransferTypeVO equality. For
				// example, levels L1 and L2 of type T plus L3 of type U give two links, T then U,
				// in the order the levels are visited.
				HashSet<TransferTypeVO> transferTypes = new HashSet<TransferTypeVO>();

				TableFlowPanel transferTypesTable = new TableFlowPanel(1);

				// The levels collection must not be null. A role with no levels gets an empty
				// panel.
				for (AuthorizationLevelVO authorizationLevelVO : authorizationLevels) {
					TransferTypeVO transferTypeVO = authorizationLevelVO.getTransferType();
					if (!transferTypes.contains(transferTypeVO)) {
						transferTypes.add(transferTypeVO);
						HyperlinkPanel link = new HyperlinkPanel(authorizationLevelVO.getTransferType().getName());
						// Each link opens the transfer type details page with that type's id.
						link.setPage(TransferTypesPageAnchor.DETAILS, "id", authorizationLevelVO.getTransferType().getId());
						transferTypesTable.add(link);
					}
				}
				return transferTypesTable;
			}
		});

	}
}
