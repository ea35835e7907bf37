/*
 * Session data for a caller who is not logged in. Every user-bound accessor returns null, every
 * permission check returns false, and visibility comes from the configuration's group lists. The
 * configuration id is read from the request data. A guest can be tied to one registered user
 * through publicRegisteredUserId, which manages and relatesTo honor.
 */
package org.alnovel.impl.access;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.EmptyProductsAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.utils.StringHelper;

/**
 * Guest session data implementation
 */
public class GuestSessionData extends AbstractSessionData {

    private final String channelName;
    /**
     * Id of one registered user this guest session acts for; it is null unless set through
     * setPublicRegisteredUserId, and it is read by manages and relatesTo.
     */
    private Long publicRegisteredUserId;

    public GuestSessionData(final RequestData requestData, final String channelName) {
        super(requestData);
        this.channelName = channelName;
    }

    @Override
    public void checkConsistency() throws InvalidSessionDataException {
        // After the base checks, the configuration must allow guests; otherwise
        // InvalidChannelUsageException is thrown.
        super.checkConsistency();
        final Configuration configuration = getConfigurationEntity();
        if (!configuration.isForGuests()) {
            throw new InvalidChannelUsageException();
        }
    }

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public Collection<BasicGroup> getAccessibleBasicGroups() {
        final ConfigurationAccessor configuration = getConfiguration();
        // Union of the groups a guest may search, view profiles of, see in the directory or see
        // ads from; the Set drops groups listed more than once.
        final Set<BasicGroup> accesibleGroups = new HashSet<BasicGroup>();
        accesibleGroups.addAll(configuration.getGroupsForUserSearch());
        accesibleGroups.addAll(configuration.getGroupsForViewProfile());
        accesibleGroups.addAll(configuration.getGroupsForUserDirectory());
        accesibleGroups.addAll(configuration.getVisibleAdGroups());
        return accesibleGroups;
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        return null;
    }

    @Override
    public ChannelConfiguration getChannelConfiguration() {
        final Channel channel = getChannel();
        // Without a channel there is no channel configuration to look up.
        return channel == null ? null : getConfiguration().getChannelConfiguration(channel);
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public Group getGroup() {
        return null;
    }

    @Override
    public BasicUser getLoggedBasicUser() {
        return null;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return null;
    }

    public Long getPublicRegisteredUserId() {
        return publicRegisteredUserId;
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public boolean hasPermission(final Permission permission) {
        // Guests hold no permissions, so every permission check fails here.
        return false;
    }

    @Override
    public boolean hasRequiredValue(final Permission permission, final Object value) {
        return false;
    }

    @Override
    public boolean isGuest() {
        return true;
    }

    @Override
    public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
        return entityCheck.isVisible(this, entity);
    }

    @Override
    public boolean manages(final BasicUser user) {
    	// A guest manages only the user whose id equals publicRegisteredUserId; with no id set, it
    	// manages no one.
    	if (publicRegisteredUserId != null && publicRegisteredUserId.equals(SimpleEntity.getId(user))) {
    		return true;
    	}
        return false;
    }

    @Override
    public boolean relatesTo(final BasicUser basicUser) {
    	// Only User instances can relate to a guest. The registered user matches by id, and any
    	// other user relates when its group, or for a UserGroup its group set, is among the
    	// accessible groups.
    	if (!(basicUser instanceof User)) {
    		return false;
    	}
    	User user = (User) basicUser;
    	Long id = user.getId();
    	if (id != null && id.equals(publicRegisteredUserId)) {
    		return true;
    	}
        final Group group = user.getGroup();
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
        final Collection<BasicGroup> accessibleBasicGroups = getAccessibleBasicGroups();
		if (!accessibleBasicGroups.contains(group) && !accessibleBasicGroups.contains(groupSet)) {
        	return false;
        }
        return true;
    }

	public void setPublicRegisteredUserId(Long publicRegisteredUserId) {
		this.publicRegisteredUserId = publicRegisteredUserId;
	}

    @Override
    public String toString() {
        Long configurationId = requestData.getConfigurationId();
        // Prints GUEST, followed by [Configuration#id] when the request has a configuration id,
        // for example GUEST[Configuration#7].
        return new StringBuilder("GUEST")
        .append(StringHelper.isBlank(configurationId) ? "" : new StringBuilder("[Configuration#").append(configurationId).append("]").toString())
        .toString();
    }

    @Override
    protected Long doGetConfigurationId() {
        return requestData.getConfigurationId();
    }

    @Override
    protected ProductsAccessor doGetProducts() {
        // Guests don't have products
        return EmptyProductsAccessor.getInstance();
    }

    @Override
    protected SessionDataSubjectId doGetSubjectId() {
        // The subject is built from the configuration entity alone, since a guest has no user.
        return SessionDataSubjectId.guest(getConfigurationEntity());
    }

}
