/*
 * Stores one record of an external redirect execution: a required timestamp and custom operation,
 * plus optional request details such as remote address, users, principal type, access client,
 * token, channel, verification token and a large free-form context. Each public getter and setter
 * forwards to a matching _persistence_ accessor pair. That pair has EclipseLink load the attribute
 * on demand under a fetch group and reports every write to its change-tracking listener. The
 * name-keyed _persistence_get and _persistence_set reach the fields without those checks, and the
 * network is derived from the operation rather than stored.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Mapped to external_redirect_executions; it also implements the EclipseLink persistence
 * interfaces, so the methods below supply the fetch-group, change-tracking and cloning hooks that
 * library calls.
 */
@Entity
@Table(name = "external_redirect_executions")
public class ExternalRedirectExecution extends NetworkedEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
    static final long serialVersionUID = 8437509585469293324L;
    /**
     * Mapped with TIMESTAMP precision, so the time of day is kept along with the calendar date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;
    /**
     * Required link to the executed operation; getNetwork dereferences it, so an execution without
     * an operation throws NullPointerException there.
     */
    @ManyToOne
    @JoinColumn(name = "operation_id", nullable = false)
    private CustomOperation operation;
    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;
    @ManyToOne
    @JoinColumn(name = "logged_user_id")
    private BasicUser loggedUser;
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;
    @ManyToOne
    @JoinColumn(name = "principal_type_id")
    private PrincipalType principalType;
    @ManyToOne
    @JoinColumn(name = "access_client_id")
    private AccessClient accessClient;
    @ManyToOne
    @JoinColumn(name = "token_id")
    private Token token;
    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;
    @Basic
    @Column(name = "verification_token")
    private String verificationToken;
    /**
     * The Lob mapping lets the context hold text longer than an ordinary string column would
     * allow.
     */
    @Basic
    @Lob
    @Column(name = "context")
    private String context;

    /**
     * Like every public accessor here, this reads through the _persistence_ getter rather than the
     * field, so an attribute left out of a fetch group is loaded before it is returned.
     */
    public AccessClient getAccessClient() {
        return _persistence_get_accessClient();
    }

    public Channel getChannel() {
        return _persistence_get_channel();
    }

    public String getContext() {
        return _persistence_get_context();
    }

    public Date getDate() {
        return _persistence_get_date();
    }

    public BasicUser getLoggedUser() {
        return _persistence_get_loggedUser();
    }

    /**
     * Derived, not stored: the execution belongs to whatever network its operation reports, and it
     * is read through the fetch-checked getter so an unloaded operation is fetched first.
     */
    @Override
    public Network getNetwork() {
        return _persistence_get_operation().getNetwork();
    }

    public CustomOperation getOperation() {
        return _persistence_get_operation();
    }

    public PrincipalType getPrincipalType() {
        return _persistence_get_principalType();
    }

    public String getRemoteAddress() {
        return _persistence_get_remoteAddress();
    }

    public Token getToken() {
        return _persistence_get_token();
    }

    public User getUser() {
        return _persistence_get_user();
    }

    public String getVerificationToken() {
        return _persistence_get_verificationToken();
    }

    /**
     * Like every public mutator here, this writes through the _persistence_ setter so the change
     * is reported for change tracking; a direct field assignment would not raise that event.
     */
    public void setAccessClient(final AccessClient accessClient) {
        _persistence_set_accessClient(accessClient);
    }

    public void setChannel(final Channel channel) {
        _persistence_set_channel(channel);
    }

    public void setContext(final String context) {
        _persistence_set_context(context);
    }

    public void setDate(final Date date) {
        _persistence_set_date(date);
    }

    public void setLoggedUser(final BasicUser loggedUser) {
        _persistence_set_loggedUser(loggedUser);
    }

    public void setOperation(final CustomOperation operation) {
        _persistence_set_operation(operation);
    }

    public void setPrincipalType(final PrincipalType principalType) {
        _persistence_set_principalType(principalType);
    }

    public void setRemoteAddress(final String remoteAddress) {
        _persistence_set_remoteAddress(remoteAddress);
    }

    public void setToken(final Token token) {
        _persistence_set_token(token);
    }

    public void setUser(final User user) {
        _persistence_set_user(user);
    }

    public void setVerificationToken(final String verificationToken) {
        _persistence_set_verificationToken(verificationToken);
    }

    /**
     * Checks the fetch group for accessClient before returning the field; every other
     * _persistence_get_ method follows the same pattern for its own attribute.
     */
    public AccessClient _persistence_get_accessClient() {
        _persistence_checkFetched("accessClient");
        return accessClient;
    }

    ;

    /**
     * Checks that the attribute may be written, then reports the old and new values, then assigns;
     * every other _persistence_set_ method repeats this order.
     */
    public void _persistence_set_accessClient(AccessClient accessClient) {
        _persistence_checkFetchedForSet("accessClient");
        // Must run before the assignment so the listener receives the previous value as the old
        // value; after it, both arguments would be the same object.
        _persistence_propertyChange("accessClient", this.accessClient, accessClient);
        this.accessClient = accessClient;
    }

    ;

    public Channel _persistence_get_channel() {
        _persistence_checkFetched("channel");
        return channel;
    }

    ;

    public void _persistence_set_channel(Channel channel) {
        _persistence_checkFetchedForSet("channel");
        _persistence_propertyChange("channel", this.channel, channel);
        this.channel = channel;
    }

    ;

    public String _persistence_get_context() {
        _persistence_checkFetched("context");
        return context;
    }

    ;

    public void _persistence_set_context(String context) {
        _persistence_checkFetchedForSet("context");
        _persistence_propertyChange("context", this.context, context);
        this.context = context;
    }

    ;

    public Date _persistence_get_date() {
        _persistence_checkFetched("date");
        return date;
    }

    ;

    public void _persistence_set_date(Date date) {
        _persistence_checkFetchedForSet("date");
        _persistence_propertyChange("date", this.date, date);
        this.date = date;
    }

    ;

    public BasicUser _persistence_get_loggedUser() {
        _persistence_checkFetched("loggedUser");
        return loggedUser;
    }

    ;

    public void _persistence_set_loggedUser(BasicUser loggedUser) {
        _persistence_checkFetchedForSet("loggedUser");
        _persistence_propertyChange("loggedUser", this.loggedUser, loggedUser);
        this.loggedUser = loggedUser;
    }

    ;

    public CustomOperation _persistence_get_operation() {
        _persistence_checkFetched("operation");
        return operation;
    }

    ;

    public void _persistence_set_operation(CustomOperation operation) {
        _persistence_checkFetchedForSet("operation");
        _persistence_propertyChange("operation", this.operation, operation);
        this.operation = operation;
    }

    ;

    public PrincipalType _persistence_get_principalType() {
        _persistence_checkFetched("principalType");
        return principalType;
    }

    ;

    public void _persistence_set_principalType(PrincipalType principalType) {
        _persistence_checkFetchedForSet("principalType");
        _persistence_propertyChange("principalType", this.principalType, principalType);
        this.principalType = principalType;
    }

    ;

    public String _persistence_get_remoteAddress() {
        _persistence_checkFetched("remoteAddress");
        return remoteAddress;
    }

    ;

    public void _persistence_set_remoteAddress(String remoteAddress) {
        _persistence_checkFetchedForSet("remoteAddress");
        _persistence_propertyChange("remoteAddress", this.remoteAddress, remoteAddress);
        this.remoteAddress = remoteAddress;
    }

    ;

    public Token _persistence_get_token() {
        _persistence_checkFetched("token");
        return token;
    }

    ;

    public void _persistence_set_token(Token token) {
        _persistence_checkFetchedForSet("token");
        _persistence_propertyChange("token", this.token, token);
        this.token = token;
    }

    ;

    public User _persistence_get_user() {
        _persistence_checkFetched("user");
        return user;
    }

    ;

    public void _persistence_set_user(User user) {
        _persistence_checkFetchedForSet("user");
        _persistence_propertyChange("user", this.user, user);
        this.user = user;
    }

    ;

    public String _persistence_get_verificationToken() {
        _persistence_checkFetched("verificationToken");
        return verificationToken;
    }

    ;

    public void _persistence_set_verificationToken(String verificationToken) {
        _persistence_checkFetchedForSet("verificationToken");
        _persistence_propertyChange("verificationToken", this.verificationToken, verificationToken);
        this.verificationToken = verificationToken;
    }

    ;

    /**
     * Runs on a copy after cloning: after the superclass hook it clears the listener, fetch group,
     * session and primary key, so the clone starts without the original's tracking state or
     * identity.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * Returns a blank instance for EclipseLink to fill; the original argument is not read, so
     * nothing is copied here.
     */
    @Override
    public Object _persistence_new(PersistenceObject original) {
        return new ExternalRedirectExecution();
    }

    /**
     * Assigns an attribute by name straight to the field, skipping fetch checks and change events;
     * a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "accessClient") {
            this.accessClient = (AccessClient) value;
        } else if (attributeName == "channel") {
            this.channel = (Channel) value;
        } else if (attributeName == "context") {
            this.context = (String) value;
        } else if (attributeName == "date") {
            this.date = (Date) value;
        } else if (attributeName == "loggedUser") {
            this.loggedUser = (BasicUser) value;
        } else if (attributeName == "operation") {
            this.operation = (CustomOperation) value;
        } else if (attributeName == "principalType") {
            this.principalType = (PrincipalType) value;
        } else if (attributeName == "remoteAddress") {
            this.remoteAddress = (String) value;
        } else if (attributeName == "token") {
            this.token = (Token) value;
        } else if (attributeName == "user") {
            this.user = (User) value;
        } else if (attributeName == "verificationToken") {
            this.verificationToken = (String) value;
        } else {
            // Any name not declared in this class is handed to NetworkedEntity's implementation.
            super._persistence_set(attributeName, value);
        }
    }

    /**
     * Reads an attribute by name straight from the field without a fetch check; names not matched
     * fall through to the superclass.
     */
    @Override
    public Object _persistence_get(String attributeName) {
        if (attributeName == "accessClient") {
            return this.accessClient;
        }
        if (attributeName == "channel") {
            return this.channel;
        }
        if (attributeName == "context") {
            return this.context;
        }
        if (attributeName == "date") {
            return this.date;
        }
        if (attributeName == "loggedUser") {
            return this.loggedUser;
        }
        if (attributeName == "operation") {
            return this.operation;
        }
        if (attributeName == "principalType") {
            return this.principalType;
        }
        if (attributeName == "remoteAddress") {
            return this.remoteAddress;
        }
        if (attributeName == "token") {
            return this.token;
        }
        if (attributeName == "user") {
            return this.user;
        }
        if (attributeName == "verificationToken") {
            return this.verificationToken;
        }
        return super._persistence_get(attributeName);
    }
}
