package org.alnovel.server.utils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.DoubleNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.google.common.collect.ImmutableList;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.Bean;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.model.Property;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordContainer;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;
import org.alnovel.model.utils.TimeZoneVO;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.PrefixedEnum;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring component giving access to the configured Jackson mapper, converting values to and from Json
 */
@Component
public class JsonConverter {

    /**
     * Names of exception properties left out when a AlnovelException is turned into a log node in
     * errorToLogNode.
     */
    public static final List<String> BLACKLISTED_ERROR_PROPERTIES = ImmutableList.of("internationalized");

    /**
     * Returns "***" instead of a text value when it looks sensitive. Any value of a
     * PasswordContainer is masked whatever the property is called; for other owners a property
     * name containing "password", "privatekey" or "serverapikey" in any case triggers it. Values
     * that are not text are always returned unchanged, and a null property name never masks.
     */
    public static Object mask(final Object owner, final String property, final Object value) {
        boolean shouldMask = false;
        if (value instanceof CharSequence) {
            if (owner instanceof PasswordContainer) {
                shouldMask = value instanceof CharSequence;
            } else {
                // Judge by the property name
                shouldMask = property != null && StringUtils.containsAny(property.toLowerCase(), "password", "privatekey", "serverapikey");
            }
        }
        return shouldMask ? "***" : value;
    }

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    private ObjectMapper objectMapper;

    /**
     * True for beans that toLogNode writes as a single value rather than an object: entity VOs,
     * countries, time zones and custom period options.
     */
    public boolean beanIsSimpleLogNode(final Bean bean) {
        return bean instanceof EntityVO || bean instanceof CountryVO || bean instanceof TimeZoneVO ||
                (bean instanceof PeriodPreselectorOptionData && ((PeriodPreselectorOptionData) bean).getType() == PeriodPreselectorOptionType.CUSTOM);
    }

