/*
 * Resolves the translated property values of an entity in a given language. getValues walks the
 * list returned by the language service's getHierarchy and merges each level's stored
 * translations, so a later level in the list overrides an earlier one. It can then fill gaps from
 * the entity's own bean properties and finally turns rich-text tags into URLs. Each level is read
 * through a cache keyed by language id, translation type and entity id, and loaded from the
 * translation table when the cache needs it. The cache is only assigned in initialize, so lookups
 * need that post-construct call to have run first.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.dsl.StringPath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.contentmanagement.QDataTranslation;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.server.utils.PropertyHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataTranslationHandlerImpl extends BaseNetworkedHandlerImpl implements DataTranslationHandler {

    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private LanguageServiceLocal languageService;
    /**
     * Holds one map of property name to stored value for each language, type and entity; it stays
     * null until initialize runs.
     */
    private Cache<DataTranslationsCacheKey, HashMap<String, String>> cache;

    @Override
    public String getName(final Language language, final NamedEntity entity) throws FrameworkException {
        // Fallback is on, so a property with no translation shows the entity's own value; a null
        // map, for a transient or untyped entity, makes getName use entity.getName().
        final Map<String, String> values = getValues(language, entity, true);
        return getName(entity, values);
    }

    @Override
    public String getName(final NamedEntity entity) throws FrameworkException {
        final Map<String, String> values = getValues(entity, true);
        return getName(entity, values);
    }

    @Override
    public String getValue(final BaseEntity entity, final StringPath path) throws FrameworkException {
        final Map<String, String> values = getValues(entity, true);
        if (values == null) {
            return null;
        }
        // Looks up by the property name derived from the path; a property with no translation and
        // no readable bean value yields null.
        return values.get(PropertyHelper.getPropertyName(path));
    }

    @Override
    public String getValue(final Language language, final BaseEntity entity, final StringPath path) throws FrameworkException {
        final Map<String, String> values = getValues(language, entity, true);
        if (values == null) {
            return null;
        }
        return values.get(PropertyHelper.getPropertyName(path));
    }

    @Override
    public Map<String, String> getValues(final BaseEntity entity, final boolean fallbackToDefault) throws FrameworkException {
        // Uses the language from the current configuration.
        return getValues(getConfiguration().getLanguage(), entity, fallbackToDefault);
    }

    @Override
    public Map<String, String> getValues(final Language language, final BaseEntity entity, final boolean fallbackToDefault) throws FrameworkException {
        // A transient entity has no id to match stored rows. Null means there is nothing to
        // translate, which is not the same as an empty map.
        if (entity == null || entity.isTransient()) {
            return null;
        }
        final DataTranslationType type = entity.getDataTranslationType();
        if (type == null) {
            return null;
        }
        final DataTranslationEntityMapping mapping = DataTranslationMapping.get(type);
        final Map<String, String> result = new HashMap<String, String>();
        // putAll lets each later level overwrite earlier keys; with a hierarchy [A, B] where both
        // store "name", B's value ends up in the result.
        final List<Language> hierarchy = languageService.getHierarchy(language);
        for (final Language current : hierarchy) {
            final Map<String, String> currentValues = doGetValues(current, type, entity);
            result.putAll(currentValues);
        }
        if (fallbackToDefault) {
            // Only properties missing at every level are read from the entity; a null bean value
            // is still put, so the key is present with a null value.
            final BeanWrapper bean = InvocationContext.wrap(entity);
            for (final DataTranslationPropertyMapping property : mapping.getProperties()) {
                final String name = property.getName();
                if (!result.containsKey(name)) {
                    try {
                        // An unreadable property is skipped quietly and leaves no key in the
                        // result.
                        final String value = (String) bean.getPropertyValue(name);
                        result.put(name, value);
                    } catch (final NotReadablePropertyException e) {
                    }
                }
            }
        }
        // Runs on result, a fresh map filled by putAll, so the cached per-language maps keep their
        // stored tags. Both translated and fallback values are converted.
        for (final Map.Entry<String, String> entry : result.entrySet()) {
            final DataTranslationPropertyType propertyType = mapping.getPropertyType(entry.getKey());
            // Any other property type, including null for a name the mapping does not know, is
            // left unchanged.
            if (propertyType == DataTranslationPropertyType.RICH_TEXT) {
                entry.setValue(richTextHandler.replaceTagsByUrls(entry.getValue()));
            }
        }
        return result;
    }

    @PostConstruct
    public void initialize() {
        cache = cacheHandler.getCache(CacheType.DATA_TRANSLATIONS);
    }

    private Map<String, String> doGetValues(final Language language, final DataTranslationType type, final BaseEntity entity) {
        // One cache entry per language level, so values shared by child languages are stored only
        // once.
        final DataTranslationsCacheKey key = new DataTranslationsCacheKey(language.getId(), type, entity.getId());
        // The supplier reads this level's rows from the database when the cache has to load the
        // entry.
        return cache.get(key, () -> {
            return readValues(language, type, entity.getId());
        });

    }

    private String getName(final NamedEntity entity, final Map<String, String> values) {
        // Uses the key NamedEntityDTO.NAME's name; a missing map or missing value falls back to
        // the entity's own name.
        final String name = values == null ? null : values.get(NamedEntityDTO.NAME.getName());
        return name == null ? entity.getName() : name;
    }

    /**
     * Rows with a null or empty value are excluded, so a cleared translation does not hide the
     * value from an earlier hierarchy level or the bean fallback.
     */
    private HashMap<String, String> readValues(final Language language, final DataTranslationType type, final Long entityId) {
        final QDataTranslation $ = QDataTranslation.dataTranslation;
        Map<String, String> map = rawEntityManagerHandler.from($).where($.type.eq(type),
                $.language().eq(language),
                $.entityId.eq(entityId),
                $.value.isNotNull(),
                $.value.isNotEmpty()).map($.propertyName, $.value);
        // The cache stores HashMap values, so a map of any other type is copied into one.
        if (!(map instanceof HashMap<?, ?>)) {
            map = new HashMap<String, String>(map);
        }
        return (HashMap<String, String>) map;
    }

}
