/*
 * Builds the GWT editing form for a custom field definition, binding one widget per CustomFieldDTO
 * property and adding most of them hidden. Which widgets are shown depends on the selected
 * CustomFieldType: initialize fills the types map and the two widget sets, then
 * updateFromSelectedType shows only the widgets listed for that type. Changing the type or the
 * control runs a shared handler that re-applies this visibility, and the script selectors adjust
 * their parameter boxes and the control options. The types map is filled only by initialize, so
 * updateFromSelectedType relies on initialize having run first.
 */
package org.alnovel.client.app.system.fields;

import static java.util.Arrays.asList;
import static org.alnovel.model.system.fields.CustomFieldType.*;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;

public class BaseCustomFieldForm<CF extends CustomFieldDTO, D extends CustomFieldData<CF>> extends ConfigurationEntityDTOForm<CF, D> {

	/**
	 * Pairs the widgets a type shows in the general section (controls) with those it shows in the
	 * validation section (validators); types with nothing extra, such as BOOLEAN, pass null.
	 */
	private class TypeProperties {
		private List<Widget> controls;
		private List<Widget> validators;

		public TypeProperties(final List<Widget> controls, final List<Widget> validators) {
			this.controls = CollectionHelper.orEmpty(controls);
			this.validators = CollectionHelper.orEmpty(validators);
		}

		public List<Widget> getControls() {
			return controls;
		}

		public List<Widget> getValidators() {
			return validators;
		}
	}

	private SingleSelectionField<CustomFieldType> type;
	private SingleSelectionField<LinkedEntityType> linkedEntityType;
	private TextField allSelectedLabel;
	private TextField pattern;
	private BooleanField exactMatch;
	private IntegerField decimalDigits;
	private SingleSelectionField<CustomFieldControl> control;
	private BooleanField expandedCategories;
	private BooleanField defaultBooleanValue;
	private BooleanField defaultDateToday;
	private DateField defaultDateValue;
	private AmountField defaultDecimalValue;
	private IntegerField defaultIntegerValue;
	private TextField defaultStringValue;
	private TextAreaField defaultTextValue;
	private RichTextField defaultRichTextValue;
	private SingleSelectionField<CustomFieldSize> size;
	private TextAreaField informationText;
	private IntegerField maxFiles;
	private CheckBoxGroupField<FileMimeType> allowedMimeTypes;
	private TextAreaField otherMimeTypes;
	private TableFlowPanel.Section validationDetails;
	private BooleanField unique;
	private BooleanField required;
	private IntegerRangeField lengthConstraint;
	private IntegerRangeField integerValueRange;
	private DecimalRangeField decimalValueRange;
	private IntegerField maxWordSize;
	private BooleanField ignoreSanitizer;
	private SingleSelectionField<CustomScriptVO> loadValuesScript;
	private TextAreaField loadValuesScriptParameters;
	private SingleSelectionField<CustomScriptVO> validationScript;
	private TextAreaField validationScriptParameters;

	/**
	 * Each set is the union of the matching lists across all types, so an update can hide every
	 * widget the new type does not list; widgets shared by many types, such as required, are
	 * stored once.
	 */
	private Map<CustomFieldType, TypeProperties> types = new HashMap<CustomFieldType, TypeProperties>();
	private Set<Widget> optionalWidgets = new HashSet<Widget>();
	private Set<Widget> validationWidgets = new HashSet<Widget>();