    /**
     * Builds a log object whose "errorCode" comes from the class simple name with a trailing
     * "Exception" removed and its case transformed using '_'. Validation errors add only the
     * non-empty error groups. Other AlnovelExceptions add every read/write property declared on a
     * AlnovelException type, skipping blacklisted names and null values.
     */
    public ObjectNode errorToLogNode(final Throwable error) throws JsonProcessingException {
        final ObjectNode result = objectMapper.createObjectNode();
        final String code = StringHelper.transformCase(StringHelper.removeEnd(error.getClass().getSimpleName(), "Exception"), true, '_');
        result.set("errorCode", new TextNode(code));
        if (error instanceof ValidationException) {
            final ValidationResult validation = ((ValidationException) error).getValidation();
            if (validation != null) {
                if (CollectionHelper.isNotEmpty(validation.getGeneralErrors())) {
                    result.set("generalErrors", toLogNode(validation.getGeneralErrors(), false));
                }
                if (CollectionHelper.isNotEmpty(validation.getPropertyErrors())) {
                    result.set("propertyErrors", toLogNode(validation.getPropertyErrors(), false));
                }
                if (CollectionHelper.isNotEmpty(validation.getCustomFieldErrors())) {
                    result.set("customFieldErrors", toLogNode(validation.getCustomFieldErrors(), false));
                }
            }
        } else if (error instanceof AlnovelException) {
            final BeanWrapper ex = new BeanWrapperImpl(error);
            for (final PropertyDescriptor property : ex.getPropertyDescriptors()) {
                final Method readMethod = property.getReadMethod();
                if (readMethod != null && property.getWriteMethod() != null) {
                    // Limits the properties to those whose getter is declared on a AlnovelException
                    // type, so properties inherited from Throwable do not end up in the log.
                    if (AlnovelException.class.isAssignableFrom(readMethod.getDeclaringClass())) {
                        final String name = property.getName();
                        if (!BLACKLISTED_ERROR_PROPERTIES.contains(name)) {
                            final Object value = ex.getPropertyValue(name);
                            if (value != null) {
                                result.set(name, toLogNode(value, false));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Return the Jackson object mapper
     */
    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * Runs after injection, because jacksonConfiguration is still null when the constructor runs.
     * Until it has run, every method that uses objectMapper fails.
     */
    @PostConstruct
    public void intialize() {
        objectMapper = jacksonConfiguration.getObjectMapper();
    }

    /**
     * Returns the 'pure' Java value from the given node
     */
    public Object nodeValue(final JsonNode node) {
        if (node == null || node.isNull()) {
            return null;
        }
        if (node.isTextual()) {
            return node.textValue();
        }
        if (node.isBoolean()) {
            return node.booleanValue();
        }
        if (node.isInt()) {
            return node.intValue();
        }
        if (node.isLong()) {
            return node.longValue();
        }
        if (node.isDouble()) {
            return node.doubleValue();
        }
        if (node.isArray()) {
            final List<Object> result = new ArrayList<Object>(node.size());
            for (int i = 0; i < node.size(); i++) {
                result.add(nodeValue(node.get(i)));
            }
            return result;
        }
        if (node.isObject()) {
            final Map<String, Object> result = new HashMap<String, Object>();
            for (final String field : CollectionHelper.iterable(node.fieldNames())) {
                result.put(field, nodeValue(node.get(field)));
            }
            return result;
        }
        return null;
    }

    /**
     * Reads a Json tree from the given content. If the content is null, returns a {@link NullNode}
     */
    public JsonNode readTree(final byte[] content) throws JsonProcessingException {
        try {
            return content == null ? NullNode.getInstance() : objectMapper.readTree(content);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads a Json tree from the given content. If the content is null, returns a {@link NullNode}
     */
    public JsonNode readTree(final File file) throws IOException, JsonProcessingException {
        return file == null ? NullNode.getInstance() : objectMapper.readTree(file);
    }

    /**
     * Reads a Json tree from the given content. If the content is null, returns a {@link NullNode}
     */
    public JsonNode readTree(final InputStream in) throws IOException, JsonProcessingException {
        return in == null ? NullNode.getInstance() : objectMapper.readTree(in);
    }

    /**
     * Reads a Json tree from the given content. If the content is null, returns a {@link NullNode}
     */
    public JsonNode readTree(final Reader r) throws IOException, JsonProcessingException {
        return r == null ? NullNode.getInstance() : objectMapper.readTree(r);
    }

    /**
     * Reads a Json tree from the given content. If the content is null, returns a {@link NullNode}
     */
    public JsonNode readTree(final String content) throws JsonProcessingException {
        try {
            return content == null ? NullNode.getInstance() : objectMapper.readTree(content);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads a value from the content. If the content is null, returns null
     */
    public <T> T readValue(final byte[] src, final Class<T> valueType) throws JsonParseException, JsonMappingException {
        try {
            return src == null ? null : objectMapper.readValue(src, valueType);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads a value from the content. If the content is null, returns null
     */
    public <T> T readValue(final File src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    /**
     * Reads a value from the content. If the content is null, returns null
     */
    public <T> T readValue(final InputStream src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    /**
     * Reads a value from the content. If the content is null, returns null
     */
    public <T> T readValue(final Reader src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    /**
     * Reads a value from the content. If the content is null, returns null
     */
    public <T> T readValue(final String content, final Class<T> valueType) throws JsonParseException, JsonMappingException {
        try {
            return content == null ? null : objectMapper.readValue(content, valueType);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads a value from the content. If the content is null, returns null
     */
    public <T> T readValue(final URL src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    /**
     * Creates a special node to log. Sensitive values are masked. If input is true, the result will be a shorter version for
     * input parameters
     */
    public JsonNode toLogNode(final Object value, final boolean input) {
        if (value == null) {
            return NullNode.getInstance();
        } else if (value instanceof CharSequence || value instanceof BigInteger || value instanceof DateTime) {
            final String string = StringHelper.trimToNull(value);
            return string == null ? NullNode.getInstance() : new TextNode(string);
        } else if (value instanceof PrefixedEnum) {
            final PrefixedEnum pref = (PrefixedEnum) value;
            return new TextNode(pref.prefix() + "." + pref.name());
        } else if (value instanceof Enum) {
            return new TextNode(((Enum<?>) value).name());
        } else if (value instanceof Boolean) {
            return BooleanNode.valueOf(Boolean.TRUE.equals(value));
        } else if (value instanceof Integer) {
            return new IntNode(((Integer) value).intValue());
        } else if (value instanceof Long) {
            return new LongNode(((Long) value).longValue());
        } else if (value instanceof BigDecimal) {
            return new TextNode(((BigDecimal) value).toPlainString());
        } else if (value instanceof Number) {
            return new DoubleNode(((Number) value).doubleValue());
        } else if (value instanceof Object[] || value instanceof Iterable) {
            final ArrayNode array = getObjectMapper().createArrayNode();
            IteratorUtils.getIterator(value).forEachRemaining(val -> array.add(toLogNode(val, input)));
            return array;
        } else if (value instanceof CountryVO) {
            final String code = StringHelper.trimToNull(((CountryVO) value).getCode());
            return code == null ? NullNode.getInstance() : new TextNode(code);
        } else if (value instanceof TimeZoneVO) {
            final String id = StringHelper.trimToNull(((TimeZoneVO) value).getId());
            return id == null ? NullNode.getInstance() : new TextNode(id);
        } else if (value instanceof SystemAccountOwner) {
            return new TextNode("SYSTEM");
        } else if (value instanceof ExternalAccountOwner) {
            return new TextNode("EXTERNAL");
        } else if (value instanceof EntityVO) {
            final EntityVO vo = (EntityVO) value;
            // For input parameters an id is preferred; for output the display string is preferred,
            // falling back to the id when the string is blank.
            if (input) {
                return vo.getId() != null ? toLogNode(vo.getId(), input) : toLogNode(ModelHelper.stringFromVO(vo), input);
            } else {
                final String string = ModelHelper.stringFromVO(vo);
                return StringHelper.isBlank(string) ? toLogNode(vo.getId(), input) : toLogNode(string, input);
            }
        } else if (value instanceof PeriodPreselectorOptionData) {
            final PeriodPreselectorOptionData period = (PeriodPreselectorOptionData) value;
            return period.getType() == PeriodPreselectorOptionType.CUSTOM ? new TextNode(PeriodPreselectorOptionType.CUSTOM.name())
                    : toLogNode(period.getPeriod(), input);
        } else if (value instanceof Bean) {
            final Bean bean = (Bean) value;
            final ObjectNode object = getObjectMapper().createObjectNode();
            for (final Property<?, ?> property : bean.properties()) {
                // Masking is applied before the value is converted, so a sensitive value never
                // reaches the node.
                final Object propVal = mask(bean, property.getName(), bean.get(property));
                final String name = property.getName();
                final JsonNode propJson = toLogNode(propVal, input);
                if (useLogJsonAsProperty(propJson, property.getType())) {
                    object.set(name, propJson);
                }
            }
            return object;
        } else if (value instanceof Map) {
            final Map<?, ?> map = (Map<?, ?>) value;
            final ObjectNode object = getObjectMapper().createObjectNode();
            for (final Map.Entry<?, ?> entry : map.entrySet()) {
                // A null map key throws a NullPointerException here. Masking passes the map itself
                // as the owner, so only the key name decides.
                final String name = entry.getKey().toString();
                final Object propVal = mask(map, name, entry.getValue());
                final JsonNode propJson = toLogNode(propVal, input);
                if (useLogJsonAsProperty(propJson, Object.class)) {
                    object.set(name, propJson);
                }
            }
            return object;
        } else if (value instanceof IEntity) {
            final Long id = ((IEntity) value).getId();
            return id == null ? NullNode.getInstance() : new LongNode(id.longValue());
        } else {
            // Use a generic approach
            final BeanWrapper bean = new BeanWrapperImpl(value);
            final ObjectNode object = getObjectMapper().createObjectNode();
            for (final PropertyDescriptor prop : bean.getPropertyDescriptors()) {
                if (prop.getReadMethod() != null && prop.getWriteMethod() != null) {
                    final String name = prop.getName();
                    final Object propVal = mask(value, name, bean.getPropertyValue(name));
                    final JsonNode propJson = toLogNode(propVal, input);
                    if (useLogJsonAsProperty(propJson, prop.getPropertyType())) {
                        object.set(name, propJson);
                    }
                }
            }
            return object;
        }
    }

    /**
     * Leaves out properties carrying no information: nulls, empty arrays, and int zero or boolean
     * false, but only when the declared type is the primitive. An Integer property holding 0 is
     * therefore kept.
     */
    public boolean useLogJsonAsProperty(final JsonNode json, final Class<?> type) {
        if (json == null || json.isNull()) {
            return false;
        }
        // Skip properties with no values
        if (json.isArray() && json.size() == 0) {
            return false;
        }
        if (int.class.equals(type) && json.isInt() && json.asInt() == 0) {
            return false;
        }
        if (boolean.class.equals(type) && json.isBoolean() && !json.asBoolean()) {
            return false;
        }
        return true;
    }

    /**
     * Writes a value to a file
     */
    public void writeValue(final File resultFile, final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        objectMapper.writeValue(resultFile, value);
    }

    /**
     * Writes a value to an output stream
     */
    public void writeValue(final OutputStream out, final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        objectMapper.writeValue(out, value);
    }

    /**
     * Writes a value to a writer
     */
    public void writeValue(final Writer w, final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        objectMapper.writeValue(w, value);
    }

    /**
     * Writes as byte array
     */
    public byte[] writeValueAsBytes(final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        // Write failures are rethrown as IllegalStateException, not as the declared checked
        // exceptions.
        try {
            return objectMapper.writeValueAsBytes(value);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes as string
     */
    public String writeValueAsString(final Object value) throws JsonGenerationException, JsonMappingException {
        try {
            return objectMapper.writeValueAsString(value);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

}
