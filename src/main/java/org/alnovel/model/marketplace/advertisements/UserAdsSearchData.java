/*
 * Extends AdSearchData with three values for searching one user's advertisements: a count limit
 * and two flags. Each is stored through a descriptor and read or written through the inherited get
 * and set. All three getters return primitives.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;

/**
 * Data for searching the advertisements of a user.
 */
public class UserAdsSearchData extends AdSearchData {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with a default argument of 0 because getMaxAds returns a primitive int.
     */
    public static final BasicProperty<Integer, UserAdsSearchData> MAX_ADS =
            new BasicProperty<Integer, UserAdsSearchData>("maxAds", Integer.class, UserAdsSearchData.class, 0);
    /**
     * The two flags take the extra false argument for the same reason: their getters return a
     * primitive boolean.
     */
    public static final BasicProperty<Boolean, UserAdsSearchData> CAN_CREATE_NEW =
            new BasicProperty<Boolean, UserAdsSearchData>("canCreateNew", Boolean.class, UserAdsSearchData.class, false);
    public static final BasicProperty<Boolean, UserAdsSearchData> REQUIRES_AUTHORIZATION =
            new BasicProperty<Boolean, UserAdsSearchData>("requiresAuthorization", Boolean.class, UserAdsSearchData.class, false);

    /**
     * Unboxes the stored Integer. A null value would throw NullPointerException, so the stored
     * value must be non-null when read.
     */
    public int getMaxAds() {
        return get(MAX_ADS);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public boolean isRequiresAuthorization() {
        return get(REQUIRES_AUTHORIZATION);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    /**
     * The int parameter is autoboxed, so this setter never stores null under MAX_ADS.
     */
    public void setMaxAds(final int maxAds) {
        set(MAX_ADS, maxAds);
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        set(REQUIRES_AUTHORIZATION, requiresAuthorization);
    }
}
