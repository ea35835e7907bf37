/*
 * A Spring component that wraps the Jackson ObjectMapper supplied by JacksonConfiguration. It
 * offers tree parsing, typed reading, writing, and conversion of a JsonNode tree into plain Java
 * values. The mapper is fetched once in the post-construct hook, so every other method depends on
 * that hook having run first. Readers given a null source return an empty result without calling
 * the mapper, while writers pass their arguments straight through.
 */
package org.alnovel.server.utils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Utility that converts some objects to and from JSON format
 * 
 */
@Component
public class JsonConverter {

    @Autowired
    private JacksonConfiguration jacksonConfiguration;
    /**
     * Null until intialize runs; after that it is set once and shared by all conversion methods.
     */
    private ObjectMapper objectMapper;

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * Runs after injection, when jacksonConfiguration is available; any read or write method
     * called before this would fail on the null mapper.
     */
    @PostConstruct
    public void intialize() {
        this.objectMapper = jacksonConfiguration.getObjectMapper();
    }

    /**
     * Recursively turns a node into a String, Boolean, Integer, Long, Double, List or Map value,
     * walking arrays by index and objects by field name. A missing or JSON null node gives null,
     * and node kinds not tested here, such as float, big decimal, big integer or binary nodes,
     * also fall through to null. For example, {"a":[1,true]} becomes a map whose "a" entry is a
     * list holding 1 and true.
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
            // Sized to the array length; entries keep their array order, and null children stay as
            // null entries.
            final List<Object> result = new ArrayList<Object>(node.size());
            for (int i = 0; i < node.size(); i++) {
                result.add(nodeValue(node.get(i)));
            }
            return result;
        }
        if (node.isObject()) {
            // A HashMap, so the object's field order is not kept in the result.
            final Map<String, Object> result = new HashMap<String, Object>();
            for (final String field : CollectionHelper.iterable(node.fieldNames())) {
                result.put(field, nodeValue(node.get(field)));
            }
            return result;
        }

        return null;
    }

    /**
     * A null source yields the shared NullNode rather than null, so callers can chain node calls
     * without a null check; every readTree overload follows the same rule.
     */
    public JsonNode readTree(final byte[] content) throws IOException, JsonProcessingException {
        return content == null ?
                NullNode.getInstance() :
                objectMapper.readTree(content);
    }

    public JsonNode readTree(final File file) throws IOException, JsonProcessingException {
        return file == null ?
                NullNode.getInstance() :
                objectMapper.readTree(file);
    }

    public JsonNode readTree(final InputStream in) throws IOException, JsonProcessingException {
        return in == null ?
                NullNode.getInstance() :
                objectMapper.readTree(in);
    }

    public JsonNode readTree(final Reader reader) throws IOException, JsonProcessingException {
        return reader == null ?
                NullNode.getInstance() :
                objectMapper.readTree(reader);
    }

    public JsonNode readTree(final String content) throws IOException, JsonProcessingException {
        return content == null ?
                NullNode.getInstance() :
                objectMapper.readTree(content);
    }

    /**
     * Unlike readTree, a null source here returns null, and each readValue overload below does the
     * same.
     */
    public <T> T readValue(final byte[] src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    public <T> T readValue(final File src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    public <T> T readValue(final InputStream src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    public <T> T readValue(final Reader src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    public <T> T readValue(final String content, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return content == null ? null : objectMapper.readValue(content, valueType);
    }

    public <T> T readValue(final URL src, final Class<T> valueType) throws IOException, JsonParseException, JsonMappingException {
        return src == null ? null : objectMapper.readValue(src, valueType);
    }

    /**
     * No null check; the arguments go straight to the mapper.
     */
    public void writeValue(final File resultFile, final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        objectMapper.writeValue(resultFile, value);
    }

    public void writeValue(final OutputStream out, final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        objectMapper.writeValue(out, value);
    }

    public void writeValue(final Writer writer, final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        objectMapper.writeValue(writer, value);
    }

    /**
     * Any IOException from the mapper, including Jackson's processing exceptions, which extend it,
     * is rethrown unchecked as IllegalStateException. The declared checked exceptions therefore
     * never leave this method.
     */
    public byte[] writeValueAsBytes(final Object value) throws IOException, JsonGenerationException, JsonMappingException {
        try {
            return objectMapper.writeValueAsBytes(value);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses the same wrapping as writeValueAsBytes: serialization failures surface as
     * IllegalStateException with the cause attached.
     */
    public String writeValueAsString(final Object value) throws JsonGenerationException, JsonMappingException {
        try {
            return objectMapper.writeValueAsString(value);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

}
