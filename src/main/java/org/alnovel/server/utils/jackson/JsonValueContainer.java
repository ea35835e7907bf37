/*
 * Wraps JSON text produced elsewhere so Jackson copies it into the output unchanged instead of
 * quoting it as a string; the text is neither parsed nor checked, so it must already be one
 * complete JSON value.
 */
package org.alnovel.server.utils.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;

/**
 * Holds a value that is already written as JSON, and writes it as is
 */
public class JsonValueContainer implements JsonSerializable {

    private final String json;

    public JsonValueContainer(final String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    @Override
    public void serialize(final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
        gen.writeRawValue(json);
    }

    @Override
    public void serializeWithType(final JsonGenerator gen, final SerializerProvider serializers, final TypeSerializer typeSer) throws IOException {
        // Type information is ignored, so no "class" property is added even where default typing
        // would write one.
        serialize(gen, serializers);
    }

    @Override
    public String toString() {
        return json;
    }
}
