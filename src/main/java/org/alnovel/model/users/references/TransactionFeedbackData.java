/*
 * Bundles a TransactionFeedbackDTO, through the EntityData type parameter, with the context needed
 * to give, reply to or comment on a payment's feedback: the payment itself, the levels offered, a
 * date limit and three permission flags. The flags and the limit are only stored here; nothing in
 * the class derives them from the transaction or the date.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.utils.DateTime;

/**
 * Data for giving, replying or commenting the feedback of a payment.
 */
public class TransactionFeedbackData extends EntityData<TransactionFeedbackDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The payment that the feedback belongs to. It is kept beside the DTO rather than inside it.
     */
    public static final BasicProperty<TransactionVO, TransactionFeedbackData> TRANSACTION = new BasicProperty<TransactionVO, TransactionFeedbackData>("transaction",
            TransactionVO.class, TransactionFeedbackData.class);
    /**
     * The list of levels offered for choosing. Its order and contents are whatever the caller
     * sets, and NA may appear in it.
     */
    public static final ListProperty<ReferenceLevel, TransactionFeedbackData> REFERENCE_LEVELS = new ListProperty<ReferenceLevel, TransactionFeedbackData>("referenceLevels",
            ReferenceLevel.class, TransactionFeedbackData.class);
    /**
     * The date limit is only stored; no comparison with the current time happens in this class.
     */
    public static final BasicProperty<DateTime, TransactionFeedbackData> DATE_LIMIT = new BasicProperty<DateTime, TransactionFeedbackData>("dateLimit",
            DateTime.class, TransactionFeedbackData.class);
    /**
     * REQUIRES_FEEDBACK, CAN_COMMENT and CAN_REPLY are independent flags, each built with an extra
     * false argument and each read through a primitive boolean getter.
     */
    public static final BasicProperty<Boolean, TransactionFeedbackData> REQUIRES_FEEDBACK = new BasicProperty<Boolean, TransactionFeedbackData>("requiresFeedback",
            Boolean.class, TransactionFeedbackData.class, false);
    public static final BasicProperty<Boolean, TransactionFeedbackData> CAN_COMMENT = new BasicProperty<Boolean, TransactionFeedbackData>("canComment",
            Boolean.class, TransactionFeedbackData.class, false);
    public static final BasicProperty<Boolean, TransactionFeedbackData> CAN_REPLY = new BasicProperty<Boolean, TransactionFeedbackData>("canReply", Boolean.class,
            TransactionFeedbackData.class, false);

    public DateTime getDateLimit() {
        return get(DATE_LIMIT);
    }

    public List<ReferenceLevel> getReferenceLevels() {
        return get(REFERENCE_LEVELS);
    }

    public TransactionVO getTransaction() {
        return get(TRANSACTION);
    }

    /**
     * Unboxes the stored flag. The three flag getters all follow this pattern.
     */
    public boolean isCanComment() {
        return get(CAN_COMMENT);
    }

    public boolean isCanReply() {
        return get(CAN_REPLY);
    }

    public boolean isRequiresFeedback() {
        return get(REQUIRES_FEEDBACK);
    }

    public void setCanComment(final boolean canComment) {
        set(CAN_COMMENT, canComment);
    }

    public void setCanReply(final boolean canReply) {
        set(CAN_REPLY, canReply);
    }

    public void setDateLimit(final DateTime dateLimit) {
        set(DATE_LIMIT, dateLimit);
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        set(REFERENCE_LEVELS, referenceLevels);
    }

    public void setRequiresFeedback(final boolean requiresFeedback) {
        set(REQUIRES_FEEDBACK, requiresFeedback);
    }

    public void setTransaction(final TransactionVO transaction) {
        set(TRANSACTION, transaction);
    }
}
