/*
 * Data for adding a broker to a user. It holds the user, a list of broker users and the set of
 * groups a broker may come from. Collections use ListProperty and SetProperty constants, while the
 * user uses a BasicProperty. Accessors hand the collections straight to and from the inherited get
 * and set.
 */
package org.alnovel.model.users.brokering;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for adding a broker to a user.
 */
public class AddBrokerData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, AddBrokerData> USER = new BasicProperty<UserVO, AddBrokerData>("user", UserVO.class, AddBrokerData.class);
    /**
     * BROKERS is a List, so it keeps order and may repeat an entry, whereas POSSIBLE_BROKER_GROUPS
     * is a Set, where each group appears at most once.
     */
    public static final ListProperty<UserVO, AddBrokerData> BROKERS = new ListProperty<UserVO, AddBrokerData>("brokers", UserVO.class, AddBrokerData.class);
    public static final SetProperty<BasicGroupVO, AddBrokerData> POSSIBLE_BROKER_GROUPS = new SetProperty<BasicGroupVO, AddBrokerData>("possibleBrokerGroups",
            BasicGroupVO.class, AddBrokerData.class);

    public List<UserVO> getBrokers() {
        return get(BROKERS);
    }

    public Set<BasicGroupVO> getPossibleBrokerGroups() {
        return get(POSSIBLE_BROKER_GROUPS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setBrokers(final List<UserVO> brokers) {
        set(BROKERS, brokers);
    }

    public void setPossibleBrokerGroups(final Set<BasicGroupVO> possibleBrokerGroups) {
        set(POSSIBLE_BROKER_GROUPS, possibleBrokerGroups);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
