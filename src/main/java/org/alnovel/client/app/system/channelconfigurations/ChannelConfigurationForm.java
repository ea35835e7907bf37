/*
 * Builds and runs the editing form for one channel configuration. Each field is bound to a
 * property of the configuration DTO and, when an inherited configuration exists, is also given the
 * inherited value for its view widget. The constructor creates only the fields the supplied data
 * calls for: access settings, the perform-payment and receive-payment sections, password choices,
 * session timeout and the IP whitelist. initialize then adds the fields in section order and wires
 * the section change handlers, and updateFields recomputes visibility whenever the enabled flag or
 * the define/inherit choice changes. Handlers read sibling fields, narrow their options and write
 * forced values straight into the model, so initialize must run before updateFields, which calls
 * the handlers it stores.
 */
package org.alnovel.client.app.system.channelconfigurations;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.PasswordFieldOption;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Form for channel configuration
 */
public class ChannelConfigurationForm extends DTOForm<ChannelConfigurationDTO, ChannelConfigurationData> {

    /**
     * Each flag is true when the data offers a non-empty list of principal types for that purpose.
     * When a flag is false, the fields it gates are never created and stay null. paymentEnabled
     * and posEnabled also decide whether their section headers are started in initialize.
     */
    protected boolean accessEnabled, paymentEnabled, posEnabled;
    /**
     * Lets the user choose between defining this configuration and inheriting it; its define-value
     * changes switch the form's editability.
     */
    protected ChannelInheritanceControl inheritanceControl;
    protected BooleanField enabled;
    protected SingleSelectionField<UserChannelAccess> userAccess;
    protected MultiSelectionField<PrincipalTypeVO> principalTypes;
    protected SingleSelectionField<PrincipalTypeVO> defaultPrincipalType;
    protected SingleSelectionField<CustomScriptVO> authenticationScript;
    protected TextAreaField authenticationScriptParameters;
    protected MultiSelectionField<PrincipalTypeVO> paymentPrincipalTypes;
    protected MultiSelectionField<PrincipalTypeVO> hidePaymentPrincipalTypes;
    protected BooleanField autocompleteOnPayment;
    protected BooleanField contactsOnPayment;
    protected RadioButtonGroupField<IdentificationMethod> defaultPaymentIdMethod;
    protected SingleSelectionField<PrincipalTypeVO> defaultPaymentPrincipalType;
    protected MultiSelectionField<PrincipalTypeVO> receivePrincipalTypes;
    protected BooleanField autocompleteOnReceivePayment;
    protected BooleanField contactsOnReceivePayment;
    protected RadioButtonGroupField<IdentificationMethod> defaultReceivePaymentIdMethod;
    protected SingleSelectionField<PrincipalTypeVO> defaultReceivePaymentPrincipalType;
    protected SingleSelectionField<PasswordTypeVO> accessPassword;
    protected SingleSelectionField<PasswordTypeVO> secondaryAccessPassword;
    protected SingleSelectionField<PasswordTypeVO> confirmationPassword;
    protected BooleanField confirmationPasswordOncePerSession;
    protected CheckBoxWrapperField<String> ipWhitelist;
    protected TimeIntervalField sessionTimeout;
    /**
     * Kept so updateFields can rerun each payment section's logic. Both are assigned only in
     * initialize and stay null when the matching section is disabled.
     */
    private ChangeHandler paymentChangeHandler;
    private ChangeHandler receivePaymentChangeHandler;
    /**
     * Created only for the built-in mobile channel, and only when payments are enabled.
     */
    private BooleanField mobileCameraOnPayment;
    /**
     * Created only when the data lists principal types that may show a QR code; otherwise it stays
     * null and is never added.
     */
    private MultiSelectionField<PrincipalTypeVO> principalTypesAllowingQrCode;

