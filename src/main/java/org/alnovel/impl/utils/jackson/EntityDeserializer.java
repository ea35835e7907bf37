/*
 * Turns a JSON number or string holding an entity id back into the persisted entity. It reads the
 * current token as a long and looks the entity up through the entity manager bean supplied by the
 * current invocation context. This is the reading counterpart of the id-only form that
 * EntitySerializer writes.
 */
package org.alnovel.impl.utils.jackson;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;

public class EntityDeserializer<E extends SimpleEntity> extends StdDeserializer<E> {

    private static final long serialVersionUID = 1L;
    /**
     * Kept separately from the handled type so that the error message and the lookup both use the
     * exact entity class this instance was built for.
     */
    private final Class<E> entityClass;

    public EntityDeserializer(final Class<E> entityClass) {
        super(entityClass);
        this.entityClass = entityClass;
    }

    @Override
    public E deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // Only integer, float and string tokens are accepted, so objects, arrays, booleans and
        // null raise a parse error naming the entity class.
        if (p.getCurrentToken() != JsonToken.VALUE_NUMBER_INT && p.getCurrentToken() != JsonToken.VALUE_NUMBER_FLOAT && p.getCurrentToken() != JsonToken.VALUE_STRING) {
            throw new JsonParseException(p, "Cannot read an " + entityClass.getSimpleName() + " from " + p.getCurrentToken());
        }
        // A string that does not parse as a number yields 0 here rather than an error.
        final long id = p.getValueAsLong();
        // This needs a running invocation that can supply the entity manager bean, and what comes
        // back for an unknown id depends on that handler's find.
        return InvocationContext.bean(RawEntityManagerHandler.class).find(entityClass, id);
    }

    // Each instance contains only a Class, so it's cachable
    @Override
    public boolean isCachable() {
        return true;
    }
}
