package org.alnovel.model.system.fields;

import java.util.List;

/**
 * A model holding custom field values.
 */
public interface ModelWithCustomValues<V extends CustomFieldValueDTO> {

    /**
     * The custom field values, of type V
     */
    @SuppressWarnings("rawtypes")
    List getCustomValues();

    /**
     * The getter is raw, so callers reading the values must cast each element to V.
     */
    void setCustomValues(List<V> customValues);
}
