/*
 * Lets the user type a principal value, whose input form depends on a principal type, and turns
 * the entry into a UserLocatorVO. The constructor picks one of three layouts. With one type or no
 * default type it uses a single inner field: bare for login, or otherwise wrapped with a
 * magnifying-glass search icon. With several types and a default it shows a type selector followed
 * by a holder whose inner field is rebuilt each time the selection changes. doCreatePrincipalField
 * maps each type to a plain, placeholder, masked or custom-value field, and createPrincipalField
 * copies the stored size, name and change handler onto it. getValue and doSetValue translate
 * between the locator and whichever inner field is current in the shared principal reference.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.StringHelper;

/**
 * Field used to capture the user's principal
 * 
 */
public class PrincipalField extends Field<UserLocatorVO> implements HasTextField {

    /**
     * Must not be empty: the constructor throws when CollectionHelper.isEmpty reports it so, and
     * getValue uses its size to decide where the locator's principal type comes from.
     */
    private List<PrincipalTypeInputVO> principalTypes;
    /**
     * When null with several types, no selector is built, getValue leaves the principal type
     * unset, and getDetailsWidget offers an info icon listing the types instead.
     */
    private PrincipalTypeInputVO defaultPrincipalType;

    /**
     * Type selector, created only when there are several types and a default; otherwise it stays
     * null.
     */
    private SingleSelectionField<PrincipalTypeInputVO> principalType;
    /**
     * Current inner input; the selector's change handler replaces it, so getValue, validation and
     * focus read the latest one.
     */
    private Field<?> principal;
    /**
     * Holds the inner field in the selector layout so it can be swapped without rebuilding the
     * container.
     */
    private SimplePanel fieldHolder;
    private FlowPanel container;
    private String defaultLabel;
    /**
     * Remembered so that fields built later by createPrincipalField get the size last passed to
     * setSize.
     */
    private FieldSize size;
    /**
     * Receives the raw text on Enter or on a search-icon click in the non-login single-field
     * layout.
     */
    private Consumer<String> changeActionHandler;
    /**
     * Set only by initializePrincipal; stays null in the login and selector layouts.
     */
    private TextField textField;

    /**
     * Created on the first info-icon click and reused on later clicks.
     */
    private ContainerPopup infoPopup;
    private HTML infoPopupText;

    /**
     * forLogin matters only in the single-field case: true installs the inner field directly, and
     * false wraps it with a search icon through initializePrincipal.
     */
    public PrincipalField(final List<PrincipalTypeInputVO> principalTypes, final PrincipalTypeInputVO defaultPrincipalType, final String defaultLabel, final boolean forLogin) {
        delegateNestedChangeHandlers = true;

        this.principalTypes = principalTypes;
        this.defaultPrincipalType = defaultPrincipalType;
        this.defaultLabel = defaultLabel;
        // Checked before any widget is built, so an empty list fails before initWidget.
        if (CollectionHelper.isEmpty(principalTypes)) {
            throw new IllegalArgumentException();
        }
        container = new FlowPanel();
        // With one type, or several types but no default, the first type drives the only inner
        // field and no selector is shown.
        if (principalTypes.size() == 1 || defaultPrincipalType == null) {
            PrincipalTypeInputVO pt = principalTypes.get(0);
            principal = createPrincipalField(pt);
            if (forLogin) {
                initWidget(principal);
            } else {
                initializePrincipal();
            }
            // The label is the type's own name when it is the only choice; otherwise a generic
            // principal label is used.
            if (principalTypes.size() == 1) {
                setLabel(pt.getName());
            } else {
                setLabel(Translation.message(AccessKeys.Login.PRINCIPAL));
            }
        } else {
            principalType = new SingleSelectionField<PrincipalTypeInputVO>();
            principalType.setOptions(principalTypes);
            principalType.setValue(defaultPrincipalType);
            // Each selection change builds a fresh inner field, puts it in fieldHolder and focuses
            // it; text typed for the previous type is not carried over.
            principalType.addChangeHandler(event -> {
                PrincipalTypeInputVO selectedPrincipalType = principalType.getValue();
                principal = createPrincipalField(selectedPrincipalType);
                fieldHolder.setWidget(principal);
                principal.setFocus(true);
            });
            setLabel(Translation.message(AccessKeys.Login.PRINCIPAL));
            principal = createPrincipalField(defaultPrincipalType);
            // The change handler above only runs on later user changes, so fieldHolder exists by
            // the time it is used.
            fieldHolder = new SimplePanel();
            fieldHolder.setWidget(principal);

            container.setStylePrimaryName("principalFieldContainer");
            container.add(principalType);
            container.add(fieldHolder);
            initWidget(container);
        }
    }

