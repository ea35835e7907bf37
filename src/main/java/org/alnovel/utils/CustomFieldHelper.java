/*
 * Reads, writes and looks up custom field values, choosing for each CustomFieldType which slot of
 * a value holds the data. getCustomFieldValue and setCustomFieldValue are the two matching switch
 * points. getDefaultValue feeds setCustomFieldValue whenever newFieldValue or findValueOrNew
 * builds a value for a field. Lookups by field go through a private id search with a fallback on
 * internal name, and toReference turns a read value into text, joining collections with
 * VALUE_SEPARATOR. The class holds no state, and the methods that add to a passed collection or
 * set a passed value change it in place.
 */
package org.alnovel.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.DynamicFieldValueVO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.LinkedAdVO;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.system.fields.LinkedRecordVO;
import org.alnovel.model.system.fields.LinkedTransactionVO;
import org.alnovel.model.system.fields.LinkedTransferVO;
import org.alnovel.model.system.fields.LinkedUserVO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.ModelHelper;

/**
 * Helper methods for custom fields and their values, both entities and models. A value holds, by
 * field type: text in the string, text or rich text value; numbers, dates and booleans in their own
 * values; selected possible values in the enumerated values; a dynamic selection with its key in
 * the string value and its label in the text value; a linked entity; or files and images.
 */
public class CustomFieldHelper {

    /**
     * Separates several values written as a single text, such as the selected possible values
     */
    public static final String VALUE_SEPARATOR = "|";

    /**
     * Returns the actions over the given basic profile field, or null
     */
    public static UserProfileFieldActions findActions(final BasicProfileField field, final Collection<? extends UserProfileFieldActions> actions) {
        // The first match in iteration order wins. A null field matches any basic field actions
        // whose basic field is also null.
        if (actions != null) {
            for (final UserProfileFieldActions current : actions) {
                if (current instanceof UserBasicFieldActions && ((UserBasicFieldActions) current).getBasicField() == field) {
                    return current;
                }
            }
        }
        return null;
    }

    /**
     * Returns the actions over the given custom field, or null
     */
    public static UserProfileFieldActions findActions(final ICustomField field, final Collection<? extends UserProfileFieldActions> actions) {
        // Matching is by id only, so a field without an id, or an action whose custom field has
        // none, never matches.
        if (actions != null && field != null) {
            for (final UserProfileFieldActions current : actions) {
                if (current instanceof UserCustomFieldActions && sameId(((UserCustomFieldActions) current).getCustomField(), field.getId())) {
                    return current;
                }
            }
        }
        return null;
    }

