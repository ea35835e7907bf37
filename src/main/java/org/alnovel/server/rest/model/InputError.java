/*
 * Carries the details of a validation failure in REST form: a code plus several groups of data, of
 * which only some apply to a given failure. Plain messages go in generalErrors; per-property and
 * per-custom-field messages each come as an ordered list of names and a map from name to messages.
 * maxItems, name and value hold single details, while errors and indexedErrors nest further
 * InputError objects by key, so one error can aggregate many. Lists and maps start empty, and
 * equals, hashCode and toString all descend into the nested errors.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Error returned when some input data failed validation
 */
@ApiModel(description = "Error returned when some input data failed validation")
public class InputError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String GENERAL_ERRORS = "generalErrors";
    public static final String PROPERTIES = "properties";
    public static final String PROPERTY_ERRORS = "propertyErrors";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String CUSTOM_FIELD_ERRORS = "customFieldErrors";
    public static final String MAX_ITEMS = "maxItems";
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String ERRORS = "errors";
    public static final String INDEXED_ERRORS = "indexedErrors";

    private InputErrorCode code = null;
    private List<String> generalErrors = new ArrayList<>();
    /**
     * Kept apart from propertyErrors and not kept in step with it by this class: adding a name to
     * one leaves the other unchanged, so callers update both.
     */
    private List<String> properties = new ArrayList<>();
    /**
     * LinkedHashMap keeps keys in insertion order, so the map iterates and prints in the order
     * entries were added; each value is the message list for one property.
     */
    private Map<String, List<String>> propertyErrors = new LinkedHashMap<>();
    private List<String> customFields = new ArrayList<>();
    /**
     * Same shape as propertyErrors but keyed by custom field, paired with the customFields list.
     */
    private Map<String, List<String>> customFieldErrors = new LinkedHashMap<>();
    private Integer maxItems = null;
    private String name = null;
    /**
     * Typed Object because the rejected input can be of any type; its equality and text come from
     * that value's own equals and toString.
     */
    private Object value = null;
    /**
     * Each key maps to a whole nested InputError, so errors can nest to any depth and each level
     * is compared, hashed and printed by these same methods.
     */
    private Map<String, InputError> errors = new LinkedHashMap<>();
    /**
     * Each key holds a list of nested InputError objects; list order matters for equals.
     */
    private Map<String, List<InputError>> indexedErrors = new LinkedHashMap<>();

    /**
     * The error code
     **/
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public InputErrorCode getCode() {
        return code;
    }

    public void setCode(InputErrorCode code) {
        this.code = code;
    }

    /**
     * A list of errors that cannot be attributed to a specific property
     **/
    @ApiModelProperty(value = "A list of errors that cannot be attributed to a specific property")
    @JsonProperty(GENERAL_ERRORS)
    public List<String> getGeneralErrors() {
        return generalErrors;
    }

    public void setGeneralErrors(List<String> generalErrors) {
        // Replaces the list by reference; every collection setter here does the same, and null is
        // stored as given.
        this.generalErrors = generalErrors;
    }

    /**
     * The properties which have errors, in order
     **/
    @ApiModelProperty(value = "The properties which have errors, in order")
    @JsonProperty(PROPERTIES)
    public List<String> getProperties() {
        return properties;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }

    /**
     * The errors of each property
     **/
    @ApiModelProperty(value = "The errors of each property")
    @JsonProperty(PROPERTY_ERRORS)
    public Map<String, List<String>> getPropertyErrors() {
        // Returns the live map, so callers can add entries directly instead of building a new map.
        return propertyErrors;
    }

    public void setPropertyErrors(Map<String, List<String>> propertyErrors) {
        this.propertyErrors = propertyErrors;
    }

    /**
     * The custom fields which have errors, in order
     **/
    @ApiModelProperty(value = "The custom fields which have errors, in order")
    @JsonProperty(CUSTOM_FIELDS)
    public List<String> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<String> customFields) {
        this.customFields = customFields;
    }

    /**
     * The errors of each custom field
     **/
    @ApiModelProperty(value = "The errors of each custom field")
    @JsonProperty(CUSTOM_FIELD_ERRORS)
    public Map<String, List<String>> getCustomFieldErrors() {
        return customFieldErrors;
    }

    public void setCustomFieldErrors(Map<String, List<String>> customFieldErrors) {
        this.customFieldErrors = customFieldErrors;
    }

    /**
     * The maximum allowed items, when that limit was exceeded
     **/
    @ApiModelProperty(value = "The maximum allowed items, when that limit was exceeded")
    @JsonProperty(MAX_ITEMS)
    public Integer getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * The name of the missing required parameter
     **/
    @ApiModelProperty(value = "The name of the missing required parameter")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The value which could not be converted
     **/
    @ApiModelProperty(value = "The value which could not be converted")
    @JsonProperty(VALUE)
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The errors of each input, for aggregated errors
     **/
    @ApiModelProperty(value = "The errors of each input, for aggregated errors")
    @JsonProperty(ERRORS)
    public Map<String, InputError> getErrors() {
        return errors;
    }

    public void setErrors(Map<String, InputError> errors) {
        this.errors = errors;
    }

    /**
     * The errors of each indexed input, for aggregated errors
     **/
    @ApiModelProperty(value = "The errors of each indexed input, for aggregated errors")
    @JsonProperty(INDEXED_ERRORS)
    public Map<String, List<InputError>> getIndexedErrors() {
        return indexedErrors;
    }

    public void setIndexedErrors(Map<String, List<InputError>> indexedErrors) {
        this.indexedErrors = indexedErrors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof InputError)) {
            return false;
        }
        // Fields of the Error superclass are checked first; then all eleven fields below, stopping
        // at the first mismatch.
        if (!super.equals(o)) {
            return false;
        }
        InputError inputError = (InputError) o;
        // Maps compare by entries regardless of order while lists compare in order, so two
        // propertyErrors maps filled in different orders can be equal but two properties lists in
        // different orders cannot.
        return Objects.equals(this.code, inputError.code) &&
                Objects.equals(this.generalErrors, inputError.generalErrors) &&
                Objects.equals(this.properties, inputError.properties) &&
                Objects.equals(this.propertyErrors, inputError.propertyErrors) &&
                Objects.equals(this.customFields, inputError.customFields) &&
                Objects.equals(this.customFieldErrors, inputError.customFieldErrors) &&
                Objects.equals(this.maxItems, inputError.maxItems) &&
                Objects.equals(this.name, inputError.name) &&
                Objects.equals(this.value, inputError.value) &&
                Objects.equals(this.errors, inputError.errors) &&
                Objects.equals(this.indexedErrors, inputError.indexedErrors);
    }

    @Override
    public int hashCode() {
        // Hashes all eleven fields plus the superclass hash; nested InputError objects inside
        // errors and indexedErrors are hashed through this same method.
        return Objects.hash(super.hashCode(), code, generalErrors, properties, propertyErrors, customFields, customFieldErrors, maxItems, name, value, errors, indexedErrors);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InputError {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    generalErrors: ").append(toIndentedString(generalErrors)).append("\n");
        sb.append("    properties: ").append(toIndentedString(properties)).append("\n");
        sb.append("    propertyErrors: ").append(toIndentedString(propertyErrors)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    customFieldErrors: ").append(toIndentedString(customFieldErrors)).append("\n");
        sb.append("    maxItems: ").append(toIndentedString(maxItems)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        // Nested errors print with their own multi-line text, and each nesting level adds four
        // more spaces to their inner lines.
        sb.append("    errors: ").append(toIndentedString(errors)).append("\n");
        sb.append("    indexedErrors: ").append(toIndentedString(indexedErrors)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
