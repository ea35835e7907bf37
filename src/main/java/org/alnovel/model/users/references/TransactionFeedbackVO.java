/*
 * Extends a ReferenceVO with the payment it concerns and the receiver's reply, stored as a text
 * and a date. Unlike TransactionFeedbackDTO, it declares no administrator comment keys and no
 * notification flag.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for the feedback of a payment.
 */
public class TransactionFeedbackVO extends ReferenceVO {

    private static final long serialVersionUID = 1L;

    /**
     * Each key here is declared against TransactionFeedbackVO, so it is separate from the
     * same-named keys on TransactionFeedbackDTO and TransactionFeedbackData.
     */
    public static final BasicProperty<TransactionVO, TransactionFeedbackVO> TRANSACTION = new BasicProperty<TransactionVO, TransactionFeedbackVO>("transaction",
            TransactionVO.class, TransactionFeedbackVO.class);
    /**
     * The reply text and reply date are set independently, and nothing here keeps them in step.
     */
    public static final BasicProperty<String, TransactionFeedbackVO> REPLY_COMMENTS = new BasicProperty<String, TransactionFeedbackVO>("replyComments", String.class,
            TransactionFeedbackVO.class);
    public static final BasicProperty<DateTime, TransactionFeedbackVO> REPLY_COMMENTS_DATE = new BasicProperty<DateTime, TransactionFeedbackVO>("replyCommentsDate",
            DateTime.class, TransactionFeedbackVO.class);

    public String getReplyComments() {
        return get(REPLY_COMMENTS);
    }

    public DateTime getReplyCommentsDate() {
        return get(REPLY_COMMENTS_DATE);
    }

    public TransactionVO getTransaction() {
        return get(TRANSACTION);
    }

    public void setReplyComments(final String replyComments) {
        set(REPLY_COMMENTS, replyComments);
    }

    public void setReplyCommentsDate(final DateTime replyCommentsDate) {
        set(REPLY_COMMENTS_DATE, replyCommentsDate);
    }

    public void setTransaction(final TransactionVO transaction) {
        set(TRANSACTION, transaction);
    }
}