    /**
     * Creates every field the data allows and binds each one to its DTO property. Nothing is added
     * to the layout here; initialize does that, and it also wires the payment handlers.
     */
    public ChannelConfigurationForm(final ChannelConfigurationData data) {
        super(data, true);
        this.accessEnabled = CollectionHelper.isNotEmpty(data.getAccessPrincipalTypes());
        this.paymentEnabled = CollectionHelper.isNotEmpty(data.getPaymentPrincipalTypes());
        this.posEnabled = CollectionHelper.isNotEmpty(data.getPosPrincipalTypes());
        final ChannelConfigurationDTO dto = data.getDto();
        final ChannelConfigurationDTO inherited = data.getInherited();
        inheritanceControl = new ChannelInheritanceControl(dto, inherited);
        // Switching between defining and inheriting makes the form editable only while the model
        // is defined. It then recomputes which fields show, because the effective enabled flag may
        // now come from the inherited configuration.
        inheritanceControl.addDefineValueChangeHandler(event -> {
            setEditable(getModel().isDefined());
            updateFields();
        });
        // The define/inherit control is shown only when the data says this configuration may be
        // edited.
        inheritanceControl.setVisible(data.isEditable());

        enabled = new BooleanField(message(SystemKeys.ChannelConfigurations.ENABLED));
        bind(ChannelConfigurationDTO.ENABLED, enabled);
        enabled.addChangeHandler(event -> updateFields());
        // Inherited values are pushed only when an inherited configuration exists; almost every
        // field below follows the same pattern.
        if (inherited != null) {
            enabled.setValueForViewWidget(inherited.isEnabled());
        }
        // The inheritance control travels with the enabled field as its details widget rather than
        // being added as a separate row.
        enabled.setDetailsWidget(inheritanceControl);

        if (CollectionHelper.isNotEmpty(data.getPrincipalTypesAllowingQrCode())) {
            principalTypesAllowingQrCode = new MultiSelectionField<>(message(SystemKeys.ChannelConfigurations.SHOW_QR_CODE_FOR_USER_IDENTIFICATION_METHODS));
            bind(ChannelConfigurationDTO.PRINCIPAL_TYPES_ALLOWING_QR_CODE, principalTypesAllowingQrCode);
            principalTypesAllowingQrCode.setOptions(data.getPrincipalTypesAllowingQrCode());
            if (inherited != null) {
                principalTypesAllowingQrCode.setValueForViewWidget(inherited.getPrincipalTypesAllowingQrCode());
            }
        }

        userAccess = new SingleSelectionField<>(message(SystemKeys.ChannelConfigurations.USER_ACCESS));
        bind(ChannelConfigurationDTO.USER_ACCESS, userAccess);
        userAccess.setAllowEmpty(true);
        userAccess.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        userAccess.setRequired(true);
        // When the channel can't be disabled, only DEFAULT_ENABLED and ENFORCED_ENABLED are
        // offered instead of every UserChannelAccess value.
        if (data.isCanDisable()) {
            userAccess.setOptions(Arrays.asList(UserChannelAccess.values()));
        } else {
            userAccess.setOptions(Arrays.asList(UserChannelAccess.DEFAULT_ENABLED,
                    UserChannelAccess.ENFORCED_ENABLED));
        }
        if (inherited != null) {
            userAccess.setValueForViewWidget(inherited.getUserAccess());
        }

        // Shared by the payment and receive-payment default fields. When an empty default is
        // allowed, the empty choice reads as "no default"; otherwise it prompts for a selection,
        // which matches those fields' required flag. The access default below always uses the
        // no-default label.
        final String emptyDefaultPrincipalTypeLabel = message(data.isAllowEmptyDefaultPrincipalType() ? SystemKeys.ChannelConfigurations.NO_DEFAULT_PRINCIPAL_TYPE : GeneralKeys.Ui.PLEASE_SELECT);
        if (accessEnabled) {
            principalTypes = new MultiSelectionField<>(message(SystemKeys.ChannelConfigurations.PRINCIPAL_TYPES));
            bind(ChannelConfigurationDTO.PRINCIPAL_TYPES, principalTypes);
            principalTypes.setRequired(true);
            principalTypes.setOptions(data.getAccessPrincipalTypes());
            if (inherited != null) {
                principalTypes.setValueForViewWidget(inherited.getPrincipalTypes());
            }
            // Changing the access principal types can hide or show the password fields; see
            // updateAccessPassword.
            principalTypes.addChangeHandler(event -> updateAccessPassword());

            defaultPrincipalType = new SingleSelectionField<>(message(SystemKeys.ChannelConfigurations.DEFAULT_PRINCIPAL_TYPE));
            bind(ChannelConfigurationDTO.DEFAULT_PRINCIPAL_TYPE, defaultPrincipalType);
            defaultPrincipalType.setAllowEmpty(true);
            defaultPrincipalType.setEmptyLabel(message(SystemKeys.ChannelConfigurations.NO_DEFAULT_PRINCIPAL_TYPE));
            // Options are the offered access principal types minus access clients.
            defaultPrincipalType.setOptions(getAccessPrincipalTypesForDefault());
            if (inherited != null) {
                defaultPrincipalType.setValueForViewWidget(inherited.getDefaultPrincipalType());
            }
        }
        if (paymentEnabled) {
            paymentPrincipalTypes = new MultiSelectionField<>(message(SystemKeys.ChannelConfigurations.PAYMENT_PRINCIPAL_TYPES));
            bind(ChannelConfigurationDTO.PAYMENT_PRINCIPAL_TYPES, paymentPrincipalTypes);
            paymentPrincipalTypes.setOptions(data.getPaymentPrincipalTypes());
            if (inherited != null) {
                paymentPrincipalTypes.setValueForViewWidget(inherited.getPaymentPrincipalTypes());
            }

            // Only the built-in main channel gets the hide list. For any other channel the field
            // stays null, and the payment handler skips its hide logic.
            if (isMainChannel()) {
                hidePaymentPrincipalTypes = new MultiSelectionField<>(message(SystemKeys.ChannelConfigurations.HIDE_PAYMENT_PRINCIPAL_TYPES));
                bind(ChannelConfigurationDTO.HIDE_PAYMENT_PRINCIPAL_TYPES, hidePaymentPrincipalTypes);
                hidePaymentPrincipalTypes.setOptions(data.getPaymentPrincipalTypes());
                if (inherited != null) {
                    hidePaymentPrincipalTypes.setValueForViewWidget(inherited.getHidePaymentPrincipalTypes());
                }
            }

            // The autocomplete, contacts and identification-method fields exist only when the data
            // has identification methods. The section handler checks the same flag before reading
            // them.
            if (data.isHasIdentificationMethods()) {
                autocompleteOnPayment = new BooleanField(message(SystemKeys.ChannelConfigurations.AUTOCOMPLETE_ON_PAYMENT));
                bind(ChannelConfigurationDTO.AUTOCOMPLETE_ON_PAYMENT, autocompleteOnPayment);
                if (inherited != null) {
                    autocompleteOnPayment.setValueForViewWidget(inherited.isAutocompleteOnPayment());
                }

                contactsOnPayment = new BooleanField(message(SystemKeys.ChannelConfigurations.CONTACTS_ON_PAYMENT));
                bind(ChannelConfigurationDTO.CONTACTS_ON_PAYMENT, contactsOnPayment);
                if (inherited != null) {
                    contactsOnPayment.setValueForViewWidget(inherited.isContactsOnPayment());
                }

                defaultPaymentIdMethod = new RadioButtonGroupField<>(message(SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_ID_METHOD));
                bind(ChannelConfigurationDTO.DEFAULT_PAYMENT_ID_METHOD, defaultPaymentIdMethod);
                defaultPaymentIdMethod.setOptions(Arrays.asList(IdentificationMethod.values()));
                if (inherited != null) {
                    defaultPaymentIdMethod.setValueForViewWidget(inherited.getDefaultPaymentIdMethod());
                }
            }

            // Unlike the optional fields above, the default payment principal type is always
            // created when payments are enabled. Its options are narrowed later by the section
            // handler.
            defaultPaymentPrincipalType = new SingleSelectionField<>(message(SystemKeys.ChannelConfigurations.DEFAULT_PAYMENT_PRINCIPAL_TYPE));
            bind(ChannelConfigurationDTO.DEFAULT_PAYMENT_PRINCIPAL_TYPE, defaultPaymentPrincipalType);
            defaultPaymentPrincipalType.setAllowEmpty(true);
            defaultPaymentPrincipalType.setRequired(!data.isAllowEmptyDefaultPrincipalType());
            defaultPaymentPrincipalType.setEmptyLabel(emptyDefaultPrincipalTypeLabel);
            defaultPaymentPrincipalType.setOptions(data.getPaymentPrincipalTypes());
            if (inherited != null) {
                defaultPaymentPrincipalType.setValueForViewWidget(inherited.getDefaultPaymentPrincipalType());
            }

            if (isMobileChannel()) {
                mobileCameraOnPayment = new BooleanField(message(SystemKeys.ChannelConfigurations.MOBILE_CAMERA_ON_PAYMENT));
                bind(ChannelConfigurationDTO.MOBILE_CAMERA_ON_PAYMENT, mobileCameraOnPayment);
                if (inherited != null) {
                    mobileCameraOnPayment.setValueForViewWidget(inherited.isMobileCameraOnPayment());
                }
            }
        }
        // Receive-payment fields mirror the payment ones, except that there is no hide list and no
        // camera option.
        if (posEnabled) {
            receivePrincipalTypes = new MultiSelectionField<>(message(SystemKeys.ChannelConfigurations.RECEIVE_PAYMENT_PRINCIPAL_TYPES));
            bind(ChannelConfigurationDTO.RECEIVE_PAYMENT_PRINCIPAL_TYPES, receivePrincipalTypes);
            receivePrincipalTypes.setOptions(data.getPosPrincipalTypes());
            if (inherited != null) {
                receivePrincipalTypes.setValueForViewWidget(inherited.getReceivePaymentPrincipalTypes());
            }
            if (data.isHasIdentificationMethods()) {
                autocompleteOnReceivePayment = new BooleanField(message(SystemKeys.ChannelConfigurations.AUTOCOMPLETE_ON_RECEIVE_PAYMENT));
                bind(ChannelConfigurationDTO.AUTOCOMPLETE_ON_RECEIVE_PAYMENT, autocompleteOnReceivePayment);
                if (inherited != null) {
                    autocompleteOnReceivePayment.setValueForViewWidget(inherited.isAutocompleteOnReceivePayment());
                }

                contactsOnReceivePayment = new BooleanField(message(SystemKeys.ChannelConfigurations.CONTACTS_ON_RECEIVE_PAYMENT));
                bind(ChannelConfigurationDTO.CONTACTS_ON_RECEIVE_PAYMENT, contactsOnReceivePayment);
                if (inherited != null) {
                    contactsOnReceivePayment.setValueForViewWidget(inherited.isContactsOnReceivePayment());
                }

                defaultReceivePaymentIdMethod = new RadioButtonGroupField<>(message(SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_ID_METHOD));
                bind(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_ID_METHOD, defaultReceivePaymentIdMethod);
                defaultReceivePaymentIdMethod.setOptions(Arrays.asList(IdentificationMethod.values()));
                if (inherited != null) {
                    defaultReceivePaymentIdMethod.setValueForViewWidget(inherited.getDefaultReceivePaymentIdMethod());
                }
            }
            defaultReceivePaymentPrincipalType = new SingleSelectionField<>(message(SystemKeys.ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE));
            bind(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE, defaultReceivePaymentPrincipalType);
            defaultReceivePaymentPrincipalType.setAllowEmpty(true);
            defaultReceivePaymentPrincipalType.setRequired(!data.isAllowEmptyDefaultPrincipalType());
            defaultReceivePaymentPrincipalType.setEmptyLabel(emptyDefaultPrincipalTypeLabel);
            defaultReceivePaymentPrincipalType.setOptions(data.getPosPrincipalTypes());
            if (inherited != null) {
                defaultReceivePaymentPrincipalType.setValueForViewWidget(inherited.getDefaultReceivePaymentPrincipalType());
            }
        }

        // The access password field is left out when its option is NOT_USED and is required only
        // when the option is REQUIRED.
        if (data.getAccessPasswordOption() != PasswordFieldOption.NOT_USED) {
            accessPassword = new SingleSelectionField<>(message(SystemKeys.ChannelConfigurations.ACCESS_PASSWORD));
            bind(ChannelConfigurationDTO.ACCESS_PASSWORD, accessPassword);
            accessPassword.setAllowEmpty(true);
            accessPassword.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
            accessPassword.setRequired(data.getAccessPasswordOption() == PasswordFieldOption.REQUIRED);
            accessPassword.setOptions(data.getAccessPasswordTypes());
            // Each change of the access password re-filters the secondary password choices and may
            // clear the secondary value.
            accessPassword.addChangeHandler(this::accessPasswordChangeHandler);
            if (inherited != null) {
                accessPassword.setValueForViewWidget(inherited.getAccessPassword());
            }
        }
        // Built after accessPassword because getSecondaryAccessPasswordOptions reads the access
        // password's current value.
        if (data.isUseSecondaryAccessPassword()) {
            secondaryAccessPassword = new SingleSelectionField<>(message(SystemKeys.ChannelConfigurations.SECONDARY_ACCESS_PASSWORD));
            bind(ChannelConfigurationDTO.SECONDARY_ACCESS_PASSWORD, secondaryAccessPassword);
            secondaryAccessPassword.setAllowEmpty(true);
            secondaryAccessPassword.setEmptyLabel(message(GeneralKeys.Ui.NONE));
            secondaryAccessPassword.setRequired(false);
            secondaryAccessPassword.setOptions(getSecondaryAccessPasswordOptions());
            if (inherited != null) {
                secondaryAccessPassword.setValueForViewWidget(inherited.getSecondaryAccessPassword());
            }
        }

        if (data.getConfirmationPasswordOption() != PasswordFieldOption.NOT_USED) {
            boolean confirmationPasswordRequired = data.getConfirmationPasswordOption() == PasswordFieldOption.REQUIRED;
            confirmationPassword = new SingleSelectionField<>(message(SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD));
            bind(ChannelConfigurationDTO.CONFIRMATION_PASSWORD, confirmationPassword);
            confirmationPassword.setRequired(confirmationPasswordRequired);
            confirmationPassword.setAllowEmpty(true);
            // The empty choice reads as a prompt when a confirmation password is required and as
            // "none" when it is optional.
            confirmationPassword.setEmptyLabel(message(confirmationPasswordRequired ? GeneralKeys.Ui.PLEASE_SELECT : GeneralKeys.Ui.NONE));
            confirmationPassword.setOptions(data.getConfirmationPasswordTypes());
            if (inherited != null) {
                confirmationPassword.setValueForViewWidget(inherited.getConfirmationPassword());
            }
            // Offered only on stateful channels, and only together with a confirmation password
            // field.
            if (data.isStatefulChannel()) {
                confirmationPasswordOncePerSession = new BooleanField(message(SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD_ONCE_PER_SESSION));
                bind(ChannelConfigurationDTO.CONFIRMATION_PASSWORD_ONCE_PER_SESSION, confirmationPasswordOncePerSession);
                if (inherited != null) {
                    confirmationPasswordOncePerSession.setValueForViewWidget(inherited.isConfirmationPasswordOncePerSession());
                }
            }
        }
        // Session timeout exists only for stateful channels and, unlike the other fields, is given
        // no inherited view value.
        if (data.isStatefulChannel()) {
            sessionTimeout = new TimeIntervalField(message(SystemKeys.ChannelConfigurations.SESSION_TIMEOUT), TimeField.SECONDS, TimeField.HOURS);
            bind(ChannelConfigurationDTO.SESSION_TIMEOUT, sessionTimeout);
        }

        if (data.isHasIpWhitelist()) {
            final TextAreaField ipWhitelistField = new TextAreaField(message(SystemKeys.ChannelConfigurations.IP_WHITELIST));
            // The text area is wrapped by a checkbox field. The text is bound to IP_WHITELIST,
            // while the checkbox below is bound directly to the DTO's USE_IP_WHITELIST property.
            ipWhitelist = new CheckBoxWrapperField<>(ipWhitelistField);
            bind(ChannelConfigurationDTO.IP_WHITELIST, ipWhitelist);
            ipWhitelist.getEnabledField().bind(dto, ChannelConfigurationDTO.USE_IP_WHITELIST);
            ipWhitelist.setText(message(SystemKeys.ChannelConfigurations.IP_WHITELIST_ANY));
            if (inherited != null) {
                // An inherited whitelist that is null shows the IP_WHITELIST_ANY message set just
                // above.
                ipWhitelist.setValueForViewWidget(ObjectHelper.defaultValue(inherited.getIpWhitelist(), ipWhitelist.getText()));
            }
        }
    }

