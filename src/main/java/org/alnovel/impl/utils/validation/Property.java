/*
 * Describes one validated property: how to read its value (a PropertyAccess), what to display for
 * it, and the PropertyValidation rules to apply. Rules are added through chainable shorthand
 * methods, most of which build a rule with a PropertyValidations factory and pass it to add, which
 * returns this. nested() instead returns the child property, so chaining after it continues on the
 * child. Children form a tree through parent links and a map keyed by model property. duplicate()
 * copies the rule set and, recursively, the children, while sharing access objects and rule
 * instances.
 */
package org.alnovel.impl.utils.validation;

import com.querydsl.jpa.impl.AbstractJPAQuery;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.utils.validation.validations.EntityPropertyValidation;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.utils.Range;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.MessageKey;

public class Property {

    private final PropertyAccess access;
    /**
     * LinkedHashSet keeps rules in insertion order and drops a rule equal to one already added.
     */
    private Set<PropertyValidation> validations = new LinkedHashSet<PropertyValidation>();
    /**
     * Any object; nested() stores either a MessageKey or a String code here.
     */
    private Object display;
    /**
     * Set by nestedInternal to the owning property and copied as-is by duplicate; null for a
     * property built directly.
     */
    private Property parent;
    /**
     * Created lazily on the first nested() call, so null means no children; insertion order of
     * children is kept.
     */
    private Map<org.alnovel.model.Property<?, ?>, Property> nested;

    public Property(final PropertyAccess access, final Object display) {
        this(access);
        this.display = display;
    }

    /**
     * Leaves display, parent and nested unset for duplicate to fill in.
     */
    private Property(final PropertyAccess access) {
        this.access = access;
    }

    /**
     * Every shorthand goes through here; returning this lets calls chain on the same property.
     */
    public Property add(final PropertyValidation validation) {
        this.validations.add(validation);
        return this;
    }

    /**
     * Shorthand to {@link PropertyValidations#anyOf(Collection)}
     */
    public Property anyOf(final Collection<?> values) {
        return add(PropertyValidations.anyOf(values));
    }

    /**
     * Shorthand to {@link #anyOf(Collection)}
     */
    public Property anyOf(final Object... values) {
        // Arrays.asList views the varargs array as a fixed-size list, so anyOf("A", "B") checks
        // against those two values.
        return anyOf(Arrays.asList(values));
    }

    /**
     * Shorthand to both {@link #greaterEquals(Comparable)} and {@link #lessEquals(Comparable)}
     */
    public Property between(final Comparable<?> from, final Comparable<?> to) {
        // A null bound adds no check on that side; between(1, null) adds only greaterEquals(1).
        if (from != null) {
            greaterEquals(from);
        }
        if (to != null) {
            lessEquals(to);
        }
        return this;
    }

    /**
     * Shorthand to both {@link #greaterEquals(Comparable)} and {@link #lessEquals(Comparable)}
     */
    public Property between(final Range<? extends Comparable<?>> range) {
        // A null range adds nothing; otherwise each end is passed to between, where a null end is
        // skipped.
        if (range == null) {
            return this;
        } else {
            return between(range.getMin(), range.getMax());
        }
    }

    public Property captcha(final Long id) {
        return add(PropertyValidations.captcha(id));
    }

    public Property characterEncoding() {
        return add(PropertyValidations.characterEncoding());
    }

    public Property className(final Class<?> superClass) {
        return add(PropertyValidations.className(superClass));
    }

    public Property color() {
        return add(PropertyValidations.color());
    }

    public Property comparable(final Comparable<?> comparable, final String messageKey) {
        // No custom error is passed, so the factory receives null for it.
        return comparable(comparable, messageKey, null);
    }

    public Property comparable(final Comparable<?> comparable, final String messageKey, final ValidationError error) {
        return add(PropertyValidations.comparable(comparable, messageKey, error));
    }

    public Property date() {
        return add(PropertyValidations.date());
    }

    /**
     * Duplicates this property, also duplicating its nested properties.
     */
    public Property duplicate() {
        final Property copy = new Property(access);
        copy.display = display;
        copy.parent = parent;
        // The copy gets its own set over the same rule instances, so adding rules to the copy
        // leaves this property unchanged.
        copy.validations.addAll(validations);
        if (nested == null) {
            return copy;
        }
        // Children are duplicated recursively but stay keyed by the same model properties.
        copy.nested = new LinkedHashMap<org.alnovel.model.Property<?, ?>, Property>();
        for (final Map.Entry<org.alnovel.model.Property<?, ?>, Property> entry : nested.entrySet()) {
            copy.nested.put(entry.getKey(), entry.getValue().duplicate());
        }
        return copy;
    }

