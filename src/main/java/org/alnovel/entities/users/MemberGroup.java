/*
 * Concrete user group stored under discriminator MEMBER_GROUP whose users get the MEMBER role; it
 * adds no columns of its own.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * A group of members
 */
@Entity
@DiscriminatorValue("MEMBER_GROUP")
public class MemberGroup extends UserGroup {

    private static final long serialVersionUID = 2636036905331733727L;

    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.MEMBER_GROUP;
    }
}
