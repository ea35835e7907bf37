/*
 * Collects validation rules for one object and applies them, turning each ValidationError into
 * text on a ValidationResult. Rules come in three kinds: general validations over the whole
 * object, property validations keyed by identifier, and nested validators for child objects.
 * Callers register rules through property, customField, general and nested, then call getResult to
 * collect errors or validate to throw ValidationException. appendValidation runs the general
 * checks first, then each property with its nested properties, then each nested validator over
 * every element of the child value. Nested validators carry a dotted prefix so their property
 * errors are reported under names like parent.child.
 */
package org.alnovel.impl.utils.validation;

import com.querydsl.core.types.Path;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.IteratorUtils;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.alnovel.utils.ValidationResult;

/**
 * Validates an object and provide validation messages
 * 
 */
public class Validator {

    /**
     * Keyed by the validation's class, so registering a second validation of the same class
     * replaces the first while keeping its original place in the run order.
     */
    private Map<Class<? extends GeneralValidation>, GeneralValidation> generalValidations = new LinkedHashMap<Class<? extends GeneralValidation>, GeneralValidation>();
    /**
     * Keyed by the access identifier, which is either a CustomField or a property name;
     * appendPropertyValidations casts any other identifier to String.
     */
    private Map<Object, Property> properties = new LinkedHashMap<Object, Property>();
    /**
     * Created lazily by nested(); null means there are no child validators.
     */
    private Map<PropertyAccess, Validator> nested;
    /**
     * Null for a top-level validator; set by the parent's nested() call and prepended to every
     * property error name this validator reports.
     */
    private String propertyNamePrefix;

    /**
     * Adds a custom field property
     */
    public Property customField(final CustomField<?, ?, ?> field, final CustomFieldValueHandler customFieldValueHandler) {
        // The CustomField itself is the display object, so resolveDisplayName formats the field to
        // get the label shown in error messages.
        return propertyInternal(new CustomFieldPropertyAccess(field, customFieldValueHandler, true), field);
    }

    /**
     * Adds a custom field property
     */
    public Property customField(final CustomField<?, ?, ?> field, String valuesProperty, final CustomFieldValueHandler customFieldValueHandler) {
        return propertyInternal(new CustomFieldPropertyAccess(field, valuesProperty, customFieldValueHandler, true), field);
    }

    public Validator duplicate() {
        // Copies the general validations and a duplicate of each Property, but not the nested
        // validators or the name prefix, so the copy starts as a top-level validator without
        // children.
        Validator copy = new Validator();
        copy.generalValidations.putAll(generalValidations);
        for (Map.Entry<Object, Property> entry : properties.entrySet()) {
            copy.properties.put(entry.getKey(), entry.getValue().duplicate());
        }
        return copy;
    }

    /**
     * Adds a general validation
     */
    public Validator general(final GeneralValidation generalValidation) {
        // A validation whose class is already registered overwrites the earlier one.
        generalValidations.put(generalValidation.getClass(), generalValidation);
        return this;
    }

    public Collection<GeneralValidation> getGeneralValidations() {
        // Returns the live view of the map values, so later general() calls show up in it.
        return generalValidations.values();
    }

    public String getPropertyNamePrefix() {
        return propertyNamePrefix;
    }

    /**
     * Apply the validation and return the result
     */
    public ValidationResult getResult(final FormatterImpl formatter, final Object object) {
        ValidationResult validation = new ValidationResult();
        appendValidation(formatter, validation, object);
        return validation;
    }

    public boolean hasPropertyValidationFor(final CustomField<?, ?, ?> field) {
        return properties.containsKey(field);
    }

    public boolean hasValidationFor(final org.alnovel.model.Property<?, ?> property) {
        // Looks up by the property's name, so it only finds properties whose access uses that same
        // name as its identifier.
        return properties.containsKey(property.getName());
    }

    public boolean hasValidationFor(final Path<?> path) {
        return properties.containsKey(PropertyHelper.getPropertyName(path));
    }

    /**
     * Sets a nested validation
     */
    public Validator nested(final org.alnovel.model.Property<?, ?> property, final Validator validator) {
        return nested(new BeanPropertyAccess(property), validator);
    }

    /**
     * Sets a nested validation
     */
    public Validator nested(final PropertyAccess propertyAccess, final Validator validator) {
        // The prefix is computed once, at registration time: if this validator's own prefix
        // changes afterwards, the child keeps the old one, so nest parents before children.
        if (nested == null) {
            nested = new LinkedHashMap<PropertyAccess, Validator>();
        }
        nested.put(propertyAccess, validator);
        final String propertyName = propertyAccess.getPropertyName();
        if (propertyNamePrefix == null) {
            validator.setPropertyNamePrefix(propertyName);
        } else {
            // Example: this validator has prefix "order" and the access is named "items", so the
            // child gets "order.items" and reports errors such as "order.items.quantity".
            validator.setPropertyNamePrefix(new StringBuilder(propertyNamePrefix).append('.').append(propertyName).toString());
        }
        return this;
    }

