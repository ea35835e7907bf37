/*
 * Reads a custom field's value from an object. It finds, among the custom field values held in one
 * bean property, the value belonging to this field, then converts it through
 * CustomFieldValueHandler. The field itself serves as the identifier and its internal name as the
 * property name.
 */
package org.alnovel.impl.utils.validation;

import java.util.Collection;
import java.util.Collections;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.utils.CustomFieldHelper;
import org.springframework.beans.BeanWrapperImpl;

public class CustomFieldPropertyAccess implements PropertyAccess {

    private final String valuesProperty;
    private final CustomField<?, ?, ?> customField;
    private final CustomFieldValueHandler customFieldValueHandler;
    /**
     * Passed unchanged to the handler on every read.
     */
    private boolean sanitize;

    public CustomFieldPropertyAccess(final CustomField<?, ?, ?> customField, final CustomFieldValueHandler customFieldValueHandler, final boolean sanitize) {
        // Defaults the values property to the name of UserDTO.CUSTOM_VALUES.
        this(customField, UserDTO.CUSTOM_VALUES.getName(), customFieldValueHandler, sanitize);
    }

    public CustomFieldPropertyAccess(final CustomField<?, ?, ?> customField, final String valuesProperty, final CustomFieldValueHandler customFieldValueHandler, final boolean sanitize) {
        this.customField = customField;
        this.valuesProperty = valuesProperty;
        this.customFieldValueHandler = customFieldValueHandler;
        this.sanitize = sanitize;
    }

    @Override
    public Object get(final Object object) {
        final ICustomFieldValue<?, ?> customValue = findCustomValue(object);
        // When no value matches this field, null is returned without calling the handler.
        if (customValue == null) {
            return null;
        } else {
            return customFieldValueHandler.getValue(customField, customValue, sanitize);
        }
    }

    @Override
    public ICustomField getIdentifier() {
        return customField;
    }

    @Override
    public String getPropertyName() {
        return customField.getInternalName();
    }

    private ICustomFieldValue<?, ?> findCustomValue(final Object object) {
        final Object value = new BeanWrapperImpl(object).getPropertyValue(valuesProperty);
        Collection<? extends ICustomFieldValue<?, ?>> customValues;
        // The property may hold one value or a collection; a single value is wrapped in a
        // singleton so both shapes are searched the same way by CustomFieldHelper.findValue.
        if (value instanceof ICustomFieldValue) {
            customValues = Collections.singleton((ICustomFieldValue<?, ?>) value);
        } else {
            customValues = (Collection<? extends ICustomFieldValue<?, ?>>) value;
        }
        return CustomFieldHelper.findValue(customField, customValues);
    }

}
