/*
 * Builds the search-filter input for one custom field and converts between its editor and a
 * CustomFieldValueForSearchDTO. The constructor picks an editor widget once, through createEditor,
 * from the field's type, its control and whether it has a values list. After that, bind, getValue
 * and doSetValue each switch on the same type to reach the matching DTO property. Editors hold one
 * of three shapes: a set (multi selection), one value that is wrapped into or taken out of a
 * one-element set (radios), or a plain value. isMultiSelection is the shared test that decides
 * between the set and single-value handling for dynamic and linked-entity fields.
 */
package org.alnovel.client.ui.widgets;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.IEntity;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Search-filter widget for one custom field; editor is inherited from the base class and is
 * assigned exactly once, in the constructor.
 */
public class CustomValueForSearchField extends BaseValueForSearchField<CustomFieldValueForSearchDTO> {

    /**
     * Field definition read by every type switch below, so the editor kind and the DTO property
     * used stay fixed for the widget's lifetime.
     */
    private final CustomFieldDetailedVO field;

    public CustomValueForSearchField(final CustomFieldDetailedVO field) {
        this.field = field;
        setLabel(field.getName());
        // The editor must exist before initEditor runs; it is chosen from the field alone, so
        // changing the field's type or control later has no effect on this widget.
        editor = createEditor(field);
        initEditor(editor);
        final CustomFieldSize size = field.getSize();
        if (size != null) {
            // The size is mapped by constant name, so FieldSize needs a constant with the same
            // name as each CustomFieldSize value or valueOf throws IllegalArgumentException.
            setSize(FieldSize.valueOf(size.name()));
        }
    }

    /**
     * Links the editor two-way to the DTO property that matches the field type. FILE and IMAGE
     * have no case here, but createEditor already throws for them in the constructor.
     */
    public void bind(final CustomFieldValueForSearchDTO fieldValue) {
        switch (field.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                editor.bind(fieldValue, CustomFieldValueForSearchDTO.STRING_VALUE);
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                // A non-radio control yields a MultiSelectionField, whose value
                // is a collection; radios hold a single value, so it is wrapped as a singleton
                // set.
                if (field.getControl() != CustomFieldControl.RADIO) {
                    editor.bind(fieldValue, CustomFieldValueForSearchDTO.ENUMERATED_VALUES);
                } else {
                    editor.bindSingleton(fieldValue, CustomFieldValueForSearchDTO.ENUMERATED_VALUES);
                }
                break;
            case DYNAMIC_SELECTION:
                if (isMultiSelection()) {
                    // Dynamic field configured to return a values list - bind to the dynamic values
                    editor.bind(fieldValue, CustomFieldValueForSearchDTO.DYNAMIC_VALUES);
                } else if (field.isHasValuesList()) {
                    // Dynamic field with a values list shown as radios - bind to a single dynamic value
                    editor.bindSingleton(fieldValue, CustomFieldValueForSearchDTO.DYNAMIC_VALUES);
                } else {
                    // This cast holds because a dynamic field without a values list skips the
                    // values-list branch in createEditor and gets a TextField.
                    final Field<String> stringField = (Field<String>) editor;
                    // Dynamic field without values list - the string value is the trimmed text prefixed by a quote
                    stringField.addChangeHandler(e -> {
                        // Blank input becomes null; for example "  abc " is stored as "'abc", the
                        // same prefixing that getValue applies.
                        String value = StringHelper.trimToNull(stringField.getValue());
                        if (value != null) {
                            value = "'" + value;
                        }
                        fieldValue.set(CustomFieldValueForSearchDTO.STRING_VALUE, value, false);
                    });
                    // Reflect changes of the string value on the editor
                    fieldValue.addPropertyChangeListener(CustomFieldValueForSearchDTO.STRING_VALUE, e -> stringField.setValue(ModelHelper.locatorText((String) e.getNewValue())));
                }
                break;
            case INTEGER:
                editor.bind(fieldValue, CustomFieldValueForSearchDTO.INTEGER_RANGE);
                break;
            case DECIMAL:
                editor.bind(fieldValue, CustomFieldValueForSearchDTO.DECIMAL_RANGE);
                break;
            case DATE:
                editor.bind(fieldValue, CustomFieldValueForSearchDTO.DATE_PERIOD);
                break;
            case BOOLEAN:
                editor.bind(fieldValue, CustomFieldValueForSearchDTO.BOOLEAN_VALUE);
                break;
            case LINKED_ENTITY:
                bindLinkedEntity(fieldValue);
                break;
        }
    }

    /**
     * Returns the field definition the widget was built from, unchanged.
     */
    public CustomFieldDetailedVO getCustomField() {
        return field;
    }

