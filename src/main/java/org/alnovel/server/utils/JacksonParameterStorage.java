/*
 * Keeps named parameters as the fields of a Jackson JSON object and reads each one back as a list
 * of strings. Writing through doSet and removing a field both change the object, then call the
 * onChange hook.
 */
package org.alnovel.server.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A parameter storage kept in a JSON object: a single value is stored as a string, several values as an array of
 * strings. {@link #toString()} returns the JSON of the whole object.
 */
public class JacksonParameterStorage extends AbstractObjectParameterStorage {

    /**
     * Kept as given, not copied, so writes show up in the caller's node as well.
     */
    private final ObjectNode node;

    public JacksonParameterStorage(final ObjectMapper objectMapper, final ObjectNode node) {
        super(objectMapper);
        this.node = node;
    }

    @Override
    public Iterator<String> getNames() {
        return node.fieldNames();
    }

    @Override
    public List<String> getStringList(final String name) {
        final JsonNode value = node.get(name);
        // A missing field and a JSON null both give an empty list.
        if (value == null || value.isNull()) {
            return Collections.emptyList();
        }
        final List<String> result = new ArrayList<>();
        if (value.isArray()) {
            for (final JsonNode element : value) {
                result.add(asString(element));
            }
        } else {
            // A single non-array value becomes a one-element list.
            result.add(asString(value));
        }
        return result;
    }

    @Override
    public void remove(final String name) {
        // onChange runs only when a field was really removed.
        if (node.remove(name) != null) {
            onChange();
        }
    }

    @Override
    public String toString() {
        return node.toString();
    }

    @Override
    protected void doSet(final String name, final List<String> values) {
        // One value is stored as plain text and any other count as an array: ["a"] becomes "a",
        // ["a","b"] stays ["a","b"], and an empty list becomes [].
        if (values.size() == 1) {
            node.set(name, new TextNode(values.get(0)));
        } else {
            final ArrayNode array = node.arrayNode();
            for (final String value : values) {
                array.add(value);
            }
            node.set(name, array);
        }
        onChange();
    }

    /**
     * Invoked after each change in the stored parameters
     */
    protected void onChange() {
    }

    private String asString(final JsonNode value) {
        if (value == null || value.isNull()) {
            return null;
        }
        // Non-text values give their JSON text, so the number 5 reads as "5".
        return value.isTextual() ? value.textValue() : value.toString();
    }
}
