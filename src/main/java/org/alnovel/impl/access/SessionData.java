package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.RoleContainer;
import org.alnovel.entities.users.User;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * Contains data related to a session.
 */
public interface SessionData extends RoleContainer {

    /**
     * Throws InvalidSessionDataException when the session is no longer consistent. Subscribe calls
     * it inside the transaction before registering.
     */
    public void checkConsistency() throws InvalidSessionDataException;

    public AccessClient getAccessClient();

    /**
     * Return the accessible basic groups for the logged entity. For an administrator, returns the administrator's groups
     */
    public Collection<BasicGroup> getAccessibleBasicGroups();

    /**
     * Returns the user that is authenticated even if changed his identity
     */
    UserAuthVO getAuthenticatedUser();

    /**
     * Returns the channel used for this session data
     */
    public Channel getChannel();

    /**
     * Returns the channel configuration used for this session data
     */
    public ChannelConfiguration getChannelConfiguration();

    /**
     * Returns the internal name of the channel used for this session data
     */
    public String getChannelName();

    /**
     * Returns the accessor for the current configuration
     */
    public ConfigurationAccessor getConfiguration();

    /**
     * Returns the member group of this user, or the admin group if it is not a member
     */
    public Group getGroup();

    /**
     * Returns the logged user - login is done with a basic account
     */
    public BasicUser getLoggedBasicUser();

    /**
     * Returns the logged operator, if the logged entity is one.
     */
    public Operator getLoggedOperator();

    public User getLoggedUser();

    public Network getNetwork();

    /**
     * Returns the principal used to authenticate, with its type given by getPrincipalType.
     */
    public String getPrincipal();

    public PrincipalType getPrincipalType();

    /**
     * Returns permission-based resources for the current logged user
     */
    public ProductsAccessor getProducts();

    public String getRemoteAddress();

    public RequestData getRequestData();

    /**
     * Returns the persisted session backing this data, when there is one.
     */
    public Session getSession();

    /**
     * Returns the identity this session data belongs to, as a subject kind plus an entity id.
     */
    public SessionDataSubjectId getSubjectId();

    /**
     * Returns the token being used to authenticate
     */
    public Token getToken();

    /**
     * Checks if this session allows the given permission
     */
    boolean hasPermission(final Permission permission);

    /**
     * Checks if the required value for a permission matches what is set. This ignored the role (permission) itself and the notify flag
     */
    boolean hasRequiredValue(Permission permission, Object value);

    /**
     * Returns true if this session data is for an administrator of the specified user
     */
    public boolean isAdminOf(BasicUser brokered);

    /**
     * Returns true if this session data is for the broker of the specified user
     */
    public boolean isBrokerOf(BasicUser broker);

    /**
     * Returns true if the logged user is a global administrator in the logged entity's network
     */
    public boolean isGlobalAdminInNetwork();

    /**
     * Returns <code>true</code> if the session data is for the guest user
     */
    public boolean isGuest();

    /**
     * Returns <code>true</code> if the session data is for an actual, logged user
     */
    public boolean isLoggedIn();

    /**
     * Returns true if this session data is for a manager of the specified user
     */
    public boolean isManagerOf(BasicUser manager);

    /**
     * Returns true when the logged entity acts only as a member.
     */
    public boolean isMemberOnly();

    /**
     * Returns true if this session data is for a owner of the specified user
     */
    public boolean isOwnerOf(BasicUser owner);

    /**
     * Returns <code>true</code> if the session data is not logged and the token allows scripts
     */
    public boolean isScript();

    /**
     * Returns <code>true</code> if the session data is for the system
     */
    public boolean isSystem();

    /**
     * Returns <code>true</code> if the logged user manages other users: an administrator or a broker
     */
    public boolean isUserManager();

    /**
     * Checks if the permissions of this session allows the given entity check of the given entity
     */
    public boolean isVisible(EntityCheck<SimpleEntity> check, SimpleEntity subject);

    /**
     * Returns whether this session manages the given user.
     */
    boolean manages(BasicUser brokered);

    /**
     * Returns whether this session is related to the given user.
     */
    boolean relatesTo(BasicUser brokered);
}
