/*
 * Filters a search for questions by seller and ad type, both kept in the inherited store behind
 * static descriptors; the rest comes from QueryParameters.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for searching the unanswered questions on the advertisements of a seller.
 */
public class AdQuestionQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * SELLER is a UserVO, so the filter names a user rather than an ad.
     */
    public static final BasicProperty<UserVO, AdQuestionQuery> SELLER =
            new BasicProperty<UserVO, AdQuestionQuery>("seller", UserVO.class, AdQuestionQuery.class);
    /**
     * TYPE uses AdType, the same enum as AdDataParams.TYPE.
     */
    public static final BasicProperty<AdType, AdQuestionQuery> TYPE = new BasicProperty<AdType, AdQuestionQuery>("type", AdType.class, AdQuestionQuery.class);

    public UserVO getSeller() {
        return get(SELLER);
    }

    public AdType getType() {
        return get(TYPE);
    }

    public void setSeller(final UserVO seller) {
        set(SELLER, seller);
    }

    public void setType(final AdType type) {
        set(TYPE, type);
    }
}
