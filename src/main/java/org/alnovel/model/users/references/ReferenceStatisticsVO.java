/*
 * Carries a user's reference counts per level, both for all time and for a recent period, together
 * with totals, positive counts and a percentage. Each figure is a property named by a static key
 * and read or written through the inherited Bean get and set. Nothing in this class computes one
 * figure from another. A filler that sets a map must also set the matching total and positive
 * count so they agree with it.
 */
package org.alnovel.model.users.references;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;

/**
 * Counts of the references of a user by level, for all time and for the last period.
 */
public class ReferenceStatisticsVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Maps each ReferenceLevel to a count. A level missing from the map has no entry at all; it is
     * not stored as zero.
     */
    public static final MapProperty<ReferenceLevel, Integer, ReferenceStatisticsVO> ALL_TIME = new MapProperty<ReferenceLevel, Integer, ReferenceStatisticsVO>("allTime",
            ReferenceLevel.class, Integer.class, ReferenceStatisticsVO.class);
    /**
     * These are plain stored integers. If a filler counts them from the matching map using
     * ReferenceLevel.isPositive, then for allTime {GOOD=3, VERY_GOOD=1, BAD=2, NA=1} the total
     * would be 7 and the positive count 4, because isPositive is true only for GOOD and VERY_GOOD.
     */
    public static final BasicProperty<Integer, ReferenceStatisticsVO> ALL_TIME_TOTAL = new BasicProperty<Integer, ReferenceStatisticsVO>("allTimeTotal",
            Integer.class, ReferenceStatisticsVO.class);
    /**
     * Stored as given. No formula relates it to the other figures in this class.
     */
    public static final BasicProperty<Integer, ReferenceStatisticsVO> PERCENTAGE = new BasicProperty<Integer, ReferenceStatisticsVO>("percentage", Integer.class,
            ReferenceStatisticsVO.class);
    public static final BasicProperty<Integer, ReferenceStatisticsVO> ALL_TIME_POSITIVE = new BasicProperty<Integer, ReferenceStatisticsVO>("allTimePositive",
            Integer.class, ReferenceStatisticsVO.class);
    /**
     * Holds the same per-level counts as ALL_TIME, kept in a separate map so the two periods never
     * share entries.
     */
    public static final MapProperty<ReferenceLevel, Integer, ReferenceStatisticsVO> LAST_PERIOD = new MapProperty<ReferenceLevel, Integer, ReferenceStatisticsVO>("lastPeriod",
            ReferenceLevel.class, Integer.class, ReferenceStatisticsVO.class);
    public static final BasicProperty<Integer, ReferenceStatisticsVO> LAST_PERIOD_TOTAL = new BasicProperty<Integer, ReferenceStatisticsVO>("lastPeriodTotal",
            Integer.class, ReferenceStatisticsVO.class);
    public static final BasicProperty<Integer, ReferenceStatisticsVO> LAST_PERIOD_POSITIVE = new BasicProperty<Integer, ReferenceStatisticsVO>("lastPeriodPositive",
            Integer.class, ReferenceStatisticsVO.class);

    /**
     * The getters here return the boxed Integer or Map without unboxing, so whatever get yields,
     * including null for an unset key, reaches the caller as is.
     */
    public Map<ReferenceLevel, Integer> getAllTime() {
        return get(ALL_TIME);
    }

    public Integer getAllTimePositive() {
        return get(ALL_TIME_POSITIVE);
    }

    public Integer getAllTimeTotal() {
        return get(ALL_TIME_TOTAL);
    }

    public Map<ReferenceLevel, Integer> getLastPeriod() {
        return get(LAST_PERIOD);
    }

    public Integer getLastPeriodPositive() {
        return get(LAST_PERIOD_POSITIVE);
    }

    public Integer getLastPeriodTotal() {
        return get(LAST_PERIOD_TOTAL);
    }

    public Integer getPercentage() {
        return get(PERCENTAGE);
    }

    public void setAllTime(final Map<ReferenceLevel, Integer> allTime) {
        set(ALL_TIME, allTime);
    }

    public void setAllTimePositive(final Integer allTimePositive) {
        set(ALL_TIME_POSITIVE, allTimePositive);
    }

    public void setAllTimeTotal(final Integer allTimeTotal) {
        set(ALL_TIME_TOTAL, allTimeTotal);
    }

    public void setLastPeriod(final Map<ReferenceLevel, Integer> lastPeriod) {
        set(LAST_PERIOD, lastPeriod);
    }

    public void setLastPeriodPositive(final Integer lastPeriodPositive) {
        set(LAST_PERIOD_POSITIVE, lastPeriodPositive);
    }

    public void setLastPeriodTotal(final Integer lastPeriodTotal) {
        set(LAST_PERIOD_TOTAL, lastPeriodTotal);
    }

    public void setPercentage(final Integer percentage) {
        set(PERCENTAGE, percentage);
    }
}
