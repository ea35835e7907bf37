/*
 * Rewrites object graphs as they cross the client boundary: inbound strings are trimmed, escaped
 * or sanitized and inbound Long ids unmasked, while outbound strings get rich-text tags replaced
 * and Long ids masked. Both public entry points build a Context over the current conversion
 * context and call doProcess, which recurses through collections, maps, arrays, Bean instances and
 * POJOs from org.alnovel packages. For beans and POJOs the per-property actions are chosen once
 * per concrete class and direction by actionFromClient or actionToClient, then cached in four maps
 * guarded by one shared lock. Property-level trim and text modes reach strings only through
 * Context.with on Bean properties; other strings use the defaults.
 */
package org.alnovel.impl.utils;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.RequestContext;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.IDate;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Implementation for {@link InputOutputProcessingHandler}
 */
@Component
public class InputOutputProcessingHandlerImpl extends BaseNetworkedHandlerImpl implements InputOutputProcessingHandler {

    /**
     * Single lock shared by all four action caches, so building actions for one class blocks
     * building for any other.
     */
    private static final Object MUTEX = new Object();
    /**
     * Stateless action instances reused by every cached action map; sharing them is possible
     * because all per-call state travels in the Context argument.
     */
    private MaskIdAction MASK_ID = new MaskIdAction();
    private UnmaskIdAction UNMASK_ID = new UnmaskIdAction();
    private StringActionFromClient STRING_FROM_CLIENT = new StringActionFromClient();
    private SerializableInputStreamActionFromClient SERIALIZABLE_INPUT_STREAM_FROM_CLIENT = new SerializableInputStreamActionFromClient();
    private StringActionToClient STRING_TO_CLIENT = new StringActionToClient();
    /**
     * The flag selects the direction passed back into doProcess, so nested values are converted
     * the same way as their parent.
     */
    private RecursiveProcessingAction RECURSIVE_FROM_CLIENT = new RecursiveProcessingAction(true);
    private RecursiveProcessingAction RECURSIVE_TO_CLIENT = new RecursiveProcessingAction(false);
    /**
     * Caches keyed by concrete class; each inner map holds only properties that have an action, so
     * basic properties without one are never visited.
     */
    private Map<Class<?>, Map<String, ProcessingAction<?>>> pojoActionsFromClient = new ConcurrentHashMap<Class<?>, Map<String, ProcessingAction<?>>>();
    private Map<Class<? extends Bean>, Map<Property<?, ?>, ProcessingAction<?>>> beanActionsFromClient = new ConcurrentHashMap<Class<? extends Bean>, Map<Property<?, ?>, ProcessingAction<?>>>();
    private Map<Class<?>, Map<String, ProcessingAction<?>>> pojoActionsToClient = new ConcurrentHashMap<Class<?>, Map<String, ProcessingAction<?>>>();
    private Map<Class<? extends Bean>, Map<Property<?, ?>, ProcessingAction<?>>> beanActionsToClient = new ConcurrentHashMap<Class<? extends Bean>, Map<Property<?, ?>, ProcessingAction<?>>>();
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private RichTextHandler richTextHandler;

    /**
     * A fresh Context per call, but visit tracking and bean wrapping are delegated to the
     * invocation's conversion context.
     */
    @Override
    public <T> T processFromClient(final T object) {
        Context context = new Context(InvocationContext.getConversionContext());
        return (T) doProcess(true, object, context);
    }

    @Override
    public <T> T processToClient(final T object) {
        Context context = new Context(InvocationContext.getConversionContext());
        return (T) doProcess(false, object, context);
    }

    /**
     * Order matters: String, Long and SerializableInputStream are all basic per isBasic, so they
     * must be matched before the non-basic test; any other basic type yields null, meaning "leave
     * as is".
     */
    private ProcessingAction<?> actionFromClient(final Class<?> type) {
        if (String.class.equals(type)) {
            return STRING_FROM_CLIENT;
        }
        // Both the wrapper and the primitive long are unmasked on input.
        if (Long.class.equals(type) || long.class.equals(type)) {
            return UNMASK_ID;
        }
        if (SerializableInputStream.class.equals(type)) {
            return SERIALIZABLE_INPUT_STREAM_FROM_CLIENT;
        }
        if (!isBasic(type)) {
            return RECURSIVE_FROM_CLIENT;
        }
        return null;
    }

