/*
 * Lists the allowed locales and saves regional settings by calling UserRegionalSettingsService,
 * with LocalizationApiHelper converting between REST models and service objects.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.model.utils.LocalesData;
import org.alnovel.server.rest.helpers.LocalizationApiHelper;
import org.alnovel.server.rest.model.LocalizationSettings;
import org.alnovel.server.rest.model.UserLocale;
import org.alnovel.services.users.UserRegionalSettingsService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class LocalizationApiImpl extends BaseApiImpl {

    @Autowired
    private LocalizationApiHelper localizationApiHelper;
    @Autowired
    private UserRegionalSettingsService userRegionalSettingsService;

    /**
     * Only the allowed locales from the locales data are returned, each converted to UserLocale,
     * in the order they are given.
     */
    public ResponseEntity<List<UserLocale>> getLocales() {
        LocalesData data = userRegionalSettingsService.getLocalesData();
        List<UserLocale> allowedLocales = data.getAllowedLocales().stream().map(localizationApiHelper::toUserLocale).collect(Collectors.toList());
        return ok(allowedLocales);
    }

    /**
     * The settings are converted to a RegionalSettingsDTO and saved, and the answer comes from
     * ok() with no value passed.
     */
    public ResponseEntity<Void> saveLocalizationSettings(final LocalizationSettings settings) {
        RegionalSettingsDTO dto = localizationApiHelper.toRegionalSettings(settings);
        userRegionalSettingsService.save(dto);
        return ok();
    }
}
