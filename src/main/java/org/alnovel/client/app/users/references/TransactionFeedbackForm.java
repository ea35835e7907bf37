/*
 * Builds the feedback form in up to four sections: payment, feedback, seller reply and admin
 * comments. Each section decides from the data's canComment, canReply and editable flags whether
 * it appears at all and whether it shows bound inputs or fixed labels. When the data says feedback
 * is not required, the finished form is made read-only and the "do not send notification" checkbox
 * is hidden.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.StringHelper;

public class TransactionFeedbackForm extends DTOForm<TransactionFeedbackDTO, TransactionFeedbackData> {

    /**
     * Exists only when the logged user wrote the feedback and may edit it; otherwise it stays
     * null, hence the null check in the constructor.
     */
    private BooleanField notSendNotification;

    /**
     * The sections are added in this order, so they appear top to bottom as payment, feedback,
     * reply, admin.
     */
    public TransactionFeedbackForm(final TransactionFeedbackData data) {
	super(data);
	createPaymentSection();
	createFeedbackSection();
	createSellerReplySection();
	createAdminCommentsSection();
	if (!data.isRequiresFeedback()) {
	    // Form must be read only if the feedback is not required
	    setReadOnly(true);
	    if (notSendNotification != null) {
		hide(notSendNotification);
	    }
	}
    }
    
    private void createAdminCommentsSection() {
	final TransactionFeedbackDTO dto = data.getDto();
	// Skipped entirely when the user cannot edit and no admin comment has been made.
	if (!data.isEditable() && dto.getAdminCommentsDate() == null) {
	    return;
	}
	startSection(message(UsersKeys.References.ADMIN_COMMENTS_SECTION_TITLE));
	if (dto.getAdminCommentsDate() != null) {
	    LabelField adminCommentsDate = new LabelField(UsersKeys.References.ADMIN_COMMENTS_DATE, dto.getAdminCommentsDate());
	    add(adminCommentsDate);
	}
	if (data.isEditable()) {
	    TextAreaField adminComments = new TextAreaField(message(UsersKeys.References.ADMIN_COMMENTS));
	    // Admin, feedback and reply texts are all capped at 500 characters.
	    adminComments.setMaxLength(500);
	    bind(TransactionFeedbackDTO.ADMIN_COMMENTS, adminComments);
	    add(adminComments);
	} else {
	    if(dto.getAdminCommentsDate() != null) {
		LabelField adminCommentsComments = new LabelField(UsersKeys.References.ADMIN_COMMENTS, dto.getAdminComments());
		add(adminCommentsComments);
	    }
	}
    }

    /**
     * Without permission to comment or edit, level and comments are plain labels; this branch
     * expects the model to carry a level. Otherwise the level becomes a required choice from the
     * data's reference levels, and comments become a required text area.
     */
    private void createFeedbackSection() {
	startSection(message(UsersKeys.References.FEEDBACK_SECTION_TITLE));

	final TransactionFeedbackDTO dto = getModel();

	if (dto.isPersistent()) {
	    LabelField feedbackDate = new LabelField(UsersKeys.References.DATE, dto.getDate());
	    add(feedbackDate);
	}

	if (!data.isCanComment() && !data.isEditable()) {
	    LabelField level = new LabelField(message(UsersKeys.References.LEVEL));
	    level.setValue(message(dto.getLevel().getMessageKey()));
	    add(level);

	    LabelField comments = new LabelField(message(UsersKeys.References.COMMENTS));
	    bind(TransactionFeedbackDTO.COMMENTS, comments);
	    add(comments);
	} else {
	    SingleSelectionField<ReferenceLevel> level = bind(TransactionFeedbackDTO.LEVEL,
		    new SingleSelectionField<ReferenceLevel>(message(UsersKeys.References.LEVEL)));
	    // Level is mandatory for every feedback, new or existing.
	    level.setRequired(true);
	    level.setOptions(data.getReferenceLevels());
	    add(level);

	    TextAreaField comments = new TextAreaField(message(UsersKeys.References.COMMENTS));
	    comments.setRequired(true);
	    comments.setMaxLength(500);
	    bind(TransactionFeedbackDTO.COMMENTS, comments);
	    add(comments);

	    UserVO from = dto.getFrom();
	    // Offered only to the feedback's author; a missing author or author id skips it.
	    if (from != null && from.getId() != null && from.getId().equals(LoggedUser.getUserId())) {
		notSendNotification = new BooleanField(message(UsersKeys.References.NOT_SEND_NOTIFICATION));
		bind(TransactionFeedbackDTO.NOT_SEND_NOTIFICATION, notSendNotification);
		add(notSendNotification);
	    }
	}
    }

    /**
     * Lists the payment's date, amount, payer, payee and description. Both payment owners are cast
     * to UserVO, so they must be users.
     */
    private void createPaymentSection() {
	final TransactionVO transaction = data.getTransaction();
	if (transaction == null) {
	    // Nothing to show
	    return;
	}

	startSection(message(UsersKeys.References.PAYMENT_SECTION_TITLE));

	LabelField paymentDate = new LabelField(UsersKeys.References.PAYMENT_DATE, transaction.getDate());
	add(paymentDate);

	LabelField paymentAmount = new LabelField(UsersKeys.References.PAYMENT_AMOUNT, transaction.getCurrencyAmount());
	add(paymentAmount);

	ProfileLinkField paymentFrom = new ProfileLinkField(message(UsersKeys.References.PAYMENT_FROM),
		(UserVO) transaction.getFromOwner());
	add(paymentFrom);

	ProfileLinkField paymentTo = new ProfileLinkField(message(UsersKeys.References.PAYMENT_TO),
		(UserVO) transaction.getToOwner());
	add(paymentTo);

	LabelField description = new LabelField(GeneralKeys.Ui.DESCRIPTION, transaction.getDescription());
	add(description);
	
	endSection();
    }

    /**
     * Shown only when the user is not giving feedback, and only if a reply can be written or
     * edited or already exists. For example, with canComment, canReply and editable all false but
     * a reply of "Thanks" stored, the section appears with "Thanks" as a read-only label.
     */
    private void createSellerReplySection() {
	if (!data.isCanComment() && (data.isCanReply() || data.isEditable()
		|| !StringHelper.isBlank(data.getDto().getReplyComments()))) {
	    final TransactionFeedbackDTO dto = data.getDto();
	    startSection(message(UsersKeys.References.SELLER_REPLY_SECTION_TITLE));

	    if (getModel().getReplyCommentsDate() != null) {
		LabelField replyDate = new LabelField(UsersKeys.References.REPLY_COMMENTS_DATE, dto.getReplyCommentsDate());
		add(replyDate);
	    }

	    Widget commentsWidget;
	    // The reply is a required text area when it can be written or edited, and a label
	    // otherwise.
	    if (data.isCanReply() || data.isEditable()) {
		TextAreaField replyComments = new TextAreaField(message(UsersKeys.References.REPLY_COMMENTS));
		replyComments.setMaxLength(500);
		replyComments.setRequired(true);
		bind(TransactionFeedbackDTO.REPLY_COMMENTS, replyComments);
		commentsWidget = replyComments;
	    } else {
		commentsWidget = new LabelField(UsersKeys.References.REPLY_COMMENTS, dto.getReplyComments());
	    }
	    add(commentsWidget);
	} else {
	    return;
	}
    }

}