	/**
	 * Widget order in the add calls sets the layout: a general section, then the validation
	 * details section; widgets added with addHidden stay hidden until updateFromSelectedType shows
	 * them.
	 */
	public BaseCustomFieldForm(final D data) {
		super(data);
		final CF field = data.getDto();

		// Shared by the type and control selectors, so choosing either one re-applies the whole
		// type-driven visibility and refreshes the script parameter box.
		final ChangeHandler typeChangeHandler = new ChangeHandler() {
			@Override
			public void onChange(final ChangeEvent event) {
				final CustomFieldType selectedType = type.getValue();
				if (selectedType != null && selectedType.isEnumerated()) {
					Notification.information(message(SystemKeys.Fields.SAVE_ENUMERATED));
				} else {
					Notification.hide();
				}
				updateFromSelectedType();
				onLoadValuesScriptChanged();
			}
		};

		type = bind(CustomFieldDTO.TYPE, new SingleSelectionField<CustomFieldType>(message(SystemKeys.Fields.TYPE)));
		type.addChangeHandler(typeChangeHandler);
		type.setOptions(data.getPossibleTypes());

		// The linked entity selector exists only for new fields or fields already of type
		// LINKED_ENTITY; otherwise the field stays null and later uses check for that.
		if (field.isTransient() || field.getType() == CustomFieldType.LINKED_ENTITY) {
			linkedEntityType = bind(CustomFieldDTO.LINKED_ENTITY_TYPE, new SingleSelectionField<LinkedEntityType>(message(SystemKeys.Fields.LINKED_ENTITY_TYPE)));
			linkedEntityType.setOptions(Arrays.asList(LinkedEntityType.values()));
		}

		expandedCategories = bind(CustomFieldDTO.EXPANDED_CATEGORIES, new BooleanField(message(SystemKeys.Fields.EXPANDED_CATEGORIES)));

		allSelectedLabel = bind(CustomFieldDTO.ALL_SELECTED_LABEL, new TextField(message(SystemKeys.Fields.ALL_SELECTED_LABEL)));
		allSelectedLabel.setSize(FieldSize.LARGE);

		pattern = bind(CustomFieldDTO.PATTERN, new TextField(message(SystemKeys.Fields.PATTERN)));
		pattern.setSize(FieldSize.LARGE);

		exactMatch = bind(CustomFieldDTO.EXACT_MATCH, new BooleanField(message(SystemKeys.Fields.EXACT_MATCH)));

		decimalDigits = bind(CustomFieldDTO.DECIMAL_DIGITS, new IntegerField(message(SystemKeys.Fields.DECIMAL_DIGITS)));
		decimalDigits.setMaxValue(BigDecimalHelper.MAX_SCALE);
		decimalDigits.setRequired(true);
		// Keeps the decimal default value and the decimal range at the same scale as the digit
		// count; a cleared (null) count leaves their current scale unchanged. defaultDecimalValue
		// and decimalValueRange are assigned later in the constructor, which works because the
		// handler only runs on a later change.
		decimalDigits.addChangeHandler(e -> {
			Integer decimals = decimalDigits.getValue();
			if (decimals != null) {
				defaultDecimalValue.setDecimalDigits(decimals);
				decimalValueRange.setDecimalDigits(decimals);
			}
		});

		control = bind(CustomFieldDTO.CONTROL, new SingleSelectionField<CustomFieldControl>(message(SystemKeys.Fields.CONTROL)));
		control.addChangeHandler(typeChangeHandler);

		defaultBooleanValue = bind(CustomFieldDTO.DEFAULT_BOOLEAN_VALUE, new BooleanField(message(SystemKeys.Fields.DEFAULT_VALUE)));
		defaultDateToday = bind(CustomFieldDTO.DEFAULT_DATE_TODAY, new BooleanField(message(SystemKeys.Fields.DEFAULT_DATE_TODAY)));
		// Showing a fixed default date only makes sense while "today" is unchecked;
		// defaultDateValue is assigned on the next statement, before any change can fire.
		defaultDateToday.addChangeHandler(e -> setVisible(defaultDateValue, !defaultDateToday.isChecked()));

		defaultDateValue = bind(CustomFieldDTO.DEFAULT_DATE_VALUE, new DateField(message(SystemKeys.Fields.DEFAULT_VALUE)));

		// The scale is seeded from the stored digit count when it is present, so an existing
		// default decimal shows with that field's precision.
		defaultDecimalValue = new AmountField(message(SystemKeys.Fields.DEFAULT_VALUE));
		if (field.getDecimalDigits() != null) {
			defaultDecimalValue.setDecimalDigits(field.getDecimalDigits());
		}
		bind(CustomFieldDTO.DEFAULT_DECIMAL_VALUE, defaultDecimalValue);

		defaultIntegerValue = new IntegerField(message(SystemKeys.Fields.DEFAULT_VALUE));
		defaultIntegerValue.setMaxValue(Integer.MAX_VALUE);
		bind(CustomFieldDTO.DEFAULT_INTEGER_VALUE, defaultIntegerValue);

		defaultStringValue = bind(CustomFieldDTO.DEFAULT_STRING_VALUE, new TextField(message(SystemKeys.Fields.DEFAULT_VALUE)));
		defaultStringValue.setSize(FieldSize.LARGE);

		defaultTextValue = bind(CustomFieldDTO.DEFAULT_TEXT_VALUE, new TextAreaField(message(SystemKeys.Fields.DEFAULT_VALUE)));
		defaultTextValue.setSize(FieldSize.FULL);

		defaultRichTextValue = bind(CustomFieldDTO.DEFAULT_RICH_TEXT_VALUE, new RichTextField(message(SystemKeys.Fields.DEFAULT_VALUE)));

		size = bind(CustomFieldDTO.SIZE, new SingleSelectionField<CustomFieldSize>(message(SystemKeys.Fields.SIZE)));
		size.setOptions(Arrays.asList(CustomFieldSize.values()));

		informationText = bind(CustomFieldDTO.INFORMATION_TEXT, new TextAreaField(message(SystemKeys.Fields.INFORMATION_TEXT)));

		unique = bind(CustomFieldDTO.UNIQUE, new BooleanField(message(SystemKeys.Fields.UNIQUE)));
		required = bind(CustomFieldDTO.REQUIRED, new BooleanField(message(SystemKeys.Fields.REQUIRED)));
		lengthConstraint = bind(CustomFieldDTO.LENGTH_CONSTRAINT, new IntegerRangeField(message(SystemKeys.Fields.LENGTH_CONSTRAINT)));

		integerValueRange = new IntegerRangeField(message(SystemKeys.Fields.VALUE_RANGE));
		integerValueRange.setMaxValue(Integer.MAX_VALUE);
		bind(CustomFieldDTO.INTEGER_VALUE_RANGE, integerValueRange);

		decimalValueRange = new DecimalRangeField(message(SystemKeys.Fields.VALUE_RANGE));
		if (field.getDecimalDigits() != null) {
			decimalValueRange.setDecimalDigits(field.getDecimalDigits());
		}
		bind(CustomFieldDTO.DECIMAL_VALUE_RANGE, decimalValueRange);

		maxWordSize = bind(CustomFieldDTO.MAX_WORD_SIZE, new IntegerField(message(SystemKeys.Fields.MAX_WORD_SIZE)));
		ignoreSanitizer = bind(CustomFieldDTO.IGNORE_SANITIZER, new BooleanField(message(SystemKeys.Fields.IGNORE_SANITIZER)));

		maxFiles = bind(CustomFieldDTO.MAX_FILES, new IntegerField(message(SystemKeys.Fields.MAX_FILES)));
		maxFiles.setRequired(true);
		allowedMimeTypes = bind(CustomFieldDTO.ALLOWED_MIME_TYPES, new CheckBoxGroupField<FileMimeType>(message(SystemKeys.Fields.ALLOWED_MIME_TYPES)));
		allowedMimeTypes.setOptions(Arrays.asList(FileMimeType.values()));
		allowedMimeTypes.setRequired(true);
		// The free-text MIME box is shown only while OTHERS is among the checked types;
		// updateFromSelectedType applies the same rule when the type changes.
		allowedMimeTypes.addChangeHandler(e -> setVisible(otherMimeTypes, allowedMimeTypes.getValue().contains(FileMimeType.OTHERS)));
		otherMimeTypes = bind(CustomFieldDTO.OTHER_MIME_TYPES, new TextAreaField(message(SystemKeys.Fields.OTHER_MIME_TYPES)));
		otherMimeTypes.setRequired(true);

		// Script selectors are created only when the data offers scripts; otherwise
		// loadValuesScript and validationScript stay null, and every method that uses them checks
		// for null first.
		if (CollectionHelper.isNotEmpty(data.getLoadValuesScripts())) {
			loadValuesScript = bind(CustomFieldDTO.LOAD_VALUES_SCRIPT, new SingleSelectionField<CustomScriptVO>(message(SystemKeys.Fields.LOAD_VALUES_SCRIPT)));
			loadValuesScript.setAllowEmpty(true);
			loadValuesScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
			loadValuesScript.setOptions(data.getLoadValuesScripts());
			loadValuesScript.addChangeHandler(event -> onLoadValuesScriptChanged());

			loadValuesScriptParameters = bind(CustomFieldDTO.LOAD_VALUES_SCRIPT_PARAMETERS, new TextAreaField(message(SystemKeys.Fields.LOAD_VALUES_SCRIPT_PARAMETERS)));
		}
		if (CollectionHelper.isNotEmpty(data.getValidationScripts())) {
			validationScript = bind(CustomFieldDTO.VALIDATION_SCRIPT, new SingleSelectionField<CustomScriptVO>(message(SystemKeys.Fields.VALIDATION_SCRIPT)));
			validationScript.setAllowEmpty(true);
			validationScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
			validationScript.setOptions(data.getValidationScripts());
			validationScript.addChangeHandler(event -> onValidationScriptChanged());

			validationScriptParameters = bind(CustomFieldDTO.VALIDATION_SCRIPT_PARAMETERS, new TextAreaField(message(SystemKeys.Fields.VALIDATION_SCRIPT_PARAMETERS)));
		}

		// Only name, internal name, type, the load-values script, description and information text
		// start visible here; the rest wait for updateFromSelectedType.
		name.setLabel(message(SystemKeys.Fields.NAME));
		add(name);
		add(internalName);
		add(type);
		if (linkedEntityType != null) {
			addHidden(linkedEntityType);
		}
		if (loadValuesScript != null) {
			add(loadValuesScript);
			addHidden(loadValuesScriptParameters);
		}
		addHidden(pattern);
		addHidden(exactMatch);
		addHidden(decimalDigits);
		addHidden(control);
		addHidden(expandedCategories);
		addHidden(allSelectedLabel);
		addHidden(defaultBooleanValue);
		addHidden(defaultDateToday);
		addHidden(defaultDateValue);
		addHidden(defaultDecimalValue);
		addHidden(defaultIntegerValue);
		addHidden(defaultStringValue);
		addHidden(defaultTextValue);
		addHidden(defaultRichTextValue);
		addHidden(size);
		add(description);
		add(informationText);
		endSection();

		// The section handle is kept so updateFromSelectedType can hide the whole section when
		// none of its validators apply.
		validationDetails = startSection(message(SystemKeys.Fields.VALIDATION_DETAILS));
		addHidden(unique);
		add(required);
		addHidden(lengthConstraint);
		addHidden(integerValueRange);
		addHidden(decimalValueRange);
		addHidden(maxWordSize);
		addHidden(ignoreSanitizer);
		addHidden(maxFiles);
		addHidden(allowedMimeTypes);
		addHidden(otherMimeTypes);
		if (validationScript != null) {
			add(validationScript);
			add(validationScriptParameters);
		}
		endSection();

		// A saved field keeps its type and linked entity type; both selectors become read-only.
		if (field.isPersistent()) {
			setReadOnly(type, true);
			if (linkedEntityType != null) {
				setReadOnly(linkedEntityType, true);
			}
		}
	}

