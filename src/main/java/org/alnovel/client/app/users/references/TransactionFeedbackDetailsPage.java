/*
 * Shows and saves the feedback for one payment, whether given by the payer, answered by the payee,
 * or edited through the generic path. Which action applies comes from three flags in the loaded
 * data: canComment, canReply and editable. The flags decide the notice shown on open, whether the
 * page is editable, and which service call save() makes. A new feedback is loaded from the
 * required "transactionId" page parameter.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class TransactionFeedbackDetailsPage extends DetailsPage<TransactionFeedbackDTO, TransactionFeedbackData, Long> {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();

    @Override
    public Submodule requiredTranslation() {
	return UsersSubmodule.REFERENCES;
    }

    @Override
    protected Long getDataParamsForNew() {
	return parameters.getRequiredLong("transactionId");
    }

    @Override
    protected CRUDRpcService<TransactionFeedbackDTO, TransactionFeedbackData, Long> getService() {
	return transactionFeedbackService;
    }

    @Override
    protected void initialize() {
	// Builds the form first. The notice below then tells the user the deadline, formatted from the
	// data's date limit.
	TransactionFeedbackForm form = new TransactionFeedbackForm(data);
	initForm(form);
	String date = ClientFormatter.getInstance().format(data.getDateLimit());
	if (data.isCanComment()) {
	    // No comment yet means the user is giving feedback; an existing comment means they are
	    // changing it.
	    if (StringHelper.isBlank(data.getDto().getComments())) {
		Notification.information(message(UsersKeys.References.DAYS_TO_GIVE_FEEDBACK_COMMENT, date));
	    } else {
		Notification.information(message(UsersKeys.References.DAYS_TO_CHANGE_FEEDBACK_COMMENT, date));
	    }
	} else if (data.isCanReply()) {
	    Notification.information(message(UsersKeys.References.DAYS_TO_REPLY_FEEDBACK_COMMENT, date));
	}
    }

    @Override
    protected boolean isEditable() {
	// Any one of the three permissions is enough to allow editing.
	if (data.isEditable() || data.isCanComment() || data.isCanReply()) {
	    return true;
	} else {
	    return false;
	}
    }

    @Override
    protected String resolveHeadingForDetails() {
	return message(UsersKeys.References.HEADING_DETAILS_TRANSACTION_FEEDBACK);
    }

    @Override
    protected String resolveHeadingForNew() {
	return message(UsersKeys.References.HEADING_NEW_TRANSACTION_FEEDBACK);
    }

    /**
     * canComment is checked before canReply, so a comment wins when both flags are set. The
     * comment call sends only the level and comments, and the reply call sends only the reply
     * text. The full model is saved only when neither flag applies.
     */
    @Override
    protected void save() {
	if (data.isCanComment()) {
	    transactionFeedbackService.comment(getTransactionId(), getModel().getLevel(), getModel().getComments(),
		    saveCallback);
	} else if (data.isCanReply()) {
	    transactionFeedbackService.reply(getTransactionId(), getModel().getReplyComments(), saveCallback);
	} else {
	    transactionFeedbackService.save(getModel(), saveCallback);
	}
    }

    private Long getTransactionId() {
	return EntityVO.getId(data.getTransaction());
    }
}
