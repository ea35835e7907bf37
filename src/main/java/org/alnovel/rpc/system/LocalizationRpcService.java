/*
 * Fetches time zones from the service named "localizationService", either all of them or those for
 * one country code. Both calls return lists of TimeZoneVO through the shared instance from get().
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.utils.TimeZoneVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the localization service from the browser client
 */
public class LocalizationRpcService extends RpcService {

    /**
     * Created on the first get() and reused afterwards.
     */
    private static LocalizationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static LocalizationRpcService get() {
        if (instance == null) {
            instance = new LocalizationRpcService("localizationService");
        }
        return instance;
    }

    protected LocalizationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the time zones
     */
    public AlnovelRequest listTimeZones(final RpcCallback<? super List<TimeZoneVO>> callback) {
        // TimeZoneVO.class gives the element type that the erased List.class lacks.
        return invoke("listTimeZones", List.class, TimeZoneVO.class, callback);
    }

    /**
     * Lists the time zones by country
     */
    public AlnovelRequest listTimeZonesByCountry(final String countryCode, final RpcCallback<? super List<TimeZoneVO>> callback) {
        // The country code string is sent as the only argument.
        return invoke("listTimeZonesByCountry", List.class, TimeZoneVO.class, callback, countryCode);
    }
}
