package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.TimeZoneVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for localization operations
 */
public interface LocalizationService extends Service {

    /**
     * Lists the countries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CountryVO> listCountries() throws FrameworkException;

    /**
     * Lists the time zones
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TimeZoneVO> listTimeZones() throws FrameworkException;

    /**
     * Lists the time zones by country
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TimeZoneVO> listTimeZonesByCountry(String countryCode) throws FrameworkException;
}
