/*
 * Cacheable JPA entity for the channels table, indexed on internal_name, that classifies an access
 * channel by comparing its internal name with the BuiltInChannel constants. Single-channel checks
 * such as isMain are combined into the isService, isStateful and isStateless groups. A name that
 * matches no constant counts as custom. Configurations and user links are deleted along with the
 * channel.
 */
package org.alnovel.entities.access;

import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.UserChannel;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * Represents a type of Access Client.
 */
@Entity
@Table(name = "channels", indexes = { @Index(name = "ix_channel_internal_name", columnList = "internal_name") })
@Cacheable(value = true)
public class Channel extends ConfigurationEntity implements DefinesNetwork {

    static final long serialVersionUID = 6660025720330657394L;

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CHANNEL;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    /**
     * @return is this {@link Channel} a custom channel, i.e. a channel that is not one of the built-in channels.
     */
    public boolean isCustom() {
        // Custom means the lookup by internal name found no built-in constant, so any name outside
        // the built-in set counts, including one not yet set.
        return BuiltInChannel.getByInternalName(getInternalName()) == null;
    }

    public boolean isEasyInvoice() {
        // Comparing from the constant's side means a null internal name yields false instead of
        // throwing.
        return BuiltInChannel.EASY_INVOICE.getInternalName().equals(getInternalName());
    }

    public boolean isMain() {
        return BuiltInChannel.MAIN.getInternalName().equals(getInternalName());
    }

    public boolean isMobile() {
        return BuiltInChannel.MOBILE.getInternalName().equals(getInternalName());
    }

    public boolean isPos() {
        return BuiltInChannel.POS.getInternalName().equals(getInternalName());
    }

    /**
     * Returns true if this is the mobile, custom or web service channel
     */
    public boolean isService() {
        // A custom channel counts as a service channel, so isService is true for every name
        // matching no built-in constant.
        return isMobile() || isWebServices() || isCustom();
    }

    public boolean isSms() {
        return BuiltInChannel.SMS.getInternalName().equals(getInternalName());
    }

    /**
     * Returns true for the main, service, ticket and easy invoice channels
     */
    public boolean isStateful() {
        // Service channels appear in both groups: a mobile channel makes isService true, so
        // isStateful and isStateless both return true, while an SMS channel is only stateless and
        // a main channel only stateful.
        return isMain() || isService() || isTicket() || isEasyInvoice();
    }

    /**
     * Returns true for the SMS, POS and service channels
     */
    public boolean isStateless() {
        return isSms() || isPos() || isService();
    }

    public boolean isTicket() {
        return BuiltInChannel.TICKET.getInternalName().equals(getInternalName());
    }

    public boolean isWebServices() {
        return BuiltInChannel.WEB_SERVICES.getInternalName().equals(getInternalName());
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    // REMOVE cascade: deleting a channel also deletes its ChannelConfiguration rows; the users set
    // below is cascaded the same way.
    @OneToMany(mappedBy = "channel", cascade = javax.persistence.CascadeType.REMOVE)
    private Set<ChannelConfiguration> channelConfigurations = new java.util.HashSet<ChannelConfiguration>();

    // Inverse side of the relation owned by CustomOperation.channels, so JPA persists changes to
    // the link only when they are made on the owning side.
    @ManyToMany(mappedBy = "channels")
    private Set<CustomOperation> customOperations;

    // Unlike Agreement, the network column may be null, so a channel can exist without a network.
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    @ManyToMany(mappedBy = "channels")
    private Set<PaymentTransferType> paymentTypes;

    @OneToMany(mappedBy = "channel", cascade = javax.persistence.CascadeType.REMOVE)
    private Set<UserChannel> users;
}
