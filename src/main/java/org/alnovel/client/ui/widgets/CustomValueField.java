/*
 * Wraps one custom field definition in a form field whose value is a CustomFieldValueDTO. At
 * construction it builds a type-specific inner editor, then hands value, size, focus, validation
 * and view rendering to that editor. The static converters translate between the linked-entity
 * references stored in the DTO and the typed user, transaction, transfer, record and ad objects
 * the selection editors hold. Values come in through doSetValue or bind and go out through
 * getValue, each switching on the field type to pick the DTO member; for dynamic and linked-entity
 * fields, bind also keeps one DTO in sync with the editor in both directions. Change handlers are
 * tracked in a map so that bind can re-register them on the editor after its own sync handler.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.IEntity;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.DynamicFieldValueVO;
import org.alnovel.model.system.fields.LinkedAdVO;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.system.fields.LinkedRecordVO;
import org.alnovel.model.system.fields.LinkedTransactionVO;
import org.alnovel.model.system.fields.LinkedTransferVO;
import org.alnovel.model.system.fields.LinkedUserVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * A generic field used to edit given custom field value
 * 
 */
public class CustomValueField extends Field<CustomFieldValueDTO> implements HasTextField {

	/**
	 * Unwraps the ad carried by a LinkedAdVO; any other linked entity becomes an anonymous
	 * BasicAdVO subclass, whose className returns null, holding only the entity's id and name.
	 * Null input gives null.
	 */
	public static BasicAdVO toBasicAd(LinkedEntityVO linkedEntity) {
		if (linkedEntity == null) {
			return null;
		}
		if (linkedEntity instanceof LinkedAdVO) {
			return ((LinkedAdVO) linkedEntity).getAd();
		} else {
			BasicAdVO ad = new BasicAdVO() {
				private static final long serialVersionUID = 1L;
				@Override
				public String className() {
					return null;
				}
			};
			ad.setName(linkedEntity.getName());
			ad.setId(linkedEntity.getId());
			return ad;
		}
	}

	/**
	 * Reduces any entity to a plain LinkedEntityVO holding its id and the display text
	 * ClientFormatter produces for it, so the result is never one of the typed Linked subclasses;
	 * converting it back through toUser or its siblings therefore yields a new object with only id
	 * and display set.
	 */
	public static LinkedEntityVO toLinkedEntity(IEntity entity) {
		if (entity == null) {
			return null;
		}
		LinkedEntityVO linked = new LinkedEntityVO();
		linked.setId(entity.getId());
		linked.setName(ClientFormatter.getInstance().format(entity));
		return linked;
	}

	/**
	 * Same pattern as toBasicAd: a LinkedRecordVO gives its wrapped record, anything else a
	 * minimal anonymous RecordVO with the id and with the name as display text; null stays null.
	 */
	public static RecordVO toRecord(LinkedEntityVO linkedEntity) {
		if (linkedEntity == null) {
			return null;
		}
		if (linkedEntity instanceof LinkedRecordVO) {
			return ((LinkedRecordVO) linkedEntity).getRecord();
		} else {
			RecordVO record = new RecordVO() {
				private static final long serialVersionUID = 1L;
				@Override
				public String className() {
					return null;
				}
			};
			record.setId(linkedEntity.getId());
			record.setDisplay(linkedEntity.getName());
			return record;
		}
	}

	/**
	 * Returns the wrapped transaction of a LinkedTransactionVO, otherwise a new TransactionVO
	 * carrying only the id and the name as display; null stays null.
	 */
	public static TransactionVO toTransaction(LinkedEntityVO linkedEntity) {
		if (linkedEntity == null) {
			return null;
		}
		if (linkedEntity instanceof LinkedTransactionVO) {
			return ((LinkedTransactionVO) linkedEntity).getTransaction();
		} else {
			TransactionVO transaction = new TransactionVO();
			transaction.setId(linkedEntity.getId());
			transaction.setDisplay(linkedEntity.getName());
			return transaction;
		}
	}

	/**
	 * Returns the wrapped transfer of a LinkedTransferVO, otherwise a new TransferVO with only id
	 * and display name; null stays null.
	 */
	public static TransferVO toTransfer(LinkedEntityVO linkedEntity) {
		if (linkedEntity == null) {
			return null;
		}
		if (linkedEntity instanceof LinkedTransferVO) {
			return ((LinkedTransferVO) linkedEntity).getTransfer();
		} else {
			TransferVO transfer = new TransferVO();
			transfer.setId(linkedEntity.getId());
			transfer.setDisplay(linkedEntity.getName());
			return transfer;
		}
	}

