/*
 * Gives browser code one shared client for the remote data translation service. It extends
 * RpcService rather than CRUDRpcService. Each of its three calls takes a LanguageVO and sends it
 * as the first remote argument: getData adds a DataTranslationType, getTypeData takes only the
 * language, and translate sends a list of DataTranslationDTO entries with a Void result.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.DataTranslationTypeData;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the data translation service from the browser client
 */
public class DataTranslationRpcService extends RpcService {

    private static DataTranslationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static DataTranslationRpcService get() {
        if (instance == null) {
            instance = new DataTranslationRpcService("dataTranslationService");
        }
        return instance;
    }

    protected DataTranslationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final LanguageVO languageVO, final DataTranslationType type, final RpcCallback<? super DataTranslationData> callback) {
        // Language and type are sent in that order after the callback; neither is checked here, so
        // a null value reaches invoke as it is.
        return invoke("getData", DataTranslationData.class, null, callback, languageVO, type);
    }

    /**
     * Returns the type data
     */
    public AlnovelRequest getTypeData(final LanguageVO languageVO, final RpcCallback<? super DataTranslationTypeData> callback) {
        return invoke("getTypeData", DataTranslationTypeData.class, null, callback, languageVO);
    }

    /**
     * Translates the data translation for the given language VO
     */
    public AlnovelRequest translate(final LanguageVO languageVO, final List<DataTranslationDTO> translations, final RpcCallback<? super Void> callback) {
        // The list is handed to invoke as one argument, not spread into separate arguments.
        return invoke("translate", Void.class, null, callback, languageVO, translations);
    }
}
