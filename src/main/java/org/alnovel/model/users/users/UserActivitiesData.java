/*
 * Extends the activities data with four visibility flags, each paired with a value: reference
 * statistics, feedback statistics, an advertisement count and a webshop product count. Every
 * getter and setter goes through the inherited get and set keyed by the static properties. The
 * flags and their values are stored independently, so a value can be set while its flag is false.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.references.ReferenceStatisticsVO;

/**
 * The activities of a user shown in the profile, including references and advertisements.
 */
public class UserActivitiesData extends ActivitiesData {

    private static final long serialVersionUID = 1L;

    /**
     * Each visibility flag is built with an extra argument of false and read through a boolean
     * getter, which unboxes the stored Boolean; a null from get would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, UserActivitiesData> REFERENCE_STATISTICS_VISIBLE = new BasicProperty<Boolean, UserActivitiesData>("referenceStatisticsVisible",
            Boolean.class, UserActivitiesData.class, false);
    public static final BasicProperty<ReferenceStatisticsVO, UserActivitiesData> REFERENCE_STATISTICS =
            new BasicProperty<ReferenceStatisticsVO, UserActivitiesData>("referenceStatistics", ReferenceStatisticsVO.class, UserActivitiesData.class);
    public static final BasicProperty<Boolean, UserActivitiesData> FEEDBACK_STATISTICS_VISIBLE = new BasicProperty<Boolean, UserActivitiesData>("feedbackStatisticsVisible",
            Boolean.class, UserActivitiesData.class, false);
    /**
     * Feedback statistics reuse ReferenceStatisticsVO, the same type as the reference statistics,
     * but are stored under a separate property name.
     */
    public static final BasicProperty<ReferenceStatisticsVO, UserActivitiesData> FEEDBACK_STATISTICS = new BasicProperty<ReferenceStatisticsVO, UserActivitiesData>("feedbackStatistics",
            ReferenceStatisticsVO.class, UserActivitiesData.class);
    public static final BasicProperty<Boolean, UserActivitiesData> ADVERTISEMENTS_VISIBLE = new BasicProperty<Boolean, UserActivitiesData>("advertisementsVisible",
            Boolean.class, UserActivitiesData.class, false);
    /**
     * The counts are Integer with no extra constructor argument; their setters accept a boxed
     * Integer and the getters return it without unboxing.
     */
    public static final BasicProperty<Integer, UserActivitiesData> ADVERTISEMENTS = new BasicProperty<Integer, UserActivitiesData>("advertisements", Integer.class,
            UserActivitiesData.class);
    public static final BasicProperty<Boolean, UserActivitiesData> WEBSHOP_PRODUCTS_VISIBLE = new BasicProperty<Boolean, UserActivitiesData>("webshopProductsVisible",
            Boolean.class, UserActivitiesData.class, false);
    public static final BasicProperty<Integer, UserActivitiesData> WEBSHOP_PRODUCTS = new BasicProperty<Integer, UserActivitiesData>("webshopProducts",
            Integer.class, UserActivitiesData.class);

    /**
     * Returns the boxed count with no unboxing, so this getter cannot throw NullPointerException
     * on a null value.
     */
    public Integer getAdvertisements() {
        return get(ADVERTISEMENTS);
    }

    public ReferenceStatisticsVO getFeedbackStatistics() {
        return get(FEEDBACK_STATISTICS);
    }

    public ReferenceStatisticsVO getReferenceStatistics() {
        return get(REFERENCE_STATISTICS);
    }

    public Integer getWebshopProducts() {
        return get(WEBSHOP_PRODUCTS);
    }

    /**
     * Unboxes the stored flag; the matching setter takes a primitive boolean, which autoboxes
     * before being stored.
     */
    public boolean isAdvertisementsVisible() {
        return get(ADVERTISEMENTS_VISIBLE);
    }

    public boolean isFeedbackStatisticsVisible() {
        return get(FEEDBACK_STATISTICS_VISIBLE);
    }

    public boolean isReferenceStatisticsVisible() {
        return get(REFERENCE_STATISTICS_VISIBLE);
    }

    public boolean isWebshopProductsVisible() {
        return get(WEBSHOP_PRODUCTS_VISIBLE);
    }

    public void setAdvertisements(final Integer advertisements) {
        set(ADVERTISEMENTS, advertisements);
    }

    public void setAdvertisementsVisible(final boolean advertisementsVisible) {
        set(ADVERTISEMENTS_VISIBLE, advertisementsVisible);
    }

    public void setFeedbackStatistics(final ReferenceStatisticsVO feedbackStatistics) {
        set(FEEDBACK_STATISTICS, feedbackStatistics);
    }

    public void setFeedbackStatisticsVisible(final boolean feedbackStatisticsVisible) {
        set(FEEDBACK_STATISTICS_VISIBLE, feedbackStatisticsVisible);
    }

    /**
     * Sets only the statistics value; its visibility is set separately through
     * setReferenceStatisticsVisible.
     */
    public void setReferenceStatistics(final ReferenceStatisticsVO referenceStatistics) {
        set(REFERENCE_STATISTICS, referenceStatistics);
    }

    public void setReferenceStatisticsVisible(final boolean referenceStatisticsVisible) {
        set(REFERENCE_STATISTICS_VISIBLE, referenceStatisticsVisible);
    }

    public void setWebshopProducts(final Integer webshopProducts) {
        set(WEBSHOP_PRODUCTS, webshopProducts);
    }

    public void setWebshopProductsVisible(final boolean webshopProductsVisible) {
        set(WEBSHOP_PRODUCTS_VISIBLE, webshopProductsVisible);
    }
}
