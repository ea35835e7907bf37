/*
 * Abstract JPA group that adds an initial status for new users and the inverse set of users in it;
 * each concrete group reports the role its users get.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.OneToMany;

import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.UserStatus;

/**
 * A group of users or administrators
 */
@Entity
public abstract class Group extends BasicGroup {

    private static final long serialVersionUID = -2421068267923617063L;

    /**
     * New Java objects start at ACTIVE; stored as the constant name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "initial_user_status")
    private UserStatus initialUserStatus = UserStatus.ACTIVE;

    /**
     * Inverse of each user's group reference, which holds the key, so a user's group is changed on
     * the user.
     */
    @OneToMany(mappedBy = "group")
    private Set<User> users = new HashSet<User>();

    public UserStatus getInitialUserStatus() {
        return initialUserStatus;
    }

    public Set<User> getUsers() {
        return users;
    }

    public void setInitialUserStatus(final UserStatus initialUserStatus) {
        this.initialUserStatus = initialUserStatus;
    }

    public void setUsers(final Set<User> users) {
        this.users = users;
    }

    /**
     * Returns the role users of this group have
     */
    public abstract Role getRole();
}
