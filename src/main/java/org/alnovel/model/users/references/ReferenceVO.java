/*
 * Holds a single reference: who gave it, who received it, when, at what ReferenceLevel, and with
 * which comments. Each field is a key on the inherited EntityVO property storage, and
 * TransactionFeedbackVO extends it with payment-specific keys.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a reference.
 */
public class ReferenceVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * FROM and TO are separate keys of the same type, so giver and receiver can be set
     * independently. Nothing here requires them to differ.
     */
    public static final BasicProperty<UserVO, ReferenceVO> FROM = new BasicProperty<UserVO, ReferenceVO>("from", UserVO.class, ReferenceVO.class);
    public static final BasicProperty<UserVO, ReferenceVO> TO = new BasicProperty<UserVO, ReferenceVO>("to", UserVO.class, ReferenceVO.class);
    public static final BasicProperty<DateTime, ReferenceVO> DATE = new BasicProperty<DateTime, ReferenceVO>("date", DateTime.class, ReferenceVO.class);
    /**
     * Any ReferenceLevel is accepted, including NA. getLevel().isPositive() is true only for GOOD
     * and VERY_GOOD.
     */
    public static final BasicProperty<ReferenceLevel, ReferenceVO> LEVEL = new BasicProperty<ReferenceLevel, ReferenceVO>("level", ReferenceLevel.class,
            ReferenceVO.class);
    public static final BasicProperty<String, ReferenceVO> COMMENTS = new BasicProperty<String, ReferenceVO>("comments", String.class, ReferenceVO.class);

    public String getComments() {
        return get(COMMENTS);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public UserVO getFrom() {
        return get(FROM);
    }

    public ReferenceLevel getLevel() {
        return get(LEVEL);
    }

    public UserVO getTo() {
        return get(TO);
    }

    public void setComments(final String comments) {
        set(COMMENTS, comments);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setFrom(final UserVO from) {
        set(FROM, from);
    }

    public void setLevel(final ReferenceLevel level) {
        set(LEVEL, level);
    }

    public void setTo(final UserVO to) {
        set(TO, to);
    }
}