    /**
     * Builds a new DTO from the editor's current state on each call, instead of reading the DTO
     * passed to bind, so it also works on a widget that was never bound.
     */
    @Override
    public CustomFieldValueForSearchDTO getValue() {
        final CustomFieldValueForSearchDTO value;
        value = new CustomFieldValueForSearchDTO();
        // The field reference is set before the type switch so that every result, including one
        // with all values null, names its field.
        value.setField(field);
        switch (field.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                value.setStringValue(CoercionHelper.coerce(String.class, editor.getValue()));
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                // Both radio and multi-selection editors reach this line; coerceSet turns whatever
                // the editor holds into a set of possible values.
                value.setEnumeratedValues(CoercionHelper.coerceSet(CustomFieldPossibleValueVO.class, editor.getValue()));
                break;
            case DYNAMIC_SELECTION:
                // With radios the editor holds a single value rather than a set.
                if (isMultiSelection()) {
                    // Set the dynamic values
                    value.setDynamicValues((Set) editor.getValue());
                } else if (field.isHasValuesList()) {
                    // A radio that has value v selected yields {v}; the leading null option (the
                    // "all" choice) yields null, which means no filter.
                    value.setDynamicValues(editor.getValue() == null ? null : (Set) Collections.singleton(editor.getValue()));
                } else {
                    // Set the string value
                    String stringValue = StringHelper.trimToNull(editor.getValue());
                    // The same prefixing as the change handler in bind: " x " gives "'x", and
                    // empty or blank text gives null.
                    value.setStringValue(stringValue == null ? null : "'" + stringValue);
                }
                break;
            case INTEGER:
                value.setIntegerRange(CoercionHelper.coerce(IntegerRangeDTO.class, editor.getValue()));
                break;
            case DECIMAL:
                value.setDecimalRange(CoercionHelper.coerce(DecimalRangeDTO.class, editor.getValue()));
                break;
            case DATE:
                value.setDatePeriod(CoercionHelper.coerce(DatePeriodDTO.class, editor.getValue()));
                break;
            case BOOLEAN:
                value.setBooleanValue(CoercionHelper.coerce(Boolean.class, editor.getValue()));
                break;
            case LINKED_ENTITY:
                value.setLinkedEntityValues(getLinkedEntityValues());
                break;
        }
        return value;
    }

    /**
     * Inverse of getValue: each DTO property is written back in the shape its editor expects. A
     * null DTO only clears the editor.
     */
    @Override
    protected void doSetValue(final CustomFieldValueForSearchDTO value) {
        if (value == null) {
            editor.setValue(null);
        } else {
            switch (field.getType()) {
                case STRING:
                case TEXT:
                case RICH_TEXT:
                case URL:
                    editor.setValue(value.getStringValue());
                    break;
                case SINGLE_SELECTION:
                case MULTI_SELECTION:
                    if (field.getControl() == CustomFieldControl.RADIO) {
                        // A radio shows one value, so only the first enumerated value is used and
                        // any others in the set are ignored.
                        editor.setValue(CollectionHelper.first(value.getEnumeratedValues()));
                    } else {
                        editor.setValue(value.getEnumeratedValues());
                    }
                    break;
                case DYNAMIC_SELECTION:
                    if (isMultiSelection()) {
                        editor.setValue(value.getDynamicValues());
                    } else if (field.isHasValuesList()) {
                        editor.setValue(CollectionHelper.first(value.getDynamicValues()));
                    } else {
                        // The stored string goes through ModelHelper.locatorText before it is
                        // shown, matching the property listener added in bind.
                        editor.setValue(ModelHelper.locatorText(value.getStringValue()));
                    }
                    break;
                case INTEGER:
                    editor.setValue(value.getIntegerRange());
                    break;
                case DECIMAL:
                    editor.setValue(value.getDecimalRange());
                    break;
                case DATE:
                    editor.setValue(value.getDatePeriod());
                    break;
                case BOOLEAN:
                    editor.setValue(value.getBooleanValue());
                    break;
                case LINKED_ENTITY:
                    // Linked entities need a conversion to the editor's entity type, so they are
                    // handled in a helper that bindLinkedEntity also uses.
                    setLinkedEntityValue(value);
                    break;
            }
        }
    }

