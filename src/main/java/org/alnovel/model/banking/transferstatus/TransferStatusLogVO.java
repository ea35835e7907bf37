/*
 * Records one entry in a transfer's status history: who acted, when, which status was set, and the
 * comments. It is an identified entity, and TransferFlowStatusLogVO groups these entries per flow.
 * All four values are held in the inherited property store under static descriptors.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for transfer status log.
 */
public class TransferStatusLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The actor is a BasicUserVO, not the UserVO that PaymentTransferTypeDTO uses for its
     * restricted users.
     */
    public static final BasicProperty<BasicUserVO, TransferStatusLogVO> BY = new BasicProperty<BasicUserVO, TransferStatusLogVO>("by", BasicUserVO.class, TransferStatusLogVO.class);
    public static final BasicProperty<String, TransferStatusLogVO> COMMENTS = new BasicProperty<String, TransferStatusLogVO>("comments", String.class, TransferStatusLogVO.class);
    /**
     * Uses the same DateTime type as the date of TransferVO.
     */
    public static final BasicProperty<DateTime, TransferStatusLogVO> DATE = new BasicProperty<DateTime, TransferStatusLogVO>("date", DateTime.class, TransferStatusLogVO.class);
    public static final BasicProperty<TransferStatusVO, TransferStatusLogVO> STATUS = new BasicProperty<TransferStatusVO, TransferStatusLogVO>("status", TransferStatusVO.class, TransferStatusLogVO.class);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public String getComments() {
        return get(COMMENTS);
    }

    public void setComments(final String comments) {
        set(COMMENTS, comments);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public TransferStatusVO getStatus() {
        return get(STATUS);
    }

    public void setStatus(final TransferStatusVO status) {
        set(STATUS, status);
    }
}
