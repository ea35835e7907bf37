/*
 * Reads and saves the regional settings of the logged user only, throwing IllegalActionException
 * when nobody is logged in. Reading falls back to an empty DTO. Saving creates the entity on first
 * use, fills it from the DTO, persists it and links it to the user. The network mapping scopes the
 * settings through their user's network.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.QUserRegionalSettings;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRegionalSettings;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.springframework.stereotype.Service;

@Service
public class UserRegionalSettingsServiceImpl extends BaseServiceImpl implements UserRegionalSettingsServiceLocal {

    @Override
    public RegionalSettingsDTO get() throws FrameworkException {
        User user = getLoggedUser();
        if (user == null) {
            throw new IllegalActionException();
        }
        RegionalSettingsDTO settings = conversionHandler.convert(RegionalSettingsDTO.class, user.getRegionalSettings());
        // If the conversion yields null, an empty DTO is returned instead.
        return settings == null ? new RegionalSettingsDTO() : settings;
    }

    @Override
    public void save(RegionalSettingsDTO settings) throws FrameworkException {
        User user = getLoggedUser();
        if (user == null) {
            throw new IllegalActionException();
        }
        UserRegionalSettings regionalSettings = user.getRegionalSettings();
        if (regionalSettings == null) {
            regionalSettings = new UserRegionalSettings();
            regionalSettings.setUser(user);
        }
        conversionHandler.fill(settings, regionalSettings);
        // Only a new entity is persisted and linked to the user; an existing one is updated in
        // place through fill, and it is persisted only after being filled.
        if (regionalSettings.isTransient()) {
            persist(regionalSettings);
            user.setRegionalSettings(regionalSettings);
        }
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QUserRegionalSettings.userRegionalSettings.user().network());
    }

}
