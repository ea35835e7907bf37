/*
 * Builds the registration-specific part of a user form on top of the generic user form: a
 * username, passwords, phones, temporary images and an optional address block whose controls are
 * bound to the address DTO inside the registration data. Subclasses call the add methods to place
 * controls. addAddressFields must run before shouldLocalizeBeforeSave, because it creates the
 * field map and the first address snapshot that later calls compare against. When an address is
 * not mandatory, a checkbox shows or hides the address controls and resets them to their
 * configured defaults on every change. shouldLocalizeBeforeSave and locate together decide whether
 * and how the entered address is geocoded before saving.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.users.addresses.AddressDTOMapInfoProvider;
import org.alnovel.client.app.users.addresses.LocalizeAddressInformation;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.MultiTempImagesUpload;
import org.alnovel.client.ui.widgets.PhoneNumberField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AbstractRegistrationData;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public abstract class AbstractRegistrationForm extends AbstractUserForm {

    private MultiTempImagesUpload imagesUpload;
    /**
     * Refers to the same object the superclass keeps as UserData, but with the registration type,
     * so registration-only getters need no cast; it hides the superclass field of the same name.
     */
    protected AbstractRegistrationData data;
    protected AddressConfigurationData addressConfigurationData;
    protected TextField username;
    protected PhoneNumberField mobilePhone;
    protected BooleanField mobilePhoneEnabledForSms;
    protected PhoneNumberField landlinePhone;
    protected SingleSelectionField<PhoneDTO> selectSmsPhone;

    /**
     * Maps each enabled address field to its control; stays null until addAddressFields runs, and
     * the checkbox handler iterates it.
     */
    private Map<AddressFields, Field<String>> addressFieldControls;
    /**
     * Values of the enabled address fields at the last comparison, used to detect edits between
     * save attempts.
     */
    private AddressHelper.AddressSnapshot previousSnapshot;
    /**
     * Remains null when the configuration makes the address mandatory, because no checkbox is
     * added in that case.
     */
    private BooleanField addressCheckbox;

    public AbstractRegistrationForm(AbstractRegistrationData data) {
        super(data);
        this.data = data;
        this.addressConfigurationData = data.getAddressConfiguration();
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public AbstractUserRegistrationDTO getModel() {
        return (AbstractUserRegistrationDTO) super.getModel();
    }

    public boolean isAddressRequired() {
        // An address counts as required when the configuration demands it or the user ticked the
        // optional address checkbox; a null configuration yields false.
        if (addressConfigurationData != null && (addressConfigurationData.isRequiredAddress() || (addressCheckbox != null && addressCheckbox.getValue()))) {
            return true;
        }
        return false;
    }

    public void setRemoveImageListener(final Consumer<TempImageVO> removeListener) {
        // The upload widget exists only if addImages created it (transient model with image
        // permission); otherwise the listener is silently dropped.
        if (imagesUpload != null) {
            imagesUpload.setRemoveListener(removeListener);
        }
    }

    public boolean shouldLocalizeBeforeSave() {
        final UserAddressDTO userAddressDTO = getAddress();
        if (userAddressDTO != null) {
            final String addressLine1 = userAddressDTO.getAddressLine1();
            if (!data.isCanCreateAddress() ||
                    !addressConfigurationData.isUseMap() ||
                    StringHelper.trimToNull(addressLine1) == null) {
                return false;
            } else {
                final AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(data.getAddressConfiguration().getEnabledAddressFields(), userAddressDTO);
                // previousSnapshot is replaced right after the comparison, so a second call with
                // no edits in between sees hasChanged false and then depends only on whether the
                // address is already located.
                final boolean hasChanged = !previousSnapshot.equals(snapshot);
                previousSnapshot = snapshot;
                return hasChanged || !userAddressDTO.isLocated();
            }
        }
        return false;
    }

    protected void addAddressCheckbox() {
        addressCheckbox = new BooleanField();
        // On every toggle, each address control follows the checkbox's visibility, takes its
        // required flag from the configuration and is reset to its default, so unticking and
        // re-ticking discards typed values.
        addressCheckbox.addChangeHandler(event -> {
            for (AddressFields f : addressFieldControls.keySet()) {
                final Field<String> addressField = addressFieldControls.get(f);
                setVisible(addressField, addressCheckbox.getValue());
                final boolean required = data.getAddressConfiguration().getRequiredAddressFields().contains(f);
                addressField.setRequired(required);
                setDefaultAddressValue(f, addressField);
            }
        });
        addressCheckbox.setLabel(message(UsersKeys.Addresses.ADDRESS_SINGLE_LINE));
        add(addressCheckbox);
    }

    protected void addAddressFields() {
        if (!data.isCanCreateAddress()) {
            return;
        }
        final List<AddressFields> addressFields = this.data.getAddressConfiguration().getEnabledAddressFields();
        // The map is created before addAddressCheckbox so the checkbox handler never iterates a
        // null map.
        this.addressFieldControls = new HashMap<>();
        // EnumSet.copyOf orders the fields by enum declaration and drops duplicates, but it throws
        // on an empty collection, hence the HashSet for an empty list.
        final Set<AddressFields> sortedFields = CollectionHelper.isEmpty(addressFields) ? new HashSet<>() : EnumSet.copyOf(addressFields);
        final AddressDTO address = getAddress();
        if (!addressConfigurationData.isRequiredAddress()) {
            addAddressCheckbox();
        }
        for (AddressFields addressField : sortedFields) {
            Field<String> field;
            if (addressField == AddressFields.COUNTRY) {
                // country fields are different
                field = buildCountryField(addressField);
            } else {
                final MessageKey key = AddressHelper.resolveKey(addressFields, addressField);

                field = new TextField(message(key));
                final Property<String, AddressDTO> property = AddressHelper.getDTOPropertyForField(addressField);
                final String value = AddressHelper.getDefaultValue(addressField, data.getAddressConfiguration());
                // The configured default is written into the DTO before the text field is bound to
                // that property.
                address.set(property, value);
                field.setSize(FieldSize.LARGE);
                field.bind(address, property);
                field.setName(NestedProperty.nested(AbstractUserRegistrationDTO.ADDRESSES, property).getName());
            }
            add(field);
            // Required flags are set here only for a mandatory address; for an optional one the
            // checkbox handler sets them.
            if (addressConfigurationData.isRequiredAddress() && CollectionHelper.isNotEmpty(data.getAddressConfiguration().getRequiredAddressFields())) {
                final boolean required = data.getAddressConfiguration().getRequiredAddressFields().contains(addressField);
                field.setRequired(required);
            }
            addressFieldControls.put(addressField, field);
        }
        // Setting false and firing the event runs the handler once, so the optional block starts
        // hidden and filled with defaults.
        if (addressCheckbox != null) {
            addressCheckbox.setValue(false);
            addressCheckbox.fireChangeEvent();
        }
        // The baseline is taken after defaults are applied, so defaults alone do not count as a
        // change in shouldLocalizeBeforeSave.
        previousSnapshot = AddressHelper.snapshot(addressFields, getAddress());
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void addImages() {
        // Images can only be attached to a user not yet persisted and only when the registration
        // data allows creating images.
        if (getModel().isTransient() && data.isCanCreateImages()) {
            imagesUpload = bind(AbstractUserRegistrationDTO.UPLOADED_IMAGES, new MultiTempImagesUpload(message(UsersKeys.Users.IMAGES)));
            imagesUpload.setMaxItems(data.getMaxImages());
            add(imagesUpload);
        }
    }

    protected void addPasswords() {
        // A fresh empty list is set on the model and that same list is handed to the helper along
        // with this form.
        getModel().setPasswords(new ArrayList<>());
        UserRegistrationFormHelper.addPasswordFields(this, data.getPasswordsData(), getModel().getPasswords());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void addPhones() {
        if (data.isCanCreateMobilePhone()) {
            final MobilePhoneData mobileData = data.getMobilePhoneData();
            mobilePhone = new PhoneNumberField(message(UsersKeys.Phones.TYPE_MOBILE), mobileData);
            mobilePhone.setName(AbstractUserRegistrationDTO.MOBILE_PHONES.getName());
            mobilePhone.setAcceptNestedValidationErrors(true);
            mobilePhone.setRequired(data.isMobileRequired());
            add(mobilePhone);
            // The SMS toggle is offered only when manual verification is allowed, and it is passed
            // the phone's verified flag.
            if (mobileData.isCanManuallyVerify()) {
                mobilePhone.addEnableForSms(mobileData.isVerified());
            }
        }
        if (data.isCanCreateLandlinePhone()) {
            landlinePhone = new PhoneNumberField(message(UsersKeys.Phones.TYPE_LANDLINE), data.getLandLinePhoneData());
            landlinePhone.setName(AbstractUserRegistrationDTO.LAND_LINE_PHONES.getName());
            landlinePhone.setAcceptNestedValidationErrors(true);
            landlinePhone.setRequired(data.isLandLineRequired());
            add(landlinePhone);
        }
    }

    protected void addUsernameField() {
        // Generated usernames need no input, so no field is added.
        if (data.isGeneratedUsername()) {
            return;
        }
        final UserProfileFieldActions loginNameActions = CustomFieldHelper.findActions(BasicProfileField.LOGIN_NAME, data.getProfileFieldActions());


        // The username field appears only when the login-name actions exist and allow viewing, and
        // once shown it is always required.
        if (loginNameActions == null || !loginNameActions.isView()) {
            return;
        }
        this.username = bind(AbstractUserRegistrationDTO.USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));
        this.username.setRequired(true);
        this.username.setSize(FieldSize.LARGE);
        add(this.username);
    }

    @SuppressWarnings("rawtypes")
    private Field<String> buildCountryField(final AddressFields field) {
        final Map<String, String> countries = Alnovel.getCountries();
        final LabelResolver<String> resolver = new MappingLabelResolver<String>(countries);

        final SingleSelectionField<String> country = new SingleSelectionField<>(message(field.getMessageKey()));
        country.setAllowEmpty(true);
        country.setOptionResolver(new ValueOptionResolver<>(resolver));
        country.bind(getAddress(), AddressHelper.getDTOPropertyForField(field));
        getAddress().setCountry(AddressHelper.getDefaultValue(field, data.getAddressConfiguration()));
        country.setSize(FieldSize.LARGE);
        country.setOptions(countries.keySet());
        country.setName(NestedProperty.nested(AbstractUserRegistrationDTO.ADDRESSES, UserAddressDTO.COUNTRY).getName());
        return country;
    }

    /**
     * Returns null when the registration data carries no address data.
     */
    private UserAddressDTO getAddress() {
        final UserAddressData addressData = data.getAddressData();
        return addressData == null ? null : addressData.getDto();
    }

    /**
     * Firing the change event after setValue lets listeners on the control see the reset default.
     */
    private void setDefaultAddressValue(AddressFields f, Field<String> addressField) {
        final String defaultValue = AddressHelper.getDefaultValue(f, data.getAddressConfiguration());
        addressField.setValue(defaultValue);
        addressField.fireChangeEvent();
    }

    /**
     * Wraps the current address DTO in a map info provider and lets the popup resolve it,
     * delivering coordinates through the callback.
     */
    void locate(LocalizeAddressInformation popup, RpcCallback<LatLongDTO> locateCallback) {
        final AddressDTOMapInfoProvider infoProvider = new AddressDTOMapInfoProvider(getAddress());
        popup.locate(infoProvider, locateCallback);
    }
}
