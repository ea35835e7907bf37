/*
 * Collects what is needed to send a mailing list: subject, body, type and the target groups and
 * users. It extends Bean rather than EntityVO. The body, recipient and type properties match those
 * of the stored mailing list types but are declared separately here, with this class as their
 * owner.
 */
package org.alnovel.model.messaging.mailinglists;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters to send a mailing list.
 */
public class SendMailingListDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The body descriptor carries TrimMode.BOTH and TextMode.RICH; the subject descriptor below
     * has neither.
     */
    public static final BasicProperty<String, SendMailingListDTO> BODY = new BasicProperty<String, SendMailingListDTO>("body", String.class, SendMailingListDTO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<String, SendMailingListDTO> SUBJECT = new BasicProperty<String, SendMailingListDTO>("subject", String.class,
            SendMailingListDTO.class);
    /**
     * Recipients come in two sets, groups and users. A Set holds no two elements that are equal by
     * equals, so a repeated group or user appears once.
     */
    public static final SetProperty<BasicGroupVO, SendMailingListDTO> TO_GROUPS = new SetProperty<BasicGroupVO, SendMailingListDTO>("toGroups", BasicGroupVO.class,
            SendMailingListDTO.class);
    public static final SetProperty<UserVO, SendMailingListDTO> TO_USERS = new SetProperty<UserVO, SendMailingListDTO>("toUsers", UserVO.class, SendMailingListDTO.class);
    /**
     * The type is a MailingListType, EMAIL or SMS.
     */
    public static final BasicProperty<MailingListType, SendMailingListDTO> TYPE = new BasicProperty<MailingListType, SendMailingListDTO>("type",
            MailingListType.class, SendMailingListDTO.class);

    public String getBody() {
        return get(BODY);
    }

    public String getSubject() {
        return get(SUBJECT);
    }

    public Set<BasicGroupVO> getToGroups() {
        return get(TO_GROUPS);
    }

    public Set<UserVO> getToUsers() {
        return get(TO_USERS);
    }

    public MailingListType getType() {
        return get(TYPE);
    }

    public void setBody(final String body) {
        set(BODY, body);
    }

    public void setSubject(final String subject) {
        set(SUBJECT, subject);
    }

    public void setToGroups(final Set<BasicGroupVO> toGroups) {
        set(TO_GROUPS, toGroups);
    }

    public void setToUsers(final Set<UserVO> toUsers) {
        set(TO_USERS, toUsers);
    }

    public void setType(final MailingListType type) {
        set(TYPE, type);
    }
}