    /**
     * Builds the form
     */
    public void initialize() {
        // The enabled field always comes first, ahead of any section header.
        add(enabled);
        // Made read-only when the channel can't be disabled; the setReadOnly override keeps it
        // that way on later calls.
        if (!data.isCanDisable()) {
            enabled.setReadOnly(true);
        }
        if (principalTypesAllowingQrCode != null) {
            add(principalTypesAllowingQrCode);
        }
        // The access section is always started, while the two payment sections are started only
        // when enabled. Each add lands in the section opened most recently, so this order must be
        // kept.
        startSection(message(SystemKeys.ChannelConfigurations.SECTION_ACCESS));
        add(userAccess);
        if (principalTypes != null) {
            add(principalTypes);
        }
        if (defaultPrincipalType != null) {
            add(defaultPrincipalType);
        }
        if (accessPassword != null) {
            add(accessPassword);
        }
        if (secondaryAccessPassword != null) {
            add(secondaryAccessPassword);
        }
        if (confirmationPassword != null) {
            add(confirmationPassword);
        }
        if (confirmationPasswordOncePerSession != null) {
            add(confirmationPasswordOncePerSession);
        }
        if (sessionTimeout != null) {
            add(sessionTimeout);
        }
        if (ipWhitelist != null) {
            add(ipWhitelist);
        }

        if (paymentEnabled) {
            startSection(message(SystemKeys.ChannelConfigurations.SECTION_PERFORM_PAYMENTS));
        }
        if (paymentPrincipalTypes != null) {
            add(paymentPrincipalTypes);
        }
        if (hidePaymentPrincipalTypes != null) {
            add(hidePaymentPrincipalTypes);
        }
        if (autocompleteOnPayment != null) {
            add(autocompleteOnPayment);
        }
        if (contactsOnPayment != null) {
            add(contactsOnPayment);
        }
        if (defaultPaymentIdMethod != null) {
            add(defaultPaymentIdMethod);
        }
        if (defaultPaymentPrincipalType != null) {
            add(defaultPaymentPrincipalType);
        }
        if (mobileCameraOnPayment != null) {
            add(mobileCameraOnPayment);
        }

        if (posEnabled) {
            startSection(message(SystemKeys.ChannelConfigurations.SECTION_RECEIVE_PAYMENTS));
        }
        if (receivePrincipalTypes != null) {
            add(receivePrincipalTypes);
        }
        if (autocompleteOnReceivePayment != null) {
            add(autocompleteOnReceivePayment);
        }
        if (contactsOnReceivePayment != null) {
            add(contactsOnReceivePayment);
        }
        if (defaultReceivePaymentIdMethod != null) {
            add(defaultReceivePaymentIdMethod);
        }
        if (defaultReceivePaymentPrincipalType != null) {
            add(defaultReceivePaymentPrincipalType);
        }
        if (paymentEnabled) {
            // Updates the identification method and default principal type fields of the payment section
            // when the related fields change
            this.paymentChangeHandler = addChangeHandler(autocompleteOnPayment, contactsOnPayment,
                    defaultPaymentIdMethod, paymentPrincipalTypes, hidePaymentPrincipalTypes, defaultPaymentPrincipalType);
        }
        // null is passed for the hide list because receive payments have none.
        if (posEnabled) {
            // Updates the identification method and default principal type fields of the receive payment section
            // when the related fields change
            this.receivePaymentChangeHandler = addChangeHandler(autocompleteOnReceivePayment, contactsOnReceivePayment,
                    defaultReceivePaymentIdMethod, receivePrincipalTypes, null, defaultReceivePaymentPrincipalType);
        }
        // Applied last so that a starting selection of a single access client hides the password
        // fields from the outset.
        updateAccessPassword();
    }