    /**
     * Sets up two-way sync between the editor and LINKED_ENTITY_VALUES. The single-entity case
     * needs explicit handlers because the editor and the DTO hold different types.
     */
    private void bindLinkedEntity(final CustomFieldValueForSearchDTO fieldValue) {
        if (isMultiSelection()) {
            // Binding to multi selection editor works normally
            editor.bind(fieldValue, CustomFieldValueForSearchDTO.LINKED_ENTITY_VALUES);
        } else {
            // Binding to single selection editor requires custom handling because the editors value is a IEntity
            // - In order to get the value, convert the entity with toLinkedEntity
            // - In order to set the value, the whole LINKED_ENTITY_VALUES property is checked
            editor.addChangeHandler(event -> {
                // In this branch the editor holds one entity, or null when cleared. A cleared
                // editor stores null in the DTO instead of an empty set.
                final IEntity entity = (IEntity) editor.getValue();
                final LinkedEntityVO linkedEntity = CustomValueField.toLinkedEntity(entity);
                fieldValue.setLinkedEntityValues(linkedEntity == null ? null : Collections.singleton(linkedEntity));
            });
            // The listener keeps the editor in step with later changes to the DTO.
            fieldValue.addPropertyChangeListener(CustomFieldValueForSearchDTO.LINKED_ENTITY_VALUES, evt -> setLinkedEntityValue(fieldValue));
            // The call that follows the listener copies the value the DTO already holds when
            // binding starts.
            setLinkedEntityValue(fieldValue);
        }
    }

    /**
     * Returns the input widget for the field. A values list takes priority over the type, so even
     * a number or date field is shown as a choice list when it has one.
     */
    private Field<?> createEditor(CustomFieldDetailedVO field) {
        final CustomFieldType type = field.getType();
        if (!type.isEnumerated() && field.isHasValuesList()) {
            // Raw string, integer, decimal or date or linked entity but has a possible values list - use a selection control
            List<?> options = CustomFieldHelper.getValuesList(field);
            if (field.getType() == CustomFieldType.LINKED_ENTITY) {
                // Options are converted to LinkedEntityVO so that the selected values match the
                // Set<LinkedEntityVO> that getLinkedEntityValues returns in multi-selection mode.
                options = options.stream().map(o -> CustomValueField.toLinkedEntity((IEntity) o)).collect(Collectors.toList());
            }
            Field editor;
            if (field.getControl() == CustomFieldControl.RADIO) {
                RadioButtonGroupField radios = new RadioButtonGroupField();
                // When no all-selected label is configured, the translated "all" message labels
                // the empty option.
                radios.setLabelResolver(getRadioLabelResolver(StringHelper.isBlank(field.getAllSelectedLabel()) ? Translation.message(GeneralKeys.Ui.ALL) : field.getAllSelectedLabel()));
                // The null option comes first and stands for no filter; the resolver shows the
                // empty text as its label.
                radios.addOption(null);
                radios.addOptions(options);
                editor = radios;
            } else {
                MultiSelectionField multiSelection = new MultiSelectionField();
                // The empty label is shown when nothing is selected, which the search treats as
                // matching all values.
                multiSelection.setEmptyLabel(StringHelper.isBlank(field.getAllSelectedLabel()) ? Translation.message(GeneralKeys.Ui.SEARCH_ALL) : field.getAllSelectedLabel());
                multiSelection.setOptions(options);
                editor = multiSelection;
            }
            return editor;
        }
        switch (type) {
            case STRING:
                // Handled after the switch, using the pattern when there is one
                break;
            case TEXT:
            case RICH_TEXT:
            case DYNAMIC_SELECTION:
            case URL:
                // These types are searched as free text; a dynamic selection reaches here only
                // when it has no values list.
                return new TextField();
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                if (field.getControl() == CustomFieldControl.RADIO) {
                    RadioButtonGroupField radios = new RadioButtonGroupField<CustomFieldPossibleValueVO>();
                    radios.setLabelResolver(getRadioLabelResolver(StringHelper.isBlank(field.getAllSelectedLabel()) ? Translation.message(GeneralKeys.Ui.ALL) : field.getAllSelectedLabel()));
                    radios.addOption(null);
                    radios.addOptions(field.getPossibleValues());
                    return radios;
                } else {
                    MultiSelectionField<CustomFieldPossibleValueVO> multiSelection = new MultiSelectionField<CustomFieldPossibleValueVO>();
                    multiSelection.setEmptyLabel(StringHelper.isBlank(field.getAllSelectedLabel()) ? Translation.message(GeneralKeys.Ui.SEARCH_ALL) : field.getAllSelectedLabel());
                    // Categories and the option resolver come from CustomValueField, so the
                    // options are grouped and labelled as they are in the field's regular editor.
                    multiSelection.getOptionList().setCategories(CustomValueField.categories(field));
                    multiSelection.setOptionResolver(CustomValueField.SelectionOptionResolver.INSTANCE);
                    multiSelection.setOptions(field.getPossibleValues());
                    return multiSelection;
                }
            case INTEGER:
                return new IntegerRangeField();
            case DECIMAL:
                // A null digit count falls back to 2 decimal places.
                int decimals = ObjectHelper.defaultValue(field.getDecimalDigits(), 2);
                DecimalRangeField decimalRange = new DecimalRangeField();
                decimalRange.setDecimalDigits(decimals);
                return decimalRange;
            case DATE:
                return new DatePeriodField();
            case BOOLEAN:
                RadioButtonGroupField<Boolean> radio = new RadioButtonGroupField<Boolean>();
                radio.setLabelResolver(new BooleanLabelResolver(GeneralKeys.Ui.SEARCH_ALL));
                // null is listed first as the "all" choice, so the radios offer three states: all,
                // true or false.
                radio.setOptions(Arrays.<Boolean>asList(null, true, false));
                return radio;
            case LINKED_ENTITY:
                // Linked entities without a values list get a selection field for their entity
                // type. A type with no case here breaks out to the text-field code after the
                // switch.
                switch (field.getLinkedEntityType()) {
                    case USER:
                        return new UserSelectionField(true);
                    case TRANSACTION:
                        return new TransactionSelectionField();
                    case TRANSFER:
                        return new TransferSelectionField();
                    case RECORD:
                        return new RecordSelectionField();
                    case ADVERTISEMENT:
                        return new AdSelectionField();
                }
                break;
            case FILE:
            case IMAGE:
                // File and image fields cannot be used as search filters, so building this widget
                // for one fails in the constructor.
                throw new IllegalStateException("Binary field as search filter");
            default:
                return null;
        }
        // Reached only by STRING, or by LINKED_ENTITY with an unmatched entity type; a non-blank
        // pattern selects a masked input.
        String pattern = field.getPattern();
        if (StringHelper.isNotBlank(pattern)) {
            return new MaskedField(pattern);
        } else {
            return new TextField();
        }
    }

