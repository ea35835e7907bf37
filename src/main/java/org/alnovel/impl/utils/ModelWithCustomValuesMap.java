/*
 * Custom value map whose entries live in the custom values list of a model object. The constructor
 * makes sure the owner has a list and hands that same list to the base map. It then replaces the
 * field of each existing value with a converted copy of the matching custom field. New values are
 * created as instances of the owner's list element type.
 */
package org.alnovel.impl.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.server.utils.ClassHelper;

public class ModelWithCustomValuesMap extends BaseWithCustomValuesMap {

    /**
     * Static because it runs inside the super call, before the instance exists; a null list is
     * replaced by a new empty one stored on the owner, so later additions reach the owner.
     */
    private static List<ICustomFieldValue<?, ?>> getCustomValues(final ModelWithCustomValues<?> owner) {
        List<ICustomFieldValue<?, ?>> customValues = owner.getCustomValues();
        if (customValues == null) {
            customValues = new ArrayList<ICustomFieldValue<?, ?>>();
            // The raw cast lets the wildcard-typed list be stored in the owner's typed property.
            owner.setCustomValues((List) customValues);
        }
        return customValues;
    }

    private ModelWithCustomValues<?> owner;

    public ModelWithCustomValuesMap(final ModelWithCustomValues<?> owner, final Collection<? extends CustomField<?, ?, ?>> customFields,
            final ConversionHandler conversionHandler, final EntityManagerHandler entityManagerHandler,
            final CustomFieldValueHandler customFieldValueHandler) {
        super(owner, customFields, ModelWithCustomValuesMap.getCustomValues(owner), conversionHandler, entityManagerHandler,
                customFieldValueHandler);
        this.owner = owner;
        // Assign the field for existing values
        for (final ICustomFieldValue value : (List<ICustomFieldValue>) (List) customValues) {
            ICustomField iField = value.getField();
            final Long fieldId = iField.getId();
            // Values whose field has no id cannot be matched and keep their current field.
            if (fieldId == null) {
                continue;
            }
            // The field is looked up by id among those given to the base map, converted to the
            // class of the value's current field, and written back through the property wrapper.
            final CustomField<?, ?, ?> field = getCustomField(fieldId);
            iField = conversionHandler.convert(iField.getClass(), field);
            InvocationContext.wrap(value).setPropertyValue(CustomFieldValueDTO.FIELD.getName(), iField);
        }
    }

    @Override
    protected ICustomFieldValue<?, ?> newCustomFieldValue(final CustomField<?, ?, ?> field) {
        // The owner must be a Bean; the element type of its list property named after
        // UserDTO.CUSTOM_VALUES decides the class of the new value.
        final Bean bean = (Bean) owner;
        final ListProperty property = (ListProperty) bean.property(UserDTO.CUSTOM_VALUES.getName());
        final Bean fieldValue = (Bean) ClassHelper.instantiate(property.getElementType());
        // The new value's field is set to the custom field converted to CustomFieldVO.
        fieldValue.set(CustomFieldValueDTO.FIELD, (CustomFieldVO) getConversionHandler().convert(CustomFieldVO.class, field));
        return (ICustomFieldValue<?, ?>) fieldValue;
    }
}