    /**
     * Mirror of actionFromClient for output; no stream case here, so a SerializableInputStream,
     * being basic, gets no action on the way out.
     */
    private ProcessingAction<?> actionToClient(final Class<?> type) {
        if (String.class.equals(type)) {
            return STRING_TO_CLIENT;
        }
        if (Long.class.equals(type)) {
            return MASK_ID;
        }
        if (!isBasic(type)) {
            return RECURSIVE_TO_CLIENT;
        }
        return null;
    }

    /**
     * Collections and maps come back as new copies. Arrays, beans and org.alnovel POJOs are changed
     * in place and returned as the same instance.
     */
    private Object doProcess(final boolean fromClient, final Object object, final Context context) {
        // Null input gives null output in both directions.
        if (object == null) {
            return null;
        }
        Class<?> type = object.getClass();

        // Check for basic types before anything else
        if (isBasic(type)) {
            // Basic values are handled first and never registered with visit, so equal strings or
            // ids are converted every time they occur.
            ProcessingAction<Object> action = (ProcessingAction<Object>) (fromClient ? actionFromClient(type) : actionToClient(type));
            return action == null ? object : action.process(context, null, null, object);
        }

        // Check if it was already processed
        if (context.visit(object)) {
            return object;
        }

        if (object instanceof Set) {
            Set<Object> original = (Set<Object>) object;
            // Elements are converted into a new HashSet, so two elements that become equal after
            // conversion collapse into one.
            Set<Object> set = new HashSet<Object>();
            for (Object element : original) {
                set.add(doProcess(fromClient, element, context));
            }
            return set;
        } else if (object instanceof Page) {
            Page<?> original = (Page<?>) object;
            // Pages are rebuilt through PageImpl.transformed with each item converted by the same
            // recursion and context.
            return PageImpl.transformed(original, item -> doProcess(fromClient, item, context));
        } else if (object instanceof List) {
            // The list is copied before elements are replaced, so the caller's list is never
            // modified.
            List<Object> list = new ArrayList<Object>((List<Object>) object);
            ListIterator<Object> it = list.listIterator();
            while (it.hasNext()) {
                Object value = it.next();
                it.set(doProcess(fromClient, value, context));
            }
            return list;
        } else if (object instanceof Collection) {
            Collection<Object> original = (Collection<Object>) object;
            List<Object> list = new ArrayList<Object>();
            for (Object element : original) {
                list.add(doProcess(fromClient, element, context));
            }
            return list;
        } else if (object instanceof Properties) {
            return object;
        } else if (object instanceof Map) {
            Map<Object, Object> original = (Map<Object, Object>) object;
            Map<Object, Object> map = new HashMap<Object, Object>();
            for (Map.Entry<Object, Object> entry : original.entrySet()) {
                // Keys are converted as well as values; if two keys convert to the same key, the
                // later entry in iteration order wins.
                Object key = doProcess(fromClient, entry.getKey(), context);
                Object value = doProcess(fromClient, entry.getValue(), context);
                map.put(key, value);
            }
            return map;
        } else if (type.isArray()) {
            final int length = Array.getLength(object);
            for (int i = 0; i < length; i++) {
                Object value = Array.get(object, i);
                Array.set(object, i, doProcess(fromClient, value, context));
            }
            return object;
        } else if (object instanceof SimpleEntity && !fromClient) {
            // Entities are not allowed on output
            throw new IllegalArgumentException("Entity is not expected here, but got " + type.getName());
        } else if (object instanceof Bean) {
            // Beans without a data accessor are returned untouched, as are beans already tagged
            // for the current direction: the test passes when fromClient equals the stored flag,
            // e.g. stored true and processing from the client. A bean tagged by the opposite
            // direction is processed again.
            Bean bean = (Bean) object;
            Boolean fromClientAttr = (Boolean) bean.getAttribute("fromClient");
            if (bean.dataAccessor() == null || (fromClientAttr != null && !(fromClient ^ fromClientAttr))) {
                return bean;
            }
            // The tag is set before the properties are visited, so a cycle leading back to this
            // bean stops at the check above.
            bean.setAttribute("fromClient", fromClient);

            // Process each property
            Map<Property<?, ?>, ProcessingAction<?>> actions = fromClient ? getBeanActionsFromClient(context, bean) : getBeanActionsToClient(context, bean);
            // For each cached property, null values are skipped and the value is written back only
            // when the action returned a different instance, so unchanged values trigger no
            // setter.
            for (Map.Entry<Property<?, ?>, ProcessingAction<?>> entry : actions.entrySet()) {
                Property<Object, Bean> property = (Property<Object, Bean>) entry.getKey();
                ProcessingAction<Object> action = (ProcessingAction<Object>) entry.getValue();
                Object propertyValue = bean.get(property);
                if (propertyValue != null) {
                    // Context.with carries this property's trim and text modes into the string
                    // actions; the bean itself is passed as owner so rich text can find its
                    // configuration.
                    Object newPropertyValue = action.process(context.with(property), bean, property.getName(), propertyValue);
                    if (propertyValue != newPropertyValue) {
                        bean.set(property, newPropertyValue);
                    }
                }
            }
            // Only classes whose package name starts with org.alnovel are walked as POJOs;
            // anything else falls through unchanged.
            return object;
        } else if (type.getPackage().getName().startsWith("org.alnovel")) {
            // Handle POJO beans
            Map<String, ProcessingAction<?>> actions = fromClient ? getPojoActionsFromClient(context, object) : getPojoActionsToClient(context, object);
            // POJO strings use the default trim and text modes, because the context is not
            // narrowed per property here.
            final BeanWrapper bean = context.wrap(object);
            for (Map.Entry<String, ProcessingAction<?>> entry : actions.entrySet()) {
                String propertyName = entry.getKey();
                ProcessingAction<Object> action = (ProcessingAction<Object>) entry.getValue();
                Object propertyValue = bean.getPropertyValue(propertyName);
                if (propertyValue != null) {
                    Object newPropertyValue = action.process(context, bean, propertyName, propertyValue);
                    // Read-only properties keep their old value even when the action produced a
                    // new one.
                    if (propertyValue != newPropertyValue && bean.isWritableProperty(propertyName)) {
                        bean.setPropertyValue(propertyName, newPropertyValue);
                    }
                }
            }
            return object;
        } else {
            // Unknown object
            return object;
        }
    }