    @Override
    public Widget getDetailsWidget() {
        // The icon is offered only when the user cannot pick the type, so the listed types explain
        // what may be entered.
        if (defaultPrincipalType == null && principalTypes.size() > 1) {
            final Image icon = ImageHelper.image(Icon.FIELD_INFORMATION);
            icon.addStyleName("clickable");
            icon.addClickHandler(event -> displayInfoPopup(icon));
            return icon;
        }
        return null;
    }

    /**
     * With one type this returns that type's name; otherwise it returns the label passed to the
     * constructor.
     */
    public String getPrincipalLabel() {
        if (principalTypes.size() == 1) {
            return principalTypes.get(0).getName();
        }
        return defaultLabel;
    }

    @Override
    public FieldSize getSize() {
        return size;
    }

    @Override
    public TextField getTextField() {
        return textField;
    }

    @Override
    public UserLocatorVO getValue() {
        // Custom-value inner fields yield a CustomFieldValueDTO, which is unwrapped to its plain
        // value before trimming.
        Object value = principal.getValue();
        if (value instanceof CustomFieldValueDTO) {
            CustomFieldValueDTO fieldValue = (CustomFieldValueDTO) value;
            value = CustomFieldHelper.getCustomFieldValue(fieldValue);
        }
        String principalValue = StringHelper.trimToNull(value);
        // Blank or whitespace-only input gives null rather than a locator with an empty principal.
        if (StringHelper.isBlank(principalValue)) {
            return null;
        }
        UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal(principalValue);
        // The type comes from the only type or from the selector; with several types and no
        // default it stays unset.
        if (principalTypes.size() == 1) {
            locator.setPrincipalType(principalTypes.get(0).getInternalName());
        } else {
            if (defaultPrincipalType != null) {
                PrincipalTypeInputVO selectedPrincipalType = principalType.getValue();
                if (selectedPrincipalType != null) {
                    locator.setPrincipalType(selectedPrincipalType.getInternalName());
                }
            }
        }
        return locator;
    }

    public void setChangeActionHandler(final Consumer<String> actionHandler) {
        changeActionHandler = actionHandler;

    }

    @Override
    public void setName(final String name) {
        super.setName(name);
        // Guarded in case no inner field exists yet; fields built later get the name from
        // createPrincipalField.
        if (principal != null) {
            principal.setName(name);
        }
    }

    @Override
    public void setSize(final FieldSize size) {
        this.size = size;
        if (principal != null) {
            principal.setSize(size);
        }
    }

    @Override
    protected void doSetValue(final UserLocatorVO value) {
        // A null locator, or one without a type, falls back to the default type's internal name.
        String principalTypeValue = value == null ? null : value.getPrincipalType();
        if (principalTypeValue == null && defaultPrincipalType != null) {
            principalTypeValue = defaultPrincipalType.getInternalName();
        }
        if (principalType != null) {
            // The selection is matched by internal name; a name matching no type leaves the
            // selector unchanged.
            for (final PrincipalTypeInputVO pt : principalTypes) {
                if (principalTypeValue != null && principalTypeValue.equals(pt.getInternalName())) {
                    principalType.setValue(pt);
                    break;
                }
            }
        }
        String principalValue = value == null ? null : value.getPrincipal();
        // Custom-value fields take a CustomFieldValueDTO built for their own custom field,
        // mirroring the unwrapping in getValue; other inner fields take the plain string.
        if (principal instanceof CustomValueField) {
            CustomFieldDetailedVO customField = ((CustomValueField) principal).getCustomField();
            CustomFieldValueDTO fieldValue = CustomFieldHelper.newFieldValue(customField);
            CustomFieldHelper.setCustomFieldValue(fieldValue, principalValue);
            ((Field<CustomFieldValueDTO>) principal).setValue(fieldValue);
        } else {
            ((Field<String>) principal).setValue(principalValue);
        }

    }

    @Override
    protected void onValidationChanged() {
        // Errors recorded on this field are shown on the inner input.
        principal.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return principal;
    }

    /**
     * Every inner field is built here so it inherits the size, the name if one is set, and this
     * field's change notifications.
     */
    private Field<?> createPrincipalField(final PrincipalTypeInputVO principalType) {
        final Field<?> field = doCreatePrincipalField(principalType);
        field.setSize(size);
        if (StringHelper.isNotBlank(getName())) {
            field.setName(getName());
        }
        field.addChangeHandler(defaultChangeHandler());
        return field;
    }

