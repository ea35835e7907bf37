package org.alnovel.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.ValidationException;

/**
 * The errors found when validating data: general errors, errors per property and errors per custom
 * field, each kept in the order they were added.
 */
public class ValidationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> generalErrors = new ArrayList<String>();
    /**
     * Insertion-ordered maps keep properties and custom fields in the order of their first error,
     * which getAllErrors relies on.
     */
    private Map<String, List<String>> propertyErrors = new LinkedHashMap<String, List<String>>();
    private Map<String, List<String>> customFieldErrors = new LinkedHashMap<String, List<String>>();

    public ValidationResult() {
    }

    /**
     * A result with a single general error
     */
    public ValidationResult(final String generalError) {
        addGeneralError(generalError);
    }

    /**
     * Adds an error for the custom field with the given internal name
     */
    public void addCustomFieldError(final String field, final String error) {
        add(customFieldErrors, field, error);
    }

    public void addGeneralError(final String error) {
        generalErrors.add(error);
    }

    /**
     * Adds an error for the property with the given name
     */
    public void addPropertyError(final String property, final String error) {
        add(propertyErrors, property, error);
    }

    /**
     * Returns every error: the general ones, then those of properties, then those of custom fields
     */
    public List<String> getAllErrors() {
        // Built fresh on every call, so changing the returned list does not affect this result.
        final List<String> all = new ArrayList<String>(generalErrors);
        for (final List<String> errors : propertyErrors.values()) {
            all.addAll(errors);
        }
        for (final List<String> errors : customFieldErrors.values()) {
            all.addAll(errors);
        }
        return all;
    }

    /**
     * The errors of each custom field, by internal name
     */
    public Map<String, List<String>> getCustomFieldErrors() {
        // The live map is returned, so changes made through it change this result.
        return customFieldErrors;
    }

    /**
     * The errors of a custom field, never null
     */
    public List<String> getCustomFieldErrors(final String field) {
        final List<String> errors = customFieldErrors.get(field);
        // The empty list is shared and immutable, so adding to it throws
        // UnsupportedOperationException.
        return errors == null ? Collections.<String> emptyList() : errors;
    }

    /**
     * The internal names of the custom fields with errors
     */
    public List<String> getCustomFields() {
        return new ArrayList<String>(customFieldErrors.keySet());
    }

    /**
     * Returns the first of all errors, or null when there is none
     */
    public String getFirstError() {
        return CollectionHelper.first(getAllErrors());
    }

    public List<String> getGeneralErrors() {
        return generalErrors;
    }

    /**
     * The names of the properties with errors
     */
    public List<String> getProperties() {
        return new ArrayList<String>(propertyErrors.keySet());
    }

    /**
     * The errors of each property, by name
     */
    public Map<String, List<String>> getPropertyErrors() {
        // The live map is returned, so changes made through it change this result.
        return propertyErrors;
    }

    /**
     * The errors of a property, never null
     */
    public List<String> getPropertyErrors(final String property) {
        final List<String> errors = propertyErrors.get(property);
        // The empty list is shared and immutable, so adding to it throws
        // UnsupportedOperationException.
        return errors == null ? Collections.<String> emptyList() : errors;
    }

    public boolean hasCustomFieldErrors() {
        // A custom field whose list was emptied through the returned map still counts as an error
        // here.
        return !customFieldErrors.isEmpty();
    }

    public boolean hasErrors() {
        return !generalErrors.isEmpty() || hasPropertyErrors() || hasCustomFieldErrors();
    }

    public boolean hasPropertyErrors() {
        // A property whose list was emptied through the returned map still counts as an error
        // here.
        return !propertyErrors.isEmpty();
    }

    public void setCustomFieldErrors(final Map<String, List<String>> customFieldErrors) {
        // The map is taken as given, not copied, and later additions go into it.
        this.customFieldErrors = customFieldErrors;
    }

    public void setGeneralErrors(final List<String> generalErrors) {
        this.generalErrors = generalErrors;
    }

    public void setPropertyErrors(final Map<String, List<String>> propertyErrors) {
        this.propertyErrors = propertyErrors;
    }

    /**
     * Throws a {@link ValidationException} with this result when there is any error
     */
    public void throwIfHasErrors() throws ValidationException {
        if (hasErrors()) {
            throw new ValidationException(this);
        }
    }

    /**
     * Returns the heading followed by a list with every error, in HTML
     */
    public String toHtmlString(final String heading) {
        final StringBuilder sb = new StringBuilder();
        // A null or blank heading is left out, and the list is still written.
        if (StringHelper.isNotBlank(heading)) {
            sb.append(heading);
        }
        sb.append("<ul>");
        for (final String error : getAllErrors()) {
            sb.append("<li>").append(error).append("</li>");
        }
        sb.append("</ul>");
        return sb.toString();
    }

    @Override
    public String toString() {
        return StringHelper.join(getAllErrors(), "\n");
    }

    private void add(final Map<String, List<String>> map, final String key, final String error) {
        // A key's list is created only with its first error, so add never leaves a key with an
        // empty list.
        List<String> errors = map.get(key);
        if (errors == null) {
            errors = new ArrayList<String>();
            map.put(key, errors);
        }
        errors.add(error);
    }
}
