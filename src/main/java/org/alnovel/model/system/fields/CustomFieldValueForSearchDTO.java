/*
 * One filter on a custom field for a search, built on BaseValueForSearchDTO. FIELD says which
 * field to filter, and three sets hold the wanted choices: possible values, script-loaded values
 * and linked entities. Unlike the stored value, each kind is a set, so one filter can ask for
 * several candidates at once. Accessors read and write by property key.
 */
package org.alnovel.model.system.fields;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;

/**
 * A custom field value used to filter by that field.
 */
public class CustomFieldValueForSearchDTO extends BaseValueForSearchDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldValueForSearchDTO> FIELD = new BasicProperty<CustomFieldVO, CustomFieldValueForSearchDTO>(
            "field", CustomFieldVO.class, CustomFieldValueForSearchDTO.class);
    /**
     * The elements are the same CustomFieldPossibleValueVO references that enumerated values
     * store, so a choice read from a value can be placed here directly.
     */
    public static final SetProperty<CustomFieldPossibleValueVO, CustomFieldValueForSearchDTO> ENUMERATED_VALUES = new SetProperty<CustomFieldPossibleValueVO, CustomFieldValueForSearchDTO>(
            "enumeratedValues", CustomFieldPossibleValueVO.class, CustomFieldValueForSearchDTO.class);
    /**
     * Dynamic choices are kept as value and label pairs from DynamicFieldValueVO, not as possible
     * value references.
     */
    public static final SetProperty<DynamicFieldValueVO, CustomFieldValueForSearchDTO> DYNAMIC_VALUES = new SetProperty<DynamicFieldValueVO, CustomFieldValueForSearchDTO>(
            "dynamicValues", DynamicFieldValueVO.class, CustomFieldValueForSearchDTO.class);
    public static final SetProperty<LinkedEntityVO, CustomFieldValueForSearchDTO> LINKED_ENTITY_VALUES = new SetProperty<LinkedEntityVO, CustomFieldValueForSearchDTO>(
            "linkedEntityValues", LinkedEntityVO.class, CustomFieldValueForSearchDTO.class);

    public Set<DynamicFieldValueVO> getDynamicValues() {
        return get(DYNAMIC_VALUES);
    }

    public Set<CustomFieldPossibleValueVO> getEnumeratedValues() {
        return get(ENUMERATED_VALUES);
    }

    public CustomFieldVO getField() {
        return get(FIELD);
    }

    public Set<LinkedEntityVO> getLinkedEntityValues() {
        return get(LINKED_ENTITY_VALUES);
    }

    public void setDynamicValues(final Set<DynamicFieldValueVO> dynamicValues) {
        set(DYNAMIC_VALUES, dynamicValues);
    }

    public void setEnumeratedValues(final Set<CustomFieldPossibleValueVO> enumeratedValues) {
        set(ENUMERATED_VALUES, enumeratedValues);
    }

    public void setField(final CustomFieldVO field) {
        set(FIELD, field);
    }

    public void setLinkedEntityValues(final Set<LinkedEntityVO> linkedEntityValues) {
        set(LINKED_ENTITY_VALUES, linkedEntityValues);
    }
}
