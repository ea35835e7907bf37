/*
 * Adds to the public status service the operations other services call directly: writing a status
 * log, listing allowed transitions, the statuses offered in user search and assigning a new user's
 * initial status.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.services.users.UserStatusService;

public interface UserStatusServiceLocal extends UserStatusService {

	public void createStatusLog(BasicUser basicUser);

	public List<UserStatus> getPossibleNewStatuses(BasicUser basicUser);

	public List<UserStatus> getStatusesForUserSearch(boolean pendingDisabled);

	public void setInitialStatus(BasicUser user);
}
