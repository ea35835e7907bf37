/*
 * Summarizes one mailing list as an EntityVO: creation date, the UserVO that sent it, subject and
 * type. MailingListDetailedVO builds on it, so these four properties are shared by the short and
 * detailed forms.
 */
package org.alnovel.model.messaging.mailinglists;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a mailing list.
 */
public class MailingListVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, MailingListVO> CREATION_DATE = new BasicProperty<DateTime, MailingListVO>("creationDate", DateTime.class,
            MailingListVO.class);
    /**
     * The sender is a full UserVO reference, not a name string as ErrorLogVO uses for its user.
     */
    public static final BasicProperty<UserVO, MailingListVO> SENT_BY = new BasicProperty<UserVO, MailingListVO>("sentBy", UserVO.class, MailingListVO.class);
    /**
     * Subject uses the plain descriptor constructor without trim or text mode arguments, unlike
     * the body in MailingListDetailedVO.
     */
    public static final BasicProperty<String, MailingListVO> SUBJECT = new BasicProperty<String, MailingListVO>("subject", String.class, MailingListVO.class);
    /**
     * Reuses MailingListType, the same enum that MailingListQuery filters on and
     * SendMailingListDTO carries.
     */
    public static final BasicProperty<MailingListType, MailingListVO> TYPE = new BasicProperty<MailingListType, MailingListVO>("type", MailingListType.class,
            MailingListVO.class);

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public UserVO getSentBy() {
        return get(SENT_BY);
    }

    public String getSubject() {
        return get(SUBJECT);
    }

    public MailingListType getType() {
        return get(TYPE);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setSentBy(final UserVO sentBy) {
        set(SENT_BY, sentBy);
    }

    public void setSubject(final String subject) {
        set(SUBJECT, subject);
    }

    public void setType(final MailingListType type) {
        set(TYPE, type);
    }
}