    /**
     * Reads the linked-entity filter from the editor: a set of values in multi-selection mode,
     * otherwise one entity wrapped as a singleton set, or null when nothing is selected.
     */
    private Set<LinkedEntityVO> getLinkedEntityValues() {
        if (isMultiSelection()) {
            // Raw list of entities or multi selection - use the values directly
            return (Set<LinkedEntityVO>) editor.getValue();
        } else {
            // Single entity field - use a single entity
            final IEntity entity = (IEntity) editor.getValue();
            // The entity is converted to LinkedEntityVO, the same conversion the change handler in
            // bindLinkedEntity applies.
            return entity == null ? null : Collections.singleton(CustomValueField.toLinkedEntity(entity));
        }
    }

    /**
     * Label resolver for radio groups; the given text labels the null "all" option.
     */
    private LabelResolver getRadioLabelResolver(final String emptyText) {
        return new DefaultEmptyLabelResolver<Object>(emptyText);
    }

    /**
     * True only for a values list shown as a non-radio control. For example, a values list with
     * radios gives false, and so does a field with no values list.
     */
    private boolean isMultiSelection() {
        return field.isHasValuesList() && field.getControl() != CustomFieldControl.RADIO;
    }

    /**
     * Pushes the DTO's linked entities into the editor. Passing a null set through orEmpty means
     * the multi editor receives an empty set instead of null.
     */
    private void setLinkedEntityValue(final CustomFieldValueForSearchDTO fieldValue) {
        final Set<LinkedEntityVO> linkedEntities = CollectionHelper.orEmpty(fieldValue.getLinkedEntityValues());
        if (isMultiSelection()) {
            // Raw list of entities or multi selection - use the values directly
            editor.setValue(linkedEntities);
        } else {
            // Single entity field - use a single entity
            final LinkedEntityVO linkedEntity = CollectionHelper.first(linkedEntities);
            // The selection fields created in createEditor expect their own entity class, so the
            // LinkedEntityVO is converted according to the field's linked type.
            final LinkedEntityType type = field.getLinkedEntityType();
            // A linked type with no case here leaves the editor's value unchanged.
            switch (type) {
                case USER:
                    editor.setValue(CustomValueField.toUser(linkedEntity));
                    break;
                case TRANSACTION:
                    editor.setValue(CustomValueField.toTransaction(linkedEntity));
                    break;
                case TRANSFER:
                    editor.setValue(CustomValueField.toTransfer(linkedEntity));
                    break;
                case RECORD:
                    editor.setValue(CustomValueField.toRecord(linkedEntity));
                    break;
                case ADVERTISEMENT:
                    editor.setValue(CustomValueField.toBasicAd(linkedEntity));
                    break;
            }
        }
    }
}