	public BooleanField getUnique() {
		return unique;
	}

	/**
	 * Must run after construction and before the form is used: the type map has to exist before
	 * updateFromSelectedType reads it, and the last two calls set the initial visibility of the
	 * script parameter boxes.
	 */
	public void initialize() {
		initCustomFieldControls();
		updateFromSelectedType();
		onValidationScriptChanged();
		onLoadValuesScriptChanged();
	}

	@Override
	protected boolean isAddConfigurationEntityFields() {
		return false;
	}

	@Override
	protected boolean isInternalNameRequired() {
		return true;
	}

	protected final void updateFromSelectedType() {
		updateFromSelectedType(type.getValue());
	}

	/**
	 * Example: for INTEGER the loop shows loadValuesScript, its parameters and allSelectedLabel
	 * but hides pattern and exactMatch, and shows required, unique and integerValueRange, so the
	 * validation section is visible. For BOOLEAN both lists are empty, every validation widget is
	 * hidden and the whole section is hidden.
	 */
	protected void updateFromSelectedType(final CustomFieldType type) {
		// Runs first because it sets the control's value, which the size check below reads.
		updateControl(type);

		TypeProperties properties = types.get(type);

		// Update the controls
		List<Widget> controls = CollectionHelper.orEmpty(properties.getControls());
		// Any widget in the union that the type does not list is hidden, so switching from STRING
		// to TEXT hides pattern and exactMatch.
		for (Widget widget : optionalWidgets) {
			boolean visible = controls.contains(widget);
			setVisible(widget, visible);
		}
		// Size is shown only when both the chosen control and the type use a size.
		setVisible(size, control.getValue().isUseSize() && type.isUseSize());
		boolean hasLoadValuesScript = false;
		// The loop may have shown the parameter box because the type lists it; this narrows it to
		// the case where a script is actually selected. A script becomes mandatory only for
		// DYNAMIC_SELECTION.
		if (loadValuesScript != null) {
			hasLoadValuesScript = loadValuesScript.getValue() != null;
			loadValuesScript.setRequired(type == DYNAMIC_SELECTION);
			setVisible(loadValuesScriptParameters, hasLoadValuesScript);
		}
		// These two checks set the final visibility of these widgets and override what the loop
		// decided for allSelectedLabel; expanded categories also need at least one value category
		// in the data.
		setVisible(expandedCategories, type.isEnumerated() && CollectionHelper.isNotEmpty(data.getPossibleValueCategories()));
		setVisible(allSelectedLabel, type.isEnumerated() || hasLoadValuesScript);

		// Update the validators
		boolean showValidationSection = false;
		List<Widget> validators = CollectionHelper.orEmpty(properties.getValidators());
		for (Widget widget : validationWidgets) {
			boolean visible = validators.contains(widget);
			// The other MIME types box follows the type's validator list and is shown only while
			// OTHERS is checked, which matches the checkbox change handler.
			if (widget == otherMimeTypes) {
				visible = visible && allowedMimeTypes.getValue().contains(FileMimeType.OTHERS);
			}
			setVisible(widget, visible);
			if (visible) {
				showValidationSection = true;
			}
		}
		// The section is visible when at least one validator in it ended up visible.
		validationDetails.setVisible(showValidationSection);

		// Update the default value fields
		setVisible(defaultBooleanValue, type == BOOLEAN);
		setVisible(defaultDateToday, type == DATE);
		setVisible(defaultDateValue, type == DATE && !defaultDateToday.isChecked());
		setVisible(defaultDecimalValue, type == DECIMAL);
		setVisible(defaultIntegerValue, type == INTEGER);
		setVisible(defaultStringValue, type == STRING);
		setVisible(defaultTextValue, type == TEXT);
		setVisible(defaultRichTextValue, type == RICH_TEXT);
	}

