/*
 * Session data for work done by the system rather than by a logged user. Every permission,
 * visibility, management and relation check returns true, while the user-bound getters
 * (authenticated user, logged user, group, token, access client, principal type) return null. The
 * channel defaults to the main built-in channel unless one is given. The configuration id comes
 * from the request data when it carries one, else from the default configuration; products and
 * subject id are built from the current network.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.SystemProductsAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * A {@link SessionData} implementation containing information from a System user
 */
public class SystemSessionData extends AbstractSessionData {
    private final String channel;

    /**
     * Uses the internal name of the MAIN built-in channel as the channel.
     */
    public static SystemSessionData getInstance(final RequestData data) {
        return new SystemSessionData(data, BuiltInChannel.MAIN.getInternalName());
    }

    public static SystemSessionData getInstance(final RequestData data, final String channel) {
        return new SystemSessionData(data, channel);
    }

    /**
     * Protected, so callers outside the package hierarchy go through getInstance.
     */
    protected SystemSessionData(final RequestData requestData, String channel) {
        super(requestData);
        this.channel = channel;
    }

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public List<BasicGroup> getAccessibleBasicGroups() {
        final EntityManagerHandler entityManagerHandler = bean(EntityManagerHandler.class);
        final QBasicGroup bg = QBasicGroup.basicGroup;
        // Returns every basic group with no filtering, sorted ascending by name hierarchy; the
        // cast to DBQuery is what gives access to list(bg).
        return ((DBQuery) entityManagerHandler.from(bg).orderBy(bg.nameHierarchy().asc())).list(bg);
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        return null;
    }

    @Override
    public ChannelConfiguration getChannelConfiguration() {
        // Uses the configuration resolved from doGetConfigurationId for the stored channel name.
        return getConfiguration().getChannelConfiguration(getChannel());
    }

    @Override
    public String getChannelName() {
        return channel;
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

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public boolean hasPermission(final Permission permission) {
        // The system user has global permissions for everything
        return true;
    }

    @Override
    public boolean hasRequiredValue(final Permission permission, final Object value) {
        // The system user has required values for everything
        return true;
    }

    @Override
    public boolean isSystem() {
        return true;
    }

    @Override
    public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
        // The system user can see everything
        return true;
    }

    @Override
    public boolean manages(final BasicUser user) {
        // The system user manages everyone
        return true;
    }

    @Override
    public boolean relatesTo(final BasicUser user) {
        // The system user relates to everyone
        return true;
    }

    @Override
    public String toString() {
        return "SYSTEM";
    }

    @Override
    protected Long doGetConfigurationId() {
        // Request data may be null; an explicit configuration id in it takes priority over the
        // default.
        if (requestData != null && requestData.getConfigurationId() != null) {
            return requestData.getConfigurationId();
        }
        // Fallback when no id was requested: the id of the default configuration.
        return SimpleEntity.getId(bean(ConfigurationHandler.class).getDefault());
    }

    @Override
    protected ProductsAccessor doGetProducts() {
        return new SystemProductsAccessor(getApplicationContext(), getNetwork());
    }

    @Override
    protected SessionDataSubjectId doGetSubjectId() {
        // The subject id depends only on the network, so every system session on the same network
        // gets the same one.
        return SessionDataSubjectId.system(getNetwork());
    }
}
