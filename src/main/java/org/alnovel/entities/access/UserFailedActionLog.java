/*
 * Maps a failed-action log tied to a user, storing its own network and user links through the
 * network_id and user_id join columns.
 */
package org.alnovel.entities.access;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * Log of an action failed by a user
 */
@Entity
public abstract class UserFailedActionLog extends FailedActionLog implements DefinesNetwork {

    private static final long serialVersionUID = -3989756034756934400L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    @Override
    public Network getNetwork() {
        // Returns the stored column as it is, and never derives it from the user, so a log without
        // a set network gives null.
        return network;
    }

    public BasicUser getUser() {
        return user;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }
}
