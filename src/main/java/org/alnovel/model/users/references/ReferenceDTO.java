/*
 * Abstract base for references: who gave one, who received it, when, at which ReferenceLevel and
 * with what comments. GeneralReferenceDTO extends it without adding properties. Each field lives
 * under a static property constant bound to ReferenceDTO, so all subclasses share these keys.
 * Every getter returns a reference type, so none unboxes, and each may return null.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields common to general references and transaction feedbacks.
 */
public abstract class ReferenceDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * FROM and TO have the same UserVO type, so the compiler cannot catch the two being swapped in
     * setFrom and setTo calls.
     */
    public static final BasicProperty<UserVO, ReferenceDTO> FROM = new BasicProperty<UserVO, ReferenceDTO>("from", UserVO.class, ReferenceDTO.class);
    public static final BasicProperty<UserVO, ReferenceDTO> TO = new BasicProperty<UserVO, ReferenceDTO>("to", UserVO.class, ReferenceDTO.class);
    /**
     * Uses the DateTime type from org.alnovel.utils, not a java.time class.
     */
    public static final BasicProperty<DateTime, ReferenceDTO> DATE = new BasicProperty<DateTime, ReferenceDTO>("date", DateTime.class, ReferenceDTO.class);
    public static final BasicProperty<ReferenceLevel, ReferenceDTO> LEVEL = new BasicProperty<ReferenceLevel, ReferenceDTO>("level", ReferenceLevel.class,
            ReferenceDTO.class);
    public static final BasicProperty<String, ReferenceDTO> COMMENTS = new BasicProperty<String, ReferenceDTO>("comments", String.class, ReferenceDTO.class);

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
