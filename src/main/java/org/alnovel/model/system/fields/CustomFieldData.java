/*
 * Bundles a custom field's settings, typed by the DTO parameter and handed to EntityData, with
 * lists of candidate scripts for loading and validating values, of field types to choose from, and
 * of possible values and their categories. Each list is declared as a static ListProperty and read
 * or written through the inherited get and set.
 */
package org.alnovel.model.system.fields;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for editing a custom field: its settings and possible values.
 */
@SuppressWarnings("rawtypes")
public class CustomFieldData<DTO extends CustomFieldDTO> extends EntityData<DTO> {

    private static final long serialVersionUID = 1L;

    /**
     * The descriptors name the raw CustomFieldData as owner because a static field cannot refer to
     * the class's type parameter DTO, which is why rawtypes warnings are suppressed on the class;
     * one descriptor serves every DTO subtype.
     */
    public static final ListProperty<CustomScriptVO, CustomFieldData> LOAD_VALUES_SCRIPTS = new ListProperty<CustomScriptVO, CustomFieldData>(
            "loadValuesScripts", CustomScriptVO.class, CustomFieldData.class);
    public static final ListProperty<CustomFieldType, CustomFieldData> POSSIBLE_TYPES = new ListProperty<CustomFieldType, CustomFieldData>(
            "possibleTypes", CustomFieldType.class, CustomFieldData.class);
    public static final ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldData> POSSIBLE_VALUE_CATEGORIES = new ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldData>(
            "possibleValueCategories", CustomFieldPossibleValueCategoryVO.class, CustomFieldData.class);
    public static final ListProperty<CustomFieldPossibleValueVO, CustomFieldData> POSSIBLE_VALUES = new ListProperty<CustomFieldPossibleValueVO, CustomFieldData>(
            "possibleValues", CustomFieldPossibleValueVO.class, CustomFieldData.class);
    /**
     * VALIDATION_SCRIPTS and LOAD_VALUES_SCRIPTS share the element type CustomScriptVO but are
     * separate properties, so the candidates for the DTO's two script settings are kept in
     * separate lists.
     */
    public static final ListProperty<CustomScriptVO, CustomFieldData> VALIDATION_SCRIPTS = new ListProperty<CustomScriptVO, CustomFieldData>(
            "validationScripts", CustomScriptVO.class, CustomFieldData.class);

    public List<CustomScriptVO> getLoadValuesScripts() {
        return get(LOAD_VALUES_SCRIPTS);
    }

    public List<CustomFieldType> getPossibleTypes() {
        return get(POSSIBLE_TYPES);
    }

    public List<CustomFieldPossibleValueCategoryVO> getPossibleValueCategories() {
        return get(POSSIBLE_VALUE_CATEGORIES);
    }

    public List<CustomFieldPossibleValueVO> getPossibleValues() {
        return get(POSSIBLE_VALUES);
    }

    public List<CustomScriptVO> getValidationScripts() {
        return get(VALIDATION_SCRIPTS);
    }

    /**
     * Each setter replaces a whole list under its descriptor; there are no per-element add or
     * remove methods, and the lists are passed on without checks.
     */
    public void setLoadValuesScripts(final List<CustomScriptVO> loadValuesScripts) {
        set(LOAD_VALUES_SCRIPTS, loadValuesScripts);
    }

    public void setPossibleTypes(final List<CustomFieldType> possibleTypes) {
        set(POSSIBLE_TYPES, possibleTypes);
    }

    public void setPossibleValueCategories(final List<CustomFieldPossibleValueCategoryVO> possibleValueCategories) {
        set(POSSIBLE_VALUE_CATEGORIES, possibleValueCategories);
    }

    public void setPossibleValues(final List<CustomFieldPossibleValueVO> possibleValues) {
        set(POSSIBLE_VALUES, possibleValues);
    }

    public void setValidationScripts(final List<CustomScriptVO> validationScripts) {
        set(VALIDATION_SCRIPTS, validationScripts);
    }
}