    /**
     * Don't allow changing the enabled field if the instance does not allow it
     */
    @Override
    public Widget setReadOnly(FieldsPanel.FieldWidgetData data, boolean readOnly) {
        // The requested flag is overwritten rather than the call skipped, so the parent still runs
        // for the enabled field. It ends up read-only whenever the channel can't be disabled,
        // whatever the caller asked for.
        if (data.getField() == enabled) {
            if (!this.data.isCanDisable()) {
                readOnly = true;
            }
        }
        return super.setReadOnly(data, readOnly);
    }

    /**
     * Updates the field's visibility
     */
    public void updateFields() {
        // Recomputes visibility from the effective enabled flag. When the channel is disabled,
        // every field except enabled is hidden and the sections are hidden too.
        final ChannelConfigurationDTO dto = getModel();
        // Use the inherited enabled flag when not defined or when the inherited configuration is locked
        boolean isEnabled = (dto.isDefined() && (this.data.getInherited() == null || !this.data.getInherited().isLocked())) ?
                dto.isEnabled() : this.data.getInherited().isEnabled();

        // Toggle channel properties visibility
        for (final TableFlowPanel.WidgetData data : widgetData.values()) {
            // Only field entries are toggled; other widget entries in widgetData are left as they
            // are.
            if (data instanceof FieldsPanel.FieldWidgetData) {
                final FieldsPanel.FieldWidgetData fieldData = (FieldsPanel.FieldWidgetData) data;
                final Field<?> field = fieldData.getField();
                // The enabled field stays visible so the user can turn the channel back on.
                if (field != this.enabled) {
                    setVisible(field, isEnabled);
                }
            }
        }

        showSections(isEnabled);

        // When enabled, the loop above has just made every field visible. The section handlers
        // must therefore run again to re-hide the identification method, hide list and default
        // fields that the current values call for. They are called with a null event, which
        // onChange never reads.
        if (isEnabled) {
            // Let each section's change handler update its own fields
            if (paymentEnabled) {
                paymentChangeHandler.onChange(null);
            }
            if (posEnabled) {
                receivePaymentChangeHandler.onChange(null);
            }
        }

    }