	/**
	 * Returns the wrapped user of a LinkedUserVO, otherwise a new UserVO with only id and display
	 * name; null stays null.
	 */
	public static UserVO toUser(LinkedEntityVO linkedEntity) {
		if (linkedEntity == null) {
			return null;
		}
		if (linkedEntity instanceof LinkedUserVO) {
			return ((LinkedUserVO) linkedEntity).getUser();
		} else {
			UserVO user = new UserVO();
			user.setId(linkedEntity.getId());
			user.setDisplay(linkedEntity.getName());
			return user;
		}
	}
	/**
	 * Chooses how option categories appear in selection editors: a field whose category list
	 * CollectionHelper reports empty gives NOT_USED, otherwise the expanded flag picks expanded or
	 * collapsed. For example, two categories with the expanded flag off give INITIALLY_COLLAPSED.
	 */
	static OptionList.Categories categories(CustomFieldDetailedVO field) {
		if (CollectionHelper.isEmpty(field.getPossibleValueCategories())) {
			return OptionList.Categories.NOT_USED;
		} else if (field.isExpandedCategories()) {
			return OptionList.Categories.INITIALLY_EXPANDED;
		} else {
			return OptionList.Categories.INITIALLY_COLLAPSED;
		}
	}

	/**
	 * Definition this widget edits, fixed for the widget's life and read by every switch on type
	 * and linked entity type.
	 */
	private final CustomFieldDetailedVO field;

	/**
	 * Type-specific inner widget built by createEditor in the constructor; its concrete class
	 * depends on the field's type, control and values list, which is why the value methods cast
	 * it.
	 */
	private Field editor;
	/**
	 * Information popup and its label, created by displayInfoPopup on the first icon click and
	 * reused afterwards.
	 */
	private ContainerPopup infoPopup;
	private Label infoPopupText;

	/**
	 * Each change handler added through this widget, with its current registration on the editor;
	 * bind uses it to remove and re-add every handler. Keys follow HashMap rules, so adding an
	 * equal handler again replaces the stored registration.
	 */
	private Map<ChangeHandler, HandlerRegistration> changeHandlers = new HashMap<ChangeHandler, HandlerRegistration>();
	/**
	 * DTO last passed to bind; the property listeners compare against it so that listeners left on
	 * earlier DTOs stop acting once another DTO is bound.
	 */
	private CustomFieldValueDTO boundValue;
	/**
	 * Registration of the editor change handler that copies editor values into the bound DTO for
	 * dynamic and linked-entity types; at most one exists, and bind removes it before binding
	 * again.
	 */
	private HandlerRegistration syncHandlerRegistration;

