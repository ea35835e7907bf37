/*
 * Forwards calls to the service named "languageService": inherited CRUD operations plus list(),
 * reached through the shared instance from get().
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageData;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the language service from the browser client
 */
public class LanguageRpcService extends CRUDRpcService<LanguageDTO, LanguageData, Void> {

    /**
     * Set lazily by get(); null only before the first call.
     */
    private static LanguageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static LanguageRpcService get() {
        if (instance == null) {
            instance = new LanguageRpcService("languageService");
        }
        return instance;
    }

    /**
     * Passes the service name up to the superclass; get() supplies "languageService".
     */
    protected LanguageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the language entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<LanguageDetailedVO>> callback) {
        // The result is a List whose items are LanguageDetailedVO, named explicitly because
        // List.class carries no element type.
        return invoke("list", List.class, LanguageDetailedVO.class, callback);
    }
}