    /**
     * Returns the value of the given field among the values, or null
     */
    public static <V> V findValue(final ICustomField field, final Collection<V> values) {
        if (field == null) {
            return null;
        }
        final V value = findValue(field.getId(), values);
        // The internal-name fallback runs only when the id search finds nothing, the values exist
        // and the field has an internal name.
        if (value != null || values == null || !(field instanceof IInternalNamedEntity)) {
            return value;
        }
        // A value may name its field by the internal name alone, without id (as the REST API does)
        final String internalName = ((IInternalNamedEntity) field).getInternalName();
        for (final V v : values) {
            // Elements that are not custom field values are skipped.
            final ICustomField f = v instanceof ICustomFieldValue<?, ?> ? ((ICustomFieldValue<?, ?>) v).getField() : null;
            // Only values whose own field has no id are matched by name, so a value already tied
            // to another field by id is never picked up through a name clash.
            if (internalName != null && f instanceof IInternalNamedEntity && f.getId() == null && internalName.equals(((IInternalNamedEntity) f).getInternalName())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the value of the given field among the values, or adds a new value for it
     */
    public static CustomFieldValueDTO findValueOrNew(final CustomFieldDetailedVO field, final Collection<CustomFieldValueDTO> values) {
        CustomFieldValueDTO value = findValue(field, values);
        if (value == null) {
            // The new value is added to the passed collection so that later lookups find it. With
            // null values it is returned but not stored.
            value = newFieldValue(field);
            if (values != null) {
                values.add(value);
            }
        }
        return value;
    }

    /**
     * Sets a new value to the field and its default value
     */
    public static void fillNewFieldValue(final CustomFieldDetailedVO field, final CustomFieldValueDTO value) {
        // The field is set first because setCustomFieldValue reads its type to pick the slot. A
        // null default leaves every slot untouched.
        value.setField(field);
        final Object defaultValue = getDefaultValue(field);
        if (defaultValue != null) {
            setCustomFieldValue(value, defaultValue);
        }
    }

    /**
     * Returns the value held by a custom field value, according to the field type
     */
    public static Object getCustomFieldValue(final ICustomFieldValue<?, ?> value) {
        // Without a field the type cannot be chosen, so the result is null.
        if (value == null || value.getField() == null) {
            return null;
        }
        return getCustomFieldValue(value.getField().getType(), value);
    }

    /**
     * Returns the value held by a custom field value for the given field type
     */
    public static Object getCustomFieldValue(final CustomFieldType type, final ICustomFieldValue<?, ?> value) {
        if (value == null || type == null) {
            return null;
        }
        switch (type) {
            case STRING:
            case URL:
                return value.getStringValue();
            case TEXT:
                return value.getTextValue();
            case RICH_TEXT:
                return value.getRichTextValue();
            case INTEGER:
                return value.getIntegerValue();
            case DECIMAL:
                return value.getDecimalValue();
            case DATE:
                return value.getDateValue();
            case BOOLEAN:
                return value.getBooleanValue();
            case SINGLE_SELECTION:
                // Only the first enumerated value counts. Any others are ignored.
                return CollectionHelper.first(value.getEnumeratedValues());
            case MULTI_SELECTION:
                return value.getEnumeratedValues();
            case DYNAMIC_SELECTION:
                // The key lives in the string value and the label in the text value. A stored
                // label without a key still counts as no value. A new object is built on every
                // call, so changing it does not change the stored value.
                if (value.getStringValue() == null) {
                    return null;
                }
                final DynamicFieldValueVO dynamic = new DynamicFieldValueVO();
                dynamic.setValue(value.getStringValue());
                dynamic.setLabel(value.getTextValue());
                return dynamic;
            case LINKED_ENTITY:
                return value.getLinkedEntityValue();
            case FILE:
                return value.getFileValues();
            case IMAGE:
                return value.getImageValues();
            default:
                return null;
        }
    }

    /**
     * Returns the custom fields of the given profile field actions
     */
    public static List<CustomFieldDetailedVO> getCustomFields(final Collection<? extends UserProfileFieldActions> actions) {
        // Always returns a new list, empty rather than null when there are no actions. Basic field
        // actions are skipped.
        final List<CustomFieldDetailedVO> fields = new ArrayList<CustomFieldDetailedVO>();
        if (actions != null) {
            for (final UserProfileFieldActions current : actions) {
                if (current instanceof UserCustomFieldActions) {
                    fields.add(((UserCustomFieldActions) current).getCustomField());
                }
            }
        }
        return fields;
    }

    /**
     * Returns the default value of a field for new values, or null
     */
    public static Object getDefaultValue(final CustomFieldDetailedVO field) {
        if (field == null || field.getType() == null) {
            return null;
        }
        switch (field.getType()) {
            case STRING:
            case URL:
                return field.getDefaultStringValue();
            case TEXT:
                return field.getDefaultTextValue();
            case RICH_TEXT:
                return field.getDefaultRichTextValue();
            case INTEGER:
                return field.getDefaultIntegerValue();
            case DECIMAL:
                return field.getDefaultDecimalValue();
            case DATE:
                return field.getDefaultDateValue();
            case BOOLEAN:
                return field.isDefaultBooleanValue();
            case SINGLE_SELECTION:
                // The first possible value flagged as default wins. Later flagged ones are ignored
                // for a single selection.
                for (final CustomFieldPossibleValueVO possibleValue : CollectionHelper.orEmpty(field.getPossibleValues())) {
                    if (possibleValue.isDefaultValue()) {
                        return possibleValue;
                    }
                }
                return null;
            case MULTI_SELECTION:
                // LinkedHashSet keeps the order of the possible values and drops duplicates. An
                // empty set becomes null so that fillNewFieldValue sets nothing.
                final Set<CustomFieldPossibleValueVO> defaults = new LinkedHashSet<CustomFieldPossibleValueVO>();
                for (final CustomFieldPossibleValueVO possibleValue : CollectionHelper.orEmpty(field.getPossibleValues())) {
                    if (possibleValue.isDefaultValue()) {
                        defaults.add(possibleValue);
                    }
                }
                return defaults.isEmpty() ? null : defaults;
            case DYNAMIC_SELECTION:
                for (final DynamicFieldValueVO dynamic : CollectionHelper.orEmpty(field.getDynamicValues())) {
                    if (dynamic.isDefaultValue()) {
                        return dynamic;
                    }
                }
                return null;
            case LINKED_ENTITY:
                // Linked entity defaults come from the default user value, whatever entity type
                // the field links to. FILE and IMAGE fall to the default branch and get no
                // default.
                return field.getDefaultUserValue();
            default:
                return null;
        }
    }

    /**
     * Returns the entity held by a linked entity value
     */
    public static EntityVO getLinkedEntity(final LinkedEntityVO linked) {
        // Each linked subtype is unwrapped to the entity it wraps. Any other LinkedEntityVO, or
        // null, is returned unchanged.
        if (linked instanceof LinkedUserVO) {
            return ((LinkedUserVO) linked).getUser();
        } else if (linked instanceof LinkedAdVO) {
            return ((LinkedAdVO) linked).getAd();
        } else if (linked instanceof LinkedRecordVO) {
            return ((LinkedRecordVO) linked).getRecord();
        } else if (linked instanceof LinkedTransactionVO) {
            return ((LinkedTransactionVO) linked).getTransaction();
        } else if (linked instanceof LinkedTransferVO) {
            return ((LinkedTransferVO) linked).getTransfer();
        }
        return linked;
    }

    /**
     * Returns the value of the field with the given id among the values
     */
    public static Object getValue(final Long fieldId, final Collection<? extends ICustomFieldValue<?, ?>> values) {
        // Uses only the id search, without the internal-name fallback, and returns null when no
        // value matches.
        return getCustomFieldValue(findValue(fieldId, values));
    }

    /**
     * Returns the value of a profile field of a user: a basic field or a custom field
     */
    public static Object getValue(final UserWithFieldsVO user, final ProfileField field) {
        if (user == null || field == null) {
            return null;
        } else if (field instanceof BasicProfileField) {
            // Basic fields are read as a property of the user, under the name ModelHelper gives
            // for that field.
            return user.get(ModelHelper.userWithFieldsProperty((BasicProfileField) field));
        } else if (field instanceof ICustomField) {
            return getValue(((ICustomField) field).getId(), user.getCustomValues());
        }
        return null;
    }

    /**
     * Returns the values a field with a values list can take, according to its type
     */
    public static List<?> getValuesList(final CustomFieldDetailedVO field) {
        // Types without a values list, such as TEXT, RICH_TEXT or BOOLEAN, return null.
        if (field == null || field.getType() == null) {
            return null;
        }
        switch (field.getType()) {
            case STRING:
            case URL:
                return field.getStringValues();
            case INTEGER:
                return field.getIntegerValues();
            case DECIMAL:
                return field.getDecimalValues();
            case DATE:
                return field.getDateValues();
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                return field.getPossibleValues();
            case DYNAMIC_SELECTION:
                return field.getDynamicValues();
            case LINKED_ENTITY:
                // For linked entities, the list depends on the kind of entity the field links to.
                if (field.getLinkedEntityType() == null) {
                    return null;
                }
                switch (field.getLinkedEntityType()) {
                    case USER:
                        return field.getUserValues();
                    case ADVERTISEMENT:
                        return field.getAdValues();
                    case RECORD:
                        return field.getRecordValues();
                    case TRANSACTION:
                        return field.getTransactionValues();
                    case TRANSFER:
                        return field.getTransferValues();
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    /**
     * Whether any of the fields, or the fields of the actions, has an information text
     */
    public static boolean hasAnyFieldWithInformation(final Collection<?> fieldsOrActions) {
        // Items may mix fields with user or ad custom field actions. Other items are ignored. The
        // scan stops at the first field with non-blank information text.
        if (fieldsOrActions != null) {
            for (final Object item : fieldsOrActions) {
                CustomFieldDetailedVO field = null;
                if (item instanceof CustomFieldDetailedVO) {
                    field = (CustomFieldDetailedVO) item;
                } else if (item instanceof UserCustomFieldActions) {
                    field = ((UserCustomFieldActions) item).getCustomField();
                } else if (item instanceof AdCustomFieldActions) {
                    field = ((AdCustomFieldActions) item).getCustomField();
                }
                if (field != null && StringHelper.isNotBlank(field.getInformationText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new value for the field, with its default value
     */
    public static CustomFieldValueDTO newFieldValue(final CustomFieldDetailedVO field) {
        final CustomFieldValueDTO value = new CustomFieldValueDTO();
        fillNewFieldValue(field, value);
        return value;
    }

    /**
     * Qualifies the internal name of a possible value with the internal name of its field, as in
     * <code>field.value</code>, unless it is already qualified
     */
    public static void qualifyInternalName(final String fieldInternalName, final CustomFieldPossibleValueVO possibleValue) {
        final String internalName = possibleValue == null ? null : possibleValue.getInternalName();
        // A name that already contains a dot is left as is, so a second call keeps color.red
        // instead of making color.color.red.
        if (internalName != null && fieldInternalName != null && internalName.indexOf('.') < 0) {
            possibleValue.setInternalName(fieldInternalName + "." + internalName);
        }
    }

    /**
     * Sets the value held by a custom field value, according to the field type. Texts are
     * converted to the type of the field.
     */
    @SuppressWarnings("unchecked")
    public static void setCustomFieldValue(final ICustomFieldValue<?, ?> fieldValue, final Object value) {
        // fieldValue must not be null. Without a field or type, the value is kept as text in the
        // string slot.
        final ICustomField field = fieldValue.getField();
        final CustomFieldType type = field == null ? null : field.getType();
        if (type == null) {
            fieldValue.setStringValue(StringHelper.trimToNull(value));
            return;
        }
        switch (type) {
            case STRING:
            case URL:
                fieldValue.setStringValue(StringHelper.trimToNull(value));
                break;
            case TEXT:
                fieldValue.setTextValue(StringHelper.trimToNull(value));
                break;
            case RICH_TEXT:
                fieldValue.setRichTextValue(StringHelper.trimToNull(value));
                break;
            case INTEGER:
                // Numbers are truncated by intValue, so 2.9 becomes 2. Text is parsed as a
                // BigDecimal, so 2.9 as text also gives 2, while abc makes toNumber throw
                // IllegalArgumentException.
                final BigDecimal number = value instanceof Number ? null : toNumber(value);
                fieldValue.setIntegerValue(value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : number == null ? null : Integer.valueOf(number.intValue()));
                break;
            case DECIMAL:
                // Any value that is not already a BigDecimal, such as a Double, is converted
                // through its text.
                fieldValue.setDecimalValue(value instanceof BigDecimal ? (BigDecimal) value : toNumber(value));
                break;
            case DATE:
                // Anything that is not an IDate is trimmed to text and handed to DateTime.parse.
                fieldValue.setDateValue(value instanceof IDate ? (IDate) value : DateTime.parse(StringHelper.trimToNull(value)));
                break;
            case BOOLEAN:
                // Null stays null instead of becoming false. Text becomes true only for true in
                // any case, following Boolean.valueOf.
                fieldValue.setBooleanValue(value == null ? null : value instanceof Boolean ? (Boolean) value : Boolean.valueOf(StringHelper.trim(value)));
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                setEnumeratedValues(fieldValue, value);
                break;
            case DYNAMIC_SELECTION:
                if (value instanceof DynamicFieldValueVO) {
                    final DynamicFieldValueVO dynamic = (DynamicFieldValueVO) value;
                    fieldValue.setStringValue(dynamic.getValue());
                    fieldValue.setTextValue(dynamic.getLabel());
                } else {
                    // Plain text is stored as the key, and the label is cleared so that an old
                    // label does not stay paired with a new key.
                    fieldValue.setStringValue(StringHelper.trimToNull(value));
                    fieldValue.setTextValue(null);
                }
                break;
            case LINKED_ENTITY:
                // Anything other than a LinkedEntityVO or null fails this cast with
                // ClassCastException.
                fieldValue.setLinkedEntityValue((LinkedEntityVO) value);
                break;
            case FILE:
                // File and image lists are replaced in place. If the value has no list, nothing is
                // stored.
                setList(fieldValue.getFileValues(), value);
                break;
            case IMAGE:
                setList(fieldValue.getImageValues(), value);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the fields by internal name
     */
    public static Map<String, ICustomField> toFieldsMap(final Collection<? extends CustomFieldDetailedVO> fields) {
        final Map<String, ICustomField> map = new LinkedHashMap<String, ICustomField>();
        if (fields != null) {
            for (final CustomFieldDetailedVO field : fields) {
                // A later field with the same internal name replaces the earlier one, and a field
                // without one is keyed by null.
                map.put(field.getInternalName(), field);
            }
        }
        return map;
    }

    /**
     * Returns the value as text, to refer to it: texts, numbers and dates as they are, the
     * internal names or ids of possible values, the key of a dynamic value, and the ids of a linked
     * entity, files or images. Several values are separated by {@link #VALUE_SEPARATOR}. Null when
     * there is no value.
     */
    public static String toReference(final ICustomFieldValue<?, ?> fieldValue) {
        final Object value = getCustomFieldValue(fieldValue);
        if (value == null) {
            return null;
        } else if (value instanceof DynamicFieldValueVO) {
            return ((DynamicFieldValueVO) value).getValue();
        } else if (value instanceof Collection<?>) {
            final List<String> parts = new ArrayList<String>();
            // Null references are skipped. Possible values named red and blue give red|blue, and a
            // collection with no usable references gives null.
            for (final Object element : (Collection<?>) value) {
                final String part = referenceOf(element);
                if (part != null) {
                    parts.add(part);
                }
            }
            return parts.isEmpty() ? null : StringHelper.join(parts, VALUE_SEPARATOR);
        }
        return referenceOf(value);
    }

    private static <V> V findValue(final Long fieldId, final Collection<V> values) {
        if (fieldId == null || values == null) {
            return null;
        }
        for (final V value : values) {
            if (value instanceof ICustomFieldValue<?, ?>) {
                final ICustomField field = ((ICustomFieldValue<?, ?>) value).getField();
                // Ids are compared with equals, and the first match in iteration order wins.
                if (field != null && fieldId.equals(field.getId())) {
                    return value;
                }
            }
        }
        return null;
    }

    private static String referenceOf(final Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof CustomFieldPossibleValueVO && StringHelper.isNotBlank(((CustomFieldPossibleValueVO) value).getInternalName())) {
            return ((CustomFieldPossibleValueVO) value).getInternalName();
        } else if (value instanceof IEntity) {
            final Long id = ((IEntity) value).getId();
            // An entity without an id yields null, so toReference leaves it out of a joined list.
            return id == null ? null : id.toString();
        } else if (value instanceof BigDecimal) {
            // toPlainString avoids exponent notation, so 1E+3 becomes 1000.
            return ((BigDecimal) value).toPlainString();
        }
        return StringHelper.trimToNull(value);
    }

    private static boolean sameId(final IEntity entity, final Long id) {
        // A null entity or a null id never counts as the same.
        return entity != null && id != null && id.equals(entity.getId());
    }

    @SuppressWarnings("unchecked")
    private static void setEnumeratedValues(final ICustomFieldValue<?, ?> fieldValue, final Object value) {
        // Anything that is neither a collection nor a possible value, including null, clears the
        // selection. Collection elements are not type-checked here.
        final List<CustomFieldPossibleValueVO> values = new ArrayList<CustomFieldPossibleValueVO>();
        if (value instanceof Collection<?>) {
            values.addAll((Collection<CustomFieldPossibleValueVO>) value);
        } else if (value instanceof CustomFieldPossibleValueVO) {
            values.add((CustomFieldPossibleValueVO) value);
        }
        // A DTO gets a LinkedHashSet, which drops duplicates, while a VO gets the list itself.
        // Other implementations are left unchanged.
        if (fieldValue instanceof CustomFieldValueDTO) {
            ((CustomFieldValueDTO) fieldValue).setEnumeratedValues(new LinkedHashSet<CustomFieldPossibleValueVO>(values));
        } else if (fieldValue instanceof CustomFieldValueVO) {
            ((CustomFieldValueVO) fieldValue).setEnumeratedValues(values);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void setList(final List list, final Object value) {
        if (list == null) {
            return;
        }
        // Clearing first makes the call replace the list rather than append to it. A null value
        // leaves it empty.
        list.clear();
        if (value instanceof Collection<?>) {
            list.addAll((Collection) value);
        } else if (value != null) {
            list.add(value);
        }
    }

    private static BigDecimal toNumber(final Object value) {
        final String text = StringHelper.trimToNull(value);
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (final NumberFormatException e) {
            // The parse failure is rethrown with the bad text in the message, so callers of
            // setCustomFieldValue see IllegalArgumentException for invalid numbers.
            throw new IllegalArgumentException("Invalid number: " + text, e);
        }
    }

    private CustomFieldHelper() {
    }
}
