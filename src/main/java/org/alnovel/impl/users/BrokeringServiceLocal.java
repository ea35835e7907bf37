package org.alnovel.impl.users;

import org.alnovel.entities.users.Brokering;
import org.alnovel.entities.users.User;
import org.alnovel.services.users.BrokeringService;

/**
 * Local interface for {@link BrokeringService}
 * @see BrokeringService
 */
public interface BrokeringServiceLocal extends BrokeringService {

    /**
     * Adds a broker
     * @param user the user
     * @param broker the broker to be assigned to the user
     * @param mainBroker when true, the assigned broker will become the main broker. When the user already had an active broker before, the previous main broker is replaced (though not removed).
     * @param notifyUser whether to notify the user about the assigned broker.
     */
    public Long addBroker(User user, User broker, boolean mainBroker, boolean notifyUser);

    /**
     * Retrieves the current active brokering relationship for the given user / broker pair
     */
    public Brokering getActiveBrokering(User user, User broker);

    /**
     * Removes all brokers from the user and removes it as a broker for other users
     */
    public void removeAll(User user);

    /**
     * Removes the given broker from the user
     */
    public void removeBroker(User user, User broker);

}