    /**
     * Builds, on first use per bean class, a map from each Bean property to the inbound action for
     * its declared type, then caches it; later calls for the same class read the cache.
     */
    private Map<Property<?, ?>, ProcessingAction<?>> getBeanActionsFromClient(final Context context, final Bean bean) {
        Class<? extends Bean> beanType = bean.getClass();
        Map<Property<?, ?>, ProcessingAction<?>> actions = beanActionsFromClient.get(beanType);
        if (actions == null) {
            synchronized (MUTEX) {
                if (actions == null) {
                    actions = new HashMap<Property<?, ?>, InputOutputProcessingHandlerImpl.ProcessingAction<?>>();
                }
                // Properties whose type maps to no action are left out, so doProcess never reads
                // them.
                for (Property<?, ?> property : bean.properties()) {
                    Class<?> type = property.getType();
                    ProcessingAction<?> action = actionFromClient(type);
                    if (action != null) {
                        actions.put(property, action);
                    }
                }
                beanActionsFromClient.put(beanType, actions);
            }
        }
        return actions;
    }

    /**
     * Outbound counterpart of getBeanActionsFromClient, using actionToClient and its own cache.
     */
    private Map<Property<?, ?>, ProcessingAction<?>> getBeanActionsToClient(final Context context, final Bean bean) {
        Class<? extends Bean> beanType = bean.getClass();
        Map<Property<?, ?>, ProcessingAction<?>> actions = beanActionsToClient.get(beanType);
        if (actions == null) {
            synchronized (MUTEX) {
                if (actions == null) {
                    actions = new HashMap<Property<?, ?>, InputOutputProcessingHandlerImpl.ProcessingAction<?>>();
                }
                for (Property<?, ?> property : bean.properties()) {
                    Class<?> type = property.getType();
                    ProcessingAction<?> action = actionToClient(type);
                    if (action != null) {
                        actions.put(property, action);
                    }
                }
                beanActionsToClient.put(beanType, actions);
            }
        }
        return actions;
    }