    /**
     * Adds a property by using a model property and a message display
     */
    public Property property(final org.alnovel.model.Property<?, ?> property, final MessageKey key) {
        // Every property overload goes through propertyInternal, so adding an identifier twice
        // returns the Property created first, with its first display.
        return propertyInternal(new BeanPropertyAccess(property), key);
    }

    /**
     * Adds a property by using a model property and a named entity label
     */
    public Property property(final org.alnovel.model.Property<?, ?> property, final NamedEntity label) {
        return propertyInternal(new BeanPropertyAccess(property), label);
    }

    /**
     * Adds a property by using a model property and a message display
     */
    public Property property(final org.alnovel.model.Property<?, ?> property, final TranslationMessageSpecification message) {
        return propertyInternal(new BeanPropertyAccess(property), message);
    }

    /**
     * Adds a property by using a query dsl path
     */
    public Property property(final Path<?> path, final MessageKey key) {
        return propertyInternal(new EntityPropertyAccess(path), key);
    }

    /**
     * Adds a property by using a query dsl path and a named entity label
     */
    public Property property(final Path<?> path, final NamedEntity label) {
        return propertyInternal(new EntityPropertyAccess(path), label);
    }

    /**
     * Adds a property by using a query dsl path and a message display
     */
    public Property property(final Path<?> path, final TranslationMessageSpecification message) {
        return propertyInternal(new EntityPropertyAccess(path), message);
    }

    /**
     * Adds a property by using a property access and a message display
     */
    public Property property(final PropertyAccess propertyAccess, final MessageKey key) {
        return propertyInternal(propertyAccess, key);
    }

    /**
     * Adds a property by using a property access and a named entity label
     */
    public Property property(final PropertyAccess propertyAccess, final NamedEntity label) {
        return propertyInternal(propertyAccess, label);
    }

    /**
     * Adds a property by using a property access and a message display
     */
    public Property property(final PropertyAccess propertyAccess, final TranslationMessageSpecification message) {
        return propertyInternal(propertyAccess, message);
    }

    public void setPropertyNamePrefix(final String propertyNamePrefix) {
        this.propertyNamePrefix = propertyNamePrefix;
    }

    /**
     * Apply the validation, throwing a {@link ValidationException} if any
     * errors are found
     */
    public void validate(final FormatterImpl formatter, final Object object) throws ValidationException {
        ValidationResult validation = new ValidationResult();
        appendValidation(formatter, validation, object);
        // Errors are gathered over the whole object before anything is thrown, so the exception
        // reports every failing rule at once.
        validation.throwIfHasErrors();
    }

    /**
     * Append validations for a property
     */
    protected boolean appendPropertyValidations(final FormatterImpl formatter, final ValidationResult validation, final Property property, final Object object) {
        boolean hasError = false;
        final Object id = property.getIdentifier();
        String message;
        Collection<PropertyValidation> validations = property.getValidations();
        Object value;
        // If reading the value throws, the configured validations are set aside and only a single
        // invalid validation runs with a null value, so one error is reported for that property.
        try {
            value = property.getValue(object);
        } catch (Exception e) {
            value = null;
            validations = Collections.<PropertyValidation> singleton(PropertyValidations.invalid(true, ValidationErrors.invalid()));
        }
        for (PropertyValidation val : validations) {
            ValidationError error = val.validate(object, id, value);
            if (error != null) {
                // The display name is resolved only once a validation fails, and again for each
                // failing validation of the same property.
                String displayName = resolveDisplayName(formatter, property, object);
                hasError = true;
                message = resolvePropertyMessage(formatter, displayName, error);
                if (id instanceof CustomField<?, ?, ?>) {
                    CustomField<?, ?, ?> field = (CustomField<?, ?, ?>) id;
                    // Custom field errors are keyed by the unqualified internal name and are not
                    // given this validator's prefix.
                    validation.addCustomFieldError(ModelHelper.unqualifyInternalName(field.getInternalName()), message);
                } else {
                    String propertyName = (String) id;
                    if (StringHelper.isNotBlank(propertyNamePrefix)) {
                        // Example: with prefix "address" and identifier "street", the error is
                        // recorded under "address.street"; a blank prefix leaves "street"
                        // unchanged.
                        propertyName = new StringBuilder(propertyNamePrefix).append(".").append(propertyName).toString();
                    }
                    validation.addPropertyError(propertyName, message);
                }
            }
        }
        return hasError;
    }

