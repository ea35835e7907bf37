/*
 * Maps a session row in the sessions table, tying a channel, a principal and its type, the remote
 * address and the owning user to a session token and a creation timestamp. Optional links record
 * the token and access client used, and two flags track password confirmation steps. The user is
 * held twice, as a BasicUser and as the User it wraps, and setUser keeps both columns in step. The
 * network is read from the User rather than stored here. The composite index serves lookups by
 * channel, token and remote address together.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;

/**
 * Represents a session on a channel
 * 
 */
@Entity
@Table(name = "sessions", indexes = @Index(name = "ix_session_id_addr", columnList = "channel_id, token_id, remote_address"))
public class Session extends NetworkedEntity {

    static final long serialVersionUID = -6361906384217001759L;

    /**
     * Limited to 32 characters and unique across all sessions; null is allowed because the column
     * is not marked as non-nullable.
     */
    @Column(name = "session_token", length = 32, unique = true)
    private String sessionToken;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private Date creationDate;

	@ManyToOne
	@JoinColumn(name = "channel_id", nullable = false)
	private Channel channel;

    @ManyToOne
    @JoinColumn(name = "principal_type_id", nullable = false)
    private PrincipalType principalType;

    @Basic
    @Column(name = "principal", nullable = false)
    private String principal;

    @ManyToOne
    @JoinColumn(name = "token_id", nullable = true)
    private Token token;

    @ManyToOne
    @JoinColumn(name = "access_client_id", nullable = true)
    private AccessClient accessClient;

    @Basic
    @Column(name = "confirmation_password_validated", nullable = false)
    private boolean confirmationPasswordValidated;

    @Basic
    @Column(name = "remote_address", nullable = false)
    private String remoteAddress;

    @ManyToOne
    @JoinColumn(name = "basic_user_id", nullable = false)
    private BasicUser basicUser;

    /**
     * Only setUser writes this field, deriving it from the basic user, so it always matches
     * basicUser.getUser() as it was at the last setUser call.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    @Basic
    @Column(name = "pending_secondary_password")
    private boolean pendingSecondaryPassword;
    /**
     * The timeout is stored inline as an amount and a field, renamed to session_timeout_amount and
     * session_timeout_field in this table.
     */
    @Embedded
    @AttributeOverrides({
        @AttributeOverride(name = "amount", column = @Column(name = "session_timeout_amount")),
        @AttributeOverride(name = "field", column = @Column(name = "session_timeout_field"))
    })
    private TimeInterval sessionTimeout;

    public AccessClient getAccessClient() {
        return this.accessClient;
    }

	public Channel getChannel() {
		return this.channel;
	}

    public Date getCreationDate() {
        return this.creationDate;
    }

    /**
     * Reads through the User, so setUser must have been called with a non-null user first; with a
     * null user this call throws a NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return this.user.getNetwork();
    }

    public String getPrincipal() {
        return this.principal;
    }

    public PrincipalType getPrincipalType() {
        return this.principalType;
    }

    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    /**
     * Alias for the inherited entity id.
     */
    public Long getSessionId() {
        return getId();
    }

    public TimeInterval getSessionTimeout() {
        return this.sessionTimeout;
    }

    public String getSessionToken() {
		return sessionToken;
	}

	public Token getToken() {
        return this.token;
    }

    /**
     * Returns the BasicUser, not the User field; call getUser() on the result to reach the wrapped
     * User.
     */
    public BasicUser getUser() {
        return this.basicUser;
    }

    public boolean isConfirmationPasswordValidated() {
        return this.confirmationPasswordValidated;
    }

    public boolean isPendingSecondaryPassword() {
        return this.pendingSecondaryPassword;
    }

    public void setAccessClient(final AccessClient accessClient) {
        this.accessClient = accessClient;
    }

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

    public void setConfirmationPasswordValidated(final boolean confirmationPasswordValidated) {
        this.confirmationPasswordValidated = confirmationPasswordValidated;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setPendingSecondaryPassword(final boolean pendingSecondaryPassword) {
        this.pendingSecondaryPassword = pendingSecondaryPassword;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(final PrincipalType principalType) {
        this.principalType = principalType;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setSessionTimeout(final TimeInterval sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void setToken(final Token token) {
        this.token = token;
    }

    public void setUser(final BasicUser user) {
        // The underlying user is kept in sync with the basic user
        this.basicUser = user;
        // A null user clears both fields. Example: setUser(b) stores b and b.getUser(), and
        // getNetwork later returns b.getUser().getNetwork().
        this.user = user == null ? null : user.getUser();
    }

}