    /**
     * Derives inbound actions for a plain class from its JavaBeans property descriptors, obtained
     * through the conversion context's wrapper, and caches them by class.
     */
    private Map<String, ProcessingAction<?>> getPojoActionsFromClient(final Context context, final Object bean) {
        Class<?> beanType = bean.getClass();
        Map<String, ProcessingAction<?>> actions = pojoActionsFromClient.get(beanType);
        if (actions == null) {
            synchronized (MUTEX) {
                if (actions == null) {
                    actions = new HashMap<String, InputOutputProcessingHandlerImpl.ProcessingAction<?>>();
                }
                final BeanWrapper beanWrapper = context.wrap(bean);
                for (PropertyDescriptor property : beanWrapper.getPropertyDescriptors()) {
                    // Only readable properties count, and getters declared on Object itself (such
                    // as getClass) are skipped.
                    if (property.getReadMethod() != null && property.getReadMethod().getDeclaringClass() != Object.class) {
                        Class<?> type = property.getPropertyType();
                        ProcessingAction<?> action = actionFromClient(type);
                        if (action != null) {
                            actions.put(property.getName(), action);
                        }
                    }
                }
                pojoActionsFromClient.put(beanType, actions);
            }
        }
        return actions;
    }

    /**
     * Outbound counterpart of getPojoActionsFromClient, with its own cache.
     */
    private Map<String, ProcessingAction<?>> getPojoActionsToClient(final Context context, final Object bean) {
        Class<?> beanType = bean.getClass();
        Map<String, ProcessingAction<?>> actions = pojoActionsToClient.get(beanType);
        if (actions == null) {
            synchronized (MUTEX) {
                if (actions == null) {
                    actions = new HashMap<String, InputOutputProcessingHandlerImpl.ProcessingAction<?>>();
                }
                final BeanWrapper beanWrapper = context.wrap(bean);
                for (PropertyDescriptor property : beanWrapper.getPropertyDescriptors()) {
                    if (property.getReadMethod() != null && property.getReadMethod().getDeclaringClass() != Object.class) {
                        Class<?> type = property.getPropertyType();
                        ProcessingAction<?> action = actionToClient(type);
                        if (action != null) {
                            actions.put(property.getName(), action);
                        }
                    }
                }
                pojoActionsToClient.put(beanType, actions);
            }
        }
        return actions;
    }

    /**
     * True when the type is understood by CoercionHelper, or is an IDate, or is a
     * SerializableInputStream; such values are converted by an action or left alone, never
     * recursed into.
     */
    private boolean isBasic(final Class<?> type) {
        return !(!CoercionHelper.understands(type) && !IDate.class.isAssignableFrom(type) && !SerializableInputStream.class.isAssignableFrom(type));
    }

    /**
     * owner is the Bean or the BeanWrapper holding the value, or null for a top-level basic value;
     * property is its name, or null at top level.
     */
    private interface ProcessingAction<T> {
        T process(final Context context, final Object owner, final String property, final T value);
    }

    private class RecursiveProcessingAction implements ProcessingAction<Object> {
        private final boolean fromClient;

        private RecursiveProcessingAction(final boolean fromClient) {
            this.fromClient = fromClient;
        }

        @Override
        public Object process(final Context context, final Object owner, final String property, final Object value) {
            return doProcess(fromClient, value, context);
        }
    }

    /**
     * Per-call state for string handling: the shared conversion context plus optional trim and
     * text modes, which are null unless created by with.
     */
    public class Context {
        private InvocationContext.ConversionContext conversionContext;
        private TrimMode trimMode;
        private TextMode textMode;

        public Context(final InvocationContext.ConversionContext conversionContext) {
            this.conversionContext = conversionContext;
        }

        public Context(final InvocationContext.ConversionContext conversionContext, final TrimMode trimMode, final TextMode textMode) {
            this.conversionContext = conversionContext;
            this.trimMode = trimMode;
            this.textMode = textMode;
        }

        /**
         * Apply the trim mode and the text mode to a string from the client
         */
        public String processFromClient(final String value) {
            if (value == null) {
                return null;
            }
            String result = value.replace('\u00a0', ' '); // Replace non-breakable white space
            result = applyTrim(trimMode, result);
            result = applyTextFromClient(textMode, result);
            return result;
        }

