/*
 * Table of transaction feedbacks seen from one owner. Each row shows the date, the other party,
 * the amount, a star rating and the comments, with any reply under them. Selecting a row opens the
 * transaction feedback details page with the record id as "id".
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.StringHelper;

public class TransactionFeedbacksResults extends DataTableWithRemove<TransactionFeedbackVO> {
    
    /**
     * Shows the comments alone, or stacks them with the reply on a second line marked with "↳"
     * when a reply exists.
     */
    private class CommentsDataColumn extends WidgetColumn<TransactionFeedbackVO> {

	public CommentsDataColumn(String columnTitle) {
	    super();
	    setHeading(columnTitle);
	}

	@Override
	public Widget resolveWidget(TransactionFeedbackVO row, int index, boolean last) {
	    if (StringHelper.isBlank(row.getReplyComments())) {
		return new Label(row.getComments());
	    } else {
		VerticalFlowPanel panel = new VerticalFlowPanel();
		panel.add(new Label(row.getComments()));
		panel.add(new Label(" ↳ " + row.getReplyComments()));
		return panel;
	    }
	}

    }

    /**
     * ownerId must not be null, since the name column calls equals on it.
     */
    public TransactionFeedbacksResults(final Long ownerId) {
	
	// Align the contents to the middle
	addStyleName("middleAligned");

	setRecordSelectedListener(new NavigateOnRecordSelected<TransactionFeedbackVO>() {
	    @Override
	    protected String resolveHistoryToken(final TransactionFeedbackVO record) {
  		final Parameters parameters = new Parameters();
  		parameters.add("id", record.getId());
  		return Pages.token(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_DETAILS, parameters);
	    }
	});

	// Date
	addColumn(new PropertyColumn<TransactionFeedbackVO>(UsersKeys.References.DATE, TransactionFeedbackVO.DATE));
	// Name
	addColumn(new WidgetColumn<TransactionFeedbackVO>(message(GeneralKeys.Ui.NAME)) {
	    @Override
	    public Widget resolveWidget(final TransactionFeedbackVO record, final int index, final boolean last) {
		UserVO fromUser = (UserVO) record.getTransaction().getFromOwner();
		UserVO toUser = (UserVO) record.getTransaction().getToOwner();
		// Shows the counterparty: if the owner is the payer, the payee is shown, otherwise the
		// payer. For example, with ownerId 5 and a payment from 5 to 9, the link points to user 9.
		return new ProfileLink(ownerId.equals(fromUser.getId()) ? toUser : fromUser);
	    }
	});
	// Amount
	addColumn(new PropertyColumn<TransactionFeedbackVO>(UsersKeys.References.AMOUNT,
		NestedProperty.nested(TransactionFeedbackVO.TRANSACTION, TransactionVO.CURRENCY_AMOUNT)));
	// Level
	addColumn(new WidgetColumn<TransactionFeedbackVO>(message(UsersKeys.References.LEVEL)) {
	    @Override
	    public Widget resolveWidget(TransactionFeedbackVO row, int index, boolean last) {
		return new StarsRating(row.getLevel());
	    }
	});
	// Description
	DataColumn<TransactionFeedbackVO> commentsDataColumn = new CommentsDataColumn(message(GeneralKeys.Ui.DESCRIPTION));
	addColumn(commentsDataColumn);
    }
}
