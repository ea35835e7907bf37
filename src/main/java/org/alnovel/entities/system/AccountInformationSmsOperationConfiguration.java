/*
 * Entity subclass for the SMS operation that gives account information, stored with discriminator
 * ACCOUNT_INFORMATION. Besides reporting its nature, it adds one link to a user account type.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * The SMS operation to get information about an account
 */
@Entity
@DiscriminatorValue("ACCOUNT_INFORMATION")
public class AccountInformationSmsOperationConfiguration extends WithPasswordSmsOperationConfiguration {

    private static final long serialVersionUID = -1546886936158617501L;

    /**
     * Account type linked through account_type_id; the join column is nullable by default, and
     * nothing here requires a value.
     */
    @ManyToOne
    @JoinColumn(name = "account_type_id")
    private UserAccountType accountType;

    public UserAccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.ACCOUNT_INFORMATION;
    }
}
