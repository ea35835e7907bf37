/*
 * Extends the ReferenceDTO fields with the two follow-ups that a payment feedback can carry: the
 * receiver's reply and an administrator's comment, each stored with its own date. It also carries
 * a flag for suppressing the notification. All values live in the inherited property storage under
 * the static keys declared here.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields of the feedback given for a payment.
 */
public class TransactionFeedbackDTO extends ReferenceDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The reply text and its date are two independent keys. Setting one leaves the other
     * unchanged, so a caller must update both together to keep them paired.
     */
    public static final BasicProperty<String, TransactionFeedbackDTO> REPLY_COMMENTS = new BasicProperty<String, TransactionFeedbackDTO>("replyComments",
            String.class, TransactionFeedbackDTO.class);
    public static final BasicProperty<DateTime, TransactionFeedbackDTO> REPLY_COMMENTS_DATE = new BasicProperty<DateTime, TransactionFeedbackDTO>("replyCommentsDate",
            DateTime.class, TransactionFeedbackDTO.class);
    /**
     * This pair mirrors the reply pair, and its text and date are likewise stored separately.
     */
    public static final BasicProperty<String, TransactionFeedbackDTO> ADMIN_COMMENTS = new BasicProperty<String, TransactionFeedbackDTO>("adminComments",
            String.class, TransactionFeedbackDTO.class);
    public static final BasicProperty<DateTime, TransactionFeedbackDTO> ADMIN_COMMENTS_DATE = new BasicProperty<DateTime, TransactionFeedbackDTO>("adminCommentsDate",
            DateTime.class, TransactionFeedbackDTO.class);
    /**
     * Built with an extra false argument and read through a primitive boolean accessor. The name
     * is negative, so passing true to the setter selects the "not send" case.
     */
    public static final BasicProperty<Boolean, TransactionFeedbackDTO> NOT_SEND_NOTIFICATION = new BasicProperty<Boolean, TransactionFeedbackDTO>("notSendNotification",
            Boolean.class, TransactionFeedbackDTO.class, false);

    public String getAdminComments() {
        return get(ADMIN_COMMENTS);
    }

    public DateTime getAdminCommentsDate() {
        return get(ADMIN_COMMENTS_DATE);
    }

    public String getReplyComments() {
        return get(REPLY_COMMENTS);
    }

    public DateTime getReplyCommentsDate() {
        return get(REPLY_COMMENTS_DATE);
    }

    /**
     * Unboxes the stored Boolean to a primitive boolean.
     */
    public boolean isNotSendNotification() {
        return get(NOT_SEND_NOTIFICATION);
    }

    public void setAdminComments(final String adminComments) {
        set(ADMIN_COMMENTS, adminComments);
    }

    public void setAdminCommentsDate(final DateTime adminCommentsDate) {
        set(ADMIN_COMMENTS_DATE, adminCommentsDate);
    }

    public void setNotSendNotification(final boolean notSendNotification) {
        set(NOT_SEND_NOTIFICATION, notSendNotification);
    }

    public void setReplyComments(final String replyComments) {
        set(REPLY_COMMENTS, replyComments);
    }

    public void setReplyCommentsDate(final DateTime replyCommentsDate) {
        set(REPLY_COMMENTS_DATE, replyCommentsDate);
    }
}