    private void displayInfoPopup(final Image icon) {
        if (infoPopup == null) {
            infoPopup = new ContainerPopup(Translation.message(GeneralKeys.Ui.PRINCIPAL_INFO_HEADING));
            infoPopup.addStyleName("informationPopup");
            infoPopup.addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> infoPopup.setVisible(false), ActionPanel.Position.RIGHT);
            infoPopup.setGlassStyle(Popup.GlassStyle.NONE);

            infoPopupText = new HTML();
            infoPopupText.setStyleName("informationPopupText");
            infoPopup.setWidget(infoPopupText);

            // Build the list of principal types shown in the information text
            final StringBuilder types = new StringBuilder();
            types.append("<ul>");
            for (final PrincipalTypeInputVO principalType : principalTypes) {
                types.append("<li>").append(ClientFormatter.getInstance().format((INamedEntity) principalType)).append("</li>");
            }
            types.append("</ul>");
            // The HTML list of formatted type names is inserted into the translated information
            // text.
            infoPopupText.setHTML(Translation.message(MessageFormat.HTML, GeneralKeys.Ui.PRINCIPAL_INFO_TEXT, types));

            infoPopup.setAlignWidget(icon);
            // Closing the popup returns focus to this field.
            infoPopup.addCloseHandler(event -> setFocus(true));
        }
        infoPopup.setVisible(true);
        // The popup is shown and repositioned against the icon set as its align widget on every
        // click.
        infoPopup.position();
    }

    /**
     * A null type gives a plain text field. A built-in mobile phone type shows the configured
     * example as a placeholder. A built-in account number type or a token type uses a masked field
     * when a mask is configured. A custom-field type uses a CustomValueField. Any other nature
     * throws IllegalStateException.
     */
    private Field<?> doCreatePrincipalField(final PrincipalTypeInputVO principalType) {
        if (principalType == null) {
            return new TextField();
        }
        switch (principalType.getNature()) {
            case BUILT_IN:
                ExistingBuiltInPrincipalType builtInType = principalType.getBuiltInType();
                switch (builtInType) {
                    case MOBILE_PHONE:
                        final String example = Alnovel.getInitializationData().getMobilePhoneExample();
                        if (StringHelper.isNotBlank(example)) {
                            TextField phoneField = new TextField();
                            phoneField.setPlaceholder(example);
                            return phoneField;
                        } else {
                            return new TextField();
                        }
                    case ACCOUNT_NUMBER:
                        final String accountNumberMask = Alnovel.getInitializationData().getAccountNumberMask();
                        if (StringHelper.isNotBlank(accountNumberMask)) {
                            return new MaskedField(accountNumberMask);
                        } else {
                            return new TextField();
                        }
                    default:
                        return new TextField();
                }
            case CUSTOM_FIELD:
                return new CustomValueField(principalType.getCustomField());
            case TOKEN:
                if (StringHelper.isBlank(principalType.getTokenMask())) {
                    return new TextField();
                } else {
                    return new MaskedField(principalType.getTokenMask());
                }
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Finds the text box inside the current inner field: the field itself for a TextField, or the
     * nested text field of a masked or custom field; any other type throws.
     */
    private void initializePrincipal() {
        textField = null;
        if (principal instanceof TextField) {
            textField = (TextField) principal;
        } else if (principal instanceof MaskedField) {
            textField = ((MaskedField) principal).getTextField();
        } else if (principal instanceof CustomValueField) {
            textField = ((CustomValueField) principal).getTextField();
        } else {
            throw new IllegalArgumentException();
        }
        textField.setStyleName("textFieldWithMGlass");
        // Enter passes the current text to changeActionHandler, the same as a click on the icon
        // below.
        textField.addKeyUpHandler(event -> {
            final int keyCode = event.getNativeKeyCode();
            if (keyCode == KeyCodes.KEY_ENTER) {
                changeActionHandler.accept(textField.getValue());
                return;
            }
        });

        final Image icon = ImageHelper.image(Icon.MAGNIFYING_GLASS);
        icon.setStyleName("quickSearchIcon");
        icon.addClickHandler(event -> {
            changeActionHandler.accept(textField.getValue());
        });
        container.setStyleName("textFieldContainer inputField large");

        // Masked and custom fields are added whole so their own wrapper stays around the text box;
        // a plain TextField is the text box itself.
        if (principal instanceof CustomValueField || principal instanceof MaskedField) {
            principal.setStyleName("textFieldWithMGlass");
            container.add(principal);
        } else {
            container.add(textField);
        }
        container.add(icon);
        initWidget(container);
    }
}
