/*
 * Extends a converting bean map so that custom fields, keyed by internal name, read and write like
 * bean properties. Reads look up the matching value in the customValues collection. Writes find or
 * create that value, convert the input through CustomFieldValueHandler and store it. Any other key
 * falls through to the plain bean property handling.
 */
package org.alnovel.impl.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Support class for mapping objects with custom values
 */
public abstract class BaseWithCustomValuesMap extends ConvertingBeanMap {

    /**
     * Index of custom fields by internal name, which the constructor replaces. A later field with
     * the same internal name overwrites an earlier one.
     */
    private Map<String, CustomField<?, ?, ?>> customFields = new HashMap<String, CustomField<?, ?, ?>>();
    protected Collection<? extends ICustomFieldValue<?, ?>> customValues;

    protected EntityManagerHandler entityManagerHandler;
    protected CustomFieldValueHandler customFieldValueHandler;

    public BaseWithCustomValuesMap(final Object bean, final Collection<? extends CustomField<?, ?, ?>> customFields, final Collection<? extends ICustomFieldValue<?, ?>> customValues, final ConversionHandler conversionHandler, final EntityManagerHandler entityManagerHandler, final CustomFieldValueHandler customFieldValueHandler) {
        super(bean, conversionHandler);
        this.customValues = customValues;
        this.entityManagerHandler = entityManagerHandler;
        this.customFieldValueHandler = customFieldValueHandler;
        this.customFields = new HashMap<String, CustomField<?, ?, ?>>();
        for (CustomField<?, ?, ?> customField : customFields) {
            this.customFields.put(customField.getInternalName(), customField);
        }
    }

    @Override
    public boolean containsKey(final Object key) {
        if (getPropertyNames().contains(key) || customFields.containsKey(key)) {
            return true;
        }
        return false;
    }

    @Override
    public Object get(final Object key) {
        CustomField<?, ?, ?> customField = customFields.get(key);
        if (customField != null) {
            // A field with no stored value reads as null without calling the value handler.
            ICustomFieldValue<?, ?> fieldValue = CustomFieldHelper.findValue(customField, customValues);
            return fieldValue == null ? null : customFieldValueHandler.getValue(customField, fieldValue, false);
        } else {
            return super.get(key);
        }
    }

    public CustomField<?, ?, ?> getCustomField(final Long id) {
        // Linear scan of the fields by id, returning null when none matches.
        return customFields.values().stream().filter(f -> f.getId().equals(id)).findFirst().orElse(null);
    }

    public CustomField<?, ?, ?> getCustomField(final String internalName) {
        return customFields.get(internalName);
    }

    public Collection<CustomField<?, ?, ?>> getCustomFields() {
        return customFields.values();
    }

    @Override
    public Object put(final String name, Object value) {
        CustomField<?, ?, ?> customField = customFields.get(name);
        if (customField != null) {
            ICustomFieldValue<?, ?> fieldValue = CustomFieldHelper.findValue(customField, customValues);
            if (fieldValue == null) {
                // A missing value is created by the subclass and appended to customValues, so that
                // collection must accept additions.
                fieldValue = newCustomFieldValue(customField);
                ((Collection) customValues).add(fieldValue);
            }
            // Converts the incoming value for this field before storing it.
            value = customFieldValueHandler.getValue(customField, value, false);
            CustomFieldHelper.setCustomFieldValue(fieldValue, value);
            // Custom field writes return null, not the previous value as Map.put normally does.
            return null;
        } else {
            return super.put(name, value);
        }
    }

    @Override
    protected Set<String> initKeySet() {
        // The key set joins bean property names with custom field internal names.
        Set<String> names = super.initKeySet();
        names.addAll(customFields.keySet());
        return names;
    }
    
    protected abstract ICustomFieldValue<?, ?> newCustomFieldValue(CustomField<?, ?, ?> customField);
}