        /**
         * Apply the text mode to a string to send to the client
         */
        public String processToClient(final Object owner, final String value) {
            // Outbound strings are never trimmed; only the text mode applies.
            return applyTextToClient(textMode, owner, value);
        }

        public boolean visit(final Object object) {
            return conversionContext.visit(object);
        }

        /**
         * Returns a new Context rather than mutating this one, so sibling properties keep their
         * own modes.
         */
        public Context with(final Property<Object, Bean> property) {
            return new Context(conversionContext, property.getTrimMode(), property.getTextMode());
        }

        public BeanWrapper wrap(final Object bean) {
            return conversionContext.wrap(bean);
        }

        private String applyTextFromClient(final TextMode mode, final String text) {
            if (text == null) {
                return text;
            }
            String result = text;
            // A null mode counts as PLAIN, so unless a property says otherwise, incoming text has
            // its tags escaped.
            switch (ObjectHelper.defaultValue(mode, TextMode.PLAIN)) {
                case PLAIN:
                    // Convert text to plain
                    result = richTextHandler.escapeTags(result);
                    break;
                case RICH:
                    // Sanitize html entities in rich texts
                    result = richTextHandler.sanitize(result);
                    break;
                default:
                    break;
            }
            // Don't accept empty strings
            if (result == null || result.isEmpty()) {
                return null;
            }
            return result;
        }

        private String applyTextToClient(final TextMode mode, final Object owner, final String text) {
            if (text == null) {
                return text;
            }
            String result = text;
            // Only RICH text is rewritten on output; the configuration accessor is found only when
            // owner is a Bean, otherwise null is passed to replaceTagsByUrls.
            if (mode == TextMode.RICH) {
                ConfigurationAccessor accessor = null;
                if (owner instanceof Bean) {
                    Configuration configuration = ConfigurationServiceLocal.getConfiguration((Bean) owner);
                    if (configuration != null) {
                        accessor = configurationHandler.getAccessor(configuration);
                    }
                }
                result = richTextHandler.replaceTagsByUrls(result, accessor);
            }
            // Don't send empty strings
            if (result == null || result.isEmpty()) {
                return null;
            }
            return result;
        }

        private String applyTrim(final TrimMode mode, final String text) {
            if (text == null) {
                return text;
            }
            String result = text;
            // A null mode counts as BOTH; NONE-like modes hit default and leave the text as is,
            // though an empty result still becomes null.
            switch (ObjectHelper.defaultValue(mode, TrimMode.BOTH)) {
                case BOTH:
                    result = result.trim();
                    break;
                case LEADING:
                    result = StringUtils.trimLeadingWhitespace(result);
                    break;
                case TRAILING:
                    result = StringUtils.trimTrailingWhitespace(result);
                    break;
                default:
                    break;
            }
            // Don't accept empty strings
            if (result.isEmpty()) {
                return null;
            }
            return result;
        }
    }

    private class StringActionFromClient implements ProcessingAction<String> {
        @Override
        public String process(final Context context, final Object owner, final String property, final String value) {
            return context.processFromClient(value);
        }
    }

    /**
     * The stream's file is registered with the current request context and the stream reopened
     * before the same instance is returned; an IOException is rethrown unchecked, aborting the
     * whole conversion.
     */
    private class SerializableInputStreamActionFromClient implements ProcessingAction<SerializableInputStream> {
        @Override
        public SerializableInputStream process(final Context context, final Object owner, final String property, final SerializableInputStream in) {
            try {
                RequestContext.ensure().registerFile(in.file());
                in.reOpen();
                return in;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private class StringActionToClient implements ProcessingAction<String> {
        @Override
        public String process(final Context context, final Object owner, final String property, final String value) {
            return context.processToClient(owner, value);
        }
    }

    /**
     * Turns a masked id from the client back into the stored id using the application's id mask.
     */
    private class UnmaskIdAction implements ProcessingAction<Long> {
        @Override
        public Long process(final Context context, final Object owner, final String property, final Long value) {
            return applicationHandler.getIdMask().remove(value);
        }
    }

    /**
     * Masks a stored id before it is sent, the inverse of UnmaskIdAction.
     */
    private class MaskIdAction implements ProcessingAction<Long> {
        @Override
        public Long process(final Context context, final Object owner, final String property, final Long value) {
            return applicationHandler.getIdMask().apply(value);
        }
    }
}
