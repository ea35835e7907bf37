/*
 * Gives browser code one shared client for the remote translation message service. It extends
 * RpcService rather than CRUDRpcService and declares six calls: reads of application translation
 * data for a language and of one key's data, a list of translatable languages, restoring and
 * saving a key, and a paged key search. Each forwards to invoke with the remote method name, the
 * result class, an element class for List or Page results or null otherwise, the callback and its
 * argument.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.translations.ApplicationTranslationData;
import org.alnovel.model.contentmanagement.translations.BasicTranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyData;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the translation message service from the browser client
 */
public class TranslationMessageRpcService extends RpcService {

    private static TranslationMessageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TranslationMessageRpcService get() {
        if (instance == null) {
            instance = new TranslationMessageRpcService("translationMessageService");
        }
        return instance;
    }

    protected TranslationMessageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the application translation data
     */
    public AlnovelRequest getApplicationTranslationData(final LanguageVO vo, final RpcCallback<? super ApplicationTranslationData> callback) {
        return invoke("getApplicationTranslationData", ApplicationTranslationData.class, null, callback, vo);
    }

    /**
     * Returns the translation key data
     */
    public AlnovelRequest getTranslationKeyData(final BasicTranslationKeyDTO params, final RpcCallback<? super TranslationKeyData> callback) {
        // getTranslationKeyData and restoreOriginalTranslation take the same
        // BasicTranslationKeyDTO, so one params object can drive both the read and the restore.
        return invoke("getTranslationKeyData", TranslationKeyData.class, null, callback, params);
    }

    /**
     * Lists the translatable languages
     */
    public AlnovelRequest listTranslatableLanguages(final RpcCallback<? super List<LanguageDetailedVO>> callback) {
        // No arguments follow the callback; LanguageDetailedVO.class names the list's element
        // type, which List.class alone cannot carry.
        return invoke("listTranslatableLanguages", List.class, LanguageDetailedVO.class, callback);
    }

    /**
     * Restores the original translation
     */
    public AlnovelRequest restoreOriginalTranslation(final BasicTranslationKeyDTO params, final RpcCallback<? super Void> callback) {
        return invoke("restoreOriginalTranslation", Void.class, null, callback, params);
    }

    /**
     * Saves the key
     */
    public AlnovelRequest saveKey(final TranslationKeyDTO dto, final RpcCallback<? super Void> callback) {
        // saveKey takes TranslationKeyDTO, a different type from the BasicTranslationKeyDTO used
        // by the read and restore calls, and expects no value back.
        return invoke("saveKey", Void.class, null, callback, dto);
    }

    /**
     * Searches the keys
     */
    public AlnovelRequest searchKeys(final TranslationQuery query, final RpcCallback<? super Page<TranslationKeyVO>> callback) {
        // Results come back as a Page, so TranslationKeyVO.class is passed as the element type of
        // its entries.
        return invoke("searchKeys", Page.class, TranslationKeyVO.class, callback, query);
    }
}
