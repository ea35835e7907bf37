/*
 * Converts user-status data between the REST and internal models in both directions. A change
 * request from the REST layer becomes ChangeUserStatusParams, and ChangeUserStatusData (current
 * status, allowed transitions and history) becomes UserStatusData. The two enum mappings mirror
 * each other one to one for six statuses. User conversion is passed to UsersApiHelper and date
 * periods to ApiHelper.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserStatusLogVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.UserStatusData;
import org.alnovel.server.rest.model.UserStatusEnum;
import org.alnovel.server.rest.model.UserStatusLog;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class UserStatusApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    /**
     * Spring injects a lazy proxy here, so the real UsersApiHelper is looked up on first use
     * instead of when this bean is created.
     */
    @Autowired
    @Lazy
    private UsersApiHelper usersApiHelper;

    /**
     * The user arrives as a string and becomes a BasicUserVO through ModelHelper.voFromString; the
     * status and comment come from the request body.
     */
    public ChangeUserStatusParams toChangeUserStatusParams(final String user, final org.alnovel.server.rest.model.ChangeUserStatusParams params) {
        final ChangeUserStatusParams result = new ChangeUserStatusParams();
        result.setUser(ModelHelper.voFromString(BasicUserVO.class, user));
        result.setStatus(toUserStatus(params.getStatus()));
        result.setComment(params.getComment());
        return result;
    }

    /**
     * Null or any unlisted constant yields null.
     */
    public UserStatus toUserStatus(final UserStatusEnum status) {
        if (status != null) {
            switch (status) {
                case ACTIVE:
                    return UserStatus.ACTIVE;
                case BLOCKED:
                    return UserStatus.BLOCKED;
                case DISABLED:
                    return UserStatus.DISABLED;
                case PENDING:
                    return UserStatus.PENDING;
                case REMOVED:
                    return UserStatus.REMOVED;
                case PURGED:
                    return UserStatus.PURGED;
            }
        }
        return null;
    }

    public UserStatusData toUserStatusData(final ChangeUserStatusData data) {
        final UserStatusData result = new UserStatusData();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setStatus(toUserStatusEnum(data.getStatus()));
        // A null list of possible statuses or a null history gives an empty list; each entry is
        // mapped and appended to the list the result already holds.
        CollectionHelper.orEmpty(data.getPossibleNewStatuses()).stream().map(this::toUserStatusEnum).forEach(result.getPossibleNewStatuses()::add);
        CollectionHelper.orEmpty(data.getHistory()).stream().map(this::toUserStatusLog).forEach(result.getHistory()::add);
        return result;
    }

    /**
     * Inverse of toUserStatus; null or any unlisted constant yields null.
     */
    public UserStatusEnum toUserStatusEnum(final UserStatus status) {
        if (status != null) {
            switch (status) {
                case ACTIVE:
                    return UserStatusEnum.ACTIVE;
                case BLOCKED:
                    return UserStatusEnum.BLOCKED;
                case DISABLED:
                    return UserStatusEnum.DISABLED;
                case PENDING:
                    return UserStatusEnum.PENDING;
                case REMOVED:
                    return UserStatusEnum.REMOVED;
                case PURGED:
                    return UserStatusEnum.PURGED;
            }
        }
        return null;
    }

    public UserStatusLog toUserStatusLog(final UserStatusLogVO vo) {
        final UserStatusLog log = new UserStatusLog();
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setStatus(toUserStatusEnum(vo.getStatus()));
        // The log's start and end dates are combined into one period by apiHelper.toDatePeriod.
        log.setPeriod(apiHelper.toDatePeriod(vo.getStartDate(), vo.getEndDate()));
        log.setComment(vo.getComment());
        return log;
    }

}
