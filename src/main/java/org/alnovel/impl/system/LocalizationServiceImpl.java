/*
 * Loads country and time zone data once at startup from two bundled CSV resources and serves it
 * from memory. initialize must run before any lookup, because every list and map it fills starts
 * out null; afterwards those collections are unmodifiable and only read. Country names are
 * localized for the configured language template, and one sorted country list per language is
 * built on first request and kept in a cache. Time zone ids are returned as raw strings or
 * converted to value objects through the conversion handler.
 */
package org.alnovel.impl.system;

import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.PostConstruct;

import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.LocalizationData;
import org.alnovel.model.utils.TimeZoneVO;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.ResourceHelper;
import org.springframework.stereotype.Component;

@Component
public class LocalizationServiceImpl extends BaseNetworkedHandlerImpl implements LocalizationServiceLocal {

    /**
     * Plain holder pairing a country code with a time zone id.
     */
    public static class ZoneInfo {
        private String countryCode;
        private String timeZoneId;

        public String getCountryCode() {
            return countryCode;
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }

        public void setCountryCode(final String countryCode) {
            this.countryCode = countryCode;
        }

        public void setTimeZoneId(final String timeZoneId) {
            this.timeZoneId = timeZoneId;
        }
    }

    /**
     * Files with the listing of timezones and default countries
     */
    private static final String TIMEZONES_CSV = "/localization/timezones.csv";
    private static final String DEFAULT_COUNTRIES_PER_LANGUAGE_CSV = "/localization/defaultCountriesPerLanguage.csv";

    /**
     * Cached objects from the previous 2 databases
     */
    private List<String> countryCodes;
    private List<String> timeZoneIds;
    private Map<String, List<String>> timeZonesPerCountry;
    /**
     * Maps a language code to its default country code, both taken verbatim from the CSV.
     */
    private Map<String, String> defaultCountriesPerLanguage;

    /**
     * Local cache used to map a builtin language to a list of {@link CountryVO}
     */
    private Map<BuiltinLanguage, List<CountryVO>> countriesPerLanguage = new HashMap<BuiltinLanguage, List<CountryVO>>();

    @Override
    public List<String> getCountryCodes() throws FrameworkException {
        return countryCodes;
    }

    @Override
    public String getCountryName(final String code) {
        BuiltinLanguage builtinLanguage = getConfiguration().getLanguage().getTemplate();
        Locale locale = LocaleHelper.mapLocale(builtinLanguage);
        // A locale with an empty language and only the country set lets getDisplayCountry name the
        // country in the configured language, falling back to English and then to the code itself.
        return new Locale("", code).getDisplayCountry(locale);
    }

    @Override
    public String getDefaultCountryForLanguage(final String language) {
        // Returns null when the language has no row in the defaults file.
        return defaultCountriesPerLanguage.get(language);
    }

    @Override
    public LocalizationData getLocalizationData(final String selectedCountryCode, final String selectedTimeZoneId) throws FrameworkException {
        LocalizationData data = new LocalizationData();
        data.setCountries(listCountries());
        // Both selections are converted even when null; only the country's time zone list depends
        // on a non-null country.
        data.setSelectedCountry(conversionHandler.convert(CountryVO.class, selectedCountryCode));
        data.setSelectedTimeZone(conversionHandler.convert(TimeZoneVO.class, selectedTimeZoneId));
        if (selectedCountryCode != null) {
            data.setSelectedCountryTimeZones(listTimeZonesByCountry(selectedCountryCode));
        }
        return data;
    }

