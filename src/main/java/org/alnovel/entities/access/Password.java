/*
 * Maps one row of the passwords table to a user's stored password: the encoded value, an optional
 * salt, its type, a status that starts as NEVER_CREATED, and timestamps for when it was set and
 * until when it is blocked. Plain getters and setters carry all state. The network is read through
 * the owning user, and an entity listener is attached to the class for its persistence events.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.passwords.PasswordStatus;

/**
 * Stores the encoded password for a user
 */
@Entity
@Table(name="passwords")
@EntityListeners(UpdatePasswordStatusListener.class)
public class Password extends BaseEntity {

    @ManyToOne
    @JoinColumn(name="password_type_id", nullable=false)
    private PasswordType type;
    @ManyToOne
    @JoinColumn(name="user_id", nullable=false)
    private BasicUser user;
    /**
     * Capped at 32 characters by the column and nullable; whether it is null is what isOldScheme
     * tests.
     */
    @Basic
    @Column(name="salt", length=32)
    private String salt;
    @Basic
    @Column(name="value", length=600)
    private String value;
    /**
     * Stored as the enum constant's name, so renaming a PasswordStatus constant no longer matches
     * rows already saved; a new instance starts as NEVER_CREATED until setStatus changes it.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name="status", nullable=false)
    private PasswordStatus status = PasswordStatus.NEVER_CREATED;
    @Basic
    @Column(name="date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;

    /**
     * The date until the password is blocked
     */
    @Basic
    @Column(name="blocked_until")
    @Temporal(TemporalType.TIMESTAMP)
    private Date blockedUntil;
    static final long serialVersionUID = 5973983164866317492L;
    
    public Date getBlockedUntil() {
        return blockedUntil;
    }
    
    public Date getDate() {
        return date;
    }

    /**
     * Delegates to the owning user, so calling this while user is still null, before setUser,
     * throws NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return getUser().getNetwork();
    }
    
    public String getSalt() {
        return salt;
    }
    
    public PasswordStatus getStatus() {
        return status;
    }
    
    public PasswordType getType() {
        return type;
    }
    
    public BasicUser getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any non-null salt marks the password as old-scheme; setting salt to null makes this return
     * false.
     */
    public boolean isOldScheme() {
        return salt != null;
    }

    public void setBlockedUntil(Date blockedUntil) {
        this.blockedUntil = blockedUntil;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setStatus(PasswordStatus status) {
        this.status = status;
    }

    public void setType(PasswordType type) {
        this.type = type;
    }

    public void setUser(BasicUser user) {
        this.user = user;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
