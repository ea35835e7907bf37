/*
 * Base for every SMS operation configuration. It holds the aliases, enabled flag, help message and
 * owning channel shared by all subtypes, which are stored in one table and told apart by the
 * subclass column. Each public getter and setter goes through a matching _persistence_ accessor
 * that calls a fetch check before touching the field, and the setters also pass the old and new
 * value to _persistence_propertyChange. _persistence_get and _persistence_set give access by name
 * to the same four fields and hand any other name to the superclass. The network is not stored
 * here but read from the channel configuration.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The configuration of an operation users can perform by SMS
 */
@Entity
@Table(name = "sms_operation_configurations")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class SmsOperationConfiguration extends ConfigurationEntity implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -5251098264248802590L;

    /**
     * The order_index column records the position of each alias, so the list comes back in the
     * order it was saved.
     */
    @ElementCollection
    @CollectionTable(name = "sms_operation_aliases", joinColumns = @JoinColumn(name = "operation_id"))
    @Column(name = "alias")
    @OrderColumn(name = "order_index")
    private List<String> aliases = new ArrayList<String>();

    /**
     * The owning side of the link whose inverse is the operations list in SmsChannelConfiguration;
     * setting this field is what stores the association.
     */
    @ManyToOne
    @JoinColumn(name = "channel_configuration_id")
    private SmsChannelConfiguration channelConfiguration;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @Basic
    @Lob
    @Column(name = "help_message")
    private String helpMessage;

    public List<String> getAliases() {
        return _persistence_get_aliases();
    }

    public SmsChannelConfiguration getChannelConfiguration() {
        return _persistence_get_channelConfiguration();
    }

    public boolean isEnabled() {
        return _persistence_get_enabled();
    }

    public String getHelpMessage() {
        return _persistence_get_helpMessage();
    }

    public void setAliases(final List<String> aliases) {
        _persistence_set_aliases(aliases);
    }

    public void setChannelConfiguration(final SmsChannelConfiguration channelConfiguration) {
        _persistence_set_channelConfiguration(channelConfiguration);
    }

    public void setEnabled(final boolean enabled) {
        _persistence_set_enabled(enabled);
    }

    public void setHelpMessage(final String helpMessage) {
        _persistence_set_helpMessage(helpMessage);
    }

    /**
     * Derived from the channel configuration, so a channel configuration must be set first; with
     * none, this call throws a NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return getChannelConfiguration().getNetwork();
    }

    /**
     * Returns which operation this is
     */
    public abstract SmsOperationConfigurationNature getNature();

    /**
     * Lets the superclass finish its work on the clone, then returns this same instance.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    /**
     * Checks the given name against the four attributes declared here in turn; a name that matches
     * none of them, such as one declared by a parent class, is looked up by the superclass.
     */
    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "aliases") {
            return this.aliases;
        }
        if (attribute == "channelConfiguration") {
            return this.channelConfiguration;
        }
        if (attribute == "enabled") {
            return this.enabled;
        }
        if (attribute == "helpMessage") {
            return this.helpMessage;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "aliases") {
            this.aliases = (List) value;
            return;
        }
        if (attribute == "channelConfiguration") {
            this.channelConfiguration = (SmsChannelConfiguration) value;
            return;
        }
        if (attribute == "enabled") {
            // The value is unboxed into the primitive field, so it must be a non-null Boolean;
            // passing null throws a NullPointerException here.
            this.enabled = (Boolean) value;
            return;
        }
        if (attribute == "helpMessage") {
            this.helpMessage = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public List<String> _persistence_get_aliases() {
        _persistence_checkFetched("aliases");
        return aliases;
    }

    /**
     * The change is reported before the assignment, while this.aliases still holds the old list;
     * assigning first would report the new list as both the old and the new value.
     */
    public void _persistence_set_aliases(final List<String> aliases) {
        _persistence_checkFetchedForSet("aliases");
        _persistence_propertyChange("aliases", this.aliases, aliases);
        this.aliases = aliases;
    }

    public SmsChannelConfiguration _persistence_get_channelConfiguration() {
        _persistence_checkFetched("channelConfiguration");
        return channelConfiguration;
    }

    public void _persistence_set_channelConfiguration(final SmsChannelConfiguration channelConfiguration) {
        _persistence_checkFetchedForSet("channelConfiguration");
        _persistence_propertyChange("channelConfiguration", this.channelConfiguration, channelConfiguration);
        this.channelConfiguration = channelConfiguration;
    }

    public boolean _persistence_get_enabled() {
        _persistence_checkFetched("enabled");
        return enabled;
    }

    /**
     * Follows the same order as the other setters: the fetch check, then the change report
     * carrying the old flag, then storing the new one.
     */
    public void _persistence_set_enabled(final boolean enabled) {
        _persistence_checkFetchedForSet("enabled");
        _persistence_propertyChange("enabled", this.enabled, enabled);
        this.enabled = enabled;
    }

    public String _persistence_get_helpMessage() {
        _persistence_checkFetched("helpMessage");
        return helpMessage;
    }

    public void _persistence_set_helpMessage(final String helpMessage) {
        _persistence_checkFetchedForSet("helpMessage");
        _persistence_propertyChange("helpMessage", this.helpMessage, helpMessage);
        this.helpMessage = helpMessage;
    }
}
