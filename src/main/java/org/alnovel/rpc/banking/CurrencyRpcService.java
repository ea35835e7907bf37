/*
 * Gives browser code one shared client for the currency service, named currencyService, with the
 * CRUD base's third type argument set to Void.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the currency service from the browser client
 */
public class CurrencyRpcService extends CRUDRpcService<CurrencyDTO, CurrencyData, Void> {

    private static CurrencyRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CurrencyRpcService get() {
        if (instance == null) {
            instance = new CurrencyRpcService("currencyService");
        }
        return instance;
    }

    protected CurrencyRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the currency entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CurrencyVO>> callback) {
        // Sends no arguments and expects a List of CurrencyVO; the element class must be passed,
        // since List.class alone does not say what the list holds.
        return invoke("list", List.class, CurrencyVO.class, callback);
    }
}