    @PostConstruct
    public void initialize() {
        // Read the raw country codes and time zone ids
        SortedSet<String> countryCodes = new TreeSet<String>();
        SortedSet<String> timeZoneIds = new TreeSet<String>();
        Map<String, SortedSet<String>> timeZonesPerCountry = new HashMap<String, SortedSet<String>>();
        try {
            BufferedReader buffered = new BufferedReader(ResourceHelper.openReader(TIMEZONES_CSV));
            try {
                CSVReader reader = new CSVReader(buffered);
                try {
                    reader.readNext(); // skip the header
                    String[] line;
                    while ((line = reader.readNext()) != null) {
                        // Each row must have at least two columns; a shorter row throws inside the
                        // try and ends as the IllegalStateException below, which fails bean
                        // startup.
                        String countryCode = line[0];
                        String timeZoneId = line[1];
                        countryCodes.add(countryCode);
                        timeZoneIds.add(timeZoneId);
                        SortedSet<String> zones = timeZonesPerCountry.get(countryCode);
                        if (zones == null) {
                            zones = new TreeSet<String>();
                            timeZonesPerCountry.put(countryCode, zones);
                        }
                        zones.add(timeZoneId);
                    }
                } finally {
                    // The CSV reader is closed first, then the buffered reader in the outer
                    // finally, so both are closed even when reading fails.
                    reader.close();
                }
            } finally {
                buffered.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't initialize the time zone database", e);
        }

        // Convert the sets to unmodifiable lists
        this.countryCodes = Collections.unmodifiableList(new ArrayList<String>(countryCodes));
        List<String> timeZoneIdList = new ArrayList<String>(timeZoneIds);
        // GMT is inserted at the front after sorting, so it always heads the list of all zones but
        // is not added to any country's list.
        timeZoneIdList.add(0, "GMT");
        this.timeZoneIds = Collections.unmodifiableList(timeZoneIdList);
        Map<String, List<String>> timeZonesPerCountryList = new HashMap<String, List<String>>();
        for (Map.Entry<String, SortedSet<String>> entry : timeZonesPerCountry.entrySet()) {
            // Each country's sorted set becomes its own unmodifiable list, so callers get that
            // country's zones in sorted id order.
            timeZonesPerCountryList.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<String>(entry.getValue())));
        }
        this.timeZonesPerCountry = Collections.unmodifiableMap(timeZonesPerCountryList);

        // Read the default countries per language
        Map<String, String> defaultCountriesPerLanguage = new HashMap<String, String>();
        try {
            BufferedReader buffered = new BufferedReader(ResourceHelper.openReader(DEFAULT_COUNTRIES_PER_LANGUAGE_CSV));
            try {
                CSVReader reader = new CSVReader(buffered);
                try {
                    reader.readNext(); // skip the header
                    String[] line;
                    while ((line = reader.readNext()) != null) {
                        String languageCode = line[0];
                        String countryCode = line[1];
                        // put overwrites, so the last row for a language decides its default
                        // country.
                        defaultCountriesPerLanguage.put(languageCode, countryCode);
                    }
                } finally {
                    reader.close();
                }
            } finally {
                buffered.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't initialize the default languages per country database", e);
        }

        // Make the map unmodifiable
        this.defaultCountriesPerLanguage = Collections.unmodifiableMap(defaultCountriesPerLanguage);
    }

    @Override
    public List<CountryVO> listCountries() {
        BuiltinLanguage builtinLanguage = getConfiguration().getLanguage().getTemplate();
        return getCountriesForLanguage(builtinLanguage);
    }

    @Override
    public List<String> listCountryCodes() {
        return countryCodes;
    }

    @Override
    public List<String> listTimeZoneIds() {
        return timeZoneIds;
    }

    @Override
    public List<String> listTimeZoneIdsForCountry(final String countryCode) {
        // Returns null for a country code that never appeared in the time zone file.
        return timeZonesPerCountry.get(countryCode);
    }

    @Override
    public List<TimeZoneVO> listTimeZones() throws FrameworkException {
        return conversionHandler.convertList(TimeZoneVO.class, listTimeZoneIds());
    }

    @Override
    public List<TimeZoneVO> listTimeZonesByCountry(final String countryCode) throws FrameworkException {
        // Passes the per-country list on unchanged, so an unknown code hands null to the
        // conversion.
        return conversionHandler.convertList(TimeZoneVO.class, listTimeZoneIdsForCountry(countryCode));
    }

    /**
     * Returns a list of countries for a language
     */
    private List<CountryVO> getCountriesForLanguage(final BuiltinLanguage language) {
        // Checks the cache first; on a miss the list is built, sorted and stored under the
        // language.
        List<CountryVO> countries = countriesPerLanguage.get(language);
        if (countries == null) {
            Locale locale = LocaleHelper.mapLocale(language);
            // Create the list
            countries = new ArrayList<CountryVO>(countryCodes.size());
            for (String code : countryCodes) {
                CountryVO vo = new CountryVO();
                vo.setCode(code);
                // Names are produced in the target language's locale, so the same codes can sort
                // differently for each language.
                vo.setName(new Locale("", code).getDisplayCountry(locale));
                countries.add(vo);
            }
            // Sort the list by name
            Collections.sort(countries, new Comparator<CountryVO>() {
                @Override
                public int compare(final CountryVO o1, final CountryVO o2) {
                    // String.compareTo orders by character code, not by locale collation, so names
                    // with accented or lowercase initials sort after plain capitals.
                    return o1.getName().compareTo(o2.getName());
                }
            });
            countriesPerLanguage.put(language, countries);
        }
        return countries;
    }

}
