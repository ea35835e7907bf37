/*
 * Guards the localization lookups and then hands them to the local localization service. The
 * country list passes straight through, while both time zone listings first require an admin or
 * system session. No entity check is supplied.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.TimeZoneVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.LocalizationService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class LocalizationServiceSecurity extends BaseServiceSecurity implements LocalizationService {

    @Autowired
    private LocalizationServiceLocal localizationService;

    @Override
    public List<CountryVO> listCountries() throws FrameworkException {
        // No session check is made here, so any caller can list countries.
        return localizationService.listCountries();
    }

    @Override
    public List<TimeZoneVO> listTimeZones() throws FrameworkException {
        check();
        return localizationService.listTimeZones();
    }

    @Override
    public List<TimeZoneVO> listTimeZonesByCountry(String countryCode) throws FrameworkException {
        check();
        return localizationService.listTimeZonesByCountry(countryCode);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    /**
     * Any session that is neither admin nor system is refused with PermissionDeniedException,
     * before the time zone lookup runs.
     */
    private void check() {
        SessionData sessionData = getSessionData();
        if (!sessionData.isAdmin() && !sessionData.isSystem()) {
            throw new PermissionDeniedException();
        }
    }
}
