/*
 * Local interface of the regional settings service, adding no members to it.
 */
package org.alnovel.impl.users;

import org.alnovel.services.users.UserRegionalSettingsService;

public interface UserRegionalSettingsServiceLocal extends UserRegionalSettingsService {

}
