/*
 * Supplies the help variant of a customizable SMS operation configuration: rows with discriminator
 * HELP load as this class and report the HELP nature.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue("HELP")
public class HelpSmsOperationConfiguration extends CustomizableSmsOperationConfiguration implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups {
    static final long serialVersionUID = -4187680714659329289L;

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.HELP;
    }

    /**
     * This class does not implement the change-tracking interface, and it leaves
     * _persistence_listener untouched; it clears only the fetch group, session and primary key on
     * the clone.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(PersistenceObject original) {
        return new HelpSmsOperationConfiguration();
    }

    /**
     * Declares no fields, so attribute access by name is handled entirely by the superclass.
     */
    @Override
    public void _persistence_set(String attributeName, Object value) {
        super._persistence_set(attributeName, value);
    }

    @Override
    public Object _persistence_get(String attributeName) {
        return super._persistence_get(attributeName);
    }
}
