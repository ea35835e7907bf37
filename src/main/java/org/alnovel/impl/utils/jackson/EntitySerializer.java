/*
 * Writes any SimpleEntity as nothing but its numeric id, which is the form EntityDeserializer
 * reads back.
 */
package org.alnovel.impl.utils.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

import org.alnovel.entities.SimpleEntity;

public class EntitySerializer extends StdSerializer<SimpleEntity> {

    private static final long serialVersionUID = 1L;

    public EntitySerializer() {
        super(SimpleEntity.class);
    }

    @Override
    public void serialize(final SimpleEntity entity, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
        final Long id = entity.getId();
        // An entity with no id yet cannot be referred to by id, so serialization fails with an
        // IOException instead of writing null.
        if (id == null) {
            throw new IOException("Cannot serialize transient entities. Got " + entity);
        }
        gen.writeNumber(id);
    }

}
