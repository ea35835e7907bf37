/*
 * Holds, for one entity of a given DataTranslationType, its id, a description and the list of
 * per-property translated values as DataTranslationValueDTO items. All four properties are read
 * and written through the inherited get and set with their static descriptors.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The translated values of an entity.
 */
public class DataTranslationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DataTranslationType, DataTranslationDTO> TYPE =
            new BasicProperty<DataTranslationType, DataTranslationDTO>("type", DataTranslationType.class, DataTranslationDTO.class);
    /**
     * The id is paired with TYPE to say whose values these are; the id alone does not name the
     * entity type.
     */
    public static final BasicProperty<Long, DataTranslationDTO> ENTITY_ID =
            new BasicProperty<Long, DataTranslationDTO>("entityId", Long.class, DataTranslationDTO.class);
    public static final BasicProperty<String, DataTranslationDTO> DESCRIPTION =
            new BasicProperty<String, DataTranslationDTO>("description", String.class, DataTranslationDTO.class);
    /**
     * The list is stored as given, and nothing in this class checks that each property appears
     * exactly once.
     */
    public static final ListProperty<DataTranslationValueDTO, DataTranslationDTO> VALUES =
            new ListProperty<DataTranslationValueDTO, DataTranslationDTO>("values", DataTranslationValueDTO.class, DataTranslationDTO.class);

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public Long getEntityId() {
        return get(ENTITY_ID);
    }

    public DataTranslationType getType() {
        return get(TYPE);
    }

    public List<DataTranslationValueDTO> getValues() {
        return get(VALUES);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setEntityId(final Long entityId) {
        set(ENTITY_ID, entityId);
    }

    public void setType(final DataTranslationType type) {
        set(TYPE, type);
    }

    public void setValues(final List<DataTranslationValueDTO> values) {
        set(VALUES, values);
    }
}
