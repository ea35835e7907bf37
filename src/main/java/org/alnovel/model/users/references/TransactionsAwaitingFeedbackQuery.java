/*
 * Query parameters with a single "from" user, used to search the payments that still await that
 * user's feedback.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;

/**
 * Query parameters for searching the payments of a user which still await feedback.
 */
public class TransactionsAwaitingFeedbackQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The only parameter this class adds. Paging and other settings come from the QueryParameters
     * base.
     */
    public static final BasicProperty<UserVO, TransactionsAwaitingFeedbackQuery> FROM = new BasicProperty<UserVO, TransactionsAwaitingFeedbackQuery>("from",
            UserVO.class, TransactionsAwaitingFeedbackQuery.class);

    public UserVO getFrom() {
        return get(FROM);
    }

    public void setFrom(final UserVO from) {
        set(FROM, from);
    }
}
