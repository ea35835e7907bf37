/*
 * Describes how one translatable entity type is exposed for data translation. It holds the
 * entity's query path, its id path, the translatable string properties with their types and
 * message keys, the sort order, and the rules for building a readable description of an instance.
 * Package-private builder methods return this so registrations can be chained. Properties keep
 * registration order, and description resolvers are grouped by entity class and applied to any
 * entity that is an instance of that class. Two mappings are equal when their types are equal.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.EntityModel;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.MessageKey;

public class DataTranslationEntityMapping {

    /**
     * Produces one part of an entity's description; getDescription joins the parts from several
     * resolvers.
     */
    public static interface DescriptionResolver<E extends BaseEntity> {
        String getDescription(E entity, TranslationHandler translationHandler, DataTranslationHandler dataTranslationHandler);
    }

    private final DataTranslationType type;
    private final EntityPath<?> path;
    private final NumberPath<Long> idPath;
    private final boolean alsoInGlobalMode;
    private final Map<String, DataTranslationPropertyMapping> properties = new LinkedHashMap<String, DataTranslationPropertyMapping>();
    /**
     * Resolvers per entity class, in insertion order. getDescription applies every list whose
     * class the entity is an instance of, so registrations for a subclass and for its superclass
     * both contribute.
     */
    private final Map<Class<? extends BaseEntity>, List<DescriptionResolver<?>>> descriptionResolvers = new LinkedHashMap<Class<? extends BaseEntity>, List<DescriptionResolver<?>>>();
    /**
     * Null until orderBy is called; getOrderBy then falls back to the entity path.
     */
    private OrderSpecifier<?>[] orderBy;
    private Map<String, DataTranslationPropertyType> propertyTypes = new LinkedHashMap<String, DataTranslationPropertyType>();

    @SuppressWarnings("unchecked")
    public DataTranslationEntityMapping(final DataTranslationType type, final EntityPath<?> path, final boolean alsoInGlobalMode) {
        this.type = type;
        this.path = path;
        this.alsoInGlobalMode = alsoInGlobalMode;
        // The id path is read reflectively from the query path's field named after EntityModel.ID
        // and cast to a Long number path.
        idPath = (NumberPath<Long>) FieldHelper.get(path, EntityModel.ID.getName());
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, then compares type only, consistent with hashCode.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DataTranslationEntityMapping other = (DataTranslationEntityMapping) obj;
        if (type != other.type) {
            return false;
        }
        return true;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String getDescription(final BaseEntity entity, final TranslationHandler translationHandler, final DataTranslationHandler dataTranslationHandler) {
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<Class<? extends BaseEntity>, List<DescriptionResolver<?>>> entry : descriptionResolvers.entrySet()) {
            if (!entry.getKey().isInstance(entity)) {
                continue;
            }
            final List<DescriptionResolver<? extends BaseEntity>> descriptionResolvers = (List) entry.getValue();
            for (final DescriptionResolver<? extends BaseEntity> descriptionResolver : descriptionResolvers) {
                // Once text exists, a separator goes before each further resolver, e.g. parts 'A'
                // and 'B' give 'A - B'.
                if (sb.length() > 0) {
                    sb.append(" - ");
                }
                final String description = ((DescriptionResolver) descriptionResolver).getDescription(entity, translationHandler, dataTranslationHandler);
                if (description != null) {
                    sb.append(description);
                }
            }
        }
        // If no resolver produced text, the result is null, not an empty string.
        return sb.length() == 0 ? null : sb.toString();
    }

    public NumberPath<Long> getIdPath() {
        return idPath;
    }

    public OrderSpecifier<?>[] getOrderBy() {
        if (orderBy == null) {
            // Default ordering built from the entity path when none was set.
            return new OrderSpecifier<?>[] { QueryHelper.orderSpecifier(path) };
        }
        return orderBy;
    }

    public EntityPath<?> getPath() {
        return path;
    }

    public List<DataTranslationPropertyMapping> getProperties() {
        // A copy in registration order; changes to the returned list do not affect the mapping.
        return new ArrayList<DataTranslationPropertyMapping>(properties.values());
    }

    public DataTranslationPropertyMapping getProperty(final String name) {
        return properties.get(name);
    }

    public DataTranslationPropertyType getPropertyType(final String name) {
        return propertyTypes.get(name);
    }

    public Map<String, DataTranslationPropertyType> getPropertyTypes() {
        // A HashMap copy, so the registration order kept by propertyTypes is not carried over.
        return new HashMap<String, DataTranslationPropertyType>(propertyTypes);
    }

    public DataTranslationType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        final int result = 1;
        return 31 * result + (type == null ? 0 : type.hashCode());
    }

    public boolean isAlsoInGlobalMode() {
        return alsoInGlobalMode;
    }

    @Override
    public String toString() {
        return type.name() + " " + properties.keySet();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    <E extends BaseEntity> DataTranslationEntityMapping description(final Class<E> entityType, final DescriptionResolver<E> descriptionResolver) {
        // Gets or creates the resolver list for exactly this class; several registrations for one
        // class are appended in order.
        List<DescriptionResolver<? extends BaseEntity>> resolvers = (List) descriptionResolvers.get(entityType);
        if (resolvers == null) {
            resolvers = new ArrayList<DataTranslationEntityMapping.DescriptionResolver<? extends BaseEntity>>();
            descriptionResolvers.put(entityType, (List) resolvers);
        }
        resolvers.add(descriptionResolver);
        return this;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    <E extends BaseEntity> DataTranslationEntityMapping description(final Class<E> entityType, final EntityPath<? extends NamedEntity> path) {
        description(entityType, (DescriptionResolver) new DescriptionResolver<BaseEntity>() {
            @Override
            public String getDescription(final BaseEntity entity, final TranslationHandler translationHandler, final DataTranslationHandler dataTranslationHandler) {
                // At call time, reads the referenced named entity by property name and returns its
                // translated name; a null reference contributes nothing.
                final String propertyName = PropertyHelper.getPropertyName(path);
                final Object value = InvocationContext.wrap(entity).getPropertyValue(propertyName);
                return value == null ? null : dataTranslationHandler.getName((NamedEntity) value);
            }
        });
        return this;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    <E extends BaseEntity> DataTranslationEntityMapping description(final Class<E> entityType, final MessageKey key) {
        description(entityType, (DescriptionResolver) new DescriptionResolver<BaseEntity>() {
            @Override
            public String getDescription(final BaseEntity entity, final TranslationHandler translationHandler, final DataTranslationHandler dataTranslationHandler) {
                // Returns a fixed translated message that does not depend on the entity.
                return translationHandler.message(key);
            }
        });
        return this;
    }

    <E extends BaseEntity> DataTranslationEntityMapping descriptionAndOrderBy(final Class<E> entityType, final EntityPath<? extends NamedEntity> path) {
        description(entityType, path);
        // Sorts by the referenced named entity first, then by the entity itself to break ties.
        orderBy(QueryHelper.orderSpecifier(path), QueryHelper.orderSpecifier(this.path));
        return this;
    }

    DataTranslationEntityMapping orderBy(final EntityPath<?>... paths) {
        // Replaces any earlier ordering with one specifier per path, in the given order.
        orderBy = new OrderSpecifier[paths.length];
        for (int i = 0; i < paths.length; i++) {
            orderBy[i] = QueryHelper.orderSpecifier(paths[i]);
        }
        return this;
    }

    DataTranslationEntityMapping orderBy(final OrderSpecifier<?>... orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    DataTranslationEntityMapping property(final StringPath path, final DataTranslationPropertyType type, final MessageKey key) {
        // Trimming is allowed by default.
        return property(path, type, key, false);
    }

    DataTranslationEntityMapping property(final StringPath path, final DataTranslationPropertyType type, final MessageKey key, final boolean preventTrim) {
        final String name = PropertyHelper.getPropertyName((Path<?>) path);
        // Both maps are keyed by property name; registering the same name again replaces the
        // earlier mapping and type.
        properties.put(name, new DataTranslationPropertyMapping(path, type, key, preventTrim));
        propertyTypes.put(name, type);
        return this;
    }
}
