/*
 * Configures the built-in SMS operation that registers users, adding one reference, the user group
 * stored in group_id. Its nature and its discriminator value are both REGISTER.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.UserGroup;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * The SMS operation to register a user
 */
@Entity
@DiscriminatorValue("REGISTER")
public class RegisterSmsOperationConfiguration extends BuiltinSmsOperationConfiguration {

    private static final long serialVersionUID = 1404664406371829631L;

    /**
     * A many-to-one link, so several register operations may point to the same group; nothing in
     * this mapping requires it to be filled.
     */
    @ManyToOne
    @JoinColumn(name = "group_id")
    private UserGroup group;

    public UserGroup getGroup() {
        return group;
    }

    public void setGroup(final UserGroup group) {
        this.group = group;
    }

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.REGISTER;
    }
}
