/*
 * Records one authorization action: which AuthorizationAction was taken, by which user, when, with
 * what comments and at which level number. The values live in inherited storage behind the five
 * descriptors, and the class adds no logic beyond the accessors.
 */
package org.alnovel.model.banking.authorizations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for transaction authorization.
 */
public class TransactionAuthorizationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * ACTION takes one of the three AuthorizationAction constants, AUTHORIZED, DENIED or CANCELED.
     */
    public static final BasicProperty<AuthorizationAction, TransactionAuthorizationVO> ACTION = new BasicProperty<AuthorizationAction, TransactionAuthorizationVO>("action", AuthorizationAction.class, TransactionAuthorizationVO.class);
    /**
     * The acting user is kept as a BasicUserVO, whereas TransactionsToAuthorizeQuery filters by a
     * UserVO.
     */
    public static final BasicProperty<BasicUserVO, TransactionAuthorizationVO> BY = new BasicProperty<BasicUserVO, TransactionAuthorizationVO>("by", BasicUserVO.class, TransactionAuthorizationVO.class);
    public static final BasicProperty<String, TransactionAuthorizationVO> COMMENTS = new BasicProperty<String, TransactionAuthorizationVO>("comments", String.class, TransactionAuthorizationVO.class);
    public static final BasicProperty<DateTime, TransactionAuthorizationVO> DATE = new BasicProperty<DateTime, TransactionAuthorizationVO>("date", DateTime.class, TransactionAuthorizationVO.class);
    /**
     * LEVEL_NUMBER has the same Integer type as the level in AuthorizationLevelVO and is returned
     * boxed, so a null passes through to callers.
     */
    public static final BasicProperty<Integer, TransactionAuthorizationVO> LEVEL_NUMBER = new BasicProperty<Integer, TransactionAuthorizationVO>("levelNumber", Integer.class, TransactionAuthorizationVO.class);

    public AuthorizationAction getAction() {
        return get(ACTION);
    }

    public void setAction(final AuthorizationAction action) {
        set(ACTION, action);
    }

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

    public Integer getLevelNumber() {
        return get(LEVEL_NUMBER);
    }

    public void setLevelNumber(final Integer levelNumber) {
        set(LEVEL_NUMBER, levelNumber);
    }
}
