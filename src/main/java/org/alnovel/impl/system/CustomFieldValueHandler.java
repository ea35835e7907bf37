package org.alnovel.impl.system;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.EntityPathBase;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.IEntity;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;

/**
 * Central contract for reading, converting, validating, searching and persisting custom field
 * values for any entity type that carries them. Field type decides which value slot is used, so
 * most methods take the field alongside the raw value.
 */
public interface CustomFieldValueHandler {

    /**
     * Adds parameters for the search values title
     * 
     * @param parameters
     * @param values
     */
    void addSearchTitleParameters(ReportParameters parameters, Class<? extends CustomField<?, ?, ?>> fieldClass, Collection<? extends BaseValueForSearchDTO> values);

    /**
     * Adds parameters for the values title
     * 
     * @param parameters
     * @param values
     */
    void addTitleParameters(ReportParameters parameters, Class<? extends CustomField<?, ?, ?>> fieldClass, Collection<? extends CustomFieldValueDTO> values);

    /**
     * Add a validation for the givens new values onto the given validator
     */
    void addValueValidation(Validator validator, CustomField<?, ?, ?> field, EntityPathBase<? extends CustomFieldValue<?, ?, ?, ?>> qValue, Map<String, ?> newValue, String prefix);

    /**
     * Add a validation for the givens new values onto the given validator
     */
    void addValueValidation(Validator validator, CustomField<?, ?, ?> field, EntityPathBase<? extends CustomFieldValue<?, ?, ?, ?>> qValue, Map<String, ?> newValue);

    /**
     * Adds a length validation
     */
    void addLengthValidation(org.alnovel.impl.utils.validation.Property property, IntegerRange integerRange);

    /**
     * Adds a pattern validation
     */
    void addPatternValidation(org.alnovel.impl.utils.validation.Property property, String pattern);

    /**
     * Adds a word size validation
     */
    void addWordSizeValidation(org.alnovel.impl.utils.validation.Property property, CustomField<?, ?, ?> field);

    <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, O>, O extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>> V buildFieldValue(CF field, Class<V> valueType, QCustomFieldValue qValue, Tuple tuple);

    /**
     * Clones custom values from the given object to the given target
     * 
     * @param entityWithCustomValues
     */
    <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, E>, E extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>> void cloneCustomValuesData(ModelWithCustomValues<CustomFieldValueDTO> entityWithCustomValues, Collection<V> entityCustomValues);

    /**
     * Fills the data for the given fields as returned by a LoadValues script function
     */
    void fillValuesFromScript(Class<? extends CustomField<?, ?, ?>> fieldClass, LoadValuesScriptFunction function, Map<String, ?> results, Collection<? extends CustomFieldDetailedVO> fields);

    /**
     * Formats the given raw value according to the given field
     */
    String format(FormatterImpl formatter, CustomField<?, ?, ?> field, Object value);

    /**
     * Returns the default value considering the field type
     */
    Object getDefaultValue(CustomField<?, ?, ?> field);

    /**
     * Return the projection paths for the given field value
     */
    Set<Path<?>> getProjectionPaths(CustomField<?, ?, ?> field, QCustomFieldValue qValue);

    /**
     * Gets the value according to the field type. Uses the default value if specifies
     */
    Object getValue(CustomField<?, ?, ?> field, Object value, boolean useDefault);

    /**
     * Gets the value according to the field type. Uses the default value if specifies
     */
    Object getValue(CustomField<?, ?, ?> field, Object value, boolean useDefault, FormatterImpl formatter);

    /**
     * Gets the value according to the field type for search purposes. Uses the default value if specifies
     */
    Object getValueForSearch(CustomField<?, ?, ?> field, Object value, boolean useDefault);

    /**
     * Gets the target type for the values
     */
    Class<?> getValueType(CustomField<?, ?, ?> field);

    /**
     * Must be called after saving an entity that has custom values
     */
    void processAfterSave(EntityWithCustomValues<?, ?, ?, ?> entity);

    /**
     * Returns a query filter for the given field and search value
     */
    Predicate queryFilter(EntityPath<? extends CustomFieldValue<?, ?, ?, ?>> table, CustomField<?, ?, ?> field, CustomFieldValueForSearchDTO value);

    /**
     * Removes all custom values associated to this entity
     */
    void removeAll(boolean cascade, EntityWithCustomValues<?, ?, ?, ?> entity);

    /**
     * Resolves the given values for the given field class
     */
    List<CustomFieldValueDTO> resolveValues(Class<? extends CustomField<?, ?, ?>> fieldClass, Collection<CustomFieldValueDTO> values);

