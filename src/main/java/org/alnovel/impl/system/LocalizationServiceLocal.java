/*
 * Local contract for the localization service, adding lookups that return raw country codes, time
 * zone ids and default countries.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.model.utils.LocalizationData;
import org.alnovel.services.system.LocalizationService;

public interface LocalizationServiceLocal extends LocalizationService {
    List<String> getCountryCodes();

    String getCountryName(String code);

    String getDefaultCountryForLanguage(String language);

    LocalizationData getLocalizationData(String selectedCountryCode, String selectedTimeZoneId);

    List<String> listCountryCodes();

    List<String> listTimeZoneIds();

    /**
     * In the implementation, an unknown country yields null.
     */
    List<String> listTimeZoneIdsForCountry(String countryCode);
}
