/*
 * Lays out the registration fields for a new operator in display order, each shown or skipped by
 * flags in the registration data. The group is fixed and only shown as a label. Name, email and
 * custom fields are always added, while username, the activation-email choice and both phones are
 * added depending on the flags. The checkbox writes straight back into the DTO, and the passwords
 * list is replaced before the password fields are added so that those fields fill it.
 */
package org.alnovel.client.app.users.operators;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.users.users.UserRegistrationFormHelper;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PhoneNumberField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.PasswordRegistrationData;

public class OperatorRegistrationForm extends AbstractOperatorForm<OperatorRegistrationData> {
    /**
     * Set only when the data allows choosing whether to send the activation email, and null
     * otherwise.
     */
    private BooleanField sendActivationEmail;

    public OperatorRegistrationForm(OperatorRegistrationData data) {
        super(data);

        OperatorRegistrationDTO dto = (OperatorRegistrationDTO) data.getDto();

        // Fixed group
        Object groupLabel = dto.getGroup();
        // An operator without a group shows the "none" message in place of the group.
        if (groupLabel == null) {
            groupLabel = message(UsersKeys.Operators.GROUP_NONE);
        }
        add(new LabelField(UsersKeys.Users.GROUP, groupLabel));

        // Name
        addNameField();

        // Username
        if (!data.isGeneratedUsername()) {
            // This is skipped when usernames are generated, so no username is entered.
            addUsernameField();
        }

        // Email
        addEmailField();

        if (data.isAllowSetSendActivationEmail()) {
            sendActivationEmail = new BooleanField(message(UsersKeys.Users.SEND_ACTIVATION_EMAIL));
            // The checkbox shows the opposite of the DTO's skip flag; for example, unchecking it
            // sets skipActivationEmail to true through the handler below.
            sendActivationEmail.setValue(!dto.isSkipActivationEmail());
            sendActivationEmail.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    dto.setSkipActivationEmail(!sendActivationEmail.isChecked());
                }
            });
            add(sendActivationEmail);
        }
        if (data.isCanCreateMobilePhone()) {
            PhoneNumberField mobilePhone = new PhoneNumberField(message(UsersKeys.Phones.TYPE_MOBILE), data.getMobilePhoneData());
            // The field is named after the DTO's mobile phones property and is bound to the data's
            // mobile phone data, which OperatorDetailsPage reads on submit.
            mobilePhone.setName(AbstractUserRegistrationDTO.MOBILE_PHONES.getName());
            mobilePhone.setRequired(data.isMobileRequired());
            add(mobilePhone);
        }

        if (data.isCanCreateLandlinePhone()) {
            PhoneNumberField landlinePhone = new PhoneNumberField(message(UsersKeys.Phones.TYPE_LANDLINE), data.getLandLinePhoneData());
            landlinePhone.setName(AbstractUserRegistrationDTO.LAND_LINE_PHONES.getName());
            landlinePhone.setRequired(data.isLandLineRequired());
            add(landlinePhone);
        }

        addCustomFields();

        // Passwords fields
        List<PasswordRegistrationData> passwordsData = data.getPasswordsData();
        // The list is replaced with a new one so that addPasswordFields fills this exact list.
        dto.setPasswords(new ArrayList<>());
        UserRegistrationFormHelper.addPasswordFields(this, passwordsData, dto.getPasswords());
    }

}