    public Property email() {
        return add(PropertyValidations.email());
    }

    /**
     * Validate this property against an entity
     */
    public <E extends SimpleEntity> Property entity(final Class<E> entityType, final EntityValidation<E> validation) {
        return add(new EntityPropertyValidation<>(entityType, validation));
    }

    public Property fixedLength(final int length) {
        return add(PropertyValidations.fixedLength(length));
    }

    public Property futureDate() {
        return add(PropertyValidations.futureDate());
    }

    public Property futurePeriod() {
        return add(PropertyValidations.futurePeriod());
    }

    public Object getDisplay() {
        return display;
    }

    public Object getIdentifier() {
        return access.getIdentifier();
    }

    public Collection<Property> getNestedProperties() {
        if (nested == null) {
            // An empty immutable set when no child was added; otherwise a live view of the map's
            // values.
            return Collections.emptySet();
        } else {
            return nested.values();
        }
    }

    public Property getParent() {
        return parent;
    }

    public Collection<PropertyValidation> getValidations() {
        // Returns the set held by this property rather than a copy.
        return validations;
    }

    /**
     * Returns this property's value for the given object
     */
    public Object getValue(final Object object) {
        // Value lookup is entirely up to the PropertyAccess given at construction.
        return access.get(object);
    }

    public Property greaterEquals(final Comparable<?> value) {
        return add(PropertyValidations.greaterEquals(value));
    }

    public Property greaterThan(final Comparable<?> value) {
        return add(PropertyValidations.greaterThan(value));
    }

    public Property identifier() {
        return add(PropertyValidations.identifier());
    }

    /**
     * Validates this property to be used as an internal name
     */
    public Property internalName(final boolean required) {
        // internalName(true) adds required, maxLength(50) and identifier, in that order;
        // internalName(false) adds only the last two.
        if (required) {
            required();
        }
        return maxLength(50).identifier();
    }

    public Property internetAddress() {
        return add(PropertyValidations.internetAddress());
    }

    public Property internetAddressList() {
        return add(PropertyValidations.internetAddressList());
    }

    public Property invalid() {
        // Defaults to not handling empty values and no custom error.
        return add(PropertyValidations.invalid(false, null));
    }

    public Property invalid(final boolean handlEmpty) {
        return add(PropertyValidations.invalid(handlEmpty, null));
    }

    public Property invalid(final boolean handlEmpty, final ValidationError error) {
        return add(PropertyValidations.invalid(handlEmpty, error));
    }

    public Property invalid(final MessageKey key) {
        // The key is wrapped in a ValidationError and used as the custom error.
        return invalid(new ValidationError(key));
    }

    public Property invalid(final ValidationError error) {
        return add(PropertyValidations.invalid(false, error));
    }

    public Property latLong() {
        return add(PropertyValidations.latLong());
    }

    /**
     * Shorthand to {@link #minLength(int)} and {@link #maxLength(int)}
     */
    public Property length(final int min, final int max) {
        // Equal bounds become one fixedLength rule: length(8, 8) adds fixedLength(8), while
        // length(2, 10) adds minLength(2) then maxLength(10).
        if (min == max) {
            return fixedLength(min);
        } else {
            minLength(min);
            return maxLength(max);
        }
    }

    /**
     * Shorthand to {@link #minLength(int)} and {@link #maxLength(int)}, where a null minimum or maximum (or a null range)
     * is taken to indicate not having that limit
     */
    public Property length(final IntegerRange range) {
        // A missing range counts as both bounds missing; a range with min 3 and no max adds only
        // minLength(3), and one with neither bound adds nothing.
        final Integer min = range == null ? null : range.getMin();
        final Integer max = range == null ? null : range.getMax();
        if (min == null && max == null) {
            return this;
        }
        if (min == null) {
            return maxLength(max);
        }
        if (max == null) {
            return minLength(min);
        }
        return length(min, max);
    }

    public Property lessEquals(final Comparable<?> value) {
        return add(PropertyValidations.lessEquals(value));
    }

    public Property lessThan(final Comparable<?> value) {
        return add(PropertyValidations.lessThan(value));
    }

    public Property mask(final int minPlaceholders) {
        return add(PropertyValidations.mask(minPlaceholders));
    }

    public Property maskValue(final String mask) {
        return add(PropertyValidations.maskValue(mask));
    }

