/*
 * Adds user-taking operations to the public dashboard actions service: listing assigned and
 * available actions, and deleting a user's stored choices.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.User;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.services.users.UserDashboardActionsService;

public interface UserDashboardActionsServiceLocal extends UserDashboardActionsService {

    List<DashboardAction> listAssigned(User user);

    List<DashboardAction> listAvailable(User user);

    void removeAll(User user);
}
