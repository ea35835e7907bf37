/*
 * Manages translation languages as a CRUD service. Root languages, one per built-in template, are
 * created on demand by importBuiltin. Every other language hangs from a parent and takes its
 * template when first saved. Reads turn entities into detailed views whose builtin flag is
 * computed from whether a parent exists. getHierarchy walks the parent chain so callers can layer
 * translations from root to leaf. Validation demands a parent on creation, and the form data
 * offers all languages as possible parents only for unsaved ones.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageData;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.server.utils.LocaleHelper;
import org.springframework.stereotype.Service;

/**
 * Languages. Each built-in language has a root language without parent. Other languages derive
 * from a parent, share its template and override some of its translations.
 */
@Service
public class LanguageServiceImpl extends CRUDServiceImpl<Language, QLanguage, LanguageDTO, LanguageData, Void> implements LanguageServiceLocal {

    public LanguageServiceImpl() {
        super(Language.class, QLanguage.language, LanguageDTO.class);
    }

    @Override
    public LanguageDetailedVO get(final LanguageVO languageVO) {
        final Language language = conversionHandler.convert(Language.class, languageVO);
        return toDetailedVO(language);
    }

    @Override
    public LanguageDetailedVO getCurrent() {
        // Returns null when the configuration has no language, since toDetailedVO passes null
        // through.
        return toDetailedVO(getConfiguration().getLanguage());
    }

    @Override
    public List<Language> getHierarchy(final Language language) {
        // A LinkedList keeps addFirst cheap, and prepending while climbing parents puts the root
        // first. For child C of B of root A, the loop adds C, then B before it, then A, giving A,
        // B, C. A null argument gives an empty list.
        final LinkedList<Language> hierarchy = new LinkedList<>();
        Language current = language;
        while (current != null) {
            hierarchy.addFirst(current);
            current = current.getParent();
        }
        return hierarchy;
    }

    @Override
    public List<Language> importBuiltin() {
        final List<Language> languages = new ArrayList<>();
        for (final BuiltinLanguage template : BuiltinLanguage.values()) {
            // A root is the language with no parent for this template. Null here means no root
            // exists yet, so one is created. Existing roots are reused, so repeated calls add no
            // duplicates.
            Language language = from().where($.parent().isNull(), $.template.eq(template)).singleResult($);
            if (language == null) {
                final Locale locale = LocaleHelper.mapLocale(template);
                language = new Language();
                language.setTemplate(template);
                // The display name is the locale shown in its own language and capitalized, so
                // each root is named in its own tongue.
                language.setName(StringUtils.capitalize(locale.getDisplayName(locale)));
                language.setInternalName(template.name().toLowerCase());
                language.setLastModified(new Date());
                persist(language);
            }
            languages.add(language);
        }
        return languages;
    }

    @Override
    public boolean isBuiltin(final Language language) {
        return language.getParent() == null;
    }

    @Override
    public List<LanguageDetailedVO> list() {
        final List<LanguageDetailedVO> result = new ArrayList<>();
        for (final Language language : listAll()) {
            result.add(toDetailedVO(language));
        }
        return result;
    }

    @Override
    public List<Language> listAll() {
        return from().orderBy($.nameHierarchy().asc()).list(Language.class, $);
    }

    @Override
    public Language newEntity(final Void params) {
        return new Language();
    }

    @Override
    public void updateLastModified(final Language language) {
        language.setLastModified(new Date());
    }

    @Override
    protected LanguageData getData(final Language language) {
        final LanguageData data = new LanguageData();
        data.setDto(toDTO(language));
        // The parent is only chosen when creating a language
        if (language.isTransient()) {
            data.setPossibleParents(conversionHandler.convertList(LanguageVO.class, listAll()));
        }
        return data;
    }

    @Override
    protected Object onBeforeSave(final Language language, final Language currentCopy) {
        // A new language uses the same template as its parent
        if (currentCopy == null && language.getParent() != null) {
            // Saves of an existing language skip this step, so the stored template is left as it
            // is even if the parent differs.
            language.setTemplate(language.getParent().getTemplate());
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final LanguageDTO dto) {
        final Validator validator = new Validator();
        // Only built-in languages have no parent, and those are not created through this service
        if (dto.isTransient()) {
            validator.property(LanguageDTO.PARENT, SystemKeys.Languages.PARENT).required();
        }
        // The description limit applies to new and existing languages alike, unlike the parent
        // rule above.
        validator.property(LanguageDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        return validator;
    }

    private LanguageDetailedVO toDetailedVO(final Language language) {
        // Null in gives null out, which getCurrent relies on when no language is configured.
        if (language == null) {
            return null;
        }
        final LanguageDetailedVO vo = conversionHandler.convert(LanguageDetailedVO.class, language);
        vo.setBuiltin(isBuiltin(language));
        return vo;
    }
}
