/*
 * Shows a list of transaction authorizations as a table, or a "none" label instead when the list
 * is empty. The widgets are built in initialize, which renders whatever list is stored at that
 * moment. refresh always stores the new list, but only updates widgets once initialize has run, so
 * a refresh before initialization is picked up later rather than lost.
 */
package org.alnovel.client.app.banking.authorizations;

import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.utils.CollectionHelper;

/**
 * The authorization history tab
 */
public class AuthorizationHistoryTab extends PageTab {

	/**
	 * Latest list from the constructor or refresh; initialize renders from this field, not from a
	 * parameter.
	 */
	private List<TransactionAuthorizationVO> authorizations;
	private Label noAuths;
	private DataTable<TransactionAuthorizationVO> table;
	/**
	 * Set only at the end of initialize; noAuths and table are null until then, so refresh must
	 * not touch them while this is false.
	 */
	private boolean initialized;

	public AuthorizationHistoryTab(final List<TransactionAuthorizationVO> authorizations) {
		super("authorizationHistory");
		this.authorizations = authorizations;
	}

	public void refresh(final List<TransactionAuthorizationVO> authorizations) {
		this.authorizations = authorizations;
		if (initialized) {
			final boolean nowEmpty = CollectionHelper.isEmpty(authorizations);
			noAuths.setVisible(nowEmpty);
			table.setVisible(!nowEmpty);
			// An empty list only hides the table, which keeps its previous rows rather than being
			// re-rendered.
			if (!nowEmpty) {
				table.render(authorizations);
			}
		}
	}

	@Override
	protected void initialize() {
		noAuths = new Label(message(BankingKeys.Authorizations.NONE));
		noAuths.setStylePrimaryName("paginationLeft");
		add(noAuths);

		table = new DataTable<TransactionAuthorizationVO>();
		table.setSuppressPagination(true);

		final PropertyColumn<TransactionAuthorizationVO> level = new PropertyColumn<TransactionAuthorizationVO>(
				BankingKeys.Authorizations.LEVEL, TransactionAuthorizationVO.LEVEL_NUMBER);
		level.setWidth("5%");
		table.addColumn(level);

		final PropertyColumn<TransactionAuthorizationVO> date = new PropertyColumn<TransactionAuthorizationVO>(
				BankingKeys.Authorizations.DATE, TransactionAuthorizationVO.DATE);
		date.setWidth("17%");
		table.addColumn(date);

		final PropertyColumn<TransactionAuthorizationVO> action = new PropertyColumn<TransactionAuthorizationVO>(
				BankingKeys.Authorizations.ACTION, TransactionAuthorizationVO.ACTION);
		action.setWidth("15%");
		table.addColumn(action);
		// Unlike the PropertyColumns, which take the key, the "by" column is given an already
		// translated message and shows the value as a profile link.
		table.addColumn(new ProfileLinkColumn<TransactionAuthorizationVO>(message(BankingKeys.Authorizations.BY), TransactionAuthorizationVO.BY));
		table.addColumn(new PropertyColumn<TransactionAuthorizationVO>(BankingKeys.Authorizations.COMMENTS, TransactionAuthorizationVO.COMMENTS));
		add(table);

		// Same rule as refresh: exactly one of noAuths and table is visible, e.g. an empty or null
		// list hides the table and leaves the label shown.
		if (CollectionHelper.isEmpty(authorizations)) {
			table.setVisible(false);
		} else {
			noAuths.setVisible(false);
			table.render(authorizations);
		}
		initialized = true;
	}
}
