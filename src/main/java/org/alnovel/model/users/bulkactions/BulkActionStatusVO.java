/*
 * Progress snapshot of a bulk action. It holds the overall BulkActionStatus, a progress number,
 * the total user count and a map of user counts per BulkActionUserStatus. Scalars use
 * BasicProperty constants and the counts a MapProperty, all read and written through the inherited
 * Bean get and set.
 */
package org.alnovel.model.users.bulkactions;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;

/**
 * The progress of a bulk action.
 */
public class BulkActionStatusVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BulkActionStatus, BulkActionStatusVO> STATUS = new BasicProperty<BulkActionStatus, BulkActionStatusVO>("status",
            BulkActionStatus.class, BulkActionStatusVO.class);
    /**
     * PROGRESS passes 0d and TOTAL_USERS passes 0 as extra arguments; their getters unbox to
     * double and int.
     */
    public static final BasicProperty<Double, BulkActionStatusVO> PROGRESS = new BasicProperty<Double, BulkActionStatusVO>("progress", Double.class,
            BulkActionStatusVO.class, 0d);
    public static final BasicProperty<Integer, BulkActionStatusVO> TOTAL_USERS = new BasicProperty<Integer, BulkActionStatusVO>("totalUsers", Integer.class,
            BulkActionStatusVO.class, 0);
    /**
     * Map from BulkActionUserStatus to an Integer count; a status absent from the map gives null
     * from Map.get, not zero.
     */
    public static final MapProperty<BulkActionUserStatus, Integer, BulkActionStatusVO> USERS_BY_STATUS =
            new MapProperty<BulkActionUserStatus, Integer, BulkActionStatusVO>("usersByStatus", BulkActionUserStatus.class, Integer.class, BulkActionStatusVO.class);

    /**
     * Primitive return, so a null from get would throw NullPointerException on unboxing.
     */
    public double getProgress() {
        return get(PROGRESS);
    }

    public BulkActionStatus getStatus() {
        return get(STATUS);
    }

    public int getTotalUsers() {
        return get(TOTAL_USERS);
    }

    public Map<BulkActionUserStatus, Integer> getUsersByStatus() {
        return get(USERS_BY_STATUS);
    }

    public void setProgress(final double progress) {
        set(PROGRESS, progress);
    }

    public void setStatus(final BulkActionStatus status) {
        set(STATUS, status);
    }

    public void setTotalUsers(final int totalUsers) {
        set(TOTAL_USERS, totalUsers);
    }

    public void setUsersByStatus(final Map<BulkActionUserStatus, Integer> usersByStatus) {
        set(USERS_BY_STATUS, usersByStatus);
    }
}
