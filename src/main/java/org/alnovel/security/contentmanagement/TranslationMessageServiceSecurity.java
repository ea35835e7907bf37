/*
 * Guards translation operations by checking that the current session may use the target language
 * before handing the call to the local translation service. Read paths convert the incoming
 * language reference to an entity and run checkView. Write paths run checkManage. Both checks also
 * require hasPermissionToTranslate: either a global admin working on a language with no network,
 * or the translation-enable permission granted for that specific language. Whether a stored
 * translation message is visible at all is decided by the language's accessibility in the language
 * security service.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;
import java.util.Properties;

import org.alnovel.entities.contentmanagement.TranslationMessage;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.TranslationMessageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.contentmanagement.translations.ApplicationTranslationData;
import org.alnovel.model.contentmanagement.translations.BasicTranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.SetCustomizedTranslationsDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyData;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.LanguageServiceSecurity;
import org.alnovel.services.contentmanagement.TranslationMessageService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TranslationMessageServiceSecurity extends BaseServiceSecurity implements TranslationMessageService {

    @Autowired
    private TranslationMessageServiceLocal translationMessageService;
    @Autowired
    private LanguageServiceSecurity languageServiceSecurity;

    /**
     * Used by every write path here. The network test is inSameNetwork rather than the looser
     * inSameNetworkOrGlobal used by checkView. Failing either test throws
     * PermissionDeniedException.
     */
    public void checkManage(Language language) {
        if (!inSameNetwork(language) || !hasPermissionToTranslate(language)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Used by the read paths. It applies the same translate-permission test as checkManage, but
     * accepts a language through inSameNetworkOrGlobal instead of inSameNetwork.
     */
    public void checkView(Language language) {
        if (!inSameNetworkOrGlobal(language) || !hasPermissionToTranslate(language)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public ApplicationTranslationData getApplicationTranslationData(LanguageVO vo) {
        Language language = conversionHandler.convert(Language.class, vo);
        checkView(language);
        return translationMessageService.getApplicationTranslationData(vo);
    }

    @Override
    public Properties getCustomizedKeysPerLanguage(LanguageVO vo) {
        Language language = conversionHandler.convert(Language.class, vo);
        checkView(language);
        return translationMessageService.getCustomizedKeysPerLanguage(vo);
    }

    @Override
    public TranslationKeyData getTranslationKeyData(BasicTranslationKeyDTO params) throws FrameworkException {
        // When the params carry no language, language stays null, no view check runs, and the
        // service is still called.
        Language language = null;
        if (params.getLanguage() != null) {
            language = conversionHandler.convert(Language.class, params.getLanguage());
            checkView(language);
        }
        TranslationKeyData data = translationMessageService.getTranslationKeyData(params);
        // The editable flag repeats checkManage's two conditions as a boolean. The client
        // therefore marks the key editable only when saveKey would accept it for this language.
        data.setEditable(hasPermissionToTranslate(language) && inSameNetwork(language));
        return data;
    }

    public boolean hasPermissionToTranslate(Language language) {
        // A global admin is accepted only for a language whose network is null. Otherwise the
        // translate permission is evaluated against this particular language.
        if ((isGlobalAdmin() && language.getNetwork() == null) || permission(Permission.APPLICATION_TRANSLATION_ENABLE)
                .value(language).granted()) {
            return true;
        }
        return false;
    }

    @Override
    public List<LanguageDetailedVO> listTranslatableLanguages() {
        // Only the general translate permission is checked here, with no per-language network
        // test. Narrowing the list to translatable languages is left to the service.
        checkPermission(org.alnovel.model.access.Permission.APPLICATION_TRANSLATION_ENABLE);
        return translationMessageService.listTranslatableLanguages();
    }

    @Override
    public void restoreOriginalTranslation(BasicTranslationKeyDTO params) throws FrameworkException {
        // A request without a language skips the manage check; saveKey behaves the same way.
        if (params.getLanguage() != null) {
            Language language = conversionHandler.convert(Language.class, params.getLanguage());
            checkManage(language);
        }
        translationMessageService.restoreOriginalTranslation(params);
    }

    @Override
    public void saveKey(TranslationKeyDTO dto) throws FrameworkException {
        if (dto.getLanguage() != null) {
            Language language = conversionHandler.convert(Language.class, dto.getLanguage());
            checkManage(language);
        }
        translationMessageService.saveKey(dto);
    }

    @Override
    public Page<TranslationKeyVO> searchKeys(TranslationQuery query) {
        // The language is loaded by id through find, not converted from a value object as in the
        // other methods.
        Language language = find(Language.class, query.getLanguageId());
        checkView(language);
        return translationMessageService.searchKeys(query);
    }

    @Override
    public void setCustomizedKeysPerLanguage(SetCustomizedTranslationsDTO params) throws FrameworkException {
        Language language = conversionHandler.convert(Language.class, params.getLanguage());
        checkManage(language);
        translationMessageService.setCustomizedKeysPerLanguage(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // A translation message counts as visible exactly when its language is accessible to the
        // session in LanguageServiceSecurity.
        return new BaseEntityCheck<TranslationMessage>(TranslationMessage.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final TranslationMessage entity) {
                return languageServiceSecurity.isAccessible(sessionData, entity.getLanguage());
            }
        };
    }

}