    public Property maxElements(final int elements) {
        return add(PropertyValidations.maxElements(elements));
    }

    public Property maxLength(final int length) {
        return add(PropertyValidations.maxLength(length));
    }

    public Property maxWordSize(final int size) {
        return add(PropertyValidations.maxWordSize(size));
    }

    public Property minElements(final int elements) {
        return add(PropertyValidations.minElements(elements));
    }

    public Property minLength(final int length) {
        return add(PropertyValidations.minLength(length));
    }

    public Property mustBeInstanceOf(final Class<? extends BaseEntity> type) {
        return add(PropertyValidations.mustBeInstanceOf(type));
    }

    public Property negativeIntegerNonZero() {
        // Precision 0 makes the check integer-based.
        return negativeNonZero(0);
    }

    public Property negativeNonZero(final int precision) {
        return add(PropertyValidations.negativeNonZero(precision));
    }

    public Property negativeOrZero() {
        return add(PropertyValidations.negativeOrZero());
    }

    /**
     * Add a nested property, rooted at this property. Nested properties allows to have relative error messages and form
     * bindings based on values of other beans
     */
    public Property nested(final org.alnovel.model.Property<?, ?> property, final MessageKey key) {
        // Returns the child property, not this, so further calls configure the child.
        return nestedInternal(property, key);
    }

    /**
     * Add a nested property, rooted at this property. Nested properties allows to have relative error messages and form
     * bindings based on values of other beans
     */
    public Property nested(final org.alnovel.model.Property<?, ?> property, final String code) {
        return nestedInternal(property, code);
    }

    public Property noFuturePeriod() {
        return add(PropertyValidations.noFuturePeriod());
    }

    public Property noneOf(final Collection<?> values) {
        return add(PropertyValidations.noneOf(values));
    }

    public Property noneOf(final Object... values) {
        return noneOf(Arrays.asList(values));
    }

    public Property noPropertyOf(final Collection<Class<?>> dontInclude) {
        return add(PropertyValidations.noPropertyOf(dontInclude));
    }

    public Property pastDate() {
        return add(PropertyValidations.pastDate());
    }

    public Property period() {
        return add(PropertyValidations.period());
    }

    public Property phoneNumber(final String countryCode, final PhoneNature phoneNature) {
        return add(PropertyValidations.phone(countryCode, phoneNature));
    }

    public Property positiveIntegerNonZero() {
        // Precision 0 makes the check integer-based.
        return positiveNonZero(0);
    }

    public Property positiveNonZero(final HasCurrency hasCurrency) {
        final Currency currency = hasCurrency == null ? null : hasCurrency.getCurrency();
        // Precision comes from the currency; with no currency, or no currency holder,
        // BigDecimalHelper.MAX_SCALE is used.
        final int precision = currency == null ? BigDecimalHelper.MAX_SCALE : currency.getPrecision();
        return add(PropertyValidations.positiveNonZero(precision));
    }

    public Property positiveNonZero(final int precision) {
        return add(PropertyValidations.positiveNonZero(precision));
    }

    public Property positiveOrZero() {
        return add(PropertyValidations.positiveOrZero());
    }

    /**
     * Shorthand to {@link PropertyValidations#range(RangeOptionalType)}
     */
    public Property range(final RangeOptionalType rangeType) {
        return add(PropertyValidations.range(rangeType));
    }

    public Property regex(final String expression) {
        return add(PropertyValidations.regex(expression));
    }

    public Property required() {
        return add(PropertyValidations.required());
    }

    @Override
    public String toString() {
        return access.toString();
    }

    public Property unique(final AbstractJPAQuery<?, ?> query) {
        // A null query adds no uniqueness rule.
        if (query == null) {
            return this;
        }
        return add(PropertyValidations.unique(query));
    }

    public Property url() {
        return add(PropertyValidations.url());
    }

    private Property nestedInternal(final org.alnovel.model.Property<?, ?> property, final Object display) {
        // The map is created on first use so properties without children keep nested null.
        if (nested == null) {
            nested = new LinkedHashMap<org.alnovel.model.Property<?, ?>, Property>();
        }
        Property n = nested.get(property);
        // A repeated key returns the existing child and ignores the new display; a new child reads
        // its value through BeanPropertyAccess and records this property as its parent.
        if (n == null) {
            n = new Property(new BeanPropertyAccess(property), display);
            n.parent = this;
            nested.put(property, n);
        }
        return n;
    }
}
