/*
 * Adds to the common registration fields a flag for skipping the activation e-mail, a creation
 * date and a list of account configurations for the new user. Each value is held in the inherited
 * Bean storage under a property constant and is read and written through the matching getter and
 * setter.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields of a user registered by an administrator or broker.
 */
public class UserRegistrationDTO extends AbstractUserRegistrationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Built with an extra false argument. isSkipActivationEmail unboxes the stored Boolean to a
     * primitive, so it depends on get not returning null for this key.
     */
    public static final BasicProperty<Boolean, UserRegistrationDTO> SKIP_ACTIVATION_EMAIL = new BasicProperty<Boolean, UserRegistrationDTO>("skipActivationEmail",
            Boolean.class, UserRegistrationDTO.class, false);
    public static final BasicProperty<DateTime, UserRegistrationDTO> CREATION_DATE = new BasicProperty<DateTime, UserRegistrationDTO>("creationDate", DateTime.class,
            UserRegistrationDTO.class);
    /**
     * A ListProperty keyed by the name accountConfigurations, read back as a java.util.List.
     */
    public static final ListProperty<UserRegistrationAccountConfigurationVO, UserRegistrationDTO> ACCOUNT_CONFIGURATIONS =
            new ListProperty<UserRegistrationAccountConfigurationVO, UserRegistrationDTO>("accountConfigurations", UserRegistrationAccountConfigurationVO.class, UserRegistrationDTO.class);

    public List<UserRegistrationAccountConfigurationVO> getAccountConfigurations() {
        return get(ACCOUNT_CONFIGURATIONS);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public boolean isSkipActivationEmail() {
        return get(SKIP_ACTIVATION_EMAIL);
    }

    public void setAccountConfigurations(final List<UserRegistrationAccountConfigurationVO> accountConfigurations) {
        set(ACCOUNT_CONFIGURATIONS, accountConfigurations);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setSkipActivationEmail(final boolean skipActivationEmail) {
        set(SKIP_ACTIVATION_EMAIL, skipActivationEmail);
    }
}
