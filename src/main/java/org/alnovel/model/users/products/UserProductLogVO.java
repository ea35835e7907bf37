/*
 * Records one log entry of a product being assigned to or unassigned from a user: which product,
 * which action, who performed it and when. Each value is kept in the inherited entity store under
 * a typed BasicProperty key. The getters and setters only read and write through those keys, so
 * the constants, not Java fields, hold the state.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for an individual assignment or unassignment of a product to a user.
 */
public class UserProductLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ProductVO, UserProductLogVO> PRODUCT = new BasicProperty<ProductVO, UserProductLogVO>("product", ProductVO.class,
            UserProductLogVO.class);
    /**
     * Takes ASSIGN or UNASSIGN. No default value is passed to this property, so getAction returns
     * the enum object as stored.
     */
    public static final BasicProperty<UserProductAction, UserProductLogVO> ACTION = new BasicProperty<UserProductAction, UserProductLogVO>("action",
            UserProductAction.class, UserProductLogVO.class);
    /**
     * The user who performed the action, held as a BasicUserVO.
     */
    public static final BasicProperty<BasicUserVO, UserProductLogVO> BY = new BasicProperty<BasicUserVO, UserProductLogVO>("by", BasicUserVO.class,
            UserProductLogVO.class);
    public static final BasicProperty<DateTime, UserProductLogVO> DATE = new BasicProperty<DateTime, UserProductLogVO>("date", DateTime.class, UserProductLogVO.class);

    public UserProductAction getAction() {
        return get(ACTION);
    }

    public BasicUserVO getBy() {
        return get(BY);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public ProductVO getProduct() {
        return get(PRODUCT);
    }

    public void setAction(final UserProductAction action) {
        set(ACTION, action);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setProduct(final ProductVO product) {
        set(PRODUCT, product);
    }
}