    /**
     * Builds one handler for a payment section and registers it on that section's fields, so one
     * method serves both the perform and receive sections. The hide field may be null. The
     * autocomplete, contacts and id-method fields are read or listened to only when the data has
     * identification methods, since they are not created otherwise.
     */
    protected ChangeHandler addChangeHandler(final BooleanField autoCompleteField,
                                             final BooleanField contactsField,
                                             final RadioButtonGroupField<IdentificationMethod> idMethodField,
                                             final MultiSelectionField<PrincipalTypeVO> principalTypesField,
                                             final MultiSelectionField<PrincipalTypeVO> hidePrincipalTypesField,
                                             final SingleSelectionField<PrincipalTypeVO> defaultPrincipalType) {
        ChangeHandler changeHandler = new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                // Starts from every identification method and removes each one the current
                // settings can't support.
                ArrayList<IdentificationMethod> options = new ArrayList<IdentificationMethod>(Arrays.asList(IdentificationMethod.values()));
                boolean showDefaultPT = false;
                // The selected principal types, with null treated as empty and then sorted. This
                // one list drives the identification options, the hide options and the default
                // options below.
                List<PrincipalTypeVO> currentValue = CollectionHelper.sort(CollectionHelper.orEmpty(principalTypesField.getValue()));
                if (data.isHasIdentificationMethods()) {
                    // With autocomplete and contacts both off and no principal types selected, no
                    // method can be offered. Both dependent fields are hidden and the handler
                    // returns early, leaving the hide list and default options untouched.
                    if (!autoCompleteField.getValue() && !contactsField.getValue() && CollectionHelper.isEmpty(currentValue)) {
                        setVisible(defaultPrincipalType, false);
                        setVisible(idMethodField, false);
                        return;
                    }
                    if (!autoCompleteField.getValue()) {
                        options.remove(IdentificationMethod.AUTOCOMPLETE);
                    }
                    if (!contactsField.getValue()) {
                        options.remove(IdentificationMethod.CONTACTS);
                    }
                    if (CollectionHelper.isEmpty(currentValue)) {
                        options.remove(IdentificationMethod.PRINCIPAL_TYPE);
                    }
                    // Read before setOptions replaces the choices, so the earlier selection can
                    // still be checked against the new options.
                    IdentificationMethod previousValue = idMethodField.getValue();
                    idMethodField.setOptions(options);
                    // If only one method survives the removals, there is nothing to choose. That
                    // method is forced as the value and the field is hidden.
                    if (options.size() == 1) {
                        idMethodField.setValue(options.get(0));
                        // The model is set directly as well as the field, so the bound property
                        // holds the forced value even though the field is hidden.
                        getModel().set(idMethodField.getBoundProperty(), options.get(0));
                        setVisible(idMethodField, false);
                    } else {
                        // When the earlier choice is no longer offered, PRINCIPAL_TYPE is selected
                        // instead, or the first offered method when PRINCIPAL_TYPE is not offered.
                        if (!options.contains(previousValue)) {
                            // Example: the previous choice was AUTOCOMPLETE, autocomplete was just
                            // unchecked, contacts is on and principal types are selected.
                            // AUTOCOMPLETE is no longer offered but PRINCIPAL_TYPE is, so
                            // PRINCIPAL_TYPE becomes the value.
                            previousValue = options.contains(IdentificationMethod.PRINCIPAL_TYPE) ? IdentificationMethod.PRINCIPAL_TYPE : options.get(0);
                        }
                        idMethodField.setValue(previousValue);
                        getModel().set(idMethodField.getBoundProperty(), previousValue);
                        setVisible(idMethodField, true);
                    }
                    // The default principal type is shown only when identification is by principal
                    // type.
                    showDefaultPT = (idMethodField.getValue() == IdentificationMethod.PRINCIPAL_TYPE);
                } else {
                    // Without identification methods, the default principal type field is always
                    // shown.
                    showDefaultPT = true;
                }
                //Set the hidePaymentPrincipalTypes field
                if (hidePrincipalTypesField != null) {
                    // Example: selected {A, B} and hidden {B, C} leaves hidden {B}. The hide
                    // options become [A, B], and the field is shown only while at least one type
                    // is selected.
                    Set<PrincipalTypeVO> previousHide = CollectionHelper.orEmpty(hidePrincipalTypesField.getValue());
                    // Keep only the selected principal types
                    previousHide.retainAll(currentValue);
                    hidePrincipalTypesField.setOptions(currentValue);
                    hidePrincipalTypesField.setValue(previousHide);
                    setVisible(hidePrincipalTypesField, CollectionHelper.isNotEmpty(currentValue));
                }

                // Set the default principal type
                List<PrincipalTypeVO> possibleDefaults = new ArrayList<PrincipalTypeVO>(currentValue);
                // Hidden types can't be defaults, so in the example above only A remains offered
                // as a default.
                if (hidePrincipalTypesField != null) {
                    possibleDefaults.removeAll(hidePrincipalTypesField.getValue());
                }
                defaultPrincipalType.setOptions(possibleDefaults);
                PrincipalTypeVO defaultPTValue = defaultPrincipalType.getValue();
                // The current default is cleared only when it is no longer among the offered
                // defaults. The change event is fired so listeners see the cleared value.
                if (currentValue == null || !possibleDefaults.contains(defaultPTValue)) {
                    // With the earlier example, a default of B or C is cleared here, while a
                    // default of A is kept.
                    defaultPrincipalType.setValue(null);
                    defaultPrincipalType.fireChangeEvent();
                }

                setVisible(defaultPrincipalType, showDefaultPT);
            }
        };
        // Changes to the principal types and hide fields always trigger the handler; the
        // identification fields trigger it only when they exist.
        principalTypesField.addChangeHandler(changeHandler);
        if (hidePrincipalTypesField != null) {
            hidePrincipalTypesField.addChangeHandler(changeHandler);
        }
        if (data.isHasIdentificationMethods()) {
            autoCompleteField.addChangeHandler(changeHandler);
            contactsField.addChangeHandler(changeHandler);
            idMethodField.addChangeHandler(changeHandler);
        }
        return changeHandler;
    }

    /**
     * When the new access password equals the chosen secondary one, the secondary is cleared with
     * a warning before its options are rebuilt. This way the field never keeps a value that the
     * new options exclude.
     */
    private void accessPasswordChangeHandler(ChangeEvent e) {
        if (secondaryAccessPassword != null) {
            PasswordTypeVO secondary = secondaryAccessPassword.getValue();
            PasswordTypeVO primary = accessPassword.getValue();
            if (secondary != null && primary != null && secondary.equals(primary)) {
                Notification.warning(message(SystemKeys.ChannelConfigurations.RESET_SECONDARY_ACCESS_PASSWORD));
                secondaryAccessPassword.setValue(null);
            }
            secondaryAccessPassword.setOptions(getSecondaryAccessPasswordOptions());
        }
    }

    private List<PrincipalTypeVO> getAccessPrincipalTypesForDefault() {
        // Builds a new list in the data's order and leaves the data's own list untouched.
        List<PrincipalTypeVO> types = new ArrayList<PrincipalTypeVO>();
        // Access clients can't be the default principal type
        for (PrincipalTypeVO pt : getData().getAccessPrincipalTypes()) {
            if (pt.getNature() != PrincipalTypeNature.ACCESS_CLIENT) {
                types.add(pt);
            }
        }
        return types;
    }

    /**
     * Secondary choices come from the confirmation password types, not the access password types,
     * minus the current access password when one is chosen by equality. With none chosen, the
     * data's list is returned as it is.
     */
    private Collection<?> getSecondaryAccessPasswordOptions() {
        if (accessPassword.getValue() == null) {
            return data.getConfirmationPasswordTypes();
        } else {
            return data.getConfirmationPasswordTypes().stream().filter(pt -> !pt.equals(accessPassword.getValue()))
                    .collect(Collectors.toList());
        }
    }

    private boolean isMainChannel() {
        // Compares the internal name of the model's channel with the built-in main channel. The
        // constructor calls this, so the model's channel must already be set when the form is
        // built.
        return BuiltInChannel.MAIN.getInternalName().equals(getModel().getChannel().getInternalName());
    }

    private boolean isMobileChannel() {
        // Same comparison as isMainChannel, against the built-in mobile channel; it also runs
        // during construction.
        return BuiltInChannel.MOBILE.getInternalName().equals(getModel().getChannel().getInternalName());
    }

    /**
     * Does nothing when access principal types are not offered, since principalTypes is then null.
     */
    private void updateAccessPassword() {
        if (principalTypes != null) {
            Set<PrincipalTypeVO> selected = principalTypes.getValue();
            // Example: selecting one access-client type gives size 1 with nature ACCESS_CLIENT, so
            // both password fields are hidden and cleared in the model. Adding a second type of
            // any nature shows them again, but the cleared values are not restored.
            boolean singleAccessClient = CollectionHelper.size(selected) == 1 && CollectionHelper.first(selected).getNature() == PrincipalTypeNature.ACCESS_CLIENT;
            if (singleAccessClient) {
                hide(accessPassword);
                getModel().setAccessPassword(null);
                hide(secondaryAccessPassword);
                getModel().setSecondaryAccessPassword(null);
            } else {
                show(accessPassword);
                show(secondaryAccessPassword);
            }
        }
    }

}
