/*
 * Guards the caller's own regional settings. Both get and save require a logged-in caller through
 * checkLoggedIn and then delegate to the local service, which takes no user argument.
 */
package org.alnovel.security.users;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.UserRegionalSettingsServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserRegionalSettingsService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class UserRegionalSettingsServiceSecurity extends BaseServiceSecurity implements UserRegionalSettingsService {

    @Autowired
    private UserRegionalSettingsServiceLocal userRegionalSettingsService;

    @Override
    public RegionalSettingsDTO get() throws FrameworkException {
        checkLoggedIn();
        return userRegionalSettingsService.get();
    }

    @Override
    public void save(final RegionalSettingsDTO settings) throws FrameworkException {
        checkLoggedIn();
        userRegionalSettingsService.save(settings);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // No entity check is supplied, so being logged in is the only requirement.
        return null;
    }
}