    /**
     * Validate an object, appending errors to the given validation. Return
     * true if the validation got any errors
     */
    protected boolean appendValidation(final FormatterImpl formatter, final ValidationResult validation, final Object object) {
        boolean hasError = false;
        String message;

        // General validations
        for (GeneralValidation val : getGeneralValidations()) {
            ValidationError error = val.validate(object);
            if (error != null) {
                message = resolveGeneralMessage(formatter, error);
                validation.addGeneralError(message);
                hasError = true;
            }
        }

        // Check all properties
        for (Property property : properties.values()) {
            if (appendPropertyValidations(formatter, validation, property, object)) {
                hasError = true;
            }

            // Nested?
            Collection<Property> nestedProperties = property.getNestedProperties();
            if (!nestedProperties.isEmpty()) {
                // The parent value is read again here for its nested properties, which are
                // validated against that child value rather than the outer object.
                Object nestedObject = property.getValue(object);
                // A null parent value skips all its nested properties, so they add no errors.
                if (nestedObject != null) {
                    for (Property nested : nestedProperties) {
                        if (appendPropertyValidations(formatter, validation, nested, nestedObject)) {
                            hasError = true;
                        }
                    }
                }
            }
        }

        // Any nested validators?
        if (nested != null) {
            for (Map.Entry<PropertyAccess, Validator> entry : nested.entrySet()) {
                final PropertyAccess propetyAccess = entry.getKey();
                final Object nestedObject = propetyAccess.get(object);
                final Validator nestedValidator = entry.getValue();
                // IteratorUtils.getIterator treats a collection as its elements, a single bean as
                // a one-element sequence and null as empty, so one nested validator covers both
                // single and multi-valued children.
                final Iterator<?> iterator = IteratorUtils.getIterator(nestedObject);
                while (iterator.hasNext()) {
                    Object bean = iterator.next();
                    if (nestedValidator.appendValidation(formatter, validation, bean)) {
                        hasError = true;
                        // After the first element with errors the loop stops, so only that
                        // element's errors are added for this nested validator; the other nested
                        // validators still run.
                        break;
                    }
                }
            }
        }

        return hasError;
    }

    protected Property propertyInternal(final PropertyAccess propertyAccess, final Object display) {
        // If the identifier is already registered, the existing Property is returned unchanged and
        // the new access and display are dropped.
        Object name = propertyAccess.getIdentifier();

        Property property = properties.get(name);
        if (property == null) {
            property = new Property(propertyAccess, display);
            properties.put(name, property);
        }
        return property;
    }

    protected String resolveDisplayName(final FormatterImpl formatter, final Property property, final Object object) {
        // Without a display, the identifier (a property name or CustomField) is formatted instead.
        Object display = ObjectHelper.defaultValue(property.getDisplay(), property.getIdentifier());
        final String displayName = formatter.format(display);
        Property parent = property.getParent();
        if (parent != null) {
            String parentName = resolveDisplayName(formatter, parent, object);
            // Parents are resolved recursively: parent "Address" with child "Street" gives
            // "Address (Street)", and a deeper chain nests the same way at each level.
            return new StringBuilder(String.valueOf(parentName)).append(" (").append(displayName).append(")").toString();
        }
        return displayName;
    }

    /**
     * Resolve an error for a validation
     */
    protected String resolveGeneralMessage(final FormatterImpl formatter, final ValidationError error) {
        // General errors are resolved only by key and arguments, with no display name added in
        // front.
        return formatter.getTranslationHandler().message(error.getKey(), error.getArguments());
    }

    /**
     * Resolve an error for a validation
     */
    protected String resolvePropertyMessage(final FormatterImpl formatter, final String displayName, final ValidationError error) {
        // The display name always becomes argument {0}, and the error's own arguments follow from
        // {1}. Example: display "Name" and error arguments [5] give ["Name", 5], so a pattern "{0}
        // must be at least {1}" yields "Name must be at least 5".
        List<Object> args = new ArrayList<Object>();
        args.add(displayName);
        if (error.getArguments() != null) {
            CollectionUtils.addAll(args, error.getArguments());
        }
        final Object[] argArray = args.toArray();
        if (error instanceof TextValidationError) {
            String text = ((TextValidationError) error).getText();
            // The text is a MessageFormat pattern, so single quotes in it act as escapes and must
            // be doubled to show one literally.
            return MessageFormat.format(text, argArray);
        } else {
            return formatter.getTranslationHandler().message(error.getKey(), argArray);
        }
    }
}
