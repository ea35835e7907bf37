/*
 * Lets the user edit a phone DTO held by a PhoneData. A number text field is bound to the DTO's
 * raw number, and a small extension field is added for landline data with extensions enabled. The
 * field's own value type is Void: getValue returns null and doSetValue does nothing, so what is
 * typed is kept through the bound DTO properties. Validation errors go to every text field
 * present, and view mode shows the data's formatted number. addEnableForSms can add an SMS
 * checkbox after construction.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.utils.StringHelper;

/**
 * Field for phone numbers editing
 */
public class PhoneNumberField extends Field<Void> implements HasTextField {

    /**
     * Passed to setMaxLength on the extension field, so at most six characters can be typed there.
     */
    public static final int EXTENSION_MAX_LENGTH = 6;

    private FlowPanel container;
    private TextField number;
    private TextField extension;
    private PhoneData data;
    private BooleanField enableForSms;

    public PhoneNumberField(final PhoneData data) {
        this.data = data;
        // The null check comes after the assignment, but the exception still stops construction.
        if (data == null) {
            throw new NullPointerException("PhoneData cannot be null");
        }
        PhoneDTO phone = data.getDto();

        container = new FlowPanel();
        container.setStylePrimaryName("mobileNumberField");

        // Create the number field
        number = new TextField();
        number.setSize(FieldSize.MEDIUM);
        number.bind(phone, PhoneDTO.RAW_NUMBER);

        // The placeholder depends on the DTO type: a landline DTO gets the landline example and
        // any other DTO gets the mobile one. A blank example leaves no placeholder.
        String example;
        if (phone instanceof LandLinePhoneDTO) {
            example = Alnovel.getInitializationData().getLandlinePhoneExample();
        } else {
            example = Alnovel.getInitializationData().getMobilePhoneExample();
        }
        if (StringHelper.isNotBlank(example)) {
            number.setPlaceholder(example);
        }
        container.add(number);
        // The test is on the PhoneData, not the DTO. When it fails, extension stays null, which is
        // why clear and onValidationChanged check it.
        if (data instanceof LandLinePhoneData && ((LandLinePhoneData) data).isExtensionEnabled()) {
            container.add(new Space());
            container.add(new InlineLabel(Translation.message(GeneralKeys.Ui.PHONE_EXTENSION_PREFIX)));
            container.add(new Space());
            extension = new TextField();
            extension.setMaxLength(EXTENSION_MAX_LENGTH);
            extension.bind(phone, LandLinePhoneDTO.EXTENSION);
            extension.setSize(FieldSize.TINY);
            container.add(extension);
        }
        initWidget(container);
    }

    /**
     * The same label text also becomes the field name.
     */
    public PhoneNumberField(final String label, final PhoneData data) {
        this(data);
        setLabel(label);
        setName(label);
    }

    /**
     * Adds a checkbox to enable the mobile phone for SMS, which is only allowed when the DTO is new
     */
    public void addEnableForSms(boolean initiallyEnabled) {
        // Once the checkbox exists, further calls do nothing.
        if (enableForSms == null) {
            // Casts the DTO to MobilePhoneDTO, so a DTO of any other type throws
            // ClassCastException here.
            final MobilePhoneDTO phone = (MobilePhoneDTO) data.getDto();
            // A persistent DTO throws IllegalStateException before any widget is created.
            if (phone.isPersistent()) {
                throw new IllegalStateException();
            }
            enableForSms = new BooleanField();
            enableForSms.setValue(initiallyEnabled);
            enableForSms.getCheckBox().setText(Translation.message(UsersKeys.Phones.ENABLE_FOR_SMS));
            // Each change copies the checked state into both verified and enabledForSms.
            enableForSms.addChangeHandler(event -> {
                final boolean enabled = enableForSms.isChecked();
                phone.setVerified(enabled);
                phone.setEnabledForSms(enabled);
            });
            // Sets the DTO to the initial state right away, so it matches the checkbox before the
            // user changes anything.
            phone.setVerified(initiallyEnabled);
            phone.setEnabledForSms(initiallyEnabled);
            container.add(enableForSms);
        }
    }

    @Override
    public void clear() {
        number.clear();
        if (extension != null) {
            extension.clear();
        }
    }

    @Override
    public TextField getTextField() {
        return number;
    }

    /**
     * Always null, because the edited data is kept in the DTO.
     */
    @Override
    public Void getValue() {
        return null;
    }

    @Override
    protected void doSetValue(Void value) {
    }

    @Override
    protected void onValidationChanged() {
        // Both text fields get the same error list.
        number.setValidationErrors(validationErrors);
        if (extension != null) {
            extension.setValidationErrors(validationErrors);
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return number;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, Void value) {
        setViewWidgetText(viewWidget, data.getFormattedNumber());
    }

}
