/*
 * Adds one password section per password type to a registration DTOForm. For each
 * PasswordRegistrationData it appends a new PasswordRegistrationDTO to the caller's list and binds
 * an assign checkbox, password and confirmation fields, and a force-change checkbox to it.
 * updatePasswordFields sets which of these are visible, once at build time and again on each
 * change of the assign checkbox. Public registration forms hide the assign checkbox and always
 * show both password fields.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.PasswordRegistrationData;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class UserRegistrationFormHelper {

    /**
     * Adds the password fields of registration forms
     */
    public static void addPasswordFields(final DTOForm<?, ?> form, final List<PasswordRegistrationData> passwordsData,
                                         final List<PasswordRegistrationDTO> passwords) {
        // Runs in list order and fills the caller's passwords list, so an empty passwordsData adds
        // no sections and no DTOs.
        for (final PasswordRegistrationData pData : passwordsData) {
            final PasswordRegistrationDTO pDTO = new PasswordRegistrationDTO();
            passwords.add(pDTO);

            PasswordTypeVO type = pData.getType();
            pDTO.setType(type);
            form.startSection(pDTO.getType().getName());

            if (StringHelper.isNotBlank(type.getDescriptionOnRegistration())) {
                final Label label = new Label(type.getDescriptionOnRegistration());
                label.setStylePrimaryName("userRegistrationPasswordDescription");
                form.addFull(label);
            }

            final BooleanField assignPassword = new BooleanField(message(UsersKeys.Users.ASSIGN_PASSWORD));
            assignPassword.bind(pDTO, PasswordRegistrationDTO.ASSIGN);
            form.add(assignPassword);

            final PasswordField password = new PasswordField(message(UsersKeys.Users.PASSWORD_WITH_TYPE, type.getName()));
            password.bind(pDTO, PasswordRegistrationDTO.VALUE);
            // Names the field after the password type and property, so two types on one form get
            // distinct field names.
            password.setName(getName(PasswordRegistrationDTO.VALUE, type));
            password.setRequired(true);
            password.setSize(FieldSize.LARGE);
            form.add(password);

            final PasswordField confirmPassword = new PasswordField(message(UsersKeys.Users.CONFIRM_PASSWORD_WITH_TYPE, type.getName()));
            confirmPassword.bind(pDTO, PasswordRegistrationDTO.CONFIRMATION_VALUE);
            confirmPassword.setName(getName(PasswordRegistrationDTO.CONFIRMATION_VALUE, type));
            confirmPassword.setRequired(true);
            confirmPassword.setSize(FieldSize.LARGE);
            form.add(confirmPassword);

            final BooleanField forcePasswordChange = new BooleanField(message(UsersKeys.Users.FORCE_PASSWORD_CHANGE));
            forcePasswordChange.bind(pDTO, PasswordRegistrationDTO.FORCE_CHANGE);
            form.add(forcePasswordChange);

            final PasswordTypeVO passwordTypeVO = type;
            assignPassword.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(final ChangeEvent event) {
                    updatePasswordFields(form, passwordsData, passwordTypeVO, assignPassword, password, confirmPassword, forcePasswordChange);
                }
            });

            // The first call makes visibility match the checkbox's starting value before any
            // change event.
            updatePasswordFields(form, passwordsData, passwordTypeVO, assignPassword, password, confirmPassword, forcePasswordChange);
        }
    }

    /**
     * Uses the type's internal name, or "password_" plus its id when that is blank; a type with id
     * 7 and no internal name gives "password_7." followed by the property name.
     */
    private static String getName(final BasicProperty<String, PasswordRegistrationDTO> property, final PasswordTypeVO type) {
        String typeName = type.getInternalName();
        if (StringHelper.isBlank(typeName)) {
            typeName = new StringBuilder("password_").append(type.getId()).toString();
        }
        return new StringBuilder(typeName).append(".").append(property.getName()).toString();
    }

    private static String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    private static void updatePasswordFields(final DTOForm<?, ?> form, final List<PasswordRegistrationData> passwordsData,
                                             final PasswordTypeVO passwordTypeVO, final BooleanField assignPassword, final PasswordField password,
                                             final PasswordField confirmPassword, final BooleanField forcePasswordChange) {
        // Public forms always collect the passwords, so there the assign checkbox is hidden and
        // both fields stay visible.
        final boolean isPublicRegistration = form instanceof PublicRegistrationForm;
        final boolean assign = assignPassword.isChecked();
        form.setVisible(assignPassword, !isPublicRegistration);
        form.setVisible(password, assign || isPublicRegistration);
        form.setVisible(confirmPassword, assign || isPublicRegistration);

        // Get the right passwordData
        PasswordRegistrationData passRegData = null;
        // Finds the first registration data whose type equals this field's type.
        for (PasswordRegistrationData pRegData : passwordsData) {
            if (pRegData.getType().equals(passwordTypeVO)) {
                passRegData = pRegData;
                break;
            }
        }

        // Force change shows only on non-public forms when assigning and when the type allows
        // users to change the password.
        form.setVisible(forcePasswordChange, !isPublicRegistration && assign && passRegData.isUserCanChangePassword());

        // Turning assignment off discards typed passwords and the force-change choice.
        if (!assign) {
            password.clear();
            confirmPassword.clear();
            forcePasswordChange.clear();
        }
    }

}