    /**
     * Updates the values for a user
     */
    void setCustomValues(BasicUser entity, Collection<UserCustomField> fields, Collection<UserCustomField> groupCustomFields, Collection<UserCustomField> passwordCustomFields, Collection<UserCustomFieldValueDTO> values);

    /**
     * Updates the values for a given entity
     * 
     * @param entity
     *            The entity to handle the values
     * @param fields
     *            The full list of fields which values may be set
     * @param groupFields
     *            The list of fields into the single group which values may be set
     * @param values
     *            The values sent by the user for update.
     */
    <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, E>, E extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>> void setCustomValues(E entity, Collection<CF> fields, Collection<CF> groupFields, Collection<CustomFieldValueDTO> values);

    /**
     * Sets the default value on the given model
     */
    void setDefaultValue(CustomFieldDetailedVO model, Object value);

    /**
     * Sets the default values on the given Entities
     */
    <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, V extends CustomFieldValue<CF, C, PV, O>, O extends SimpleEntity & EntityWithCustomValues<CF, C, PV, V>> void setDefaultValues(O entity, Collection<CF> fields);

    /**
     * Sets the given entity value into the given field
     */
    void setModelValue(CustomField<?, ?, ?> field, Object value, ICustomFieldValue<?, ?> customValue);

    /**
     * Removes the missing values from the returned values, sorting them
     */
    void sortAndRemoveMissing(List<? extends CustomFieldValueDTO> returnedValues, List<? extends IEntity> fieldValues);

    /**
     * Removes the missing values from the returned VOs, sorting them
     */
    void sortAndRemoveMissingFromVO(List<? extends CustomFieldValueVO> returnedValues, List<? extends IEntity> fieldValues);

    /**
     * Converts the given values to a list of possible values for the given field
     */
    List<? extends CustomFieldPossibleValue<?, ?, ?>> toCustomFieldPossibleValues(CustomField<?, ?, ?> field, Collection<?> entityValues);

    /**
     * Converts the given values to a list of linked entities for the given field
     */
    List<SimpleEntity> toLinkedEntityValues(CustomField<?, ?, ?> field, Collection<?> entityValues);

    /**
     * Builds a map of field values from the given custom values, with fieldClass selecting the
     * field family. When includeAll is false, only part of the values end up in the map.
     */
    Map<String, Object> toMap(Class<? extends CustomField<?, ?, ?>> fieldClass, Collection<? extends ICustomFieldValue<?, ?>> customValues, boolean includeAll);

    /**
     * Returns a String representation of the value, to add to an EntityReference
     * 
     * @param field
     *            The field the value belongs to
     * @param value
     *            The value
     */
    String toReference(CustomField<?, ?, ?> field, Object value);

    /**
     * Contains the properties to set custom values
     */
    List<Property<?, ?>> VALUE_PROPERTIES = Collections.unmodifiableList(Arrays.asList(CustomFieldValueDTO.BOOLEAN_VALUE, CustomFieldValueDTO.DATE_VALUE, CustomFieldValueDTO.INTEGER_VALUE, CustomFieldValueDTO.DECIMAL_VALUE, CustomFieldValueDTO.STRING_VALUE, CustomFieldValueDTO.TEXT_VALUE, CustomFieldValueDTO.RICH_TEXT_VALUE, CustomFieldValueDTO.ENUMERATED_VALUES, CustomFieldValueDTO.LINKED_ENTITY_VALUE, CustomFieldValueDTO.FILE_VALUES, CustomFieldValueDTO.IMAGE_VALUES));
    /**
     * Search counterparts of the value properties. Numeric and date searches use ranges or periods
     * rather than single values, and linked entities may match several values at once.
     */
    List<Property<?, ?>> SEARCH_PROPERTIES = Collections.unmodifiableList(Arrays.asList(CustomFieldValueForSearchDTO.BOOLEAN_VALUE, CustomFieldValueForSearchDTO.DATE_PERIOD, CustomFieldValueForSearchDTO.DECIMAL_RANGE, CustomFieldValueForSearchDTO.INTEGER_RANGE, CustomFieldValueForSearchDTO.STRING_VALUE, CustomFieldValueForSearchDTO.DYNAMIC_VALUES, CustomFieldValueForSearchDTO.ENUMERATED_VALUES, CustomFieldValueForSearchDTO.LINKED_ENTITY_VALUES));

    // Attribute keys
    String ATTR_OBJECT = "object";
    /**
     * Attribute key under which the custom field is exposed, alongside the owning object and its
     * value.
     */
    String ATTR_FIELD = "field";
    /**
     * Attribute key for the value itself. It is paired with the object and field keys above.
     */
    String ATTR_VALUE = "value";

}
