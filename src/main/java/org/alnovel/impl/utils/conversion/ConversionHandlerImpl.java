/*
 * Converts objects between types and copies property values from a source (a Map, a Bean or any
 * other object read through a Spring BeanWrapper) into a destination, converting each value to the
 * destination property's type. Simple types go to CoercionHelper, while other target types go to a
 * BeanConverter, found by walking the target's superclasses in the registry that initialize
 * builds. The list, set and page conversions all funnel into convertCollection, which builds a
 * concrete collection and converts each element through a class-to-class type mapping. A shared
 * ConversionContext is passed down every recursive call; it records processed source/destination
 * pairs and wraps objects for property access. Setters found by name are cached per class and
 * property in a concurrent map.
 */
package org.alnovel.impl.utils.conversion;

import static org.alnovel.impl.InvocationContext.getConversionContext;

import com.mysema.commons.lang.CloseableIterator;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.persistence.OneToMany;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.BigDecimalScaleHandler;
import org.alnovel.impl.InvocationContext.ConversionContext;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.utils.WrappedObject;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.MapProperty;
import org.alnovel.model.PageProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.coercion.CoercionException;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.InvalidPropertyException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConversionHandlerImpl extends BaseNetworkedHandlerImpl implements ConversionHandlerInternal {

    /**
     * Marker stored in cachedSetters to record that no setter exists, because a ConcurrentHashMap
     * cannot hold null values; no real setter can be this Object.equals method, so the identity
     * check in findSetter tells the two apart.
     */
    private final static Method EMPTY_METHOD;
    /**
     * isEntity treats any class whose package name starts with this string as an entity, which
     * includes every subpackage of SimpleEntity's package.
     */
    private static final String ENTITY_PACKAGE_PREFIX = SimpleEntity.class.getPackage().getName();
    static {
        Method method = null;
        try {
            method = Object.class.getMethod("equals", Object.class);
        } catch (Exception e) {
            // Ignore
        }
        EMPTY_METHOD = method;
    }

    /**
     * Maps a declared type to a class that can be instantiated: abstract types, interfaces and
     * every Collection type are replaced, and other classes are returned unchanged. The sorted
     * checks must come before the general ones because SortedSet is also a Set and SortedMap is
     * also a Map. For example, List becomes ArrayList, a concrete HashSet becomes LinkedHashSet,
     * SortedMap becomes TreeMap, and Calendar becomes GregorianCalendar.
     */
    private static <T, C extends T> Class<C> concreteClass(final Class<T> clazz) {
        if (clazz == null) {
            throw new NullPointerException("Class cannot be null");
        }
        Class<?> ret = null;

        int modifiers = clazz.getModifiers();
        if (Modifier.isAbstract(modifiers) || Modifier.isInterface(modifiers) || Collection.class.isAssignableFrom(clazz)) {
            if (Calendar.class.isAssignableFrom(clazz)) {
                ret = GregorianCalendar.class;
            } else if (SortedSet.class.isAssignableFrom(clazz)) {
                ret = TreeSet.class;
            } else if (Set.class.isAssignableFrom(clazz)) {
                ret = LinkedHashSet.class;
            } else if (Iterable.class.isAssignableFrom(clazz)) {
                ret = ArrayList.class;
            } else if (SortedMap.class.isAssignableFrom(clazz)) {
                ret = TreeMap.class;
            } else if (Map.class.isAssignableFrom(clazz)) {
                ret = LinkedHashMap.class;
            } else {
                throw new IllegalArgumentException("Unknown concrete class for " + clazz.getName());
            }
        } else {
            ret = clazz;
        }

        @SuppressWarnings("unchecked")
        Class<C> retCoerced = (Class<C>) ret;
        return retCoerced;
    }

    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private AccountHandler accountHandler;
    @Autowired
    private BigDecimalScaleHandler bigDecimalScaleHandler;
    /**
     * Filled only by initialize and keyed by each converter's bean type; it stays null until then,
     * so findConverter cannot run earlier.
     */
    private Map<Class<?>, BeanConverter<?>> beanConverters;
    /**
     * Keys have the form "className.propertyName", and values are either a public setter or
     * EMPTY_METHOD for a known miss.
     */
    private Map<String, Method> cachedSetters = new ConcurrentHashMap<>();

    /**
     * Instantiates the same runtime class through beanHandler and copies every property into it
     * with fill. Collections and maps are rebuilt, but a nested value that is already an instance
     * of its property type is reused, because convert returns it unchanged.
     */
    @Override
    public <T> T clone(final T object) {
        if (object == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        final T clone = beanHandler.instantiate((Class<? extends T>) object.getClass());
        fill(object, clone);
        return clone;
    }

    /**
     * Uses the conversion context held by InvocationContext and excludes no properties.
     */
    @Override
    public <T> T convert(final Class<T> toType, final Object source) {
        return convert(toType, source, null, getConversionContext());
    }

    @Override
    public <T> T convert(final Class<T> toType, final Object source, Object[] excluding, ConversionContext context) {
        if (toType == null) {
            // With no target type the source is returned unchanged; convertCollection relies on
            // this for elements that match no type mapping.
            return (T) source;
        }
        if (source == null) {
            // A primitive target cannot hold null, so CoercionHelper supplies the value it
            // produces for null.
            if (toType.isPrimitive()) {
                return CoercionHelper.coerce(toType, (Object) null);
            } else {
                return null;
            }
        }

        Object nonWrappedSource = source;
        // A WrappedObject is resolved through the application context before any type check, so
        // the checks below see the real object.
        if (source instanceof WrappedObject) {
            nonWrappedSource = ((WrappedObject) source).unwrap(getApplicationContext());
        }
        // If the source already has the target type it is returned as is, without copying; clone
        // and fill therefore share such nested values rather than duplicating them.
        if (toType.isInstance(nonWrappedSource)) {
            return (T) nonWrappedSource;
        }

        if (CoercionHelper.understands(toType)) {
            return CoercionHelper.coerce(toType, nonWrappedSource);
        }

        // Check if the bean was already processed
        @SuppressWarnings("unchecked")
        final T alreadyProcessed = (T) context.getProcessed(nonWrappedSource, toType);
        // fill registers each source with its destination before copying properties, so repeated
        // or cyclic references can get one existing instance here instead of being converted
        // again.
        if (alreadyProcessed != null) {
            return alreadyProcessed;
        }

        final BeanConverter<T> converter = findConverter(toType);
        // Converters always receive a non-null exclusion array.
        if (excluding == null) {
            excluding = ArrayUtils.EMPTY_OBJECT_ARRAY;
        }
        return converter.convert(toType, nonWrappedSource, excluding, context);
    }

    @Override
    public <T> T convertExcluding(final Class<T> toType, final Object object, final Object... excluding) {
        return convert(toType, object, excluding, getConversionContext());
    }

    /**
     * Each call of the returned function reads the conversion context at that moment, because
     * convert and convertExcluding fetch it per call.
     */
    @Override
    public <T> Function<Object, T> convertingFunction(Class<T> toType, Object... excluding) {
        if (CollectionHelper.isEmpty(excluding)) {
            return obj -> convert(toType, obj);
        } else {
            return obj -> convertExcluding(toType, obj, excluding);
        }
    }

    /**
     * Elements are converted lazily, one for each next call. The context is captured when this
     * wrapper is created, so every element shares it even if the iterator is consumed later; close
     * and remove go straight to the wrapped iterator.
     */
    @Override
    public <T> CloseableIterator<T> convertIterator(final Class<T> toType, final CloseableIterator<?> iterator) {
        if (iterator == null) {
            return null;
        }
        final ConversionContext context = getConversionContext();
        return new CloseableIterator<T>() {
            @Override
            public void close() {
                iterator.close();
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                return convert(toType, iterator.next(), null, context);
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }

    /**
     * Same lazy wrapper as above for a plain Iterator: the context is captured once at creation
     * and each element is converted in next.
     */
    @Override
    public <T> Iterator<T> convertIterator(final Class<T> toType, final Iterator<?> iterator) {
        if (iterator == null) {
            return null;
        }
        final ConversionContext context = getConversionContext();
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                return convert(toType, iterator.next(), null, context);
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }

    @Override
    public <T> List<T> convertList(final Class<T> elementType, final Iterable<?> collection) {
        // singleMapping sends every non-null element, whatever its class, to the single element
        // type.
        return convertList(singleMapping(elementType), collection, null, getConversionContext());
    }

    @Override
    public <T> List<T> convertList(final Class<T> toType, final Iterable<?> collection, final Map<?, ?> additionalProperties) {
        return convertList(singleMapping(toType), collection, additionalProperties, getConversionContext());
    }

    @Override
    public <T> List<T> convertList(final Map<Class<?>, Class<?>> typeMapping, final Iterable<?> collection) {
        return convertList(typeMapping, collection, null, getConversionContext());
    }

    @Override
    public <T> List<T> convertList(final Map<Class<?>, Class<?>> typeMapping, final Iterable<?> collection,
            final Map<?, ?> additionalProperties) {
        return convertList(typeMapping, collection, additionalProperties, getConversionContext());
    }

    /**
     * convertCollection instantiates an ArrayList for List.class through concreteClass, so the
     * cast to List holds.
     */
    @Override
    public <T> List<T> convertList(final Map<Class<?>, Class<?>> typeMapping, final Iterable<?> collection,
            Map<?, ?> additionalProperties, ConversionContext context) {
        final List<T> result = (List<T>) convertCollection(List.class, typeMapping, collection, additionalProperties, context);
        return result;
    }

    @Override
    public <K, V> Map<K, V> convertMap(final Class<K> keyType, final Class<V> valueType, final Map<?, ?> map) {
        return convertMap(keyType, valueType, map, getConversionContext());
    }

    @Override
    public <K, V> Map<K, V> convertMap(final Class<K> keyType, final Class<V> valueType, final Map<?, ?> map, final ConversionContext context) {
        return convertMap(LinkedHashMap.class, keyType, valueType, map, context);
    }

    @Override
    public <T> Page<T> convertPage(final Class<T> toType, final Iterable<?> collection) {
        return convertPage(singleMapping(toType), collection);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Page<T> convertPage(final Map<Class<?>, Class<?>> typeMapping, final Iterable<?> iterable) {
        if (iterable == null) {
            return null;
        }
        final Collection<?> elements;
        final int pageSize, currentPage;
        Integer totalCount;
        boolean hasNextPage = false;
        if (iterable instanceof Page<?>) {
            final Page<?> page = (Page<?>) iterable;
            elements = page.getPageItems();
            pageSize = page.getPageSize();
            totalCount = page.getTotalCount();
            currentPage = page.getCurrentPage();
            hasNextPage = page.isHasNextPage();
        } else if (iterable instanceof Collection<?>) {
            final Collection<?> collection = (Collection<?>) iterable;
            elements = collection;
            // The int size is assigned to pageSize and then boxed into totalCount.
            totalCount = pageSize = collection.size();
            currentPage = 0;
        } else {
            final Collection<Object> collection = new ArrayList<Object>();
            for (final Object object : iterable) {
                collection.add(object);
            }
            elements = collection;
            totalCount = pageSize = collection.size();
            currentPage = 0;
        }
        final PageImpl<T> result = (PageImpl<T>) new PageImpl(convertList(typeMapping, elements), pageSize, currentPage, totalCount,
                hasNextPage);
        return result;
    }

    @Override
    public <T> Set<T> convertSet(final Class<T> toType, final Iterable<?> collection) {
        return convertSet(singleMapping(toType), collection, null, getConversionContext());
    }

    @Override
    public <T> Set<T> convertSet(final Class<T> toType, final Iterable<?> collection, final Map<?, ?> additionalProperties) {
        return convertSet(singleMapping(toType), collection, additionalProperties, getConversionContext());
    }

    @Override
    public <T> Set<T> convertSet(final Map<Class<?>, Class<?>> typeMapping, final Iterable<?> collection) {
        return convertSet(typeMapping, collection, null, getConversionContext());
    }

    @Override
    public <T> Set<T> convertSet(final Map<Class<?>, Class<?>> typeMapping, final Iterable<?> collection,
            final Map<?, ?> additionalProperties) {
        return convertSet(typeMapping, collection, additionalProperties, getConversionContext());
    }

    /**
     * Set.class becomes a LinkedHashSet through concreteClass, so the result keeps the source's
     * iteration order; elements that become equal after conversion collapse into one.
     */
    @Override
    public <T> Set<T> convertSet(Map<Class<?>, Class<?>> typeMapping, Iterable<?> collection, Map<?, ?> additionalProperties,
            ConversionContext context) {
        final Set<T> result = (Set<T>) convertCollection(Set.class, typeMapping, collection, additionalProperties, context);
        return result;
    }

    @Override
    public void fill(final Object source, final Object destination) {
        fill(source, destination, null, getConversionContext());
    }

    /**
     * Copies values property by property, driven by the destination's property list, so source
     * properties that the destination lacks are ignored. A null destination is a no-op.
     */
    @Override
    public void fill(final Object source, final Object destination, final Object[] excludingProperties,
            final ConversionContext context) {
        if (destination == null) {
            return;
        }
        // The entity flags decide below whether translations apply and whether BigDecimal scales
        // are adjusted.
        final boolean fromEntity = isEntity(source), toEntity = isEntity(destination);

        // Registered before any property is copied so that nested conversions that reach this
        // source again can find this destination.
        context.registerProcessed(source, destination);

        final boolean fromMap = source instanceof Map<?, ?>, fromBean = source instanceof Bean, toBean = destination instanceof Bean;
        Class<?> destType = destination.getClass();
        // Maps are read by key and Beans through their property map, so only other sources need a
        // BeanWrapper.
        BeanWrapper sourceWrapper = fromMap || fromBean ? null : context.wrap(source);

        Map<String, String> translatableProperties = null;
        // Translations apply only when copying from a BaseEntity into something that is neither an
        // entity nor an EntityDTO, and only if the entity has a translation type. Translated
        // values for the session language then take precedence over the raw property values.
        if (!toEntity && source instanceof BaseEntity && !(destination instanceof EntityDTO)) {
            final BaseEntity entity = (BaseEntity) source;
            final DataTranslationType type = entity.getDataTranslationType();
            if (type != null) {
                final Language language = context.getSessionData().getConfiguration().getLanguage();
                translatableProperties = dataTranslationHandler.getValues(language, entity, false);
            }
        }

        for (final Object rawProperty : getProperties(destination, context)) {
            final String name = PropertyHelper.getPropertyName(rawProperty);
            if (isExcluded(name, excludingProperties)) {
                // This property is excluded
                continue;
            }

            // Obey the wrapped source's "isReadable"
            if (sourceWrapper != null && !sourceWrapper.isReadableProperty(name)) {
                continue;
            }

            // If the source is an EntityDTO, skip the property if it's marked as
            // ReadOnlyFromDTO on the insert or update, depending on the source DTO state
            if (toEntity && source instanceof EntityDTO) {
                // For example, a property marked onInsert is skipped when the DTO is transient, so
                // a new entity never takes that value from the DTO; onUpdate does the same for a
                // persistent DTO.
                final ReadOnlyFromDTO readOnlyFromDTO = FieldHelper.getAnnotation(destination.getClass(), name, ReadOnlyFromDTO.class);
                if (readOnlyFromDTO != null) {
                    final EntityDTO dto = (EntityDTO) source;
                    if (readOnlyFromDTO.onInsert() && dto.isTransient() || readOnlyFromDTO.onUpdate() && dto.isPersistent()) {
                        continue;
                    }
                }
            }

            // The defaults stand when the property kind is unknown: not writable, and with no
            // element types.
            boolean writable = false;
            Method writeMethod = null;
            Class<?> type = Object.class;
            List<Class<?>> typeArgs = Collections.emptyList();

            // Bean properties are always writable and carry their own element, key and value
            // types, so no reflection is needed.
            if (rawProperty instanceof Property<?, ?>) {
                // The data comes from a Bean object. Find the type arguments
                // for collections and maps
                final Property<?, ?> property = (Property<?, ?>) rawProperty;
                writable = true;
                type = property.getType();
                if (property instanceof ListProperty) {
                    typeArgs = Collections.<Class<?>> singletonList(((ListProperty<?, ?>) property).getElementType());
                } else if (property instanceof SetProperty) {
                    typeArgs = Collections.<Class<?>> singletonList(((SetProperty<?, ?>) property).getElementType());
                } else if ((Object) property instanceof PageProperty) {
                    typeArgs = Collections.<Class<?>> singletonList(((PageProperty<?, ?>) (Object) property).getElementType());
                } else if ((Object) property instanceof MapProperty) {
                    final MapProperty<?, ?, ?> mapProperty = (MapProperty<?, ?, ?>) (Object) property;
                    typeArgs = new ArrayList<Class<?>>();
                    typeArgs.add(mapProperty.getKeyType());
                    typeArgs.add(mapProperty.getValueType());
                }
            } else if (rawProperty instanceof PropertyDescriptor) {
                // The data comes from a bean property. Look for a setter and examine its parameter types
                try {
                    final PropertyDescriptor descriptor = (PropertyDescriptor) rawProperty;
                    // When the descriptor has no write method, for example when the setter's
                    // parameter type differs from the getter's type, findSetter matches any public
                    // method with the setter name.
                    writeMethod = descriptor.getWriteMethod();
                    if (writeMethod == null) {
                        // Ok, look for a setter manually
                        writeMethod = findSetter(destType, name);
                    }
                    writable = writeMethod != null;
                    type = descriptor.getPropertyType();
                    // Only the setter's first parameter is examined. Type arguments that are not
                    // plain classes, such as wildcards or type variables, fail the cast; the inner
                    // catch then keeps whatever arguments were already added.
                    final Type genericType = writable ? CollectionHelper.first(writeMethod.getGenericParameterTypes()) : null;
                    if (genericType instanceof ParameterizedType) {
                        try {
                            final ParameterizedType ptype = (ParameterizedType) genericType;
                            final Type[] actualArgs = ptype.getActualTypeArguments();
                            typeArgs = new ArrayList<Class<?>>(actualArgs.length);
                            for (final Type t : actualArgs) {
                                typeArgs.add((Class<?>) t);
                            }
                        } catch (final Exception e) {
                            // No problem.
                        }
                    }
                } catch (final Exception e) {
                    // No problem.
                }
            }

            try {
                if (writable) {
                    Object value;
                    // Values are looked up in this order: the translated value, the map entry, the
                    // Bean property, and finally the wrapper's getter.
                    if (translatableProperties != null && translatableProperties.containsKey(name)) {
                        // Use the value translated to the current language
                        value = translatableProperties.get(name);
                    } else if (fromMap) {
                        value = ((Map<?, ?>) source).get(name);
                    } else if (fromBean) {
                        final Bean sourceBean = (Bean) source;
                        Property<?, ?> property = sourceBean.propertyMap().get(name);
                        // A Bean source without this property leaves the destination's value
                        // untouched.
                        if (property == null) {
                            continue;
                        }
                        value = sourceBean.get(property);
                    } else {
                        value = sourceWrapper.getPropertyValue(name);
                    }
                    Object result;
                    // Elements are converted to the first type argument. A null element type
                    // leaves elements unconverted, since convert returns the source when the
                    // target type is null.
                    if (Iterable.class.isAssignableFrom(type)) {
                        // Convert the items inside the collection, depending on its element type
                        Class<?> elementType = CollectionHelper.first(typeArgs);
                        // For a OneToMany field with mappedBy, each converted element gets its
                        // back-reference set to the destination; for example, with mappedBy
                        // "order", every converted item's order property points at the
                        // destination.
                        String relationProperty = findMappedBy(destType, name);
                        Map<?, ?> additionalProperties = null;
                        if (relationProperty != null) {
                            additionalProperties = Collections.singletonMap(relationProperty, destination);
                        }
                        result = convertCollection((Class<Collection>) type, singleMapping(elementType), (Iterable<?>) value,
                                additionalProperties, context);
                        if (type.isArray()) {
                            // Convert to an array
                            Collection<?> collection = (Collection<?>) result;
                            Object array = collection.toArray((Object[]) Array.newInstance(type, collection.size()));
                            result = array;
                        }
                    } else if (Map.class.isAssignableFrom(type)) {
                        // Convert the items inside the map, depending on its key and value types
                        Class<?> keyType = typeArgs.get(0);
                        Class<?> elementType = typeArgs.get(1);
                        result = convertMap((Class<Map>) type, keyType, elementType, (Map<?, ?>) value, context);
                    } else if (AccountOwner.class.equals(type) || InternalAccountOwner.class.equals(type)) {
                        if (destination instanceof SimpleEntity) {
                            result = toAccountOwnerEntity(value);
                        } else {
                            result = toAccountOwnerVO(value);
                        }
                    } else {
                        // Do the conversion
                        result = convert(type, value, null, context);

                        if (result instanceof BigDecimal) {
                            // The scale is adjusted only when moving from an entity to a
                            // non-entity, based on the source object and the property name.
                            if (fromEntity && !toEntity) {
                                BigDecimal bigDecimal = (BigDecimal) result;
                                result = bigDecimalScaleHandler.adjustScale(source, name, bigDecimal);
                            }
                        }
                    }
                    // Set the value when done
                    if (writeMethod != null) {
                        writeMethod.invoke(destination, result);
                    } else if (toBean) {
                        final Bean bean = (Bean) destination;
                        final Property property = (Property) rawProperty;
                        bean.set(property, result);
                    }
                }
            } catch (final CoercionException e) {
                // Just ignore the property
            } catch (final InvalidPropertyException e) {
                // Just ignore the property
            } catch (final RuntimeException e) {
                throw e;
            } catch (final IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (final InvocationTargetException e) {
                // Unwraps the exception thrown by the setter itself instead of its reflective
                // wrapper.
                throw new IllegalStateException(e.getTargetException());
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        }

    }

    @Override
    public void fillExcluding(final Object source, final Object destination, final Object... excludedProprties) {
        fill(source, destination, excludedProprties, getConversionContext());
    }

    @Override
    public FormatterImpl getFormatter() {
        return super.getFormatter();
    }

    /**
     * Runs after injection and collects every BeanConverter bean from the application context,
     * keyed by the type it handles. Two converters for the same type make startup fail with
     * IllegalStateException.
     */
    @PostConstruct
    public void initialize() {
        beanConverters = new HashMap<Class<?>, BeanConverter<?>>();
        Map<String, BeanConverter> beans = getApplicationContext().getBeansOfType(BeanConverter.class);
        for (BeanConverter<?> converter : beans.values()) {
            BeanConverter<?> old = beanConverters.put(converter.getBeanType(), converter);
            if (old != null) {
                throw new IllegalStateException("There was already a BeanConverter registered for " + converter.getBeanType());
            }
        }
    }

    @Override
    public Date toDate(final IDate dateTime) {
        // Null-safe shortcut: a null input gives null without reaching convert.
        return dateTime == null ? null : convert(Date.class, dateTime);
    }

    @Override
    public DateTime toDateTime(final Date date) {
        return date == null ? null : convert(DateTime.class, date);
    }

    /**
     * Always returns a new collection of the concrete class; a null iterable gives an empty one.
     * Null input elements, and elements that convert to null, are dropped. lastType caches the
     * mapping lookup for runs of the same class: for elements [A, A, B], findType runs only for
     * the first A and for B.
     */
    private Collection<Object> convertCollection(final Class<? extends Collection> collectionType, final Map typeMapping,
            final Iterable<?> collection, final Map<?, ?> additionalProperties, ConversionContext context) {
        @SuppressWarnings("unchecked")
        final Collection<Object> result = beanHandler.instantiate((Class<? extends Collection<Object>>) concreteClass(collectionType));
        if (collection != null) {
            // Optimization to avoid resolving the type when we already know it
            Class<?> lastType = null, lastResolvedType = null;

            for (final Object object : collection) {
                if (object != null) {
                    final Class<?> type = object.getClass();
                    final Class<?> toType;
                    if (lastType != null && type.equals(lastType)) {
                        toType = lastResolvedType;
                    } else {
                        // An element class that matches no mapping key resolves to null, and the
                        // element is then added unchanged.
                        toType = findType(typeMapping, type);
                        lastType = type;
                        lastResolvedType = toType;
                    }
                    final Object element = convert(toType, object, null, context);

                    // Extra properties, such as the back-reference from fill, are set by name on
                    // each converted element through a BeanWrapper.
                    if (element != null && CollectionHelper.isNotEmpty(additionalProperties)) {
                        BeanWrapper bean = context.wrap(element);
                        for (Map.Entry<?, ?> entry : additionalProperties.entrySet()) {
                            String propertyName = PropertyHelper.getPropertyName(entry.getKey());
                            bean.setPropertyValue(propertyName, entry.getValue());
                        }
                    }

                    if (element != null) {
                        result.add(element);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A null or empty map gives an empty LinkedHashMap. Keys and values are converted
     * independently; null values are kept, but keys that convert to null are dropped. When two
     * keys convert to the same value, for example "1" and 1 into Integer, the later entry's value
     * wins.
     */
    private <T extends Map<?, ?>, K, V> Map<K, V> convertMap(final Class<T> mapType, final Class<K> keyType, final Class<V> valueType,
            final Map<?, ?> map, final ConversionContext context) {
        final Map<K, V> result = new LinkedHashMap<K, V>();
        if (CollectionHelper.isNotEmpty(map)) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                final K key = convert(keyType, entry.getKey(), null, context);
                final V value = convert(valueType, entry.getValue(), null, context);
                // Null keys are skipped
                if (key != null) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    /**
     * Walks superclasses only, not interfaces: a target Sub extending Base with a converter for
     * Base only gets Base's converter, while an interface target matches only an exact
     * registration. The loop ends at the root, and then IllegalStateException is thrown.
     */
    private <T> BeanConverter<T> findConverter(final Class<T> beanType) {
        for (Class<?> current = beanType; current != null; current = current.getSuperclass()) {
            final BeanConverter<?> converter = beanConverters.get(current);
            if (converter != null) {
                @SuppressWarnings("unchecked")
                final BeanConverter<T> tConverter = (BeanConverter<T>) converter;
                return tConverter;
            }
        }
        throw new IllegalStateException("No BeanConverter found for " + beanType);
    }

    /**
     * Returns the mappedBy value of a OneToMany annotation on the named field, or null when the
     * field is not annotated. The search moves up the superclasses and stops before SimpleEntity
     * and Object; any other reflection failure also gives null.
     */
    private String findMappedBy(Class<?> ownerType, String fieldName) {
        try {
            final Field field = ownerType.getDeclaredField(fieldName);
            final OneToMany annotation = field.getAnnotation(OneToMany.class);
            return annotation == null ? null : annotation.mappedBy();
        } catch (NoSuchFieldException e) {
            Class<?> superClass = ownerType.getSuperclass();
            if (superClass == null || superClass == SimpleEntity.class || superClass == Object.class) {
                return null;
            }
            return findMappedBy(superClass, fieldName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matches the first public method whose name is the setter name, whatever its parameters. With
     * overloads, the method chosen depends on the order of getMethods, which is unspecified. Both
     * hits and misses are cached.
     */
    private Method findSetter(final Class<?> clazz, final String name) {
        final String key = clazz.getName() + "." + name;
        Method candidate = cachedSetters.get(key);
        if (candidate == null) {
            final String setterName = "set" + Character.toUpperCase(name.charAt(0)) + (name.length() == 0 ? "" : name.substring(1));
            // Find the first public method with the name
            for (final Method method : clazz.getMethods()) {
                if (method.getName().equals(setterName)) {
                    candidate = method;
                    break;
                }
            }

            // Put the result on the cache to avoid further reflection
            if (candidate == null) {
                cachedSetters.put(key, EMPTY_METHOD);
            } else {
                cachedSetters.put(key, candidate);
            }
        }

        // Turns the cached miss marker back into null for callers.
        return candidate == EMPTY_METHOD ? null : candidate;
    }

    /**
     * Returns the value of the first entry whose key is a supertype of the element class, so with
     * several entries the map's iteration order decides. The Object key from singleMapping matches
     * every class; no match gives null.
     */
    private Class<?> findType(final Map<Class<?>, Class<?>> typeMapping, final Class<?> type) {
        if (typeMapping != null) {
            for (Map.Entry<Class<?>, Class<?>> entry : typeMapping.entrySet()) {
                if (entry.getKey().isAssignableFrom(type)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * A Bean supplies its own Property list and a BeanWrapper supplies its PropertyDescriptors;
     * any other object is wrapped through the context and handled by the wrapper branch on the
     * second call.
     */
    private List<?> getProperties(final Object object, ConversionContext context) {
        if (object instanceof Bean) {
            return ((Bean) object).properties();
        } else if (object instanceof BeanWrapper) {
            BeanWrapper wrapper = (BeanWrapper) object;
            final PropertyDescriptor[] propertyDescriptors = wrapper.getPropertyDescriptors();
            return Arrays.asList(propertyDescriptors);
        } else {
            return getProperties(context.wrap(object), context);
        }
    }

    /**
     * A null object, or a class with no package, counts as not being an entity.
     */
    private boolean isEntity(final Object object) {
        final Package pkg = object == null ? null : object.getClass().getPackage();
        if (pkg != null && pkg.getName().startsWith(ENTITY_PACKAGE_PREFIX)) {
            // The object is an entity
            return true;
        }
        return false;
    }

    /**
     * No exclusions means nothing is excluded. Each exclusion entry is resolved to a name through
     * PropertyHelper before comparing, and a property whose name cannot be resolved is always
     * excluded.
     */
    private boolean isExcluded(final Object property, final Object[] excluding) {
        if (CollectionHelper.isEmpty(excluding)) {
            return false;
        }
        final String name = PropertyHelper.getPropertyName(property);
        if (name == null) {
            // Can't determine the property's name. Exclude just for safety
            return true;
        }

        for (final Object current : excluding) {
            final String currentName = PropertyHelper.getPropertyName(current);
            if (name.equals(currentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Object is assignable from every class, so findType maps every element to the given type.
     */
    private Map<Class<?>, Class<?>> singleMapping(final Class<?> type) {
        return Collections.<Class<?>, Class<?>> singletonMap(Object.class, type);
    }

    private AccountOwner toAccountOwnerEntity(Object value) {
        // Only account owners can be converted
        if (value instanceof AccountOwner) {
            // Resolves the owner through accountHandler.locate and returns the account's
            // entity-side owner.
            return accountHandler.locate((AccountOwner) value).getAccountOwner();
        } else {
            throw new CoercionException(value == null ? null : value.toString());
        }
    }

    private AccountOwner toAccountOwnerVO(Object value) {
        // Only account owners can be converted
        if (value instanceof AccountOwner) {
            // Converts through accountHandler into the value-object form used by non-entity
            // destinations.
            return accountHandler.toAccountOwnerVO((AccountOwner) value);
        } else {
            throw new CoercionException(value == null ? null : value.toString());
        }
    }
}