	/**
	 * Builds the per-type widget lists; a type missing here would make updateFromSelectedType fail
	 * when it reads that type's properties.
	 */
	private void initCustomFieldControls() {
		types.put(STRING, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel, pattern, exactMatch), asList(required, unique, lengthConstraint, maxWordSize, ignoreSanitizer)));
		types.put(TEXT, new TypeProperties(null, asList(required, maxWordSize, ignoreSanitizer)));
		types.put(RICH_TEXT, new TypeProperties(null, asList(required, maxWordSize, ignoreSanitizer)));
		types.put(SINGLE_SELECTION, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required)));
		types.put(DYNAMIC_SELECTION, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required)));
		types.put(MULTI_SELECTION, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required)));
		types.put(INTEGER, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required, unique, integerValueRange)));
		types.put(DECIMAL, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required, decimalDigits, decimalValueRange)));
		types.put(DATE, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required)));
		types.put(BOOLEAN, new TypeProperties(null, null));
		types.put(URL, new TypeProperties(asList(loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required)));
		types.put(LINKED_ENTITY, new TypeProperties(asList(linkedEntityType, loadValuesScript, loadValuesScriptParameters, allSelectedLabel), asList(required)));
		types.put(FILE, new TypeProperties(null, asList(required, maxFiles, allowedMimeTypes, otherMimeTypes)));
		types.put(IMAGE, new TypeProperties(null, asList(required, maxFiles)));

		// Copy all widgets in the map to their respective sets
		for (TypeProperties props : types.values()) {
			CollectionHelper.orEmpty(props.getControls()).forEach(widget -> optionalWidgets.add(widget));
			CollectionHelper.orEmpty(props.getValidators()).forEach(widget -> validationWidgets.add(widget));
		}
	}

	/**
	 * The available controls depend on whether a load-values script is chosen, so the control
	 * options are rebuilt before the parameter box is toggled.
	 */
	private void onLoadValuesScriptChanged() {
		if (loadValuesScript != null) {
			updateControl(type.getValue());
			boolean hasScript = loadValuesScript.getValue() != null;
			setVisible(loadValuesScriptParameters, hasScript);
		}
	}

	/**
	 * The validation parameter box is shown only while a validation script is chosen; without
	 * validation scripts nothing changes.
	 */
	private void onValidationScriptChanged() {
		if (validationScript != null) {
			boolean hasScript = validationScript.getValue() != null;
			setVisible(validationScriptParameters, hasScript);
		}
	}

	/**
	 * Rebuilds the control options for the type, taking into account whether a load-values script
	 * is selected, then restores the model's control value into the selector. The selector is
	 * shown only when there is a real choice: with one possible control it stays hidden.
	 */
	private void updateControl(final CustomFieldType type) {
		boolean hasLoadValuesScript = loadValuesScript != null && loadValuesScript.getValue() != null;
		List<CustomFieldControl> possibleControls = type.getPossibleControls(hasLoadValuesScript);
		control.setOptions(possibleControls);
		control.setValue(getModel().getControl());
		setVisible(control, possibleControls.size() > 1);
	}
}
