/*
 * Groups what a search screen for one user's transaction feedbacks works with: the user, a nested
 * TransactionFeedbackQuery, the levels available for filtering, and two permission flags. Each
 * value is a property on the inherited Bean storage, set and read through the static keys below.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for searching the transaction feedbacks of a user.
 */
public class TransactionFeedbackSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * This OWNER key belongs to this bean. It is separate from ReferenceQuery.OWNER inside the
     * nested query, so setting one does not set the other.
     */
    public static final BasicProperty<UserVO, TransactionFeedbackSearchData> OWNER = new BasicProperty<UserVO, TransactionFeedbackSearchData>("owner", UserVO.class,
            TransactionFeedbackSearchData.class);
    /**
     * The nested query is held by reference, so changes made through getQuery() act on the object
     * stored here.
     */
    public static final BasicProperty<TransactionFeedbackQuery, TransactionFeedbackSearchData> QUERY =
            new BasicProperty<TransactionFeedbackQuery, TransactionFeedbackSearchData>("query", TransactionFeedbackQuery.class, TransactionFeedbackSearchData.class);
    /**
     * The levels offered as filter choices, kept in the order the caller set them.
     */
    public static final ListProperty<ReferenceLevel, TransactionFeedbackSearchData> REFERENCE_LEVELS =
            new ListProperty<ReferenceLevel, TransactionFeedbackSearchData>("referenceLevels", ReferenceLevel.class, TransactionFeedbackSearchData.class);
    /**
     * EDITABLE and CAN_COMMENT are separate flags, each built with an extra false argument and
     * read through primitive boolean getters.
     */
    public static final BasicProperty<Boolean, TransactionFeedbackSearchData> EDITABLE = new BasicProperty<Boolean, TransactionFeedbackSearchData>("editable",
            Boolean.class, TransactionFeedbackSearchData.class, false);
    public static final BasicProperty<Boolean, TransactionFeedbackSearchData> CAN_COMMENT = new BasicProperty<Boolean, TransactionFeedbackSearchData>("canComment",
            Boolean.class, TransactionFeedbackSearchData.class, false);

    public UserVO getOwner() {
        return get(OWNER);
    }

    public TransactionFeedbackQuery getQuery() {
        return get(QUERY);
    }

    public List<ReferenceLevel> getReferenceLevels() {
        return get(REFERENCE_LEVELS);
    }

    /**
     * Unboxes the stored flag to a primitive boolean.
     */
    public boolean isCanComment() {
        return get(CAN_COMMENT);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setCanComment(final boolean canComment) {
        set(CAN_COMMENT, canComment);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setQuery(final TransactionFeedbackQuery query) {
        set(QUERY, query);
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        set(REFERENCE_LEVELS, referenceLevels);
    }
}
