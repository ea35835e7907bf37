/*
 * Converts brokering models, which link brokers to the users they broker, into REST models.
 * toUserBrokersData joins a user's current brokerings with the change history, reusing the action
 * mapping for each log entry. newBrokering fills the broker, main flag and start date shared by
 * Brokering and BrokeringView. Beyond the two injected helpers, no state is kept.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringAction;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringLogVO;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.brokering.BrokeringWithUserVO;
import org.alnovel.server.rest.model.BrokerDataForAdd;
import org.alnovel.server.rest.model.Brokering;
import org.alnovel.server.rest.model.BrokeringActionEnum;
import org.alnovel.server.rest.model.BrokeringLog;
import org.alnovel.server.rest.model.BrokeringView;
import org.alnovel.server.rest.model.UserBrokersData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class for the brokering API
 */
@Component
public class BrokeringApiHelper {
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * A null broker list or a null group list just leaves the matching result list empty.
     */
    public BrokerDataForAdd toBrokerDataForAdd(AddBrokerData data) {
        BrokerDataForAdd result = new BrokerDataForAdd();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        CollectionHelper.orEmpty(data.getBrokers()).stream()
                .map(usersApiHelper::toUser)
                .forEach(result.getBrokers()::add);
        CollectionHelper.orEmpty(data.getPossibleBrokerGroups()).stream()
                .map(groupsApiHelper::toGroup)
                .forEach(result.getBrokerGroups()::add);
        return result;
    }

    /**
     * Maps the model's *_BROKER actions onto the shorter REST names. A null action gives null, and
     * so does any constant other than the three listed.
     */
    public BrokeringActionEnum toBrokeringActionEnum(BrokeringAction action) {
        if (action != null) {
            switch (action) {
                case SET_MAIN_BROKER:
                    return BrokeringActionEnum.SET_MAIN;
                case ADD_BROKER:
                    return BrokeringActionEnum.ADD;
                case REMOVE_BROKER:
                    return BrokeringActionEnum.REMOVE;
            }
        }
        return null;
    }

    /**
     * A null input gives null. The view adds the brokered user on top of the shared brokering
     * fields.
     */
    public BrokeringView toBrokeringView(BrokeringWithUserVO vo) {
        if (vo == null) {
            return null;
        }
        BrokeringView view = newBrokering(BrokeringView.class, vo);
        view.setUser(usersApiHelper.toUser(vo.getUser()));
        return view;
    }

    /**
     * Because toBrokering maps null to null, a null element in the brokerings list becomes a null
     * entry in the brokers list. Log entries are dereferenced directly, so they must not be null.
     */
    public UserBrokersData toUserBrokersData(BrokeringData data) {
        UserBrokersData result = new UserBrokersData();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setEditable(data.isEditable());
        CollectionHelper.orEmpty(data.getBrokerings()).stream()
                .map(this::toBrokering)
                .forEach(result.getBrokers()::add);
        CollectionHelper.orEmpty(data.getLogs()).stream()
            .map(this::toBrokeringLog)
            .forEach(result.getHistory()::add);
        return result;
    }

    /**
     * "since" is taken from the brokering's begin date. The type must be instantiable through
     * ClassHelper.
     */
    private <B extends Brokering> B newBrokering(Class<B> type, BrokeringVO vo) {
        B brokering = ClassHelper.instantiate(type);
        brokering.setBroker(usersApiHelper.toUser(vo.getBroker()));
        brokering.setMain(vo.isMain());
        brokering.setSince(vo.getBeginDate());
        return brokering;
    }

    private Brokering toBrokering(BrokeringVO vo) {
        return vo == null ? null : newBrokering(Brokering.class, vo);
    }

    /**
     * The action goes through toBrokeringActionEnum, so an action outside the mapped three is
     * recorded as null.
     */
    private BrokeringLog toBrokeringLog(BrokeringLogVO vo) {
        BrokeringLog log = new BrokeringLog();
        log.setBroker(usersApiHelper.toUser(vo.getBroker()));
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setDate(vo.getDate());
        log.setAction(toBrokeringActionEnum(vo.getAction()));
        return log;
    }
}
