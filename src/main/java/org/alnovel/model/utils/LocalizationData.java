/*
 * Carries the choices for a localization form: the list of countries, the selected country, a list
 * of time zones and the selected time zone. The two lists and two selections are separate
 * properties, and the bean keeps no link between them. Whoever fills it must keep the time zone
 * list matching the selected country, and each selection a member of its list.
 */
package org.alnovel.model.utils;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The countries and time zones to choose from, with the selected ones
 */
public class LocalizationData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The countries and time zones are lists declared with ListProperty, while each selection is a
     * single value declared with BasicProperty.
     */
    public static final ListProperty<CountryVO, LocalizationData> COUNTRIES = new ListProperty<CountryVO, LocalizationData>("countries", CountryVO.class, LocalizationData.class);
    public static final BasicProperty<CountryVO, LocalizationData> SELECTED_COUNTRY = new BasicProperty<CountryVO, LocalizationData>("selectedCountry", CountryVO.class, LocalizationData.class);
    public static final ListProperty<TimeZoneVO, LocalizationData> SELECTED_COUNTRY_TIME_ZONES = new ListProperty<TimeZoneVO, LocalizationData>("selectedCountryTimeZones", TimeZoneVO.class, LocalizationData.class);
    public static final BasicProperty<TimeZoneVO, LocalizationData> SELECTED_TIME_ZONE = new BasicProperty<TimeZoneVO, LocalizationData>("selectedTimeZone", TimeZoneVO.class, LocalizationData.class);

    public List<CountryVO> getCountries() {
        return get(COUNTRIES);
    }

    public CountryVO getSelectedCountry() {
        return get(SELECTED_COUNTRY);
    }

    public List<TimeZoneVO> getSelectedCountryTimeZones() {
        return get(SELECTED_COUNTRY_TIME_ZONES);
    }

    public TimeZoneVO getSelectedTimeZone() {
        return get(SELECTED_TIME_ZONE);
    }

    public void setCountries(final List<CountryVO> countries) {
        set(COUNTRIES, countries);
    }

    public void setSelectedCountry(final CountryVO selectedCountry) {
        set(SELECTED_COUNTRY, selectedCountry);
    }

    /**
     * Replace this list whenever the selected country changes, since nothing in this bean
     * refreshes it.
     */
    public void setSelectedCountryTimeZones(final List<TimeZoneVO> selectedCountryTimeZones) {
        set(SELECTED_COUNTRY_TIME_ZONES, selectedCountryTimeZones);
    }

    public void setSelectedTimeZone(final TimeZoneVO selectedTimeZone) {
        set(SELECTED_TIME_ZONE, selectedTimeZone);
    }
}
