/*
 * Adds to the public privacy settings service a lookup of a user's settings entity.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.PrivacySettings;
import org.alnovel.entities.users.User;
import org.alnovel.services.users.PrivacySettingsService;

public interface PrivacySettingsServiceLocal extends PrivacySettingsService {

    PrivacySettings get(User user);

}
