/*
 * Wraps an existing AbstractSessionData for script runs, splitting each query between two objects:
 * identity, session, channel and role checks go to delegate, while permission, visibility,
 * management, products and the subjectId hook go to permissionsDelegate. The constructor fixes
 * both once; with runAsSystem false they are the same object, so every answer matches the wrapped
 * session, and with it true permission answers come from the system session data for the same
 * request and channel. isScript is constant true, and isSystem combines both sides.
 */
package org.alnovel.impl.access;

import java.util.Collection;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * Data used for script execution. It mimics another SessionData, while permission checks are done either by that same SessionData or,
 * when running as system, by the system session data.
 */
public class ScriptSessionData extends AbstractSessionData {

    /**
     * Only assigned in the constructor; answers identity, role and session queries for the
     * mimicked session.
     */
    private AbstractSessionData delegate;
    /**
     * Either the same object as delegate or the system session data; also only assigned in the
     * constructor.
     */
    private AbstractSessionData permissionsDelegate;

    public ScriptSessionData(final SessionData delegate, final boolean runAsSystem) {
        // delegate.getRequestData() runs before the type check below, so a null delegate fails
        // with a NullPointerException here rather than the IllegalArgumentException.
        super(delegate.getRequestData());
        if (!(delegate instanceof AbstractSessionData)) {
            throw new IllegalArgumentException("Script session data must be created from  an instance of " + AbstractSessionData.class.getName());
        }
        this.delegate = (AbstractSessionData) delegate;
        // Example: runAsSystem true gives SystemSessionData.getInstance for the delegate's request
        // data and channel name, so hasPermission is answered as system while isAdmin still
        // reflects the mimicked user.
        this.permissionsDelegate = runAsSystem ? SystemSessionData.getInstance(delegate.getRequestData(), delegate.getChannelName()) : (AbstractSessionData) delegate;
    }

    @Override
    public void checkConsistency() throws InvalidSessionDataException {
        delegate.checkConsistency();
    }

    @Override
    public AccessClient getAccessClient() {
        return delegate.getAccessClient();
    }

    @Override
    public Collection<BasicGroup> getAccessibleBasicGroups() {
        return permissionsDelegate.getAccessibleBasicGroups();
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        return delegate.getAuthenticatedUser();
    }

    @Override
    public ChannelConfiguration getChannelConfiguration() {
        return delegate.getChannelConfiguration();
    }

    @Override
    public String getChannelName() {
        return delegate.getChannelName();
    }

    public SessionData getDelegate() {
        return delegate;
    }

    @Override
    public Group getGroup() {
        return delegate.getGroup();
    }

    @Override
    public BasicUser getLoggedBasicUser() {
        return delegate.getLoggedBasicUser();
    }

    @Override
    public String getPrincipal() {
        return delegate.getPrincipal();
    }

    @Override
    public PrincipalType getPrincipalType() {
        return delegate.getPrincipalType();
    }

    @Override
    public String getRemoteAddress() {
        return delegate.getRemoteAddress();
    }

    @Override
    public Session getSession() {
        return delegate.getSession();
    }

    @Override
    public SessionDataSubjectId getSubjectId() {
        return delegate.getSubjectId();
    }

    @Override
    public Token getToken() {
        return delegate.getToken();
    }

    /**
     * Permission checks, including hasRequiredValue below, go to permissionsDelegate and so follow
     * the runAsSystem choice.
     */
    @Override
    public boolean hasPermission(final Permission permission) {
        return permissionsDelegate.hasPermission(permission);
    }

    @Override
    public boolean hasRequiredValue(final Permission permission, final Object value) {
        return permissionsDelegate.hasRequiredValue(permission, value);
    }

    @Override
    public boolean isAdmin() {
        return delegate.isAdmin();
    }

    @Override
    public boolean isAdminOf(final BasicUser user) {
        return delegate.isAdminOf(user);
    }

    @Override
    public boolean isAliasOperator() {
        return delegate.isAliasOperator();
    }

    @Override
    public boolean isBroker() {
        return delegate.isBroker();
    }

    @Override
    public boolean isBrokerOf(final BasicUser user) {
        return delegate.isBrokerOf(user);
    }

    @Override
    public boolean isGlobalAdmin() {
        return delegate.isGlobalAdmin();
    }

    @Override
    public boolean isGlobalAdminInNetwork() {
        return delegate.isGlobalAdminInNetwork();
    }

    @Override
    public boolean isGuest() {
        return delegate.isGuest();
    }

    @Override
    public boolean isLoggedIn() {
        return delegate.isLoggedIn();
    }

    @Override
    public boolean isManagerOf(final BasicUser user) {
        return delegate.isManagerOf(user);
    }

    @Override
    public boolean isMember() {
        return delegate.isMember();
    }

    @Override
    public boolean isMemberOnly() {
        return delegate.isMemberOnly();
    }

    @Override
    public boolean isNetworkAdmin() {
        return delegate.isNetworkAdmin();
    }

    @Override
    public boolean isOperator() {
        return delegate.isOperator();
    }

    @Override
    public boolean isOwnerOf(final BasicUser operator) {
        return delegate.isOwnerOf(operator);
    }

    @Override
    public boolean isRestrictedOperator() {
        return delegate.isRestrictedOperator();
    }

    /**
     * Constant true, whatever the delegate reports.
     */
    @Override
    public boolean isScript() {
        return true;
    }

    /**
     * ORs both sides, so whatever the permissions delegate reports as system is enough even when
     * the mimicked session is not.
     */
    @Override
    public boolean isSystem() {
        return delegate.isSystem() || permissionsDelegate.isSystem();
    }

    @Override
    public boolean isUserManager() {
        return delegate.isUserManager();
    }

    @Override
    public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
        return permissionsDelegate.isVisible(entityCheck, entity);
    }

    @Override
    public boolean manages(final BasicUser user) {
        return permissionsDelegate.manages(user);
    }

    @Override
    public boolean relatesTo(final BasicUser user) {
        return permissionsDelegate.relatesTo(user);
    }

    @Override
    protected Long doGetConfigurationId() {
        // Reads the id through the delegate's configuration rather than permissionsDelegate, so
        // the configuration stays the mimicked session's even when running as system.
        return delegate.getConfiguration().getConfiguration().getId();
    }

    @Override
    protected ProductsAccessor doGetProducts() {
        // Callable on another instance because doGetProducts is protected and this class sits in
        // the same package and hierarchy.
        return permissionsDelegate.doGetProducts();
    }

    @Override
    protected SessionDataSubjectId doGetSubjectId() {
        // Unlike getSubjectId above, which answers from delegate, this hook answers from
        // permissionsDelegate, so with runAsSystem the two may return different subjects.
        return permissionsDelegate.getSubjectId();
    }
}
