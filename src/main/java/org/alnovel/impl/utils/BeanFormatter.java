package org.alnovel.impl.utils;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.entities.BaseEntity;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.DefaultValueFormatter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.formatting.ValueFormatter;
import org.alnovel.utils.CollectionHelper;

/**
 * Helper class that gets formatted values in a bean by name, supporting array indexes, lists, properties and custom fields
 */
public class BeanFormatter extends BeanAccessor {

    private Map<String, ValueFormatter> customFormatters;

    public BeanFormatter(final FormatterImpl formatter) {
        super(formatter);
    }

    /**
     * Formats a property of the bean
     *
     * @param bean
     * @param property
     *            The property name, supporting dots, array indexes, or custom fields.
     * @return <code>null</code> if a sub-object in a nested property is null
     */
    public String format(Object bean, final String property) {
        // Entities are wrapped in a translation proxy first, so translated data is what gets read
        // and formatted.
        if (bean instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) bean;
            bean = DataTranslationProxy.proxy(entity, formatter.getDataTranslationHandler());
        }
        Object value = get(bean, property);
        // A formatter registered for the exact property path wins. Otherwise the default formatter
        // is used.
        return getFormatterFor(property).format(bean, value, formatter);
    }

    public void registerFormatter(final String property, final ValueFormatter formatter) {
        getCustomFormatters().put(property, formatter);
    }

    public void registerFormatters(final Map<String, ValueFormatter> customFormatters) {
        // A null or empty map is ignored. An existing entry for the same property is replaced.
        if (CollectionHelper.isNotEmpty(customFormatters)) {
            getCustomFormatters().putAll(customFormatters);
        }
    }

    /**
     * The map is created lazily, so a formatter with no custom formatters never allocates one.
     */
    private Map<String, ValueFormatter> getCustomFormatters() {
        if (customFormatters == null) {
            customFormatters = new HashMap<String, ValueFormatter>();
        }
        return customFormatters;
    }

    private ValueFormatter getFormatterFor(final String property) {
        ValueFormatter formatter = null;
        if (customFormatters != null) {
            formatter = customFormatters.get(property);
        }
        return formatter == null ? DefaultValueFormatter.instance() : formatter;
    }
}
