package org.alnovel.impl.messaging;

import java.util.Date;

import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.services.messaging.AlertService;

/**
 * Internal alert operations beyond AlertService: counting since a date, and creating system or
 * user alerts with message arguments.
 */
public interface AlertServiceLocal extends AlertService {

    /**
     * Count the system alerts since given date
     */
    Integer countSystemAlerts(Date since);

    /**
     * Count the user alert since given date
     */
    Integer countUserAlerts(Date since);

    /**
     * Creates a system alert event
     */
    SystemAlert create(Network network, SystemAlertType type, Object... arguments);

    /**
     * Creates a system alert event
     */
    SystemAlert create(SystemAlertType type, Object... arguments);

    /**
     * Creates a user alert event
     */
    UserAlert create(User user, UserAlertType type, Object... arguments);

}
