/*
 * Extends MailingListVO with the body, the processing time, the target groups and users, and
 * counts of sent and failed deliveries. The two recipient properties use SetProperty, so their
 * getters and setters deal in Set values, while the rest use BasicProperty. All go through the
 * inherited get and set.
 */
package org.alnovel.model.messaging.mailinglists;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Mailing list with details.
 */
public class MailingListDetailedVO extends MailingListVO {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with TrimMode.BOTH and TextMode.RICH, the same extra arguments as
     * SendMailingListDTO.BODY and DetailedMessageVO.BODY.
     */
    public static final BasicProperty<String, MailingListDetailedVO> BODY = new BasicProperty<String, MailingListDetailedVO>("body", String.class,
            MailingListDetailedVO.class, TrimMode.BOTH, TextMode.RICH);
    /**
     * A DateTime of its own, separate from the creation date inherited from MailingListVO.
     */
    public static final BasicProperty<DateTime, MailingListDetailedVO> PROCESSED_AT = new BasicProperty<DateTime, MailingListDetailedVO>("processedAt",
            DateTime.class, MailingListDetailedVO.class);
    /**
     * Recipients are split into groups and users, matching the TO_GROUPS and TO_USERS sets of
     * SendMailingListDTO.
     */
    public static final SetProperty<BasicGroupVO, MailingListDetailedVO> TO_GROUPS = new SetProperty<BasicGroupVO, MailingListDetailedVO>("toGroups",
            BasicGroupVO.class, MailingListDetailedVO.class);
    public static final SetProperty<UserVO, MailingListDetailedVO> TO_USERS = new SetProperty<UserVO, MailingListDetailedVO>("toUsers", UserVO.class,
            MailingListDetailedVO.class);
    /**
     * The totals are Integer rather than int. A sum such as totalSent 40 plus totalFailed 2 giving
     * 42 unboxes both values, and it throws NullPointerException if either is null.
     */
    public static final BasicProperty<Integer, MailingListDetailedVO> TOTAL_FAILED = new BasicProperty<Integer, MailingListDetailedVO>("totalFailed", Integer.class,
            MailingListDetailedVO.class);
    public static final BasicProperty<Integer, MailingListDetailedVO> TOTAL_SENT = new BasicProperty<Integer, MailingListDetailedVO>("totalSent", Integer.class,
            MailingListDetailedVO.class);

    public String getBody() {
        return get(BODY);
    }

    public DateTime getProcessedAt() {
        return get(PROCESSED_AT);
    }

    public Set<BasicGroupVO> getToGroups() {
        return get(TO_GROUPS);
    }

    public Set<UserVO> getToUsers() {
        return get(TO_USERS);
    }

    public Integer getTotalFailed() {
        return get(TOTAL_FAILED);
    }

    public Integer getTotalSent() {
        return get(TOTAL_SENT);
    }

    public void setBody(final String body) {
        set(BODY, body);
    }

    public void setProcessedAt(final DateTime processedAt) {
        set(PROCESSED_AT, processedAt);
    }

    public void setToGroups(final Set<BasicGroupVO> toGroups) {
        set(TO_GROUPS, toGroups);
    }

    public void setToUsers(final Set<UserVO> toUsers) {
        set(TO_USERS, toUsers);
    }

    public void setTotalFailed(final Integer totalFailed) {
        set(TOTAL_FAILED, totalFailed);
    }

    public void setTotalSent(final Integer totalSent) {
        set(TOTAL_SENT, totalSent);
    }
}
