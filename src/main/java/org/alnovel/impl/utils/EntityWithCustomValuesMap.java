/*
 * Specializes BaseWithCustomValuesMap for an entity that carries custom field values, and passes
 * the entity's own value collection to the base. When a value is needed for a field, it is created
 * from the entity's declared value class, linked to that field and owned by the entity.
 */
package org.alnovel.impl.utils;

import java.util.Collection;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.server.utils.ClassHelper;

public class EntityWithCustomValuesMap extends BaseWithCustomValuesMap {

    /**
     * Kept so newCustomFieldValue can reach the value class and set the entity as the owner.
     */
    private EntityWithCustomValues<? extends CustomField<?, ?, ?>, ?, ?, ? extends CustomFieldValue<?, ?, ?, ?>> entity;

    public EntityWithCustomValuesMap(
            final EntityWithCustomValues<? extends CustomField<?, ?, ?>, ?, ?, ?> entity,
            final Collection<? extends CustomField<?, ?, ?>> customFields,
            final ConversionHandler conversionHandler,
            final EntityManagerHandler entityManagerHandler,
            final CustomFieldValueHandler customFieldValueHandler) {
        super(entity, customFields, entity.getCustomValues(), conversionHandler,
                entityManagerHandler, customFieldValueHandler);
        this.entity = entity;
    }

    @Override
    protected ICustomFieldValue<?, ?> newCustomFieldValue(
            final CustomField<?, ?, ?> field) {
        // A raw CustomFieldValue lets setField and setOwner take the arguments despite the
        // wildcard bounds. The cast to SimpleEntity throws ClassCastException if the entity is not
        // one.
        final CustomFieldValue fieldValue = ClassHelper
                .instantiate(entity.getCustomFieldValueClass());
        fieldValue.setField(field);
        fieldValue.setOwner((SimpleEntity) entity);
        return (ICustomFieldValue<?, ?>) fieldValue;
    }

}