	/**
	 * Rejects a null definition up front because everything below reads it. The order matters: the
	 * editor must exist before the default change handler is registered on it and before
	 * initWidget, and size and required are applied afterwards so the overridden setSize can reach
	 * the editor.
	 */
	public CustomValueField(final CustomFieldDetailedVO field) {
		if (field == null) {
			throw new NullPointerException("Field cannot be null");
		}
		this.delegateNestedChangeHandlers = true;
		this.field = field;

		setLabel(field.getName());
		editor = createEditor(field);
		ChangeHandler defaultChangeHandler = defaultChangeHandler();
		// The default handler is tracked in the map like external ones, so bind re-registers it
		// too.
		changeHandlers.put(defaultChangeHandler, editor.addChangeHandler(defaultChangeHandler));
		initWidget(editor);

		CustomFieldSize size = field.getSize();
		if (size != null) {
			// Maps by constant name; Enum.valueOf throws IllegalArgumentException if FieldSize has
			// no constant with the same name.
			setSize(FieldSize.valueOf(size.name()));
		}
		setRequired(field.isRequired());
	}

	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		// Registers directly on the editor and keeps the registration so bind can move the handler
		// after its own sync handler.
		changeHandlers.put(handler, editor.addChangeHandler(handler));
		return changeHandlers.get(handler);
	}

	/**
	 * Ties the editor to a DTO. Simple types hand the editor the DTO property matching the type.
	 * Dynamic and linked-entity types get a two-way link built here: an editor change handler
	 * writing into the DTO, a DTO property listener writing back into the editor, then an initial
	 * copy from the DTO. Binding again first drops the previous sync handler.
	 */
	@SuppressWarnings("unchecked")
	public void bind(final CustomFieldValueDTO fieldValue) {
		boundValue = fieldValue;
		// Only the sync handler is removed; property listeners stay on earlier DTOs and rely on
		// the boundValue check.
		if (syncHandlerRegistration != null) {
			syncHandlerRegistration.removeHandler();
			syncHandlerRegistration = null;
		}
		switch (field.getType()) {
			case STRING:
			case URL:
				editor.bind(fieldValue, CustomFieldValueDTO.STRING_VALUE);
				break;
			case TEXT:
				editor.bind(fieldValue, CustomFieldValueDTO.TEXT_VALUE);
				break;
			case RICH_TEXT:
				editor.bind(fieldValue, CustomFieldValueDTO.RICH_TEXT_VALUE);
				break;
			case SINGLE_SELECTION:
				// A single-selection editor holds one possible value while the DTO keeps a set of
				// enumerated values, so bindSingleton is used for this property.
				editor.bindSingleton(fieldValue, CustomFieldValueDTO.ENUMERATED_VALUES);
				break;
			case MULTI_SELECTION:
				editor.bind(fieldValue, CustomFieldValueDTO.ENUMERATED_VALUES);
				break;
			case DYNAMIC_SELECTION:
				// Editor to DTO: the selected dynamic value becomes the string value and its label
				// the text value; clearing the selection nulls both.
				syncHandlerRegistration = editor.addChangeHandler(new ChangeHandler() {
					@Override
					public void onChange(ChangeEvent event) {
						DynamicFieldValueVO value = (DynamicFieldValueVO) editor.getValue();
						fieldValue.setStringValue(value == null ? null : value.getValue());
						fieldValue.setTextValue(value == null ? null : value.getLabel());
					}
				});
				// DTO to editor: when the string value changes, the editor is cleared on null or
				// set to the first dynamic value whose value equals the new string; a string that
				// matches none leaves the editor unchanged.
				fieldValue.addPropertyChangeListener(CustomFieldValueDTO.STRING_VALUE, new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						// Guards listeners left on DTOs that are no longer bound.
						if (fieldValue != boundValue) {
							return;
						}
						String value = fieldValue.getStringValue();
						if (value == null) {
							editor.clear();
						} else {
							for (DynamicFieldValueVO df : field.getDynamicValues()) {
								if (value.equals(df.getValue())) {
									editor.setValue(df);
									break;
								}
							}
						}
					}
				});
				// Initial copy into the editor of the value CustomFieldHelper extracts from the
				// DTO, cast to a dynamic value.
				DynamicFieldValueVO dynamicValue = (DynamicFieldValueVO) CustomFieldHelper.getCustomFieldValue(fieldValue);
				editor.setValue(dynamicValue);
				break;
			case INTEGER:
				editor.bind(fieldValue, CustomFieldValueDTO.INTEGER_VALUE);
				break;
			case DECIMAL:
				editor.bind(fieldValue, CustomFieldValueDTO.DECIMAL_VALUE);
				break;
			case DATE:
				editor.bind(fieldValue, CustomFieldValueDTO.DATE_VALUE);
				break;
			case BOOLEAN:
				editor.bind(fieldValue, CustomFieldValueDTO.BOOLEAN_VALUE);
				break;
			case LINKED_ENTITY:
				// Editor to DTO: the selected entity is stored as a plain LinkedEntityVO via
				// toLinkedEntity, or null when nothing is selected.
				syncHandlerRegistration = editor.addChangeHandler(new ChangeHandler() {
					@Override
					public void onChange(ChangeEvent event) {
						IEntity entity = (IEntity) editor.getValue();
						fieldValue.setLinkedEntityValue(toLinkedEntity(entity));
					}
				});
				// DTO to editor: each change of the linked entity property converts it again into
				// the typed object the editor expects.
				fieldValue.addPropertyChangeListener(CustomFieldValueDTO.LINKED_ENTITY_VALUE, new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if (fieldValue != boundValue) {
							return;
						}
						setLinkedEntityValue(fieldValue);
					}
				});
				// Initial copy from the DTO so the editor shows the current link before any change
				// event.
				setLinkedEntityValue(fieldValue);
				break;
			case FILE:
				// File and image editors are cast to their concrete upload classes, matching what
				// createEditor builds for these types.
				CustomFieldValueFilesUpload files = (CustomFieldValueFilesUpload) editor;
				files.bind(fieldValue, CustomFieldValueDTO.FILE_VALUES);
				break;
			case IMAGE:
				CustomFieldValueImagesUpload images = (CustomFieldValueImagesUpload) editor;
				images.bind(fieldValue, CustomFieldValueDTO.IMAGE_VALUES);
				break;
		}

		// Rebind change handlers
		for (ChangeHandler handler : changeHandlers.keySet()) {
			// Removing and re-adding registers every tracked handler, the default one included,
			// after the sync handler added above. Putting an existing key only replaces its value,
			// so updating the map while iterating its key set is allowed.
			HandlerRegistration reference = changeHandlers.get(handler);
			reference.removeHandler();
			changeHandlers.put(handler, editor.addChangeHandler(handler));
		}
	}

	/**
	 * Delegates to the editor, where every handler added through this class is actually
	 * registered.
	 */
	public void fireEditorChangeEvent() {
		editor.fireChangeEvent();
	}

	/**
	 * @return the fieldValue
	 */
	public CustomFieldValueDTO getBoundValue() {
		// Null until bind is first called.
		return this.boundValue;
	}

	public CustomFieldDetailedVO getCustomField() {
		return field;
	}

	/**
	 * Returns no details widget when the information text is blank; otherwise a clickable icon
	 * that opens the information popup. Each call creates a new icon.
	 */
	@Override
	public Widget getDetailsWidget() {
		// Display the field information
		String informationText = field.getInformationText();
		if (StringHelper.isBlank(informationText)) {
			return null;
		}

		Image icon = ImageHelper.image(Icon.FIELD_INFORMATION);
		icon.addStyleName("clickable");
		icon.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The popup is aligned to the icon passed here only when it is first built.
				displayInfoPopup(icon);
			}
		});
		return icon;
	}

	/**
	 * Exposes the inner editor, whose concrete type depends on the field definition.
	 */
	public Field<?> getEditor() {
		return editor;
	}

	/**
	 * Reports the editor's size only when the control uses sizes; null otherwise, even if a size
	 * was set.
	 */
	@Override
	public FieldSize getSize() {
		if (field.getControl().isUseSize()) {
			return editor.getSize();
		}
		return null;
	}

	/**
	 * Null for editors that do not implement HasTextField.
	 */
	@Override
	public TextField getTextField() {
		return editor instanceof HasTextField ? ((HasTextField) editor).getTextField() : null;
	}

	/**
	 * Builds a new DTO on every call instead of returning the bound one; it carries the field
	 * definition and only the member matching the field type, coerced from the editor's raw value.
	 * For example, an INTEGER field whose editor holds 42 gives a DTO with integerValue 42 and the
	 * other members as a new DTO has them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public CustomFieldValueDTO getValue() {
		CustomFieldValueDTO value = new CustomFieldValueDTO();
		value.setField(field);
		switch (field.getType()) {
			case STRING:
			case URL:
				value.setStringValue(CoercionHelper.coerce(String.class, editor.getValue()));
				break;
			case TEXT:
				value.setTextValue(CoercionHelper.coerce(String.class, editor.getValue()));
				break;
			case RICH_TEXT:
				value.setRichTextValue(CoercionHelper.coerce(String.class, editor.getValue()));
				break;
			case SINGLE_SELECTION:
			case MULTI_SELECTION:
				// Both selection kinds share coerceSet to produce the value for
				// setEnumeratedValues, whether the editor holds one possible value or several.
				value.setEnumeratedValues(CoercionHelper.coerceSet(CustomFieldPossibleValueVO.class, editor.getValue()));
				break;
			case DYNAMIC_SELECTION:
				// Mirrors the bind sync handler: the value goes into the string member, the label
				// into the text member, and both become null when nothing is selected.
				DynamicFieldValueVO dynamicValue = (DynamicFieldValueVO) editor.getValue();
				value.setStringValue(dynamicValue == null ? null : dynamicValue.getValue());
				value.setTextValue(dynamicValue == null ? null : dynamicValue.getLabel());
				break;
			case INTEGER:
				value.setIntegerValue(CoercionHelper.coerce(Integer.class, editor.getValue()));
				break;
			case DECIMAL:
				value.setDecimalValue(CoercionHelper.coerce(BigDecimal.class, editor.getValue()));
				break;
			case DATE:
				value.setDateValue(CoercionHelper.coerce(DateTime.class, editor.getValue()));
				break;
			case BOOLEAN:
				value.setBooleanValue(CoercionHelper.coerce(Boolean.class, editor.getValue()));
				break;
			case LINKED_ENTITY:
				// Each cast matches the selection field createEditor built for that linked entity
				// type; a type outside these five leaves the linked value unset.
				switch (field.getLinkedEntityType()) {
					case USER:
						value.setLinkedEntityValue(toLinkedEntity((UserVO) editor.getValue()));
						break;
					case TRANSACTION:
						value.setLinkedEntityValue(toLinkedEntity((TransactionVO) editor.getValue()));
						break;
					case TRANSFER:
						value.setLinkedEntityValue(toLinkedEntity((TransferVO) editor.getValue()));
						break;
					case RECORD:
						value.setLinkedEntityValue(toLinkedEntity((RecordVO) editor.getValue()));
						break;
					case ADVERTISEMENT:
						value.setLinkedEntityValue(toLinkedEntity((BasicAdVO) editor.getValue()));
						break;
				}
				break;
			case FILE:
				CustomFieldValueFilesUpload files = (CustomFieldValueFilesUpload) editor;
				value.setFileValues(files.getValue());
				break;
			case IMAGE:
				CustomFieldValueImagesUpload images = (CustomFieldValueImagesUpload) editor;
				value.setImageValues(images.getValue());
				break;
		}
		return value;
	}

	@Override
	public void setSize(FieldSize size) {
		if (field.getControl().isUseSize() && field.getType().isUseSize()) {
			editor.setSize(size);
		}
	}

	/**
	 * Picks this field's errors out of the custom-field error map, keyed by the unqualified
	 * internal name; a null validation, null map or missing entry gives null errors. Returns true
	 * when at least one error applies.
	 */
	@Override
	public boolean setValidationResult(ValidationResult validation) {
		Map<String, List<String>> customFieldErrors = validation == null ? null : validation.getCustomFieldErrors();
		validationErrors = customFieldErrors == null ? null : customFieldErrors.get(ModelHelper.unqualifyInternalName(field.getInternalName()));
		setValidationErrors(validationErrors);
		return CollectionHelper.isNotEmpty(validationErrors);
	}

	/**
	 * Pushes a DTO into the editor through the same type switch as getValue; a null DTO sets null
	 * on the editor.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void doSetValue(CustomFieldValueDTO value) {
		if (value == null) {
			editor.setValue(null);
		} else {
			switch (field.getType()) {
				case STRING:
				case URL:
					((Field<String>) editor).setValue(value.getStringValue());
					break;
				case TEXT:
					((Field<String>) editor).setValue(value.getTextValue());
					break;
				case RICH_TEXT:
					((Field<String>) editor).setValue(value.getRichTextValue());
					break;
				// The single-selection editor takes one value, drawn from the enumerated set with
				// CollectionHelper.first.
				case SINGLE_SELECTION:
					((Field<CustomFieldPossibleValueVO>) editor).setValue(CollectionHelper.first(value.getEnumeratedValues()));
					break;
				case MULTI_SELECTION:
					((Field<Set<CustomFieldPossibleValueVO>>) editor).setValue(value.getEnumeratedValues());
					break;
				// Unlike the bind listener, which looks the string up among the field's dynamic
				// values, this builds a new DynamicFieldValueVO from the stored string and text; a
				// null string clears the editor.
				case DYNAMIC_SELECTION:
					String stringValue = value.getStringValue();
					if (stringValue == null) {
						editor.clear();
					} else {
						DynamicFieldValueVO dynamicValue = new DynamicFieldValueVO(stringValue, value.getTextValue());
						((Field<DynamicFieldValueVO>) editor).setValue(dynamicValue);
					}
					break;
				case INTEGER:
					((Field<Integer>) editor).setValue(value.getIntegerValue());
					break;
				case DECIMAL:
					((Field<BigDecimal>) editor).setValue(value.getDecimalValue());
					break;
				case DATE:
					((Field<IDate>) editor).setValue(value.getDateValue());
					break;
				case BOOLEAN:
					((Field<Boolean>) editor).setValue(value.getBooleanValue());
					break;
				// Linked entities are turned back into the typed objects the selection editors
				// hold. A matching Linked subclass yields its wrapped object; otherwise a minimal
				// one with id and name is made.
				case LINKED_ENTITY:
					switch (field.getLinkedEntityType()) {
						case USER:
							((Field<UserVO>) editor).setValue(toUser(value.getLinkedEntityValue()));
							break;
						case TRANSACTION:
							((Field<TransactionVO>) editor).setValue(toTransaction(value.getLinkedEntityValue()));
							break;
						case TRANSFER:
							((Field<TransferVO>) editor).setValue(toTransfer(value.getLinkedEntityValue()));
							break;
						case RECORD:
							((Field<RecordVO>) editor).setValue(toRecord(value.getLinkedEntityValue()));
							break;
						case ADVERTISEMENT:
							((Field<BasicAdVO>) editor).setValue(toBasicAd(value.getLinkedEntityValue()));
							break;
					}
					break;
				case FILE:
					CustomFieldValueFilesUpload files = (CustomFieldValueFilesUpload) editor;
					files.setValue(value.getFileValues());
					break;
				case IMAGE:
					CustomFieldValueImagesUpload images = (CustomFieldValueImagesUpload) editor;
					images.setValue(value.getImageValues());
					break;
			}
		}
	}

	/**
	 * View-mode rendering comes entirely from the editor.
	 */
	@Override
	protected Widget initViewWidget() {
		return editor.initViewWidget();
	}

	/**
	 * validationErrors is the inherited list that setValidationResult fills; forwarding it lets
	 * the inner editor show the errors.
	 */
	@Override
	protected void onValidationChanged() {
		editor.setValidationErrors(validationErrors);
	}

	/**
	 * Returns null while no editor is assigned.
	 */
	@Override
	protected Focusable resolveFocusableElement() {
		return editor == null ? null : editor.resolveFocusableElement();
	}

	@Override
	protected String resolveSizeClass(FieldSize size) {
		return editor.resolveSizeClass(size);
	}

	/**
	 * The view renderer receives the raw value CustomFieldHelper extracts from the DTO, except
	 * that a LinkedEntityVO is first converted to the typed object for the field's linked entity
	 * type, the same shape setValue gives the editor.
	 */
	@Override
	protected void updateViewWidget(@SuppressWarnings("rawtypes") Widget viewWidget, CustomFieldValueDTO fieldValue) {
		Object value = CustomFieldHelper.getCustomFieldValue(fieldValue);
		if (value instanceof LinkedEntityVO) {
			LinkedEntityVO linkedEntity = (LinkedEntityVO) value;
			switch (field.getLinkedEntityType()) {
				case USER:
					value = toUser(linkedEntity);
					break;
				case TRANSACTION:
					value = toTransaction(linkedEntity);
					break;
				case TRANSFER:
					value = toTransfer(linkedEntity);
					break;
				case RECORD:
					value = toRecord(linkedEntity);
					break;
				case ADVERTISEMENT:
					value = toBasicAd(linkedEntity);
					break;
			}
		}
		editor.updateViewWidget(viewWidget, value);
	}

	/**
	 * Builds the inner editor in two stages: a non-enumerated type with a values list gets a radio
	 * group or drop-down of those values, whatever the type; everything else gets a type-specific
	 * widget. A non-null default value is applied in every case except linked entities other than
	 * users and the upload types. An unlisted type throws IllegalStateException.
	 */
	@SuppressWarnings("unchecked")
	private Field<?> createEditor(CustomFieldDetailedVO field) {
		CustomFieldType type = field.getType();
		Object defaultValue = CustomFieldHelper.getDefaultValue(field);

		LabelResolver<Object> labelResolver;

		// Has a values list?
		if (!type.isEnumerated() && field.isHasValuesList()) {
			List<?> options = CustomFieldHelper.getValuesList(field);
			labelResolver = DefaultLabelResolver.getInstance();
			// Dates and decimals get formatted labels, decimals with the field's digit count;
			// other value types keep the default label resolver.
			if (type == CustomFieldType.DATE) {
				labelResolver = new LabelResolver<Object>() {
					@Override
					public String resolveLabelFor(Object option) {
						return ClientFormatter.getInstance().formatAsDate((DateTime) option);
					}
				};
			} else if (type == CustomFieldType.DECIMAL) {
				labelResolver = new LabelResolver<Object>() {
					@Override
					public String resolveLabelFor(Object option) {
						return ClientFormatter.getInstance().format((BigDecimal) option, field.getDecimalDigits());
					}
				};
			}

			Field<?> editor;
			if (field.getControl() == CustomFieldControl.RADIO) {
				RadioButtonGroupField radios = new RadioButtonGroupField();
				radios.setLabelResolver(labelResolver);
				radios.setOptions(options);
				editor = radios;
			} else {
				SingleSelectionField single = new SingleSelectionField();
				single.setAllowEmpty(true);
				// An empty choice is always allowed; only required fields label it with the
				// please-select message.
				if (field.isRequired()) {
					single.setEmptyLabel(Translation.message(GeneralKeys.Ui.PLEASE_SELECT));
				}
				single.setOptionResolver(new ValueOptionResolver<Object>(labelResolver));
				single.setOptions((List) options);
				editor = single;
			}

			// The raw cast lets one default value of any type reach either widget kind.
			if (defaultValue != null) {
				((Field) editor).setValue(defaultValue);
			}
			return editor;
		}

		// No values list. Render according to the type
		switch (type) {
			case STRING:
				Field<String> textField;
				String pattern = field.getPattern();
				// A non-blank pattern switches to a masked field; otherwise a plain text field is
				// used.
				if (StringHelper.isNotBlank(pattern)) {
					textField = new MaskedField(pattern);
				} else {
					textField = new TextField();
				}
				if (defaultValue != null) {
					textField.setValue((String) defaultValue);
				}
				return textField;
			case TEXT:
				TextAreaField text = new TextAreaField();
				if (defaultValue != null) {
					text.setValue((String) defaultValue);
				}
				return text;
			case RICH_TEXT:
				RichTextField rich = new RichTextField();
				rich.setLabelPosition(LabelPosition.LEFT);
				if (defaultValue != null) {
					rich.setValue((String) defaultValue);
				}
				return rich;
			case SINGLE_SELECTION:
				if (field.getControl() == CustomFieldControl.RADIO) {
					RadioButtonGroupField<CustomFieldPossibleValueVO> radio = new RadioButtonGroupField<CustomFieldPossibleValueVO>();
					radio.setOptions(field.getPossibleValues());
					if (defaultValue != null) {
						radio.setValue((CustomFieldPossibleValueVO) defaultValue);
					}
					return radio;
				} else {
					SingleSelectionField<CustomFieldPossibleValueVO> selection = new SingleSelectionField<CustomFieldPossibleValueVO>();
					selection.setAllowEmpty(true);
					if (field.isRequired()) {
						selection.setEmptyLabel(Translation.message(GeneralKeys.Ui.PLEASE_SELECT));
					}
					// Category display follows categories(field); the shared resolver then tags
					// each option with its category name.
					selection.getOptionList().setCategories(categories(field));
					selection.setOptionResolver(SelectionOptionResolver.INSTANCE);
					selection.setOptions(field.getPossibleValues());
					if (defaultValue != null) {
						selection.setValue((CustomFieldPossibleValueVO) defaultValue);
					}
					return selection;
				}
			case MULTI_SELECTION:
				if (field.getControl() == CustomFieldControl.CHECKBOX) {
					CheckBoxGroupField<CustomFieldPossibleValueVO> check = new CheckBoxGroupField<CustomFieldPossibleValueVO>();
					check.setOptions(field.getPossibleValues());
					if (defaultValue != null) {
						check.setValue((Collection<CustomFieldPossibleValueVO>) defaultValue);
					}
					return check;
				} else {
					MultiSelectionField<CustomFieldPossibleValueVO> selection = new MultiSelectionField<CustomFieldPossibleValueVO>();
					selection.getOptionList().setCategories(categories(field));
					selection.setOptionResolver(SelectionOptionResolver.INSTANCE);
					selection.setOptions(field.getPossibleValues());
					if (defaultValue != null) {
						selection.setValue((Set<CustomFieldPossibleValueVO>) defaultValue);
					}
					return selection;
				}
			case DYNAMIC_SELECTION:
				if (field.getControl() == CustomFieldControl.RADIO) {
					RadioButtonGroupField<DynamicFieldValueVO> dynamicRadio = new RadioButtonGroupField<DynamicFieldValueVO>();
					dynamicRadio.setOptions(field.getDynamicValues());
					if (defaultValue != null) {
						dynamicRadio.setValue((DynamicFieldValueVO) defaultValue);
					}
					return dynamicRadio;
				} else {
					SingleSelectionField<DynamicFieldValueVO> selection = new SingleSelectionField<DynamicFieldValueVO>();
					selection.setAllowEmpty(true);
					if (field.isRequired()) {
						// Dynamic selections label the empty choice with the choose message
						// instead of please-select.
						selection.setEmptyLabel(Translation.message(GeneralKeys.Ui.CHOOSE));
					}
					selection.setOptions(field.getDynamicValues());
					if (defaultValue != null) {
						selection.setValue((DynamicFieldValueVO) defaultValue);
					}
					return selection;
				}
			case INTEGER:
				IntegerField integer = new IntegerField();
				// The upper bound is Integer.MAX_VALUE, the largest value the Integer the DTO
				// stores can hold.
				integer.setMaxValue(Integer.MAX_VALUE);
				if (defaultValue != null) {
					integer.setValue((Integer) defaultValue);
				}
				return integer;
			case DECIMAL:
				AmountField decimal = new AmountField();
				// Falls back to 2 digits when the field sets none; for example, a null digit count
				// gives an amount field with two decimals.
				int decimalDigits = ObjectHelper.defaultValue(field.getDecimalDigits(), 2);
				decimal.setDecimalDigits(decimalDigits);
				if (defaultValue != null) {
					decimal.setValue((BigDecimal) defaultValue);
				}
				return decimal;
			case DATE:
				DateField date = new DateField();
				// Dates are edited with the time part hidden.
				date.setTimeMode(TimeMode.HIDDEN);
				if (defaultValue != null) {
					date.setValue((DateTime) defaultValue);
				}
				return date;
			case BOOLEAN:
				BooleanField bool = new BooleanField();
				if (defaultValue != null) {
					bool.setValue((Boolean) defaultValue);
				}
				return bool;
			case URL:
				UrlField urlField = new UrlField();
				if (defaultValue != null) {
					urlField.setValue((String) defaultValue);
				}
				return urlField;
			case LINKED_ENTITY:
				Field<?> suggest;
				switch (field.getLinkedEntityType()) {
					case USER:
						UserSelectionField userSelection = new UserSelectionField(true);
						userSelection.getQuery().setUsersToExclude(null);
						// Only user links take a default, and only when it is already a UserVO;
						// the other linked types start empty.
						if (defaultValue instanceof UserVO) {
							userSelection.setValue((UserVO) defaultValue);
						}
						suggest = userSelection;
						break;
					case TRANSACTION:
						suggest = new TransactionSelectionField();
						break;
					case TRANSFER:
						suggest = new TransferSelectionField();
						break;
					case RECORD:
						suggest = new RecordSelectionField();
						break;
					case ADVERTISEMENT:
						suggest = new AdSelectionField();
						break;
					default:
						// Reached only for a linked entity type outside the five handled ones.
						throw new IllegalStateException("Unhandled linked entity type: " + field.getLinkedEntityType());
				}
				return suggest;
			case FILE:
				CustomFieldValueFilesUpload filesUpload = new CustomFieldValueFilesUpload();
				// Other MIME types are given one per line and split on newlines by
				// StringHelper.splitTrimming, so two lines give two entries alongside the allowed
				// types.
				filesUpload.setAllowedMimeTypes(field.getAllowedMimeTypes(), StringHelper.splitTrimming(field.getOtherMimeTypes(), "\n"));
				if (field.getMaxFiles() != null) {
					filesUpload.setMaxItems(field.getMaxFiles());
				}
				return filesUpload;
			case IMAGE:
				CustomFieldValueImagesUpload imagesUpload = new CustomFieldValueImagesUpload();
				if (field.getMaxFiles() != null) {
					imagesUpload.setMaxItems(field.getMaxFiles());
				}
				return imagesUpload;
		}
		// Reached for any type the switch does not return from.
		throw new IllegalStateException("Unrecognized custom field type: " + type);
	}

	/**
	 * Creates the popup only on the first call, with the field's information text and alignment to
	 * the icon given then; later calls show it again and position it. The close action only hides
	 * it, so it can be reopened.
	 */
	private void displayInfoPopup(final Image icon) {
		if (infoPopup == null) {
			infoPopup = new ContainerPopup(Translation.message(GeneralKeys.Ui.INFORMATION, field.getName()));
			infoPopup.addStyleName("informationPopup");
			infoPopup.addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> infoPopup.setVisible(false), ActionPanel.Position.RIGHT);
			infoPopup.setGlassStyle(Popup.GlassStyle.NONE);
			infoPopupText = new Label();
			infoPopupText.setStyleName("informationPopupText");
			infoPopup.setWidget(infoPopupText);
			infoPopupText.setText(field.getInformationText());
			infoPopup.setAlignWidget(icon);
		}
		infoPopup.setVisible(true);
		infoPopup.position();
	}

	/**
	 * Shared by the initial copy in bind and the DTO listener; it uses the same conversions as
	 * doSetValue's linked-entity branch, and a type outside the five cases leaves the editor
	 * unchanged.
	 */
	@SuppressWarnings("unchecked")
	private void setLinkedEntityValue(final CustomFieldValueDTO fieldValue) {
		// Set the editor value according to the linked entity type
		switch (field.getLinkedEntityType()) {
			case USER:
				((Field<UserVO>) editor).setValue(toUser(fieldValue.getLinkedEntityValue()));
				break;
			case TRANSACTION:
				((Field<TransactionVO>) editor).setValue(toTransaction(fieldValue.getLinkedEntityValue()));
				break;
			case TRANSFER:
				((Field<TransferVO>) editor).setValue(toTransfer(fieldValue.getLinkedEntityValue()));
				break;
			case RECORD:
				((Field<RecordVO>) editor).setValue(toRecord(fieldValue.getLinkedEntityValue()));
				break;
			case ADVERTISEMENT:
				((Field<BasicAdVO>) editor).setValue(toBasicAd(fieldValue.getLinkedEntityValue()));
				break;
		}
	}

	/**
	 * Turns a possible value into a select option labelled with its value text and grouped under
	 * its category name, or under none when it has no category; one shared static instance serves
	 * the selection editors.
	 */
	static class SelectionOptionResolver implements SimpleOptionResolver<CustomFieldPossibleValueVO> {
		static SelectionOptionResolver INSTANCE = new SelectionOptionResolver();

		@Override
		public Option<CustomFieldPossibleValueVO> resolveOption(CustomFieldPossibleValueVO fieldValue) {
			Option<CustomFieldPossibleValueVO> option = new Option<CustomFieldPossibleValueVO>(fieldValue, fieldValue.getValue());
			CustomFieldPossibleValueCategoryVO category = fieldValue.getCategory();
			option.setCategory(category == null ? null : category.getName());
			return option;
		}
	}
}
