/*
 * Converts an arbitrary source object into a bean of type T: it picks the concrete destination
 * class from a per-source-class mapping registered by subclasses, creates an instance through the
 * inherited bean handler, then copies the source's properties into it through the conversion
 * handler. Subclasses customise the steps by overriding instantiate, fill or
 * resolveDestinationType, and a registerMapping call only affects conversions that run after it.
 * An EntityNotFoundException raised while instantiating from an EntityVO that has no id is
 * rewritten to carry the VO's string form as its key.
 */
package org.alnovel.impl.utils.conversion;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.utils.ModelHelper;
import org.springframework.stereotype.Component;

@Component
public class ObjectConverter<T> extends AbstractBeanConverter<T> {
    /**
     * Created lazily on the first registerMapping call; while it is null, resolveDestinationType
     * returns the requested type unchanged.
     */
    private Map<Class<?>, Class<?>> subClassMapping = null;

    public ObjectConverter() {
        // Object.class is the bean type for the generic instance; the check below throws for any
        // subclass that calls this constructor, so subclasses must pass their own bean type.
        super((Class<T>) Object.class);
        if (!getClass().equals(ObjectConverter.class)) {
            throw new IllegalArgumentException(
                    "Subclasses are not meant to use the default constructor");
        }
    }

    public ObjectConverter(final Class<T> beanType) {
        super(beanType);
    }

    @Override
    public T convert(final Class<T> toType, final Object source,
            final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        final Class<T> destinationType = resolveDestinationType(toType, source, context);
        T result;
        try {
            result = instantiate(destinationType, source, context);
        } catch (final EntityNotFoundException e) {
            // When instantiation fails due to not finding an entity by EntityVO,
            // it sets EntityVO id as the value for the not found EntityNotFoundException 'id' property.
            // Since this is a VO, the value should be allocated into 'key' property
            if (source instanceof EntityVO) {
                final EntityVO vo = (EntityVO) source;
                // The exception is only rewritten when the VO has no id but the exception carries
                // one; in every other case it is rethrown unchanged.
                if (vo.getId() == null && e.getId() != null) {
                    e.setId(null);
                    e.setKey(ModelHelper.stringFromVO(vo));
                }
            }
            throw e;
        }
        // If an overridden instantiate returns null, filling is skipped and null is returned.
        if (result != null) {
            fill(source, result, excludingProperties, context);
        }
        return result;
    }

    /**
     * Fills the result object with the values from source.
     */
    protected void fill(final Object source, final T result, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        conversionHandler.fill(source, result, excludingProperties, context);
    }

    @Override
    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }

    protected T instantiate(final Class<T> beanType, final Object source, final InvocationContext.ConversionContext context) {
        return beanHandler.instantiate(beanType);
    }

    protected void registerMapping(final Class<?> sourceType, final Class<?> destinationType) {
        if (subClassMapping == null) {
            subClassMapping = new HashMap<Class<?>, Class<?>>();
        }
        subClassMapping.put(sourceType, destinationType);
    }

    protected Class<T> resolveDestinationType(final Class<T> toType, final Object source,
            final InvocationContext.ConversionContext context) {
        if (subClassMapping != null && source != null) {
            Class<?> current = source.getClass();
            Class<T> candidate = null;
            // Walks from the source's class up through its superclasses and stops at the first
            // class that has a mapping. For example, with a mapping for A only, a source of class
            // B extends A resolves to A's destination. Interfaces are never consulted, and with no
            // match the requested type is used.
            while (candidate == null && current != null) {
                candidate = (Class<T>) subClassMapping.get(current);
                current = current.getSuperclass();
            }
            if (candidate != null) {
                return candidate;
            }
        }
        return toType;
    }

}
