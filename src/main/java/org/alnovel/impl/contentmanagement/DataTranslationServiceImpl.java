/*
 * Serves the translation admin screens and writes translations. getData lists each entity of a
 * type that the session's network may see, pairing each property's current value in the chosen
 * language with the value from the parent language or the entity itself. getTypeData builds a flat
 * group-then-type list, hiding types not allowed in global mode. save and translate both write
 * through doSave, which inserts or updates one DataTranslation row per property. Both then delete
 * rows whose entity is gone and schedule a clear of the translations cache. queryWithNetworkFilter
 * decides visibility both for listing and for the existence check before translate writes.
 */
package org.alnovel.impl.contentmanagement;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.DataTranslation;
import org.alnovel.entities.contentmanagement.QDataTranslation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyData;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.DataTranslationTypeData;
import org.alnovel.model.contentmanagement.translations.DataTranslationTypeGroup;
import org.alnovel.model.contentmanagement.translations.DataTranslationValueDTO;
import org.alnovel.model.contentmanagement.translations.HierarchicalDataTranslationType;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataTranslationServiceImpl extends BaseServiceImpl implements DataTranslationServiceLocal {
    /**
     * The shared query root for every translation query here and for the network path mapping.
     */
    private static final QDataTranslation $ = QDataTranslation.dataTranslation;
    @Autowired
    private NetworkPathRegistry networkPathRegistry;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private CacheHandler cacheHandler;

    @Override
    public DataTranslationData getData(final LanguageVO languageVO, final DataTranslationType type) throws FrameworkException {
        final DataTranslationEntityMapping mapping = DataTranslationMapping.get(type);
        final DataTranslationData data = new DataTranslationData();

        final Language language = conversionHandler.convert(Language.class, languageVO);

        final List<DataTranslationDTO> translations = new ArrayList<DataTranslationDTO>();
        // Converts back so the response carries the language as resolved from the incoming VO.
        data.setLanguageVO(conversionHandler.convert(LanguageVO.class, language));
        data.setTranslations(translations);
        data.setType(type);

        final List<DataTranslationPropertyData> propertyData = new ArrayList<DataTranslationPropertyData>();
        for (final DataTranslationPropertyMapping propertyMapping : mapping.getProperties()) {
            // One descriptor per property, in the mapping's order, with its label resolved from
            // the message key.
            final DataTranslationPropertyData pdata = conversionHandler.convert(DataTranslationPropertyData.class, propertyMapping);
            pdata.setLabel(message(propertyMapping.getKey()));
            propertyData.add(pdata);
        }
        data.setProperties(propertyData);
        final Network network = getSessionData().getNetwork();
        // Streams the entities through a closeable iterator; the finally block closes it even when
        // a conversion throws.
        final CloseableIterator<BaseEntity> entities = queryWithNetworkFilter(network, mapping).orderBy(mapping.getOrderBy()).iterate((EntityPath<BaseEntity>) mapping.getPath());
        try {
            for (final BaseEntity entity : CollectionHelper.iterable(entities)) {
                // Static content that is not customized is left out of the list entirely.
                if (entity instanceof BaseStaticContent) {
                    final BaseStaticContent content = (BaseStaticContent) entity;
                    if (!content.isCustomized()) {
                        continue;
                    }
                }
                final BeanWrapper bean = InvocationContext.wrap(entity);
                final DataTranslationDTO dto = new DataTranslationDTO();
                dto.setType(type);
                dto.setEntityId(entity.getId());
                final String description = mapping.getDescription(entity, translationHandler, dataTranslationHandler);
                dto.setDescription(description);
                final List<DataTranslationValueDTO> values = new ArrayList<DataTranslationValueDTO>();
                // No bean fallback here, so a value is present only where a translation is stored
                // along this language's hierarchy.
                final Map<String, String> currentValues = dataTranslationHandler.getValues(language, entity, false);
                Map<String, String> parentValues = null;
                if (language.getParent() != null) {
                    // The parent is read with fallback, so the original value is what would show
                    // without this language's own translation.
                    parentValues = dataTranslationHandler.getValues(language.getParent(), entity, true);
                }
                for (final DataTranslationPropertyMapping property : mapping.getProperties()) {
                    final DataTranslationValueDTO value = new DataTranslationValueDTO();
                    value.setProperty(property.getName());
                    final String currentValue = currentValues.get(property.getName());
                    String originalValue = parentValues == null ? null : parentValues.get(property.getName());
                    // A blank parent value falls back to the entity's property; if that is
                    // unreadable, continue drops the property from this DTO.
                    if (StringHelper.isBlank(originalValue)) {
                        try {
                            originalValue = (String) bean.getPropertyValue(property.getName());
                        } catch (final NotReadablePropertyException e) {
                            continue;
                        }
                    }
                    value.setValue(currentValue);
                    value.setOriginalValue(originalValue);
                    values.add(value);
                }
                dto.setValues(values);
                translations.add(dto);
            }
        } finally {
            entities.close();
        }
        return data;
    }

    @Override
    public DataTranslationTypeData getTypeData(final LanguageVO languageVO) throws FrameworkException {
        final Language language = conversionHandler.convert(Language.class, languageVO);
        // A session with no network counts as global mode.
        final boolean isGlobal = getSessionData().getNetwork() == null;
        final List<HierarchicalDataTranslationType> types = new ArrayList<HierarchicalDataTranslationType>();
        for (final DataTranslationTypeGroup group : DataTranslationTypeGroup.values()) {
            final HierarchicalDataTranslationType groupBean = new HierarchicalDataTranslationType();
            groupBean.setName(message(group.getMessageKey()));
            groupBean.setGroup(group);
            // A group is added only before its first type that qualifies, so groups with no shown
            // type never appear, and each group comes just before its types.
            boolean groupAdded = false;
            for (final DataTranslationType type : DataTranslationType.getByGroup(group)) {
                final DataTranslationEntityMapping mapping = DataTranslationMapping.get(type);
                // In global mode only mappings flagged as also usable there are listed.
                if (isGlobal && !mapping.isAlsoInGlobalMode()) {
                    continue;
                }
                if (!groupAdded) {
                    types.add(groupBean);
                    groupAdded = true;
                }
                final HierarchicalDataTranslationType typeBean = new HierarchicalDataTranslationType();
                typeBean.setName(message(type.getMessageKey()));
                typeBean.setType(type);
                typeBean.setParent(groupBean);
                types.add(typeBean);
            }
        }
        final DataTranslationTypeData data = new DataTranslationTypeData();
        data.setLanguageVO(conversionHandler.convert(LanguageVO.class, language));
        data.setTypes(types);
        return data;
    }

    @Override
    public void save(Language language, final BaseEntity entity, final Map<String, String> values) throws FrameworkException {
        final DataTranslationType type = entity.getDataTranslationType();
        final DataTranslationEntityMapping mapping = DataTranslationMapping.get(type);
        // A null language means the configuration's language.
        if (language == null) {
            language = getConfiguration().getLanguage();
        }
        // Writes first, then removes this type's orphans, then schedules the cache clear, so later
        // reads reload the changed rows.
        doSave(language, mapping, entity.getId(), values);
        deleteOrphan(mapping);
        cacheHandler.scheduleClear(CacheType.DATA_TRANSLATIONS);
    }

    @Override
    public void translate(final LanguageVO languageVO, final List<DataTranslationDTO> translations) throws FrameworkException {
        // An empty or null list is rejected rather than treated as a no-op.
        if (CollectionHelper.isEmpty(translations)) {
            throw new ValidationException();
        }
        final Language language = conversionHandler.convert(Language.class, languageVO);
        final Network network = getSessionData().getNetwork();
        // A set, so each mapping's orphan cleanup runs once however many DTOs share it.
        final Set<DataTranslationEntityMapping> processedMappings = new HashSet<>();
        for (final DataTranslationDTO dto : translations) {
            final DataTranslationType type = dto.getType();
            if (type == null) {
                throw new ValidationException();
            }
            final DataTranslationEntityMapping mapping = DataTranslationMapping.get(type);
            // Added before the existence check, so cleanup still runs for a type even when all its
            // DTOs are skipped.
            processedMappings.add(mapping);
            final Long entityId = dto.getEntityId();
            // DTOs for missing entities, or for entities outside the session's network, are
            // skipped without error.
            if (!entityExists(network, mapping, entityId)) {
                continue;
            }

            final Map<String, String> values = new HashMap<String, String>();
            // If one DTO repeats a property, the last value wins.
            for (final DataTranslationValueDTO value : dto.getValues()) {
                values.put(value.getProperty(), value.getValue());
            }
            doSave(language, mapping, entityId, values);
        }
        for (final DataTranslationEntityMapping mapping : processedMappings) {
            deleteOrphan(mapping);
        }
        cacheHandler.scheduleClear(CacheType.DATA_TRANSLATIONS);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the network of a translation's language as the network path for translation
        // rows.
        networkPathRegistry.register($.language().network(), true);
    }

    private void deleteOrphan(final DataTranslationEntityMapping mapping) {
        // Deletes rows of this type whose entityId matches no row in the mapped entity table, such
        // as after that entity was removed.
        rawEntityManagerHandler.delete($).where($.type.eq(mapping.getType()), new JPAQuery<>().from(mapping.getPath()).where(mapping.getIdPath().eq($.entityId)).notExists()).execute();
    }

    private void doSave(final Language language, final DataTranslationEntityMapping mapping, final Long entityId, final Map<String, String> values) {
        final DataTranslationType type = mapping.getType();
        for (final Map.Entry<String, String> entry : values.entrySet()) {
            final String propertyName = entry.getKey();
            // A property name the mapping does not define raises ValidationException.
            final DataTranslationPropertyMapping property = mapping.getProperty(propertyName);
            if (property == null) {
                throw new ValidationException();
            }
            // Update or insert: looks up an existing row by type, language, entity and property,
            // and builds a new one if none is found.
            DataTranslation dataTranslation = getExisting(type, language, entityId, propertyName);
            if (dataTranslation == null) {
                dataTranslation = new DataTranslation();
                dataTranslation.setType(type);
                dataTranslation.setLanguage(language);
                dataTranslation.setEntityId(entityId);
                dataTranslation.setPropertyName(propertyName);
            }
            String value = entry.getValue();
			// Trimming comes first, so "  " becomes null. A null value is still stored, and
			// readValues ignores such rows, so the inherited value shows again.
			if (!property.isPreventTrim()) {
				value = StringHelper.trimToNull(value);
			}
			if (property.getType() == DataTranslationPropertyType.RICH_TEXT) {
                value = richTextHandler.replaceTagsByUrls(value);
            }
            dataTranslation.setValue(value);
            // Only new rows are persisted; an existing row just has its value replaced.
            if (dataTranslation.isTransient()) {
                rawEntityManagerHandler.persist(dataTranslation);
            }
        }
    }

    private boolean entityExists(final Network network, final DataTranslationEntityMapping mapping, final Long entityId) {
        // A DTO without an id never counts as an existing entity, so it is skipped.
        if (entityId == null) {
            return false;
        }
        return queryWithNetworkFilter(network, mapping).where(mapping.getIdPath().eq(entityId)).hasResults();
    }

    /**
     * Returns the single matching row; the caller treats null as no row yet.
     */
    private DataTranslation getExisting(final DataTranslationType type, final Language language, final Long entityId, final String propertyName) {
        return rawEntityManagerHandler.from($).where($.type.eq(type),
                $.language().eq(language),
                $.entityId.eq(entityId),
                $.propertyName.eq(propertyName)).singleResult($);
    }

    @SuppressWarnings("unchecked")
    private DBQuery<?> queryWithNetworkFilter(final Network network, final DataTranslationEntityMapping mapping) {
        final EntityPath<?> path = mapping.getPath();
        final QNetwork networkPath = networkPathRegistry.resolve(path);
        final boolean showGlobals = networkPathRegistry.showGlobals((Class<? extends NetworkedEntity>) path.getType());
        // Four cases: no network path for the entity means all rows (any non-null id); a global
        // session sees only rows without a network; a networked session sees its own network plus
        // global rows when showGlobals is set; otherwise only its own network.
        return rawEntityManagerHandler.from(path).where(networkPath == null ? mapping.getIdPath().isNotNull()
                : network == null ? networkPath.isNull()
                        : showGlobals ? networkPath.isNull().or(networkPath.eq(network))
                                : networkPath.eq(network));
    }
}
