/*
 * Serves and stores the application's translation messages. Reads go through resource bundles from
 * translationHandler, either the default bundle or one for a given language. Results are wrapped
 * with the bundle's language id, language version and template. Writes upsert per-language
 * TranslationMessage rows found by key and language id. Each write then updates the language's
 * last-modified stamp and schedules eviction of that language's customized-translations cache, in
 * that order. The class also builds the flat list of module and submodule categories shown
 * alongside the translation data.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.contentmanagement.QTranslationMessage;
import org.alnovel.entities.contentmanagement.TranslationMessage;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.Submodules;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.translations.ApplicationTranslationData;
import org.alnovel.model.contentmanagement.translations.BasicTranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.SetCustomizedTranslationsDTO;
import org.alnovel.model.contentmanagement.translations.TranslationCategoryVO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyData;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.alnovel.utils.ModuleMessageKeys;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TranslationMessageServiceImpl extends BaseServiceImpl implements TranslationMessageServiceLocal, InternalTranslationMessageServiceLocal {

    @Autowired
    private TranslationHandler translationHandler;
    @Autowired
    private LanguageServiceLocal languageService;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private CacheHandler cacheHandler;

    @Override
    public ApplicationTranslationData getApplicationTranslationData(final LanguageVO language) {
        // Resolves the full language through languageService; the category list is built the same
        // way whatever language is passed.
        final ApplicationTranslationData data = new ApplicationTranslationData();
        data.setLanguageVO(languageService.get(language));
        data.setCategories(listTranslationCategories());
        return data;
    }

    @Override
    public TranslationsData getByKeys(final Set<String> keys, final boolean onlyCustomized) {
        // Uses the no-argument bundle, unlike loadKey and getCustomizedKeysPerLanguage, which ask
        // for the bundle of a specific language.
        final AlnovelResourceBundle bundle = translationHandler.getResourceBundle();
        final Map<String, String> translations = bundle.getMultiple(keys, onlyCustomized);
        return toTranslationsData(bundle, translations);
    }

    @Override
    public TranslationsData getBySubmodules(final Set<Submodule> submodules) {
        final AlnovelResourceBundle bundle = translationHandler.getResourceBundle();
        final Map<String, String> translations = bundle.getBySubmodule(submodules);
        final TranslationsData data = toTranslationsData(bundle, translations);
        // Records which submodules the returned map was filtered by, on top of what
        // toTranslationsData fills in.
        data.setSubmodules(submodules);
        return data;
    }

    @Override
    public List<String> getCustomizedKeys(final Long languageId) {
        final QTranslationMessage qtm = QTranslationMessage.translationMessage;
        // Returns only the keys that have a stored row for this language, or an empty list when it
        // has none.
        return from(qtm).where(qtm.language().id.eq(languageId)).list(qtm.key);
    }

    @Override
    public Properties getCustomizedKeysPerLanguage(final LanguageVO languageVO) {
        final Language language = conversionHandler.convert(Language.class, languageVO);
        final AlnovelResourceBundle bundle = translationHandler.getResourceBundle(language);
        final Map<String, String> map = bundle.getCustomizedKeys();
        final Properties p = new Properties();
        // Properties is a Hashtable, so a null key or value in the bundle map would throw
        // NullPointerException here.
        p.putAll(map);
        return p;
    }

    @Override
    public TranslationKeyData getTranslationKeyData(final BasicTranslationKeyDTO params) throws FrameworkException {
        // Language and key must be present before the language is converted and the key is loaded.
        validate(params);
        final Language language = conversionHandler.convert(Language.class, params.getLanguage());
        final TranslationKeyData data = new TranslationKeyData();
        data.setTranslationKeyVO(loadKey(language.getId(), params.getKey()));
        data.setLanguageVO(conversionHandler.convert(LanguageVO.class, language));
        // The key is editable only when APPLICATION_TRANSLATION_ENABLE is granted for this
        // particular language.
        data.setEditable(permission(Permission.APPLICATION_TRANSLATION_ENABLE).value(language).granted());
        return data;
    }

    @Override
    public List<LanguageDetailedVO> listTranslatableLanguages()
            throws FrameworkException {
        final List<LanguageDetailedVO> languages = languageService.list();
        final SessionData sessionData = getSessionData();
        // Global admins and system sessions see every language; everyone else is limited to the
        // languages listed in their products' application translation setting.
        if (sessionData.isGlobalAdmin() || sessionData.isSystem()) {
            return languages;
        }

        final ProductsAccessor accessor = sessionData.getProducts();
        final Set<Long> translatableIds = SimpleEntity.getUniqueIds(accessor.admin().getApplicationTranslation());
        // Filters the list from languageService in place. For example, languages with ids 1, 2 and
        // 3 and a translatable set of {2} leave only language 2.
        languages.removeIf(vo -> !translatableIds.contains(vo.getId()));
        return languages;
    }

    @Override
    public TranslationKeyVO loadKey(final Long langId, final String key) {
        final Language language = find(Language.class, langId);
        final AlnovelResourceBundle bundle = translationHandler.getResourceBundle(language);
        final TranslationKeyVO vo = new TranslationKeyVO();
        vo.setKey(key);
        // Only ever sets the flag to true; a key without a customization keeps the VO's default.
        if (bundle.isCustomized(key)) {
            vo.setCustomized(true);
        }
        // Fills three values: the current value, which may be customized; this language's original
        // value; and the original English value for reference.
        vo.setCurrentTranslation(bundle.getString(key));
        vo.setOriginalTranslation(bundle.getOriginalValue(key));
        vo.setEnglishTranslation(translationHandler.getOriginalEnglishResourceBundle().getString(key));
        return vo;
    }

    /**
     * Re-exposes the inherited message formatting as a public method of the service interfaces;
     * the behaviour is the base class's.
     */
    @Override
    public String message(final MessageFormat messageFormat, final MessageKey messageKey, final Object... arguments) {
        return super.message(messageFormat, messageKey, arguments);
    }

    @Override
    public String message(final MessageKey messageKey, final Object... arguments) {
        return super.message(messageKey, arguments);
    }

    @Override
    public void restoreOriginalTranslation(final BasicTranslationKeyDTO dto) throws FrameworkException {
        validate(dto);
        final Language language = conversionHandler.convert(Language.class, dto.getLanguage());
        final QTranslationMessage tm = QTranslationMessage.translationMessage;
        // singleResult yields null when the key has no customization for this language.
        final TranslationMessage translationMessage = from(tm)
                .where(tm.key.eq(dto.getKey()))
                .where(tm.language().id.eq(language.getId()))
                .singleResult(TranslationMessage.class, tm);
        // When nothing is stored, the method does nothing: there is no last-modified update and no
        // cache eviction.
        if (translationMessage != null) {
            remove(translationMessage);
            languageService.updateLastModified(language);
            evictCustomizedKeysCache(language);
        }
    }

    @Override
    public void saveKey(final TranslationKeyDTO dto) throws FrameworkException {
        validate(dto);
        final Language language = conversionHandler.convert(Language.class, dto.getLanguage());
        String value = dto.getValue();
        // Convert line breaks
        value = value.replaceAll("\\n", "<br>");
        // Each newline in the value is replaced, so "a\nb" is stored as "a<br>b"; in "\r\n" only
        // the "\n" is replaced.
        save(language, dto.getKey(), value);
        // The stamp is updated and the cache evicted only after the row is saved, so later reads
        // reflect the new value.
        languageService.updateLastModified(language);
        evictCustomizedKeysCache(language);
    }

    @Override
    public Page<TranslationKeyVO> searchKeys(final TranslationQuery params) {
        return nativeQueryHandler.searchTranslationKeys(params);
    }

    @Override
    public void setCustomizedKeysPerLanguage(final SetCustomizedTranslationsDTO params)
            throws FrameworkException {
        final Language language = conversionHandler.convert(Language.class, params.getLanguage());
        // Conversion can yield null, which is reported as a required-field error on "language".
        if (language == null) {
            throw new ValidationException("language", message(GeneralKeys.Errors.REQUIRED, ContentManagementKeys.Translations.DATA_LANGUAGE));
        }
        // A null map counts as empty: nothing is saved, but the last-modified update and the cache
        // eviction below still run.
        final Map<String, String> translations = CollectionHelper.orEmpty(params.getTranslations());
        translations.forEach((k, v) -> {
            // Blank keys are skipped, and keys and values are trimmed, so " title " is saved as
            // "title". A repeated key overwrites the same row.
            final String key = StringHelper.trimToNull(k);
            if (key != null) {
                String value = StringHelper.trim(v);
                save(language, key, value);
            }
        });
        languageService.updateLastModified(language);
        evictCustomizedKeysCache(language);
    }

    protected void evictCustomizedKeysCache(final Language language) {
        // Eviction is keyed by language id, so the cached customizations of other languages stay
        // untouched.
        cacheHandler.scheduleEvict(CacheType.CUSTOMIZED_TRANSLATIONS, language.getId());
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        final QTranslationMessage qTranslation = QTranslationMessage.translationMessage;
        // Ties translation messages to the network of their language.
        networkPathRegistry.register(qTranslation.language().network(), true);
    }

    private List<TranslationCategoryVO> listTranslationCategories() {
        final List<TranslationCategoryVO> categories = new ArrayList<>();
        // Submodules are ordered alphabetically by their name().
        final Comparator<Submodule> comparator = (o1, o2) -> o1.name().compareTo(o2.name());
        final Module[] modules = Module.values();
        Arrays.sort(modules);
        for (final Module module : modules) {

            // Module categories
            final MessageKey moduleKey = ModuleMessageKeys.get().resolveKey(module);
            // Each module category is added before its submodules. The result is one flat list in
            // which every submodule entry follows its module and points back to it through parent.
            final TranslationCategoryVO moduleCategory = new TranslationCategoryVO();
            moduleCategory.setName(message(moduleKey));
            moduleCategory.setModule(module);
            categories.add(moduleCategory);

            // Submodule categories (if any)
            final List<Submodule> submodules = Submodules.getSubmodulesFromModule(module);
            // Sorts, in place, the list returned by getSubmodulesFromModule.
            Collections.sort(submodules, comparator);
            final EnumMessageKeyResolver submoduleKeyResolver = ModuleMessageKeys.resolverForSubmodule(module);
            for (final Submodule submodule : submodules) {
                // The submodule resolver expects an Enum, hence the cast of the Submodule.
                final MessageKey submoduleKey = submoduleKeyResolver.resolveKey((Enum<?>) submodule);
                final TranslationCategoryVO submoduleCategory = new TranslationCategoryVO();
                submoduleCategory.setName(message(submoduleKey));
                submoduleCategory.setSubmodule(submodule);
                submoduleCategory.setParent(moduleCategory);
                categories.add(submoduleCategory);
            }

        }

        return categories;
    }

    /**
     * Upserts a single key: it loads the existing row for key and language, or creates a new one.
     * It then overwrites key, language and value and persists the row. It does not touch the
     * last-modified stamp or the cache; its callers do both.
     */
    private void save(final Language lang, final String key, final String value) {
        final QTranslationMessage qTranslation = QTranslationMessage.translationMessage;
        final DBQuery<?> query = from(qTranslation);
        query.where(qTranslation.key.eq(key));
        query.where(qTranslation.language().id.eq(lang.getId()));
        TranslationMessage tm = query.singleResult(TranslationMessage.class, qTranslation);
        if (tm == null) {
            tm = new TranslationMessage();
        }
        tm.setKey(key);
        tm.setLanguage(lang);
        tm.setValue(value);
        persist(tm);
    }

    private TranslationsData toTranslationsData(final AlnovelResourceBundle bundle,
                                                final Map<String, String> translations) {
        final TranslationsData data = new TranslationsData();
        data.setLanguageId(bundle.getLanguageId());
        // The version is looked up through languageService by the bundle's own language id, not by
        // any id the caller passed.
        data.setLanguageVersion(languageService.find(bundle.getLanguageId()).getVersion());
        data.setTemplate(bundle.getTemplate());
        data.setTranslations(translations);
        return data;
    }

    /**
     * Language and key are always required. The value is also required only when the DTO is a
     * TranslationKeyDTO, so saveKey needs a value while restoreOriginalTranslation and
     * getTranslationKeyData do not.
     */
    private void validate(final BasicTranslationKeyDTO dto) {
        final Validator validator = new Validator();
        validator.property(BasicTranslationKeyDTO.LANGUAGE, ContentManagementKeys.Translations.LANGUAGE).required();
        validator.property(BasicTranslationKeyDTO.KEY, ContentManagementKeys.Translations.TRANSLATION_KEY).required();
        if (dto instanceof TranslationKeyDTO) {
            validator.property(TranslationKeyDTO.VALUE, ContentManagementKeys.Translations.CURRENT_TRANSLATION).required();
        }
        validate(validator, dto);
    }

}
